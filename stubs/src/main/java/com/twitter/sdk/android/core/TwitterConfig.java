/* STAND-IN for the Twitter kit (com.twitter.sdk.android.core): TwitterConfig and its Builder. */
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    final Context context;
    final TwitterAuthConfig auth;

    TwitterConfig(Context context, TwitterAuthConfig auth) {
        this.context = context;
        this.auth = auth;
    }

    public static class Builder {
        private final Context context;
        private TwitterAuthConfig auth;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This stub drops the logger here and the debug flag below, whereas the kit's builder
         * keeps both for its logging.
         */
        public Builder logger(Logger logger) { return this; }
        public Builder twitterAuthConfig(TwitterAuthConfig auth) { this.auth = auth; return this; }
        public Builder debug(boolean debug) { return this; }
        public TwitterConfig build() { return new TwitterConfig(context, auth); }
    }
}
