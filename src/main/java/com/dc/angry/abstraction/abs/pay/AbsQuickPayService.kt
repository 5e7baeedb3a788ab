/*
 * Base for payment services with no consumption or subscription support. The unconsumed-order
 * check always reports none. Consuming always yields a failed task. Both subscription calls throw
 * instead of returning a task.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/**
 * 适应无消耗等问题的SDK
 */
abstract class AbsQuickPayService : AbsPayService() {
    /**
     * 不检测未消耗订单，始终返回false
     */
    override fun checkUnconsumedOrder(productId: String?): ITask<Boolean> {
        // Callers always see no pending order, so nothing waits on a consume step.
        return Tasker.success(false)
    }

    /**
     * 不支持查询未消耗订单，直接返回查询失败
     *
     * @param productId 当前商品ID
     * @return 失败的任务
     */
    public override fun consumeOrder(productId: String?): ITask<PayOrderInfo> {
        return Tasker.error(IPayService.PayExFactory.PAY_QUERY_UNCONSUMED_ERROR.create())
    }

    /**
     * 不存在的操作
     */
    override fun gotoSubscribeManagerPage(): ITask<AngryVoid> {
        TODO("No need to implement")
    }

    /**
     * 不存在的操作
     */
    override fun querySubscribePurchaseStatus(productId: String?): ITask<IPayService.PurchaseStatus> {
        TODO("No need to implement")
    }
}
