/*
 * Connects the consume-based pay delegate to Google Play Billing through the billing client
 * wrapper. It launches purchases, consumes them, queries unconsumed in-app and subscription
 * purchases, and handles purchases reported outside a launched flow. A purchase starts in
 * platformPay, which resolves product details from the product manager's cache or fetches them,
 * then runs the purchase flow to get a Purchase. The base delegate passes that Purchase back into
 * convertPurchaseResult, retrievePayload, getQuantity and consumePlatformOrder. onPrepare must run
 * first, because it registers the fallback callback; purchases that carry no account id are parked
 * in mDiscountPurchaseMap for the discount listener.
 */
package com.dc.angry.google_pay_billing5

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import com.dc.angry.abstraction.impl.pay.IabCommonResult
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.google_pay_billing5.billing.BillingClientWrapper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.dc.angry.abstraction.abs.pay.AbsConsumePayDelegate
import com.dc.angry.abstraction.abs.pay.AbsConsumePayDelegate.PayStage
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.pay.PurchaseResult
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.external.IPayService.PurchaseStatus
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.log.Agl
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Purchase is the per-order key type that the base delegate hands back to every consume, payload
 * and quantity hook.
 */
class GooglePayBilling(internal val google: BillingClientWrapper, productMgr: PlatformProductManager) : AbsConsumePayDelegate<Purchase>(productMgr) {

    internal val platformProducts = productMgr

