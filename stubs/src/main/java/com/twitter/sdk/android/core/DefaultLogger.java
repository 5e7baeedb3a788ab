/* STAND-IN for the Twitter kit (com.twitter.sdk.android.core): DefaultLogger (keeps its level only). */
package com.twitter.sdk.android.core;

public class DefaultLogger implements Logger {
    public final int level;

    public DefaultLogger(int level) {
        this.level = level;
    }
}
