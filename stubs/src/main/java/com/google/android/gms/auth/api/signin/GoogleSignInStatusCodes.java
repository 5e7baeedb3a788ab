/* STAND-IN for Google Sign-In: the status codes the SDK reads. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    public static final int SIGN_IN_CANCELLED = 12501;
    public static final int SIGN_IN_FAILED = 12500;

    public static String getStatusCodeString(int code) {
        return code == SIGN_IN_CANCELLED ? "SIGN_IN_CANCELLED" : code == 16 ? "CANCELED" : "SIGN_IN_FAILED";
    }
}
