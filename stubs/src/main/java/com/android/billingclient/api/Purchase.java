/*
 * STAND-IN for Google Play Billing 5 (com.android.billingclient:billing), the members the SDK calls. Answers unpaid:
 * no purchase exists and a billing flow ends USER_CANCELED unless a test itself sets one through PlayStore
 * (com.dc.stub.billing.PlayStore). No Play store, no licence check, nothing else may make a purchase succeed.
 */
package com.android.billingclient.api;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public static final class AccountIdentifiers {
        private final String accountId, profileId;

        AccountIdentifiers(String accountId, String profileId) { this.accountId = accountId; this.profileId = profileId; }

        public String getObfuscatedAccountId() { return accountId; }

        public String getObfuscatedProfileId() { return profileId; }
    }

    private final String sku, type, orderId, token;
    private final long time;
    private final AccountIdentifiers ids;
    private final boolean autoRenewing;

    public Purchase(String sku, String type, String orderId, String token, long time, String accountId, String profileId, boolean autoRenewing) {
        this.sku = sku; this.type = type; this.orderId = orderId; this.token = token; this.time = time;
        this.ids = (accountId == null || accountId.isEmpty()) && (profileId == null || profileId.isEmpty()) ? null : new AccountIdentifiers(accountId, profileId);
        this.autoRenewing = autoRenewing;
    }

    String getType() { return type; }
    public List<String> getProducts() { return Collections.singletonList(sku); }
    public AccountIdentifiers getAccountIdentifiers() { return ids; }
    public String getOrderId() { return orderId; }
    public long getPurchaseTime() { return time; }
    public String getPurchaseToken() { return token; }
    public String getDeveloperPayload() { return ""; }
    public int getQuantity() { return 1; }
    public int getPurchaseState() { return PurchaseState.PURCHASED; }
    public boolean isAutoRenewing() { return autoRenewing; }
    public boolean isAcknowledged() { return false; }

    /** The purchase data as Play signs it (the receipt the pay centre checks). */
    public String getOriginalJson() {
        JSONObject o = new JSONObject(true);
        o.put("orderId", orderId);
        o.put("packageName", "com.dc.app");
        o.put("productId", sku);
        o.put("purchaseTime", time);
        o.put("purchaseState", 0);
        o.put("purchaseToken", token);
        if (ids != null) {
            o.put("obfuscatedAccountId", ids.getObfuscatedAccountId());
            o.put("obfuscatedProfileId", ids.getObfuscatedProfileId());
        }
        o.put("quantity", 1);
        o.put("acknowledged", false);
        return o.toJSONString();
    }

    /** No Play key exists here: the signature is empty (the pay-centre stand-in checks the order against what it issued). */
    public String getSignature() { return ""; }
}
