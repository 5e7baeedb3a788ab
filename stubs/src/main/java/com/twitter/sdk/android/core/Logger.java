/* STAND-IN for the Twitter kit (com.twitter.sdk.android.core): Logger. */
package com.twitter.sdk.android.core;

public interface Logger {
}
