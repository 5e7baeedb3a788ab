/*
 * Collects the platform's unconsumed purchases and resolves them into server order info, delivered
 * through an IAwait. It connects for the queryOrders stage and takes each purchase's
 * developerPayload as an order id. When no ids are found, it returns an empty list without calling
 * the server. Otherwise it fetches the order list and replaces each price with the locally known
 * remote product price.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.log.Agl
import kotlinx.coroutines.CoroutineScope

internal class AbsConsumePayDelegateQueryOrderInfoListClosure1x1<T>(
    private val delegate: AbsConsumePayDelegate<T>,
    private val await: IAwait<List<OrderInfo>>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            delegate.connectPlatform(
                AbsConsumePayDelegate.PayStage.queryOrders
            )
            val purchases = delegate.queryUnconsumedOrders(
                null
            )
            val orderIds = mutableListOf<String>()
            // Each purchase adds exactly one id, and duplicate ids are kept.
            purchases.forEach {
                orderIds.add(delegate.convertPurchaseResult(it).developerPayload)
            }
            if (orderIds.isEmpty()) {
                await.onSuccess(
                    mutableListOf()
                )
            } else {
                MapUtils.forTask(
                    delegate.mPayHelper.queryOrderInfoList(
                        delegate.serviceProvider,
                        orderIds
                    )
                ).also {
                    // A price is overwritten only when the product manager finds a remote product
                    // for that product_id. Otherwise the server's price stays.
                    it.forEach { info ->
                        delegate.mProductMgr.getRemoteProductByProductId(info.product_id)?.let { remoteProduct ->
                            info.price = remoteProduct.price
                        }
                    }
                }.let {
                    await.onSuccess(it)
                }
            }
        } catch (ex: Throwable) {
            // A non-PayEx error is wrapped as PAY_UNKNOWN before reporting. The debug log runs
            // after the await has already been failed.
            await.onError(
                (ex as? IPayService.PayEx) ?: IPayService.PayExFactory.PAY_UNKNOWN.create(
                    ex
                )
            )
            Agl.d(
                ExHandleUtils.exMsg(ex)
            )
        }
    }
}
