/* STAND-IN for the Twitter kit (com.twitter.sdk.android.core): the consumer key Twitter.initialize was given (a helper of the kit's internals). */
package com.twitter.sdk.android.core;

public final class TwitterKeys {
    public static String consumerKey() {
        return Twitter.consumerKey();
    }
}
