/*
 * Runs one consume pass for a single client product as a suspend lambda. It converts a temporary
 * product through the delegate's product manager, connects to the platform, queries unconsumed
 * orders for that product's config pay id, then either reports a placeholder order or checks the
 * first unconsumed order. Results go to await.onSuccess and failures to await.onError, and each
 * stage logs through PayEventDelegate.
 */
package com.dc.angry.abstraction.abs.pay

import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.pay.exception.PayQueryException
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.common.ExHandleUtils
import kotlinx.coroutines.CoroutineScope

/** 消费补单的协程体 */
internal class AbsConsumePayDelegateConsumeOrderClosure1x1<T>(
    private val clientProductId: String?,
    private val delegate: AbsConsumePayDelegate<T>,
    private val role: IPayService.Role?,
    private val isUnconsumed: Boolean,
    private val await: IAwait<PayOrderInfo>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The temporary product carries only the productId; its hashCode string serves as the
        // correlation value in the connect logs.
        val tmpProduct = IPayService.ClientProduct().also { it.productId = clientProductId }
        try {
            val orderPrepare = delegate.mProductMgr.convertAsNativeProduct(tmpProduct)
            PayEventDelegate.logStartConsumeProcess(delegate.serviceProvider, JSON.toJSONString(orderPrepare), tmpProduct)
            try {
                PayEventDelegate.logStartConnectThird(delegate.serviceProvider, tmpProduct.hashCode().toString())
                // A connect failure is logged here and rethrown unchanged, so the outer catch
                // still reports it.
                delegate.connectPlatform(AbsConsumePayDelegate.PayStage.consumeOrder)
            } catch (e: Exception) {
                PayEventDelegate.logConnectThirdFailed(delegate.serviceProvider, e.message, tmpProduct.hashCode().toString())
                throw e
            }

            val unconsumedOrders = try {
                PayEventDelegate.logConsumeStartQueryUnconsumedOrder(delegate.serviceProvider, tmpProduct)
                delegate.queryUnconsumedOrders(arrayListOf(orderPrepare.configPayId))
            } catch (e: Exception) {
                PayEventDelegate.logConsumeQueryUnconsumedOrderFailed(delegate.serviceProvider, tmpProduct, e.message)
                // If e is not a PayQueryException, the safe cast yields null and the wrapped error
                // gets null code and userMessage.
                throw (e as? PayQueryException).let {
                    IPayService.PayExFactory.PAY_QUERY_UNCONSUMED_ERROR.create(e, it?.code, it?.userMessage)
                }
            }

            // An empty query result is still a success, delivered as a PayOrderInfo with id "-1"
            // and flag false.
            if (unconsumedOrders.isEmpty()) {
                PayEventDelegate.logConsumeNotExistUnconsumedOrder(delegate.serviceProvider, tmpProduct)
                PayOrderInfo("-1", false).also { it.payType = delegate.serviceProvider }.also(await::onSuccess)
            } else {
                val verifiedOrderInfo = try {
                    // Only the first unconsumed order is checked; any further entries are not
                    // processed in this pass.
                    delegate.consumeOrderChecker(unconsumedOrders[0], orderPrepare, role)
                } catch (th: Throwable) {
                    // For example, isUnconsumed true with a PayCenterException of code 2025 gives
                    // PAY_CHECK_PURCHASE_PENDING. When isUnconsumed is false, or the error is not
                    // a PayCenterException, the error goes through convertErrorForCheckOrder
                    // whatever its code.
                    throw when {
                        !isUnconsumed -> delegate.mPayHelper.convertErrorForCheckOrder(th)
                        th !is IPayHelper.PayCenterException -> delegate.mPayHelper.convertErrorForCheckOrder(th)
                        th.code == 2015 -> IPayService.PayExFactory.PAY_CHECK_PRODUCT_ABNORMAL.create(
                            th,
                            th.code,
                            th.userMessage
                        )
                        th.code == 2025 -> IPayService.PayExFactory.PAY_CHECK_PURCHASE_PENDING.create(
                            th,
                            th.code,
                            th.userMessage
                        )
                        else -> IPayService.PayExFactory.PAY_UNCONSUMED_CHECK_PCENTER_ERROR.create(
                            th,
                            th.code,
                            th.userMessage
                        )
                    }
                }
                PayEventDelegate.logConsumeProcessSuccess(
                    delegate.serviceProvider,
                    orderPrepare,
                    verifiedOrderInfo.orderId,
                    tmpProduct
                )

                // payType is set before delivery so the result names this delegate's provider.
                verifiedOrderInfo.payType = delegate.serviceProvider
                await.onSuccess(verifiedOrderInfo)
            }
        } catch (e: Exception) {
            // The conversion is repeated only for the failure log; runCatching turns a second
            // conversion failure into null instead of replacing e.
            val clientProduct = runCatching { delegate.mProductMgr.convertAsNativeProduct(tmpProduct) }.getOrNull()
            PayEventDelegate.logConsumeProcessFailed(delegate.serviceProvider, clientProduct, tmpProduct, ExHandleUtils.exMsg(e))
            // A PayEx passes through as is; any other exception is wrapped as PAY_UNKNOWN.
            await.onError(e as? IPayService.PayEx ?: IPayService.PayExFactory.PAY_UNKNOWN.create(e))
        }
    }
}
