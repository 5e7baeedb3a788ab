/*
 * Extends IPayDelegate with calls for stores whose purchases must be consumed; T is the store's
 * own purchase type. Most calls answer through an ITask. The register calls instead hand their
 * listeners lists of PayOrderInfo or DiscountInfo, or a SubsPurchaseResult. consumePlatformOrder
 * is a suspend function taking a T and the pay-centre order id, so it can only be called from a
 * coroutine or another suspend function.
 */
package com.dc.angry.api.interfaces.pay

import android.app.Activity
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.arch.AngryVoid

/** Delegate of consumable stores (Play Billing): unconsumed purchases, re-delivery, discount orders, subscriptions. */
interface IConsumePayDelegate<T> : IPayDelegate {
    fun checkUnconsumedOrder(productId: String?): ITask<Boolean>
    fun consumeOrder(clientProductId: String?, isUnconsumed: Boolean, role: IPayService.Role?): ITask<PayOrderInfo>
    /**
     * The listener is nullable and receives a MutableList of PayOrderInfo.
     */
    fun registerAutoConsumeListener(autoConsumeListener: Action1<MutableList<PayOrderInfo>>?)
    fun notifyConsumeChange()
    /**
     * Unlike IPayDelegate.doPay, this takes a nullable product and role and a Map<String, Any>?
     * payload.
     */
    fun doPayAfterCheck(activity: Activity, clientProduct: IPayService.ClientProduct?, role: IPayService.Role?, payload: String?, bigDataPayload: Map<String, Any>?): ITask<PayOrderInfo>
    fun queryOrderInfoList(): ITask<List<OrderInfo>>
    fun registerSubsPurchasesLifecycleMonitor(callback: Action1<IPayService.SubsPurchaseResult>)
    fun gotoSubscribeManagerPage(): ITask<AngryVoid>
    fun querySubscribePurchaseStatus(productId: String): ITask<IPayService.PurchaseStatus>
    fun verifyProductSubscription(productId: String): ITask<Boolean>
    fun consumeDiscountOrder(discountInfo: DiscountInfo?, role: IPayService.Role?, payload: String?): ITask<PayOrderInfo>
    fun registerDiscountListener(listener: Action1<MutableList<DiscountInfo>>)

    /** consumes the store purchase once the pay centre has delivered its order */
    suspend fun consumePlatformOrder(purchase: T, orderId: String)

    /** pay-centre path that verifies this store's purchases */
    fun getCheckOrderHttpPath(): String
}
