/*
 * Public snake_case fields describe one purchase. Only provider has a getter, and purchase_time is
 * a long.
 */
package com.dc.angry.api.bean.service.pay.data;

/**
 * 优惠（未完成）订单信息
 */
public class DiscountInfo {
    public String provider;
    public String order_id;
    public String pay_id;
    public String purchase_token;
    public long purchase_time;
    public String product_name;
    public String product_amount;

    public String getProvider() {
        return provider;
    }
}
