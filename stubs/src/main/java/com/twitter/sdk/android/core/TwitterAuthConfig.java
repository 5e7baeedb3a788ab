/* STAND-IN for the Twitter kit (com.twitter.sdk.android.core): TwitterAuthConfig (consumer key and secret). */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public final String consumerKey, consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
