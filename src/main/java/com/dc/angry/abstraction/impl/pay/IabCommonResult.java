package com.dc.angry.abstraction.impl.pay;

/** A store's answer to a query, in the store-neutral form the pay bases read. */
public class IabCommonResult {
    private final int responseCode;
    private final String debugMessage;
    private final boolean isSuccess;

    public IabCommonResult(int responseCode, String debugMessage, boolean isSuccess) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.isSuccess = isSuccess;
    }

    public int getResponseCode() { return responseCode; }

    public String getDebugMessage() { return debugMessage; }

    public boolean isSuccess() { return isSuccess; }
}
