/*
 * Coroutine body that reports through an IAwait whether the store still holds an unconsumed
 * purchase for one pay id. It logs the start, connects the store for the checkUnconsumed stage,
 * queries only that pay id and reports true when the result is not empty. Every failure reaches
 * onError as a PayEx.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.pay.exception.PayQueryException
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.IAwait
import kotlinx.coroutines.CoroutineScope

/** 检查未消耗订单的协程体: connect the store, ask it for the unconsumed purchases of one pay id */
internal class AbsConsumePayDelegateCheckUnconsumedOrderClosure2x1<T>(
    private val delegate: AbsConsumePayDelegate<T>,
    private val productId: String,
    private val payId: String,
    private val await: IAwait<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            PayEventDelegate.logStartCheckUnconsumedOrder(delegate.serviceProvider, productId)
            delegate.connectPlatform(AbsConsumePayDelegate.PayStage.checkUnconsumed)
            val list = try {
                delegate.queryUnconsumedOrders(listOf(payId))
            } catch (e: Throwable) {
                // A PayQueryException passes its store code and user message into
                // PAY_QUERY_UNCONSUMED_ERROR; for any other error both values are null.
                val q = e as? PayQueryException
                throw IPayService.PayExFactory.PAY_QUERY_UNCONSUMED_ERROR.create(e, q?.code, q?.userMessage)
            }
            await.onSuccess(list.isNotEmpty())
        } catch (e: Throwable) {
            // PayEx errors, including the query error built above, pass through unchanged, and all
            // other errors become PAY_UNKNOWN.
            await.onError(e as? IPayService.PayEx ?: IPayService.PayExFactory.PAY_UNKNOWN.create(e))
        }
    }
}
