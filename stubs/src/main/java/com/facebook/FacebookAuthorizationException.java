/* STAND-IN for the Facebook SDK (com.facebook): FacebookAuthorizationException. */
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
