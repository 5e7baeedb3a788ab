package com.dc.angry.plugin_push.exception;

public class PushException extends RuntimeException {
    public PushException(String message) {
        super(message);
    }
}
