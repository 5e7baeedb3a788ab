/*
 * STAND-IN for Google Play Billing 5 (com.android.billingclient:billing), the members the SDK calls. Answers unpaid:
 * no purchase exists and a billing flow ends USER_CANCELED unless a test itself sets one through PlayStore
 * (com.dc.stub.billing.PlayStore). No Play store, no licence check, nothing else may make a purchase succeed.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
