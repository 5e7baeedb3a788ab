/*
 * Maps client products to config and remote data. convertAsNativeProduct returns a
 * NativeProductInfo for a ClientProduct or a payId, and getProductPayId maps a productId to its
 * payId. The two list calls return all ids of each kind.
 */
package com.dc.angry.api.interfaces.pay;

import com.dc.angry.api.bean.pay.NativeProductInfo;
import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.service.external.IPayService;

import java.util.List;

public interface IProductManager {

    void onPrepare();

    List<ProductLocalizePrice> getProductLocalizePrice(List<String> productIds);

    NativeProductInfo convertAsNativeProduct(IPayService.ClientProduct product);

    /**
     * 一个payId可能对应多个productId，不建议使用
     */
    @Deprecated
    NativeProductInfo convertAsNativeProduct(String payId);

    List<String> getPayIdList();

    List<String> getProductIdList();

    String getProductPayId(String productId);
}
