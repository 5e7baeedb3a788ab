/*
 * Adds to IProductManager a flag and two remote-product lookups, one by client productId and one
 * by store payId.
 */
package com.dc.angry.api.interfaces.pay;

import com.dc.angry.api.bean.pay.RemoteProductItem;

public interface IConsumeProductManager extends IProductManager {
    boolean isProductUpdated();

    RemoteProductItem getRemoteProductByProductId(String productId);

    RemoteProductItem getRemoteProductByPayId(String payId);
}
