/*
 * STAND-IN for Google Play Billing 5 (com.android.billingclient:billing), the members the SDK calls. Answers unpaid:
 * no purchase exists and a billing flow ends USER_CANCELED unless a test itself sets one through PlayStore
 * (com.dc.stub.billing.PlayStore). No Play store, no licence check, nothing else may make a purchase succeed.
 */
package com.android.billingclient.api;

public final class BillingFlowParams {
    String accountId, profileId;
    SkuDetails skuDetails;

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final BillingFlowParams p = new BillingFlowParams();

        public Builder setObfuscatedAccountId(String id) { p.accountId = id; return this; }

        public Builder setObfuscatedProfileId(String id) { p.profileId = id; return this; }

        public Builder setSkuDetails(SkuDetails d) { p.skuDetails = d; return this; }

        public BillingFlowParams build() { return p; }
    }
}
