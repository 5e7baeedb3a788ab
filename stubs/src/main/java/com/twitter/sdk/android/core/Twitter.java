/* STAND-IN for the Twitter kit (com.twitter.sdk.android.core): Twitter.initialize keeps the config (consumer key) that authorisation uses. */
package com.twitter.sdk.android.core;

public class Twitter {
    static TwitterConfig config;

    static String consumerKey() {
        if (config == null || config.auth == null) throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        return config.auth.consumerKey;
    }

    public static void initialize(TwitterConfig c) {
        config = c;
    }
}
