/*
 * Extends the quick pay service with the social pay contract. It reports no unconsumed orders and
 * ignores consume notifications. Payment goes straight to payDelegate.doPay without the
 * unconsumed-order check the method name suggests.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.internal.ISocialPayService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import java.util.Collections

/**
 * 适应无消耗等问题的SDK
 */
abstract class AbsQuickSocialPayService : AbsQuickPayService(), ISocialPayService {
    override fun notifyConsumeChange() {
        // do nothing
    }

    override fun getUnconsumedOrdersInfo(): ITask<MutableList<OrderInfo>> {
        // Collections.emptyList() is immutable despite the MutableList type, so adding to it
        // throws UnsupportedOperationException.
        return Tasker.success(Collections.emptyList())
    }

    override fun payAfterCheckUnconsumedOrder(
        activity: Activity,
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: MutableMap<String, Any>?
    ): ITask<PayOrderInfo> {
        // All arguments, nulls included, are passed through unchanged.
        return payDelegate.doPay(activity, clientProduct, role, payload, bigDataPayload)
    }
}
