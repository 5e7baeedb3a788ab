/* STAND-IN for Google Sign-In: a signed-in account (id, id token, e-mail). */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String id, idToken, email;

    GoogleSignInAccount(String id, String idToken, String email) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
    }

    public String getId() { return id; }
    public String getIdToken() { return idToken; }
    public String getEmail() { return email; }
}
