/*
 * STAND-IN for the Play store behind Google Play Billing (see com.android.billingclient.api.BillingClient): its
 * catalogue and the purchases a user owns. Empty by default: nothing is owned and every billing flow is cancelled.
 * Only a test's own call (approveNextPurchase, addOwnedPurchase, setProduct) changes that.
 */
package com.dc.stub.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayStore {
    private static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static final AtomicInteger orderNo = new AtomicInteger();
    private static int approved;

    private PlayStore() {
    }

    /** Test: empty catalogue, nothing owned, nothing approved. */
    public static synchronized void reset() {
        catalogue.clear();
        owned.clear();
        approved = 0;
    }

    /** Test: puts a product in the store's catalogue (type "inapp" or "subs"). */
    public static synchronized void setProduct(String sku, String type, String title, long priceMicros, String currency) {
        String price = String.format(java.util.Locale.US, "%s %.2f", currency, priceMicros / 1_000_000.0);
        catalogue.put(sku, new SkuDetails(sku, type, title, priceMicros, currency, price));
    }

    /** Test: the user pays the next billing flow (once). */
    public static synchronized void approveNextPurchase() {
        approved++;
    }

    /** Test: the user owns an unconsumed purchase of this sku (e.g. bought while the app was killed). */
    public static synchronized Purchase addOwnedPurchase(String sku, String type, String accountId, String profileId) {
        Purchase p = newPurchase(sku, type, accountId, profileId);
        owned.add(p);
        return p;
    }

    public static synchronized List<Purchase> owned(String type) {
        List<Purchase> ret = new ArrayList<>();
        for (Purchase p : owned) {
            if (type == null || type.equals(typeOf(p))) ret.add(p);
        }
        return ret;
    }

    public static synchronized int ownedCount() {
        return owned.size();
    }

    public static synchronized SkuDetails details(String sku, String type) {
        SkuDetails d = catalogue.get(sku);
        return d != null && (type == null || type.equals(d.getType())) ? d : null;
    }

    public static synchronized boolean consume(String token) {
        return owned.removeIf(p -> p.getPurchaseToken().equals(token));
    }

    /** The purchase of a billing flow, or null (cancelled) when the test did not approve one. */
    public static synchronized Purchase takeApprovedPurchase(String sku, String type, String accountId, String profileId) {
        if (approved <= 0) return null;
        approved--;
        Purchase p = newPurchase(sku, type, accountId, profileId);
        owned.add(p);
        return p;
    }

    private static Purchase newPurchase(String sku, String type, String accountId, String profileId) {
        int n = orderNo.incrementAndGet();
        return new Purchase(sku, type == null ? "inapp" : type, "GPA.0000-" + n, "token-" + sku + "-" + n + "-" + System.nanoTime(),
                System.currentTimeMillis(), accountId, profileId, "subs".equals(type));
    }

    private static String typeOf(Purchase p) {
        SkuDetails d = catalogue.get(p.getProducts().get(0));
        return d != null ? d.getType() : "inapp";
    }
}
