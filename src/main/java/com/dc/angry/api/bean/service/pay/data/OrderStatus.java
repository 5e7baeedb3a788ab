package com.dc.angry.api.bean.service.pay.data;

public class OrderStatus {
}
