/* STAND-IN for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn). The account is built from its
 * input: the Google user of the device (deviceUser, a test may change or clear it), the app package and the server
 * client id of the options; the id token names the client id and the user. No Google server. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** The device's signed-in Google user (e-mail); null = none, so a silent sign-in fails. */
    public static String deviceUser = "player@gmail.local";
    static GoogleSignInAccount last;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return last;
    }

    /** The sign-in screen's answer: an intent with extra "user" is a chosen account; no intent or none = cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String user = data == null ? null : data.getStringExtra("user");
        if (user == null) return Task.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        GoogleSignInOptions o = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(data.getStringExtra("serverClientId")).build();
        return Task.forResult(signIn(new GoogleSignInClient(null, o), user));
    }

    static GoogleSignInAccount signIn(GoogleSignInClient client, String user) {
        String id = "g" + Integer.toUnsignedString(user.hashCode());
        last = new GoogleSignInAccount(id, "idtoken:" + client.options.serverClientId + ":" + id,
                client.options.email ? user : null);
        return last;
    }
}
