/*
 * Fixes the quick-pay delegate's result type to PayOrderInfo for order-based payment and leaves
 * the rest of the quick-pay flow to the parent and subclasses.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService

/**
 * 订单模式的主动快速支付代理
 *
 * 有关所有的主动快速支付代理的具体方法，请查看 [AbsQuickPayDelegate]
 *
 */
abstract class AbsOrderQuickPayDelegate(productManager: IProductManager) : AbsQuickPayDelegate<PayOrderInfo>(productManager) {

    /**
     * No post-platform step: the platform's order info is the result, and the pay-center order,
     * role, payload and trace id are not used.
     */
    override suspend fun afterPlatformPay(nativeProduct: NativeProductInfo, role: IPayService.Role, payCenterCreateOrderResponse: OrderIdWithExtra, platformRespond: PayOrderInfo, bigDataPayload: Map<String, Any>?, traceId: String): PayOrderInfo {
        return platformRespond
    }

}
