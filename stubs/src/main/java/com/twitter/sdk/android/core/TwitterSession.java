/* STAND-IN for the Twitter kit (com.twitter.sdk.android.core): TwitterSession (auth token, user id, screen name). */
package com.twitter.sdk.android.core;

public class TwitterSession {
    final TwitterAuthToken token;
    final long userId;
    final String userName;

    public TwitterSession(TwitterAuthToken token, long userId, String userName) {
        this.token = token;
        this.userId = userId;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() { return token; }
    public long getUserId() { return userId; }
    public String getUserName() { return userName; }
}
