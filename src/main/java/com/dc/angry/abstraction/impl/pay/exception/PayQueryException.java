/*
 * A checked exception for a refused store purchase query that keeps the numeric code and the user
 * message apart from the combined message text.
 */
package com.dc.angry.abstraction.impl.pay.exception;

/** The store refused a query of its purchases. */
public class PayQueryException extends Exception {
    private final Integer code;
    private final String userMessage;

    public PayQueryException(Integer code, String userMessage) {
        // A null code or message prints as "null" inside this message.
        super("query purchases failed: " + code + " " + userMessage);
        this.code = code;
        this.userMessage = userMessage;
    }

    public Integer getCode() { return code; }

    public String getUserMessage() { return userMessage; }
}
