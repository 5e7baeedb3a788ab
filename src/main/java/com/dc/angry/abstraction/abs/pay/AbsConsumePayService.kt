/*
 * Adapts the consume-type pay service interface to one consume pay delegate that subclasses
 * supply. Every consume, discount, subscription and check-then-pay call is forwarded to that
 * delegate, and the generic pay delegate the parent uses is the same object, so subclasses only
 * implement getConsumePayDelegate. The delegate is fetched again on each call rather than stored
 * here, so a subclass decides whether it returns a shared or a fresh instance.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IConsumePayDelegate
import com.dc.angry.api.interfaces.pay.IPayDelegate
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.external.IPayService.ClientProduct
import com.dc.angry.api.service.external.IPayService.PurchaseStatus
import com.dc.angry.api.service.external.IPayService.Role
import com.dc.angry.api.service.internal.IConsumePayService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.ITask

/**
 * 消耗型支付能力适配服务
 */
abstract class AbsConsumePayService <T> : AbsPayService(), IConsumePayService {
    /**
     * 获取消耗型支付操作代理
     */
    abstract fun getConsumePayDelegate(): IConsumePayDelegate<T>

    /**
     * Hands the consume delegate to the parent as its pay delegate; no separate delegate is kept.
     */
    override fun getPayDelegate(): IPayDelegate {
        return this.getConsumePayDelegate()
    }

    /**
     * 检查未消耗订单
     */
    override fun checkUnconsumedOrder(productId: String?): ITask<Boolean> {
        return this.getConsumePayDelegate().checkUnconsumedOrder(productId)
    }

    /**
     * 消耗订单
     */
    override fun consumeOrder(productId: String?): ITask<PayOrderInfo> {
        // Only the product id varies here; the second and third delegate arguments are fixed at
        // false and null for every call through this entry.
        return this.getConsumePayDelegate().consumeOrder(productId, false, null)
    }

    /**
     * 注册自动消耗监听
     */
    override fun registerAutoConsumeListener(listener: Action1<List<PayOrderInfo>>?) {
        // The cast only changes the static type, since generic arguments are erased at runtime, so
        // the same listener object reaches the delegate.
        @Suppress("UNCHECKED_CAST")
        this.getConsumePayDelegate().registerAutoConsumeListener(listener as Action1<MutableList<PayOrderInfo>>?)
    }

    /**
     * 注册折扣监听
     */
    override fun registerDiscountListener(listener: Action1<List<DiscountInfo>>) {
        // Same erased-generic cast as the auto-consume listener; the listener object is passed
        // through unchanged.
        @Suppress("UNCHECKED_CAST")
        this.getConsumePayDelegate().registerDiscountListener(listener as Action1<MutableList<DiscountInfo>>)
    }

    /**
     * 消耗折扣商品
     */
    override fun consumeDiscountOrder(discountInfo: DiscountInfo?, role: Role?, payload: String?): ITask<PayOrderInfo> {
        return this.getConsumePayDelegate().consumeDiscountOrder(discountInfo, role, payload)
    }

    /**
     * 处理支付前的准备工作，包括全局检查未消耗订单的过程
     *
     * @param clientProduct  需要支付的 [IPayService.ClientProduct]
     * @param role           玩家信息
     * @param payload        支付字段，由开发者自定义
     * @param bigDataPayload 大数据字典
     *
     * @return [PayOrderInfo] 的 [ITask] 对象，外部可先行注册回调事件以接收支付结果
     */
    override fun payAfterCheckUnconsumedOrder(clientProduct: ClientProduct?, role: Role?, payload: String?,bigDataPayload:Map<String, Any>?): ITask<PayOrderInfo>{
        // Resolves the current activity from the Android service at call time and goes through the
        // overload, so a subclass that overrides the activity-taking variant changes both entry
        // points.
        return this.payAfterCheckUnconsumedOrder(androidService.activity, clientProduct, role, payload, bigDataPayload)
    }

    /**
     * Open so subclasses can add steps around the delegate's check-then-pay; the activity must be
     * non-null here while the other arguments may be null.
     */
    open fun payAfterCheckUnconsumedOrder(activity: Activity,
                                         clientProduct: ClientProduct?, role: Role?, payload: String?,bigDataPayload:Map<String, Any>?): ITask<PayOrderInfo> {
        return this.getConsumePayDelegate().doPayAfterCheck(activity, clientProduct, role, payload,bigDataPayload)
    }

    /**
     * Still forwards to the delegate although the interface method is deprecated.
     */
    @Deprecated("Deprecated in Java")
    override fun registerSubsPurchasesLifecycleMonitor(callback: Action1<IPayService.SubsPurchaseResult>) {
        this.getConsumePayDelegate().registerSubsPurchasesLifecycleMonitor(callback)
    }

    @Deprecated("Deprecated in Java")
    override fun verifyProductSubscription(productId: String): ITask<Boolean> {
        return this.getConsumePayDelegate().verifyProductSubscription(productId)
    }

    /**
     * Subscription queries also go through the consume delegate, so it has to answer these calls
     * too.
     */
    override fun querySubscribePurchaseStatus(productId: String): ITask<PurchaseStatus> {
        return this.getConsumePayDelegate().querySubscribePurchaseStatus(productId)
    }

    override fun gotoSubscribeManagerPage(): ITask<AngryVoid> {
        return this.getConsumePayDelegate().gotoSubscribeManagerPage()
    }
}
