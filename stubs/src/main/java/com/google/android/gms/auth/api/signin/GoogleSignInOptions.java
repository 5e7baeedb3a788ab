/* STAND-IN for Google Sign-In: the options (e-mail requested, the server client id of the id token). */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null);
    final boolean email;
    final String serverClientId;

    private GoogleSignInOptions(boolean email, String serverClientId) {
        this.email = email;
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private boolean email;
        private String clientId;

        public Builder(GoogleSignInOptions base) {
            email = base.email;
            clientId = base.serverClientId;
        }

        public Builder requestEmail() { email = true; return this; }
        /**
         * Null or any other id is taken here; the real method rejects an empty id.
         */
        public Builder requestIdToken(String serverClientId) { clientId = serverClientId; return this; }
        public GoogleSignInOptions build() { return new GoogleSignInOptions(email, clientId); }
    }
}
