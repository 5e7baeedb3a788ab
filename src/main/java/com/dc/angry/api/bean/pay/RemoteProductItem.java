/*
 * Getter and setter holder for one store product, keyed by payId rather than by a client
 * productId. Every field is private and starts as null or false until its setter runs. amount,
 * currency and price are strings stored as given, with no parsing or checks.
 */
package com.dc.angry.api.bean.pay;

/**
 * 支付平台返回的商品信息
 */
public class RemoteProductItem {
    private String payId;
    private SdkProductType productType;
    private String amount;
    private String currency;
    private String price;
    private String name;
    /**
     * Defaults to false; only setAmountUpdateFromRemote changes it, and getAmountUpdateFromRemote
     * reads it back.
     */
    private boolean amountUpdateFromRemote;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public SdkProductType getProductType() {
        return productType;
    }

    public void setProductType(SdkProductType productType) {
        this.productType = productType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getAmountUpdateFromRemote() {
        return amountUpdateFromRemote;
    }

    public void setAmountUpdateFromRemote(boolean amountUpdateFromRemote) {
        this.amountUpdateFromRemote = amountUpdateFromRemote;
    }
}
