/*
 * Private snake_case fields with get and set accessors that repeat the field names, so order_id is
 * read with getOrder_id. price is a string. create_order_time is a long that stays 0 until
 * setCreate_order_time runs, and the string fields start null.
 */
package com.dc.angry.api.bean.service.pay.data;

/**
 * 支付中心返回的订单信息
 */
public class OrderInfo {
    private String order_id;
    private String product_id;
    private String provider;
    private String price;
    private long create_order_time;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getCreate_order_time() {
        return create_order_time;
    }

    public void setCreate_order_time(long create_order_time) {
        this.create_order_time = create_order_time;
    }
}
