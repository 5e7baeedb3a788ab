/* STAND-IN for the Adjust SDK (com.adjust.sdk.LogLevel): the SDK's log levels. */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
