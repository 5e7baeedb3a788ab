package com.dc.angry.api.bean.pay;

/** One product of a pay module's config {@code product_map} (client product id -> this). */
public class ProductItem {
    public String payId;
    public float amount;
    public String currency;
    /** index into {@link SdkProductType#values()} */
    public int product_type;
    public String remote_amount;
    public String remote_currency;
    public String show_amount;
}