    override fun onPrepare() {
        super.onPrepare()

        // Only OK results are processed; any other response code from the fallback path is dropped
        // without logging.
        google.setFallbackCallback { billingResult, data ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Each event gets a new scope on the Default dispatcher, so the callback thread is
                // never blocked. The outer runCatching stops the work if connecting fails; the
                // inner one logs processing failures, such as an empty products list.
                CoroutineScope(Dispatchers.Default).launch {
                    runCatching {
                        connectPlatform(PayStage.pending)
                        runCatching {
                            // One trace id is generated per event and shared by the out-of-app log
                            // and the order check, so their records can be matched.
                            var traceId = DeviceUtil.getRandomId()
                            PayEventDelegate.logOutAppPaySuccess(
                                getServiceProvider(),
                                traceId
                            )
                            val accountId = data.accountIdentifiers
                            if (accountId?.obfuscatedAccountId.isNullOrBlank()) {
                                val nativeProductInfo =
                                    platformProducts.getRemoteProductByPayId(
                                        data.products[0]
                                    )

                                val discountInfo = DiscountInfo().apply {
                                    this.provider = serviceProvider
                                    this.pay_id = nativeProductInfo?.payId
                                    this.order_id = data.orderId
                                    this.purchase_time = data.purchaseTime
                                    this.purchase_token = data.purchaseToken
                                    this.product_name = nativeProductInfo?.name
                                    this.product_amount = nativeProductInfo?.price
                                }
                                mDiscountPurchaseMap.put(data.products[0], data)
                                notifyDiscountListener(arrayListOf(discountInfo))
                            } else {
                                checkOrderWithConsume(accountId?.obfuscatedAccountId ?: "", data, null, null, traceId)
                            }
                        }.onFailure {
                            Agl.d(ExHandleUtils.exMsg(it))
                        }
                    }.onFailure {
                        Agl.d(ExHandleUtils.exMsg(it))
                    }
                }

            }
        }


    }

    /**
     * 查询并处理未消费的订单
     */
    override fun queryPlatformUnconsumedOrders(callback: Action2<IabCommonResult?, Func1<Purchase?, String?>?>?) {
        // Only the "inapp" type is queried. The result and list go to PurchaseProcessor on the
        // Default dispatcher, together with the caller's callback.
        google.queryPurchases(object : PurchasesResponseListener {

            override fun onQueryPurchasesResponse(
                result: BillingResult,
                purchasesList: MutableList<Purchase>
            ) {
                CoroutineScope(Dispatchers.Default).launch(block = PurchaseProcessor(result,purchasesList, this@GooglePayBilling,callback))
            }

        }, "inapp")
    }

    /**
     * The stage is only logged; every stage connects through the product manager with the same
     * argument, 0.
     */
    override suspend fun connectPlatform(stage: PayStage?) {
        AKLogger.info("googleV5debug connectThirdPartPayCenter stage = $stage")
        platformProducts.connectPlatform(0)
    }

    protected fun buildPurchaseResult(t: Purchase): PurchaseResult {
        return PurchaseResult().apply {
            this.developerPayload = if (!TextUtils.isEmpty(t.developerPayload)) {
                t.developerPayload
            } else {
                t.accountIdentifiers?.obfuscatedAccountId
            }
            this.payId = t.products[0]
            this.receipt = t.originalJson
            this.signature = t.signature
        }
    }

    fun purchaseQuantity(t: Purchase): Int {
        return t.quantity
    }

    /**
     * Suspends until the continuation is resumed. The consume call starts on the Main dispatcher,
     * and the continuation goes to ConsumeResponseCallback. If starting the consume throws, the
     * failure is logged and the caller resumes normally, with no exception.
     */
    suspend fun consumeOrder2(purchase: Purchase,traceId: String) = suspendCoroutine<Unit> {cont->
        var called = AtomicBoolean(false)
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                PayEventDelegate.logStartConsumeOrder(getServiceProvider(), traceId)
                google.consumePurchase(purchase, ConsumeResponseCallback(called, this@GooglePayBilling,traceId,cont))
            }.onFailure {
                PayEventDelegate.logConsumeOrderFailed(
                    getServiceProvider(),
                    traceId,
                    ExHandleUtils.exMsg(it)
                )
                cont.resume(Unit)
            }
        }
    }

    /**
     * 解析凭据
     */
    override fun retrievePayload(orderExtra: Purchase): String? {
        return decodeProfileId(orderExtra)
    }

    protected fun decodeProfileId(purchase: Purchase): String {
        val profileId =
            purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
        return if (profileId.isBlank()) {
            ""
        } else {
            String(Base64.decode(profileId.toByteArray(), Base64.DEFAULT))
        }
    }

    override fun getPayDimensionFlag(): String {
        return "110"
    }

    /**
     * This value is used in the event logs and as DiscountInfo.provider.
     */
    override fun getServiceProvider(): String {
        return "google"
    }

    /**
     * This is the relative path the base delegate uses for the server order check of Google
     * purchases.
     */
    override fun getCheckOrderHttpPath(): String {
        return "sync/SyncGoogle"
    }

    override suspend fun platformPay(
        activity: Activity,
        role: IPayService.Role,
        nativeProduct: NativeProductInfo,
        payCenterResponse: OrderIdWithExtra,
        payload: String
    ): Purchase {
        // shared with the purchase flow, which reads the resolved product details
        val productDetails = AtomicReference(platformProducts.getSkuDetails(nativeProduct.configPayId))
        // On a cache miss, the details are fetched; when that returns an empty list the reference
        // stays null and the purchase flow receives it as is. Only the first returned entry is
        // used.
        if (productDetails.get() == null) {
            val detailsList = MapUtils.suspendWithTryCatch(ProductDetailsLambda(nativeProduct,this))
            if (detailsList.isNotEmpty()) {
                productDetails.set(detailsList[0])
            }
        }
        return MapUtils.suspendWithTryCatch(PurchaseFlowLambda(this,activity,productDetails,payCenterResponse,payload))
    }

    /**
     * A missing purchase counts as a quantity of 1.
     */
    override fun getQuantity(orderExtra: Purchase?): Int {
        return orderExtra?.let { purchaseQuantity(it) } ?: 1
    }

    override suspend fun consumePlatformOrder(onceKey: Purchase, traceId: String) {
        consumeOrder2(onceKey, traceId)
    }

    override fun convertPurchaseResult(onceKey: Purchase): PurchaseResult {
        return buildPurchaseResult(onceKey)
    }

    /**
     * Resolves the subscription state of one product from the client's "subs" purchases. An
     * unknown product id fails at once with an error task, before any query is made.
     */
    override fun querySubscribePurchaseStatus(productId: String): ITask<IPayService.PurchaseStatus> {
        val payId = platformProducts.getProductPayId(productId)
        if (payId == null) {
            return Tasker.error(
                IPayService.PayExFactory.PAY_QUERY_SUBS_STATUS_FAILED.create(809002)
            )
        }
        // The task starts from an empty status, and hookMap completes only when await2.onSuccess
        // is called from the query listener.
        return Tasker.just(PurchaseStatus())
            .hookMap { status, await2 ->
                val mutableList = mutableListOf<String>().apply { add(payId) }
                google.queryPurchases(
                    object : PurchasesResponseListener {
                        override fun onQueryPurchasesResponse(
                            result: BillingResult,
                            resultList: MutableList<Purchase>
                        ) {
                            // Any non-OK response code reports STATUS_NONE as a success, not an
                            // error.
                            if (result.responseCode != 0) {
                                status.status = PurchaseStatus.STATUS_NONE
                                await2.onSuccess(status)
                                return
                            }
                            //处理订阅状态
                            var purchase: Purchase? = null
                            // When several purchased entries match the pay id, the last one in the
                            // list wins; pending entries are ignored.
                            resultList.forEach { p ->
                                if (p.products[0] == payId && p.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    purchase = p
                                }
                            }
                            if (purchase == null) {
                                status.status = PurchaseStatus.STATUS_NONE
                                await2.onSuccess(status)
                                return
                            }
                            // A matching purchased entry that is still auto-renewing is VALID;
                            // otherwise it is CANCELED. For example, isAutoRenewing false with
                            // purchaseTime 1000 gives STATUS_CANCELED, autoRenewing false and
                            // purchaseTime 1000.
                            if (purchase?.isAutoRenewing == true) {
                                status.status = PurchaseStatus.STATUS_VALID
                            } else {
                                status.status = PurchaseStatus.STATUS_CANCELED
                            }

                            status.autoRenewing = purchase?.isAutoRenewing == true
                            status.purchaseTime = purchase?.purchaseTime ?: 0L
                            await2.onSuccess(status)
                        }

                    }, "subs"
                )
            }
            .doOnError { err ->
                Tasker.error(
                    IPayService.PayExFactory.PAY_QUERY_SUBS_STATUS_FAILED.create(
                        err
                    )
                )
            }.toTask()
    }

    /**
     * Opens the store's subscription page with an ACTION_VIEW intent from the base delegate's
     * activity. Any exception, such as no app to handle the intent, is returned as an error task
     * instead of being thrown.
     */
    override fun gotoSubscribeManagerPage(): ITask<AngryVoid> {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW;
            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
            mAndroidService.activity.startActivity(intent)
            return Tasker.success(AngryVoid.instance)
        } catch (e: java.lang.Exception) {
            return Tasker.error(
                IPayService.PayExFactory.PAY_OPEN_SUBS_MANAGER_PAGE_FAILED.create(e)
            )
        }
    }

}
