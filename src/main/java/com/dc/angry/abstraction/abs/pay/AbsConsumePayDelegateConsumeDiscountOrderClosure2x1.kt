/*
 * Coroutine body for a discount order bought outside the store. It logs the start, connects the
 * store for the consumeOrder stage, and verifies and consumes the purchase through
 * checkOrderWithConsume. It then fills in the returned order and hands it to the IAwait. Only on
 * success is the entry removed from mDiscountPurchaseMap; on failure a failed event is logged and
 * the error goes to onError.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.IAwait
import kotlinx.coroutines.CoroutineScope

/** 折扣订单(商店外购买)的协程体: verify the purchase on the pay centre, consume it, hand the order to the game */
internal class AbsConsumePayDelegateConsumeDiscountOrderClosure2x1<T>(
    private val delegate: AbsConsumePayDelegate<T>,
    private val discountInfo: DiscountInfo?,
    private val role: IPayService.Role?,
    private val traceId: String,
    private val nativeProduct: NativeProductInfo?,
    private val payload: String?,
    private val purchase: T,
    private val await: IAwait<PayOrderInfo>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A missing discountInfo or order_id gives an empty order id, which is used both for the
        // check and in the failure log.
        val orderId = discountInfo?.order_id ?: ""
        try {
            PayEventDelegate.logProcessDiscountStart(delegate.serviceProvider, discountInfo, role, traceId)
            delegate.connectPlatform(AbsConsumePayDelegate.PayStage.consumeOrder)
            val info = delegate.checkOrderWithConsume(orderId, purchase, role, null, traceId)
            // The caller's payload replaces the order's payload only when it is non-empty, while
            // productId is always overwritten and becomes null when there is no native product.
            if (!payload.isNullOrEmpty()) info.payload = payload
            info.productId = nativeProduct?.productId
            delegate.mDiscountPurchaseMap.remove(discountInfo?.pay_id)
            PayEventDelegate.logProcessDiscountSuccess(delegate.serviceProvider, discountInfo, info.orderId, traceId)
            await.onSuccess(info)
        } catch (e: Throwable) {
            PayEventDelegate.logProcessDiscountFailed(delegate.serviceProvider, discountInfo, orderId, traceId)
            // PayEx errors pass through; all other errors are mapped by
            // mPayHelper.convertErrorForCheckOrder.
            await.onError(e as? IPayService.PayEx ?: delegate.mPayHelper.convertErrorForCheckOrder(e))
        }
    }
}
