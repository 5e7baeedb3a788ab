/* STAND-IN for the Facebook SDK (com.facebook): login.LoginManager. A log-in signs in the device's Facebook user (deviceUser) for this app
 * and answers the registered callback at once: user id from user and package, token from user id and permissions.
 * A test may set nextAnswer to "cancel" or "error" for the next log-in. */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {
    public static String deviceUser = "Local Player";
    public static String nextAnswer;
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String answer = nextAnswer;
        nextAnswer = null;
        if ("cancel".equals(answer)) {
            callback.onCancel();
        } else if ("error".equals(answer)) {
            callback.onError(new FacebookAuthorizationException("log-in refused"));
        } else {
            String userId = "fb" + Integer.toUnsignedString((deviceUser + "/" + activity.getPackageName()).hashCode());
            AccessToken token = new AccessToken("EAA" + Integer.toHexString((userId + permissions).hashCode()), userId);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
    }
}
