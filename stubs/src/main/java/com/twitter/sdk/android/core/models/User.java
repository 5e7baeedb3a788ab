/* STAND-IN for the Twitter kit (com.twitter.sdk.android.core): models.User. */
package com.twitter.sdk.android.core.models;

public class User {
    public final String idStr, email, screenName;

    public User(String idStr, String email, String screenName) {
        this.idStr = idStr;
        this.email = email;
        this.screenName = screenName;
    }
}
