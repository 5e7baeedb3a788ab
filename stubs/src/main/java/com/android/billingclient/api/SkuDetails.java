/*
 * STAND-IN for Google Play Billing 5 (com.android.billingclient:billing), the members the SDK calls. Answers unpaid:
 * no purchase exists and a billing flow ends USER_CANCELED unless a test itself sets one through PlayStore
 * (com.dc.stub.billing.PlayStore). No Play store, no licence check, nothing else may make a purchase succeed.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku, type, title, price, currency;
    private final long micros;

    public SkuDetails(String sku, String type, String title, long priceAmountMicros, String currency, String price) {
        this.sku = sku; this.type = type; this.title = title; this.micros = priceAmountMicros; this.currency = currency; this.price = price;
    }

    public String getSku() { return sku; }
    public String getType() { return type; }
    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public long getPriceAmountMicros() { return micros; }
    public String getPriceCurrencyCode() { return currency; }
}
