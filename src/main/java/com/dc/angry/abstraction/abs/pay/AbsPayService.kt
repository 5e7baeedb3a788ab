/*
 * Base IPayService that forwards payment work to the IPayDelegate a subclass returns from
 * getPayDelegate(). Both public pay entry points take the current Activity from an IAndroidService
 * found on first use and route into the open pay(activity, ...), which calls doPay on the
 * delegate. Listener registration does nothing here, consumeDiscountOrder throws, and localized
 * price lookup drops empty ids before asking the delegate's product manager.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import android.text.TextUtils

import com.dc.angry.api.bean.pay.ProductLocalizePrice
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IPayDelegate
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.ITask

import java.util.ArrayList
import java.util.Collections

//所有平台都均需要实现的内容
abstract class AbsPayService : IPayService {

    /**
     * Called on each use rather than cached in this class, so every call works with whatever
     * delegate the subclass returns at that moment.
     */
    abstract fun getPayDelegate(): IPayDelegate

    override fun setNotifyUrl(url: String?) {
        // A null or empty url is ignored, keeping any url the delegate already has; this check is
        // what lets the url!! below pass.
        if (TextUtils.isEmpty(url)) {
            return
        }
        val delegate = getPayDelegate()
        delegate.setNotifyUrl(url!!)
    }

    override fun pay(
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: Map<String, @JvmSuppressWildcards Any>?
    ): ITask<PayOrderInfo> {
        val activity = androidService.activity
        return pay(activity, clientProduct, role, payload, bigDataPayload)
    }

    override fun payAfterCheckUnconsumedOrder(
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: Map<String, @JvmSuppressWildcards Any>?
    ): ITask<PayOrderInfo> {
        // Takes the same path as pay; this class performs no check for unconsumed orders itself.
        val activity = androidService.activity
        return pay(activity, clientProduct, role, payload, bigDataPayload)
    }

    /**
     * Both registrations are no-ops here, so listeners are never called unless a subclass
     * overrides them.
     */
    override fun registerAutoConsumeListener(listener: Action1<List<PayOrderInfo>>?) {}

    override fun registerDiscountListener(listener: Action1<List<DiscountInfo>>) {}

    override fun consumeDiscountOrder(
        discountInfo: DiscountInfo?,
        role: IPayService.Role?,
        payload: String?
    ): ITask<PayOrderInfo> {
        // Throws at call time instead of returning a failed task.
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun getProductLocalizePrice(productIds: List<String?>?): List<ProductLocalizePrice> {
        if (productIds == null || productIds.isEmpty()) {
            return Collections.emptyList()
        }

        // Keeps only non-empty ids, e.g. ["a", null, ""] becomes ["a"]; if nothing is left, an
        // empty list is returned without calling the delegate.
        val temp: MutableList<String> = ArrayList()
        for (s in productIds) {
            if (!TextUtils.isEmpty(s)) {
                temp.add(s!!)
            }
        }
        if (temp.isEmpty()) {
            return Collections.emptyList()
        }

        return getPayDelegate().productManager.getProductLocalizePrice(temp)
    }

    private var mAndroidService: IAndroidService? = null

    /**
     * Looked up once and cached; if findService returns null, the !! throws NullPointerException
     * and the lookup is retried on the next access.
     */
    protected val androidService: IAndroidService
        get() {
            if (mAndroidService == null) {
                mAndroidService = ServiceFinderProxy.findService(IAndroidService::class.java)
            }
            return mAndroidService!!
        }

    /**
     * Open so subclasses can change how the delegate is invoked; both public pay variants end up
     * here.
     */
    open fun pay(
        activity: Activity,
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: Map<String, @JvmSuppressWildcards Any>?
    ): ITask<PayOrderInfo> {
        return getPayDelegate()
            .doPay(activity, clientProduct, role, payload, bigDataPayload)
    }
}
