package com.dc.angry.abstraction.abs.exception;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the SDK's business exceptions: a numeric code and a message for the user; errors met on the way
 * (e.g. every failed line of a degrade) are kept as suppressed errors.
 */
public class AbsBusinessCodeException extends RuntimeException {

    private final int code;
    private final String userMessage;

    public AbsBusinessCodeException(int code, String msg, Throwable e) {
        super(msg, e);
        this.code = code;
        this.userMessage = msg;
    }

    public int getCode() {
        return code;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void addAllSuppressException(Collection<? extends Throwable> errors) {
        if (errors == null) {
            return;
        }
        for (Throwable t : errors) {
            if (t != null && t != this) {
                addSuppressed(t);
            }
        }
    }

    public Iterable<Throwable> takeSuppressedErrors() {
        List<Throwable> list = new ArrayList<>();
        for (Throwable t : getSuppressed()) {
            list.add(t);
        }
        return list;
    }

    @Override
    public String getMessage() {
        return "[" + code + "] " + super.getMessage();
    }
}
