/* STAND-IN for the Twitter kit (com.twitter.sdk.android.core): Result (data, and a description of the answer as response). */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;
    public final Object response;

    public Result(T data, Object response) {
        this.data = data;
        this.response = response;
    }
}
