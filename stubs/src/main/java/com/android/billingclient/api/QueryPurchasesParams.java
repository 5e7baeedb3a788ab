/*
 * STAND-IN for Google Play Billing 5 (com.android.billingclient:billing), the members the SDK calls. Answers unpaid:
 * no purchase exists and a billing flow ends USER_CANCELED unless a test itself sets one through PlayStore
 * (com.dc.stub.billing.PlayStore). No Play store, no licence check, nothing else may make a purchase succeed.
 */
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(String t) { productType = t; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String type;

        public Builder setProductType(String t) { type = t; return this; }

        public QueryPurchasesParams build() { return new QueryPurchasesParams(type); }
    }
}
