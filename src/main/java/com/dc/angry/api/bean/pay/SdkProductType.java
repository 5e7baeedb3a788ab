package com.dc.angry.api.bean.pay;

/**
 * 商品类型, 与配置中的 product_type 下标对应
 */
public enum SdkProductType {
    CONSUME,
    NON_CONSUME,
    SUBSCRIPTION,
    SUBSCRIPTION_ONCE
}
