/*
 * Wraps a Play Billing client and acts as its purchase-update listener, routing each update to the
 * callback of the flow in progress or to a fallback callback. init must run first, since every
 * other method uses the client it builds. launchPurchaseFlow records the expected SKU and a
 * one-shot callback; onPurchasesUpdated compares each purchase's first product against that SKU.
 * Queries, consume and connect forward to the client's async calls with the caller's listeners.
 */
package com.dc.angry.google_pay_billing5.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.google_pay_billing5.IBillingClientWrapper;
import com.dc.angry.utils.log.Agl;

import java.util.List;

public class BillingClientWrapper implements PurchasesUpdatedListener, IBillingClientWrapper {
    
    /**
     * Null until init, so any other method called earlier throws NullPointerException.
     */
    private BillingClient client;
    /**
     * SKU of the latest launched flow; it is not cleared after a match.
     */
    private String pendingSku;
    private Action2<BillingResult, Purchase> purchaseCallback;
    /**
     * Receives purchases whose first product differs from pendingSku, such as ones not started by
     * the current flow.
     */
    private Action2<BillingResult, Purchase> fallbackCallback;
    
    @Override
    public void init(Context context) {
        // Registers this object as the listener, so every purchase result arrives in
        // onPurchasesUpdated.
        client = BillingClient
            .newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build();
    }
    
    @Override
    public void setFallbackCallback(Action2<BillingResult, Purchase> fallbackCallback) {
        this.fallbackCallback = fallbackCallback;
    }
    
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Example: an OK result with purchases [A, B] while pendingSku is A sends A to
        // purchaseCallback and B to the fallback; a non-OK code or a null list gives
        // purchaseCallback a null purchase and never reaches the fallback.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Only the first product ID is compared, and get(0) throws if the list is empty.
                if (purchase.getProducts().get(0).equals(pendingSku)) {
                    if (purchaseCallback != null) {
                        purchaseCallback.call(billingResult, purchase);
                        // Cleared so the callback fires once; a later purchase matching pendingSku
                        // then reaches neither callback.
                        purchaseCallback = null;
                    }
                } else {
                    if (fallbackCallback != null) fallbackCallback.call(billingResult, purchase);
                }
            }
        } else {
            if (purchaseCallback != null) {
                purchaseCallback.call(billingResult, null);
                purchaseCallback = null;
            }
        }
    }
    
    @Override
    public void queryPurchases(PurchasesResponseListener listener, String productType) {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), listener);
    }
    
    @Override
    public void querySkuDetails(String productType, List<String> skus, SkuDetailsResponseListener listener) {
        Agl.d("查询商品信息");
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(productType).build();
        client.querySkuDetailsAsync(params, listener);
    }
    
    @Override
    public void consumePurchase(Purchase purchase, ConsumeResponseListener listener) {
        Agl.d("消耗订单");
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        client.consumeAsync(params, listener);
    }
    
    @Override
    public boolean isReady() {
        return client.isReady();
    }
    
    @Override
    public void connect(BillingClientStateListener listener) {
        Agl.d("googleV5debug Google.connect listener = %s" + listener.toString());
        client.startConnection(listener);
    }
    
    @Override
    public void launchPurchaseFlow(
        Activity activity,
        SkuDetails skuDetails,
        Action2<BillingResult, Purchase> purchaseCallback,
        String orderId,
        String reportExtra) {
        
        this.pendingSku = skuDetails.getSku();
        // Base64.DEFAULT appends a newline, which counts toward the limit: 45 bytes encode to 60
        // characters plus newline (61, kept), while 46 bytes give 64 plus newline (65, dropped).
        String encodedReportExtra = new String(Base64.encode(reportExtra.getBytes(), Base64.DEFAULT));
        // the profile id is dropped when the encoded extra is longer than 64 characters
        String profileId = "";
        if (encodedReportExtra.length() <= 64) {
            profileId = encodedReportExtra;
        }
        // Replaces any earlier callback that has not fired yet; that one is never called.
        this.purchaseCallback = purchaseCallback;
        BillingFlowParams flowParams = BillingFlowParams
            .newBuilder()
            .setObfuscatedAccountId(orderId)
            .setObfuscatedProfileId(profileId)
            .setSkuDetails(skuDetails)
            .build();
        // The launch result is not checked; the outcome arrives later through onPurchasesUpdated.
        client.launchBillingFlow(activity, flowParams);
    }
}
