/* STAND-IN for Google Sign-In: the client. silentSignIn signs in the device's Google user (GoogleSignIn.deviceUser),
 * or fails with SIGN_IN_REQUIRED (4) when the device has none; the sign-in screen then answers through
 * GoogleSignIn.getSignedInAccountFromIntent. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    final Context context;
    final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.deviceUser == null) return Task.forException(new ApiException(4));
        return Task.forResult(GoogleSignIn.signIn(this, GoogleSignIn.deviceUser));
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName())
                .putExtra("serverClientId", options.serverClientId).putExtra("email", options.email);
    }

    public Task<Void> signOut() {
        GoogleSignIn.last = null;
        return Task.forResult(null);
    }
}
