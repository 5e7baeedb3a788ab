package com.dc.angry.api.bean.service.pay.data;

public class OrderStatus {
    public String order_id;
    /** the pay centre has delivered this order */
    public boolean isOrderFinish;
}
