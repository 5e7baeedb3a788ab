/*
 * STAND-IN for Google Play Billing 5 (com.android.billingclient:billing), the members the SDK calls. Answers unpaid:
 * no purchase exists and a billing flow ends USER_CANCELED unless a test itself sets one through PlayStore
 * (com.dc.stub.billing.PlayStore). No Play store, no licence check, nothing else may make a purchase succeed.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import com.dc.stub.billing.PlayStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here. Play Billing's build throws without a context or without
     * enablePendingPurchases, which is a no-op in this Builder.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener l) { listener = l; return this; }

        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reports setup OK at once on the caller's thread, where Play Billing connects asynchronously.
     * Every listener in this stub is likewise called before its method returns.
     */
    public void startConnection(BillingClientStateListener l) {
        ready = true;
        l.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        if (!ready) {
            l.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), new ArrayList<>());
            return;
        }
        l.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), PlayStore.owned(params.productType));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        if (!ready) {
            l.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
            return;
        }
        List<SkuDetails> ret = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails d = PlayStore.details(sku, params.type);
            if (d != null) ret.add(d);
        }
        l.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), ret);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        // When not connected, this answers ITEM_NOT_OWNED, where Play Billing gives
        // SERVICE_DISCONNECTED.
        boolean removed = ready && PlayStore.consume(params.token);
        l.onConsumeResponse(BillingResult.of(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED,
                removed ? "" : "item not owned"), params.token);
    }

    /** Ends USER_CANCELED (unpaid) unless the test has approved the next purchase through PlayStore. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready || params.skuDetails == null) {
            BillingResult r = BillingResult.of(BillingResponseCode.DEVELOPER_ERROR, "no sku details");
            listener.onPurchasesUpdated(r, null);
            return r;
        }
        Purchase p = PlayStore.takeApprovedPurchase(params.skuDetails.getSku(), params.skuDetails.getType(), params.accountId, params.profileId);
        if (p == null) {
            BillingResult r = BillingResult.of(BillingResponseCode.USER_CANCELED, "user canceled (not paid)");
            listener.onPurchasesUpdated(r, null);
            return r;
        }
        BillingResult ok = BillingResult.of(BillingResponseCode.OK, "");
        listener.onPurchasesUpdated(ok, Collections.singletonList(p));
        return ok;
    }
}
