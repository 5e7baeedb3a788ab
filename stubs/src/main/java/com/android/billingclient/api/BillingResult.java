/*
 * STAND-IN for Google Play Billing 5 (com.android.billingclient:billing), the members the SDK calls. Answers unpaid:
 * no purchase exists and a billing flow ends USER_CANCELED unless a test itself sets one through PlayStore
 * (com.dc.stub.billing.PlayStore). No Play store, no licence check, nothing else may make a purchase succeed.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private int responseCode;
    private String debugMessage = "";

    public int getResponseCode() { return responseCode; }

    public String getDebugMessage() { return debugMessage; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final BillingResult r = new BillingResult();

        public Builder setResponseCode(int code) { r.responseCode = code; return this; }

        public Builder setDebugMessage(String message) { r.debugMessage = message; return this; }

        public BillingResult build() { return r; }
    }

    static BillingResult of(int code, String message) {
        return newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
