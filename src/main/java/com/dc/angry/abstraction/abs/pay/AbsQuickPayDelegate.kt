/*
 * Gives IQuickPayDelegate a ready base over AbsPayDelegate by filling the order hooks with no-ops.
 * The hooks before order creation, after order creation and before platform payment all return at
 * once. No channel data is generated. Subclasses implement only what AbsPayDelegate still
 * requires.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.interfaces.pay.IQuickPayDelegate
import com.dc.angry.api.service.external.IPayService

/**
 * 实现一个简单的支付代理
 */
abstract class AbsQuickPayDelegate<T>(productManager: IProductManager) : AbsPayDelegate<T>(productManager),
    IQuickPayDelegate {
    override suspend fun beforePlatformPay(payCenterResponse: OrderIdWithExtra) {}
    override suspend fun afterCreateOrder(payCenterResponse: OrderIdWithExtra) {}
    override suspend fun beforeCreateOrder(
        activity: Activity,
        role: IPayService.Role,
        productInfo: NativeProductInfo,
        traceId: String
    ) {
    }

    override fun generateChannelData(
        nativeProduct: NativeProductInfo,
        role: IPayService.Role?
    ): JSONObject? {
        // Returns null for every product and role, so no channel-specific JSON is attached.
        return null
    }
}
