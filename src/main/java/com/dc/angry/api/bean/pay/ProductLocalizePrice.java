/*
 * Amount, currency and price are all kept as strings for each productId.
 */
package com.dc.angry.api.bean.pay;

/**
 * 商品本地化价格
 */
public class ProductLocalizePrice {
    public String productId;
    public String amount;
    public String currency;
    public String price;
}
