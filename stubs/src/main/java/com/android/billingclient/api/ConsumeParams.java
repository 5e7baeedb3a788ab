/*
 * STAND-IN for Google Play Billing 5 (com.android.billingclient:billing), the members the SDK calls. Answers unpaid:
 * no purchase exists and a billing flow ends USER_CANCELED unless a test itself sets one through PlayStore
 * (com.dc.stub.billing.PlayStore). No Play store, no licence check, nothing else may make a purchase succeed.
 */
package com.android.billingclient.api;

public final class ConsumeParams {
    final String token;

    private ConsumeParams(String token) { this.token = token; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String token;

        public Builder setPurchaseToken(String t) { token = t; return this; }

        public ConsumeParams build() { return new ConsumeParams(token); }
    }
}
