/*
 * Pay service on Google Play Billing, built on AbsConsumePayService. onServiceLoad builds
 * GooglePayBilling from the shared BillingClientWrapper and a GoogleProductManager over the
 * configured products. onServiceStart then gives the wrapper a context and prepares billing.
 * Because billing is lateinit, onServiceLoad must run before onServiceStart and before any call
 * that reaches billing. pay and payAfterCheckUnconsumedOrder only pass through to the base class.
 */
package com.dc.angry.google_pay_billing5

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.dc.angry.abstraction.abs.pay.AbsConsumePayService
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IConsumePayDelegate
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.api.service.internal.ISocialPayService
import com.dc.angry.base.task.ITask
import com.dc.angry.google_pay_billing5.billing.BillingClientWrapper
import com.dc.angry.utils.common.Utils

/**
 * Google Play pay service (`IPayService("google")`, `ISocialPayService("google")`, config `plugin_p_google_5`):
 * builds the Play Billing wrapper, the product manager of the config's `product_map` and the consumable delegate.
 */
class GoogleV5PayService : AbsConsumePayService<Purchase>(), ISocialPayService {

    /**
     * Exposed as a plain Java field. When it is null, onServiceStart takes the context from
     * Utils.getApp() instead.
     */
    @JvmField
    var mAndroidService: IAndroidService? = null

    @JvmField
    var mInternalNetEvent: IGatewayInnerService? = null

    /** config `plugin_p_google_5`: `product_map` = client product id -> [ProductItem] */
    class Config {
        /**
         * Starts as an empty LinkedHashMap, so a Config whose map is never set holds no products
         * rather than null.
         */
        @JvmField
        var product_map: Map<String, ProductItem> = LinkedHashMap()
    }

    /**
     * Assigned only in onServiceLoad. Reading it earlier, through onServiceStart or any delegate
     * call, throws UninitializedPropertyAccessException.
     */
    private lateinit var billing: GooglePayBilling

    /**
     * This one wrapper is handed to both GooglePayBilling and GoogleProductManager, so they work
     * through the same instance.
     */
    private val google = BillingClientWrapper()

    fun onServiceLoad(config: Config?) {
        // A null config, or a null map set from Java, gives the product manager an empty
        // LinkedHashMap.
        billing = GooglePayBilling(google, GoogleProductManager(google, config?.product_map ?: LinkedHashMap()))
    }

    fun onServiceStart() {
        // the app's context comes from the host's android service (Utils is not set up at the program's start)
        google.init(mAndroidService?.application ?: Utils.getApp())
        // Runs after init, so the wrapper already holds a context when billing prepares.
        billing.onPrepare()
    }

    fun onServiceUnload() {
    }

    /**
     * billing is returned as the consumable delegate, so onServiceLoad must have run first.
     */
    override fun getConsumePayDelegate(): IConsumePayDelegate<Purchase> = billing

    override fun pay(activity: Activity, clientProduct: IPayService.ClientProduct?, role: IPayService.Role?,
                     payload: String?, bigDataPayload: Map<String, Any>?): ITask<PayOrderInfo> =
        super.pay(activity, clientProduct, role, payload, bigDataPayload)

    override fun payAfterCheckUnconsumedOrder(activity: Activity, clientProduct: IPayService.ClientProduct?, role: IPayService.Role?,
                                              payload: String?, bigDataPayload: Map<String, Any>?): ITask<PayOrderInfo> =
        super.payAfterCheckUnconsumedOrder(activity, clientProduct, role, payload, bigDataPayload)

    /**
     * Forwarded to billing unchanged.
     */
    override fun notifyConsumeChange() {
        billing.notifyConsumeChange()
    }

    /**
     * The unconsumed orders are billing's queryOrderInfoList task, returned as is.
     */
    override fun getUnconsumedOrdersInfo(): ITask<List<OrderInfo>> = billing.queryOrderInfoList()
}
