/*
 * Callback that resumes a suspended store query. A missing or failed result resumes it with a
 * PayQueryException that carries the response code and the debug message. Otherwise it resumes
 * with the purchases the finder returns for each pay id, in pay-id order.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.abstraction.impl.pay.IabCommonResult
import com.dc.angry.abstraction.impl.pay.exception.PayQueryException
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The store's answer to a purchase query: the purchases found for the asked pay ids (all configured ones when null). */
internal class AbsConsumePayDelegateQueryUnconsumedOrdersClosure2x1x1<T>(
    private val payIds: List<String>?,
    private val delegate: AbsConsumePayDelegate<T>,
    private val continuation: Continuation<List<T>>
) : Action2<IabCommonResult?, Func1<T?, String?>?> {

    override fun call(result: IabCommonResult?, finder: Func1<T?, String?>?) {
        if (result == null || !result.isSuccess) {
            continuation.resumeWithException(PayQueryException(result?.responseCode, result?.debugMessage))
            return
        }
        val list = ArrayList<T>()
        if (finder != null) {
            // A null payIds means every configured pay id. Pay ids without a purchase are skipped,
            // and a null finder resumes with an empty list.
            for (payId in payIds ?: delegate.mProductMgr.payIdList) {
                finder.call(payId)?.let { list.add(it) }
            }
        }
        continuation.resume(list)
    }
}
