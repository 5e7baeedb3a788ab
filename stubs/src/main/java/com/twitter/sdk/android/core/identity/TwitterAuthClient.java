/* STAND-IN for the Twitter kit (com.twitter.sdk.android.core): identity.TwitterAuthClient. authorize signs in the device's Twitter user (deviceUser) for the
 * consumer key given to Twitter.initialize: user id from user name, token and secret from user and key. A test may set
 * nextAnswer to "cancel" for the next authorisation (the kit reports a cancel as a failure). */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static String deviceUser = "local_player";
    public static String nextAnswer;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        String answer = nextAnswer;
        nextAnswer = null;
        if ("cancel".equals(answer)) {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
            return;
        }
        String key = com.twitter.sdk.android.core.TwitterKeys.consumerKey();
        long id = Integer.toUnsignedLong(deviceUser.hashCode());
        TwitterAuthToken token = new TwitterAuthToken(id + "-" + Integer.toHexString((deviceUser + key).hashCode()),
                Integer.toHexString((key + deviceUser).hashCode()));
        callback.success(new Result<>(new TwitterSession(token, id, deviceUser), "200 oauth/access_token"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
