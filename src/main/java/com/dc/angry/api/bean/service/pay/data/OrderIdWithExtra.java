/*
 * order_id and extra are public fields; only order_id has a getter.
 */
package com.dc.angry.api.bean.service.pay.data;

/**
 * 下单结果：订单号及附加信息
 */
public class OrderIdWithExtra {
    public String order_id;
    public String extra;

    public String getOrder_id() {
        return order_id;
    }
}
