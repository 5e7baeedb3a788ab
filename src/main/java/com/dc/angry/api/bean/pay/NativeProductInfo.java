/*
 * Config values keep typed forms, such as the float configAmount, while the remote amount,
 * currency and price stay strings as received.
 */
package com.dc.angry.api.bean.pay;

/**
 * 商品快照：本地配置与平台商品信息合并
 */
public class NativeProductInfo {
    public String productId;
    public String productName;
    public SdkProductType productType;

    public String configPayId;
    public float configAmount;
    public String configCurrency;

    public String remoteAmount;
    public String remoteCurrency;
    public String remotePrice;
}
