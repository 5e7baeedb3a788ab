/* STAND-IN for the Facebook SDK (com.facebook): login.LoginManager. A log-in signs in the device's Facebook user (deviceUser) for this app:
 * user id from user and package, token from user id and permissions; the answer comes back as the log-in screen's
 * activity result (CallbackManagerImpl.answer), which the callback manager hands to the registered callback, once.
 * A test may set nextAnswer to "cancel" or "error" for the next log-in. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public final class LoginManager {
    public static String deviceUser = "Local Player";
    public static String nextAnswer;
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;
    private boolean pending;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        ((CallbackManagerImpl) manager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                this::onActivityResult);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String answer = nextAnswer;
        nextAnswer = null;
        Intent result = new Intent();
        if ("error".equals(answer)) {
            result.putExtra("error", "log-in refused");
        } else {
            String userId = "fb" + Integer.toUnsignedString((deviceUser + "/" + activity.getPackageName()).hashCode());
            result.putExtra("user_id", userId).putExtra("token", "EAA" + Integer.toHexString((userId + permissions).hashCode()));
        }
        pending = true;
        CallbackManagerImpl.answer(activity, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                "cancel".equals(answer) ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    public boolean onActivityResult(int resultCode, Intent data) {
        if (!pending) return false;
        pending = false;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (data.hasExtra("error")) {
            callback.onError(new FacebookAuthorizationException(data.getStringExtra("error")));
        } else {
            AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
