/*
 * Contract of the Play Billing calls the Google pay module makes: set up with a context, connect
 * with a state listener, check readiness, query purchases and product details by product type,
 * consume a purchase, and launch a purchase flow with a result callback.
 */
package com.dc.angry.google_pay_billing5;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dc.angry.base.arch.action.Action2;

import java.util.List;

/** The Play Billing calls of the Google pay module, one place (billing.BillingClientWrapper). */
public interface IBillingClientWrapper {
    void init(Context context);

    void setFallbackCallback(Action2<BillingResult, Purchase> fallbackCallback);

    void queryPurchases(PurchasesResponseListener listener, String productType);

    void querySkuDetails(String productType, List<String> skus, SkuDetailsResponseListener listener);

    void consumePurchase(Purchase purchase, ConsumeResponseListener listener);

    boolean isReady();

    /**
     * The listener receives the setup result; ConnectStateListener is one such listener.
     */
    void connect(BillingClientStateListener listener);

    /**
     * purchaseCallback receives the BillingResult and Purchase as an Action2. orderId and
     * reportExtra go along with the launch.
     */
    void launchPurchaseFlow(Activity activity, SkuDetails skuDetails, Action2<BillingResult, Purchase> purchaseCallback,
                            String orderId, String reportExtra);
}
