/*
 * The constructor sets only orderId and the unconsumed flag, so every other field keeps its
 * default (null, 0 or 0f) until assigned. isUnconsumed is private and reached through
 * getIsUnconsumed and setIsUnconsumed, while the other fields are public.
 */
package com.dc.angry.api.bean.service.pay.data;

/**
 * 支付结果订单信息
 */
public class PayOrderInfo {
    public String orderId;
    public float payAmount;
    public String payCurrency;
    public String payType;
    public String payload;
    public int quantity;
    public String productId;
    /** row id in the purchase database (not serialized) */
    public transient long rowId;
    private boolean isUnconsumed;

    public PayOrderInfo(String orderId, boolean isUnconsumed) {
        this.orderId = orderId;
        this.isUnconsumed = isUnconsumed;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean getIsUnconsumed() {
        return isUnconsumed;
    }

    public void setIsUnconsumed(boolean isUnconsumed) {
        this.isUnconsumed = isUnconsumed;
    }
}
