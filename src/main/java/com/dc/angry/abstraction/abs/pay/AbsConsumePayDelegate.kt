/*
 * Verifies consumable platform purchases with the pay center, consumes them on the platform, and
 * hands the resulting order records to the game. Leftover unconsumed purchases are swept on the
 * first gateway connection and on returning from the background. Each verified order is stored in
 * PurchaseDatabase, then delivered to the auto-consume listener and deleted by
 * notifyConsumeChange. beforeCreateOrder rejects a product that still has an unconsumed purchase,
 * and afterPlatformPay verifies the platform's answer. Discount purchases and infos are cached in
 * maps and pushed to a listener, while subclasses supply the platform link through
 * connectPlatform, queryPlatformUnconsumedOrders and convertPurchaseResult.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import android.content.ComponentCallbacks2
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.db.PurchaseDatabase
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate
import com.dc.angry.abstraction.impl.pay.IabCommonResult
import com.dc.angry.abstraction.impl.pay.PurchaseResult
import com.dc.angry.abstraction.impl.pay.exception.PayQueryException
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.SdkProductType
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.interfaces.pay.IConsumePayDelegate
import com.dc.angry.api.interfaces.pay.IConsumeProductManager
import com.dc.angry.api.service.external.IPayService.ClientProduct
import com.dc.angry.api.service.external.IPayService.PayEx
import com.dc.angry.api.service.external.IPayService.PayExFactory
import com.dc.angry.api.service.external.IPayService.PurchaseStatus
import com.dc.angry.api.service.external.IPayService.Role
import com.dc.angry.api.service.external.IPayService.SubsPurchaseResult
import com.dc.angry.api.service.helper.IPayHelper.PayCenterException
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.StringUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.log.Agl
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * T is the subclass's platform purchase type. This class reads a T only through
 * convertPurchaseResult, plus retrievePayload and getQuantity.
 */
abstract class AbsConsumePayDelegate<T>(@JvmField internal val mProductMgr: IConsumeProductManager) : AbsPayDelegate<T>(mProductMgr), IConsumePayDelegate<T> {

    /**
     * Set by registerAutoConsumeListener. While it is null, notifyConsumeChange returns at once
     * and stored orders stay in the database.
     */
    private var autoConsumeListener: Action1<MutableList<PayOrderInfo>>? = null


    /**
     * Cached purchases keyed by pay id. consumeDiscountOrder fails with PAY_DISCOUNT_STATUS_ERROR
     * when the pay id has no entry here.
     */
    internal val mDiscountPurchaseMap = HashMap<String, T>()
    /**
     * Discount infos waiting for delivery, keyed by order_id, or by purchase_token when order_id
     * is empty. The map is cleared after each delivery to the listener.
     */
    private val mDiscountInfoMap = HashMap<String, DiscountInfo>()
    private var discountListener: Action1<MutableList<DiscountInfo>>? = null

    // 当前订阅消费的商品数据
    private var availableSubsPurchasesCallback: Action1<SubsPurchaseResult>? = null
    /**
     * Runnable currently scheduled by registerSubsPurchasesLifecycleMonitor. It is kept so that a
     * new registration can cancel the old chain before starting its own.
     */
    private var currentSubsPurchaseMonitorRunner: Runnable? = null

    override fun onPrepare() {
        super.onPrepare()

        // the app's context exists from the application's create on (not yet when the SDK starts in attachBaseContext)
        val app = mAndroidService.application
        // Initializes the database now if the application already exists; otherwise initialization
        // waits for onApplicationCreate.
        if (app != null) PurchaseDatabase.initApplication(app)
        else mAndroidService.lifeCycle.onApplicationCreate.subscribe { PurchaseDatabase.initApplication(mAndroidService.application) }
        // 网关第一次连接成功时执行一次自动消耗，之后取消监听
        mGatewayInnerService.registerGatewayMonitor(object : IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
            override fun onConnected() {
                // Type 0 tags this gateway-triggered sweep in the auto-consume logs; the resume
                // path passes 1.
                autoConsumeOrders(0)
                // Unregistering inside onConnected makes this a one-shot: later reconnects do not
                // start another sweep.
                mGatewayInnerService.unregisterGatewayMonitor(this)
            }
        })

        // 游戏从后台回到前台时，延时1秒执行自动消耗
        mAndroidService.lifeCycle.onResume.subscribe {
            Agl.d("autoConsumeOrder onResume isInBackgroup %s", isInBackgroup)
            // isInBackgroup is set only on TRIM_MEMORY_UI_HIDDEN, so a resume without that trim
            // event starts no sweep.
            if (isInBackgroup) {
                UIHandler.INSTANCE.postDelay({
                    Agl.d("autoConsumeOrder 延时1秒执行autoConsumeOrders")
                    autoConsumeOrders(1)
                }, 1000L)
                // The flag is cleared right after posting rather than when the delayed run fires.
                // A second resume within that second therefore posts nothing more.
                isInBackgroup = false
            }
        }
        mAndroidService.lifeCycle.onTrimMemory.subscribe { integer ->
            if (integer == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                Agl.d("autoConsumeOrder onTrimMemory  TRIM_MEMORY_UI_HIDDEN 游戏进入后台")
                isInBackgroup = true
            }
        }
    }

    private var isInBackgroup = false

    /**
     * 检查未消耗的订单进行消耗
     */
    private val autoConsuming = java.util.concurrent.atomic.AtomicBoolean(false)

    /**
     * Connects with stage autoConsume, queries every unconsumed purchase, and verifies and
     * consumes each one through consumeOrderChecker. Each resulting order is stored in the
     * database, and stored orders are then delivered through notifyConsumeChange. A failure on one
     * purchase is logged and the loop moves on to the next. A failure in connecting or querying
     * ends the run after a debug log.
     */
    private fun autoConsumeOrders(type: Int) {
        Agl.d("autoConsumeOrder: start insertOrderInfo thread = " + Thread.currentThread().name)
        // one run at a time: two overlapping runs would both deliver the same purchase
        if (!autoConsuming.compareAndSet(false, true)) return
        // launch returns at once; autoConsuming stays true until the coroutine's finally runs, so
        // the guard covers the whole sweep.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                connectPlatform(PayStage.autoConsume)
                PayEventDelegate.logProcessAutoConsumeStart(getServiceProvider(), type, this@AbsConsumePayDelegate)
                // Passing null gives no pay id list, unlike beforeCreateOrder, which narrows the
                // query to one configPayId.
                val unconsumedPurchases: List<T> = queryUnconsumedOrders(null)
                if (unconsumedPurchases.isEmpty()) {
                    PayEventDelegate.logProcessAutoConsumeEmpty(getServiceProvider(), type, this@AbsConsumePayDelegate)
                }
                for (o in unconsumedPurchases) {
                    try {
                        // A purchase whose pay id has no native product is skipped. It is neither
                        // verified nor consumed.
                        val productInfo: NativeProductInfo = mProductMgr.convertAsNativeProduct(convertPurchaseResult(o).payId)
                                ?: continue

                        // No role is available in a background sweep, so null is passed.
                        val payInfo: PayOrderInfo = consumeOrderChecker(o, productInfo, null)
                        try {
                            payInfo.payType = getServiceProvider()
                            Agl.d("autoConsumeOrder: insertOrderInfo thread = " + Thread.currentThread().name)
                            // Orders are stored before delivery. If no listener is registered yet,
                            // they wait in the database until registerAutoConsumeListener flushes
                            // them.
                            PurchaseDatabase.getInstance().getOrderInfoDao().insertOrderInfo(payInfo)
                        } catch (e: Throwable) {
                            Agl.w("autoConsumeOrder: error " + ExHandleUtils.exMsg(e))
                        }
                    } catch (e: Throwable) {
                        // This catches verification errors too, including the PayCenterException
                        // that the check methods rethrow after consuming on code 2015.
                        Agl.w("autoConsumeOrder: error " + ExHandleUtils.exMsg(e))
                    }
                }
                // Called even when nothing new was found, so orders left stored from earlier runs
                // are still delivered.
                notifyConsumeChange()
                PayEventDelegate.logProcessAutoConsumeEnd(getServiceProvider(), type, this@AbsConsumePayDelegate)
            } catch (e: Throwable) {
                Agl.d(ExHandleUtils.exMsg(e))
            } finally {
                // Resetting in finally frees the guard after failures as well, so the next trigger
                // can run.
                autoConsuming.set(false)
            }
        }
    }

    /**
     * Registering flushes the stored orders to the new listener at once. Passing null turns
     * delivery off.
     */
    @Synchronized
    override fun registerAutoConsumeListener(autoConsumeListener: Action1<MutableList<PayOrderInfo>>?) {
        this.autoConsumeListener = autoConsumeListener
        PayEventDelegate.logProcessAutoConsumeRegister(getServiceProvider(), this)
        Agl.d("autoConsumeOrder: registerAutoConsumeListener thread = " + Thread.currentThread().name)
        notifyConsumeChange()
    }

    /**
     * Reads all stored orders, hands them to the listener, then deletes exactly those rows. If the
     * listener throws, deletion is skipped and the same orders are delivered again next time. The
     * monitor lock keeps registration and flushes from interleaving.
     */
    @Synchronized
    override fun notifyConsumeChange() {
        if (autoConsumeListener == null) {
            return
        }
        val payOrderInfos: MutableList<PayOrderInfo> = PurchaseDatabase.getInstance().getOrderInfoDao().getOrderInfos()
        // An empty table gives no callback at all, so the listener never sees an empty list.
        if (payOrderInfos.isEmpty()) {
            return
        }
        autoConsumeListener?.call(payOrderInfos)
        PayEventDelegate.logProcessAutoConsumeCallback(getServiceProvider(), JSON.toJSONString(payOrderInfos), this)
        Agl.d("autoConsumeOrder: notifyConsumeChange payOrderInfos = " + JSON.toJSONString(payOrderInfos) + ", thread = " + Thread.currentThread().name)

        // Only the rows read above are deleted. A row that autoConsumeOrders inserts meanwhile
        // stays for the next notification.
        for (info: PayOrderInfo? in payOrderInfos) {
            PurchaseDatabase.getInstance().getOrderInfoDao().delete(info)
        }
    }

    /**
     * Subclass query for unconsumed platform purchases, answered through the callback.
     * queryUnconsumedOrders wraps this in a suspend call.
     */
    protected abstract fun queryPlatformUnconsumedOrders(callback: Action2<IabCommonResult?, Func1<T?, String?>?>?)

    /**
     * The developer payload is either a JSON object carrying "orderId" or the order id itself. For
     * example, {"orderId":"A1"} gives "A1", plain A1 gives "A1", and JSON without orderId gives
     * "".
     */
    private fun extractOrderIdFromPayload(purchaseUnconsumed: T): String {
        var orderIdOrPayload: String = convertPurchaseResult(purchaseUnconsumed).developerPayload
        if (orderIdOrPayload.isNotEmpty() && StringUtils.isValidJson(orderIdOrPayload)) {
            val jsonObject: JSONObject = JSON.parseObject(orderIdOrPayload)
            orderIdOrPayload = jsonObject.getString("orderId") ?: ""
        }
        return orderIdOrPayload
    }

    /**
     * 未消耗的订单能否被补单/消耗
     */
    internal suspend fun consumeOrderChecker(purchaseUnconsumed: T, productInfo: NativeProductInfo?, role: Role?): PayOrderInfo {
        // This uses the same JSON test as extractOrderIdFromPayload. A JSON payload takes the old
        // path with oid "-1"; otherwise the raw payload, possibly empty, is used as the order id.
        val orderIdOrPayload: String = convertPurchaseResult(purchaseUnconsumed).developerPayload
        return if (orderIdOrPayload.isNotEmpty() && StringUtils.isValidJson(orderIdOrPayload)) {
            // 老的补单逻辑。只需要用purchaseData和signature去查单就好了
            checkOldOrderWithConsume(purchaseUnconsumed, "-1", productInfo)
        } else {
            // 现逻辑（服务端模式）补单逻辑。需要用使用purchaseData和signature和orderId去查单
            checkOrderWithConsume(orderIdOrPayload, purchaseUnconsumed, role, null, "")
        }
    }

    /**
     * 使用purchaseData和signature去云端校验发放商品，校验后消耗平台订单
     */
    private suspend fun checkOldOrderWithConsume(purchase: T, oid: String, productInfo: NativeProductInfo?): PayOrderInfo {
        // Verifies with signature and receipt only, then consumes. On PayCenterException code 2015
        // the purchase is consumed anyway before the error is rethrown. Any other error leaves it
        // unconsumed, so a later sweep finds it again.
        val purchaseResult: PurchaseResult = convertPurchaseResult(purchase)
        val payOrderInfo: PayOrderInfo
        try {
            val task: ITask<PayOrderInfo> = mPayHelper.checkOldOrder(
                    purchaseResult.getSignature(),
                    purchaseResult.getReceipt(),
                    oid,
                    productInfo)
            payOrderInfo = MapUtils.forTask(task)
        } catch (e: PayCenterException) {
            if (e.code == 2015) {
                consumePlatformOrder(purchase, oid)
            }
            throw e
        }
        try {
            // An empty order id becomes "-1", the same placeholder that consumeOrderChecker passes
            // as oid.
            if (TextUtils.isEmpty(payOrderInfo.orderId)) {
                payOrderInfo.orderId = "-1"
            }
            // Consumption happens only after verification succeeded, so a purchase is never
            // consumed without an order record unless the code is 2015.
            consumePlatformOrder(purchase, oid)
        } catch (e: PayCenterException) {
            if (e.code == 2015) {
                consumePlatformOrder(purchase, oid)
            }
            throw e
        }
        return payOrderInfo
    }

    /**
     * Verifies the purchase against the pay center without consuming it. On code 2016 the
     * identical request is sent once more, and a second failure propagates. The result is then
     * filled with the payload, quantity and pay type from the purchase.
     */
    protected open suspend fun checkOrder(orderId: String, purchase: T, role: Role?,
                                          bigDataPayload: Map<String, Any>?, traceId: String?): PayOrderInfo {
        val purchaseResult: PurchaseResult = convertPurchaseResult(purchase)
        val payOrderInfo: PayOrderInfo = try {
            val task: ITask<PayOrderInfo> = mPayHelper.checkOrder(
                    getServiceProvider(),
                    getPayDimensionFlag(),
                    orderId,
                    purchaseResult.getPayId(),
                    purchaseResult.getSignature(),
                    purchaseResult.getReceipt(),
                    getCheckOrderHttpPath(),
                    mProductMgr,
                    role,
                    bigDataPayload,
                    traceId,
                    mNotifyUrl)
            MapUtils.forTask(task)
        } catch (e: PayCenterException) {
            // e.code is nullable, so it is null-checked before the comparison.
            if (e.code != null && e.code == 2016) {
                val task: ITask<PayOrderInfo> = mPayHelper.checkOrder(
                        getServiceProvider(),
                        getPayDimensionFlag(),
                        orderId,
                        purchaseResult.getPayId(),
                        purchaseResult.getSignature(),
                        purchaseResult.getReceipt(),
                        getCheckOrderHttpPath(),
                        mProductMgr,
                        role,
                        bigDataPayload,
                        traceId,
                        mNotifyUrl)
                MapUtils.forTask(task)
            } else {
                throw e
            }
        }
        // With this fallback, callers of the base checkOrder never get an empty orderId; it
        // becomes "-1".
        if (TextUtils.isEmpty(payOrderInfo.orderId)) {
            payOrderInfo.orderId = "-1"
        }
        payOrderInfo.payload = retrievePayload(purchase)
        payOrderInfo.quantity = getQuantity(purchase)
        payOrderInfo.payType = getServiceProvider()
        return payOrderInfo
    }

    /**
     * Verifies, then consumes the platform purchase under the same orderId. On code 2015 the
     * purchase is consumed even though verification failed, and the error is rethrown.
     */
    internal open suspend fun checkOrderWithConsume(orderId: String, purchase: T, role: Role?,
                                                     bigDataPayload: Map<String, Any>?, traceId: String?): PayOrderInfo {
        val payOrderInfo: PayOrderInfo
        try {
            payOrderInfo = checkOrder(orderId, purchase, role, bigDataPayload, traceId)
            consumePlatformOrder(purchase, orderId)
        } catch (e: PayCenterException) {
            if (e.code == 2015) {
                consumePlatformOrder(purchase, orderId)
            }
            throw e
        }
        try {
            payOrderInfo.payType = getServiceProvider()
        } catch (e: PayCenterException) {
            if (e.code == 2015) {
                consumePlatformOrder(purchase, orderId)
            }
            throw e
        }
        return payOrderInfo
    }

    /**
     * One random traceId ties together every log of this purchase. The chain runs checkBeforePay,
     * converts the client product, and launches the purchase closure on Dispatchers.Default, which
     * completes the subscriber. A null clientProduct fails at the !! step, and doOnError wraps any
     * error that is not a PayEx in PAY_UNKNOWN.
     */
    override fun doPayAfterCheck(activity: Activity, clientProduct: ClientProduct?, role: Role?, payload: String?, bigDataPayload: Map<String, Any>?): ITask<PayOrderInfo> {
        val traceId: String = DeviceUtil.getRandomId()
        val task: ITask<PayOrderInfo> = Tasker.empty<Any>()
                .taskMap { checkBeforePay(clientProduct, role) }
                .map { mProductMgr.convertAsNativeProduct(clientProduct!!) }
                // hookMap 接收productInfo,返回payOrderInfo
                .hookMap<PayOrderInfo> { productInfo, subscriber ->
                    CoroutineScope(Dispatchers.Default).launch(
                            block = AbsConsumePayDelegateDoPayAfterCheckClosure3x1(this@AbsConsumePayDelegate, clientProduct, role,
                                    subscriber, productInfo, traceId, bigDataPayload, activity, payload))
                }
                .map {
                    // The big-data event payload is cleared on both the success path and the error
                    // path.
                    BigDataPayEventDelegate.clearEventPayload()
                    PayEventDelegate.logProcessSuccess(getServiceProvider(), it.orderId, traceId)
                    it
                }
                .doOnError {
                    BigDataPayEventDelegate.clearEventPayload()
                    PayEventDelegate.logProcessFailed(getServiceProvider(), traceId, ExHandleUtils.exMsg(it))
                    Tasker.error(if (it is PayEx) it else PayExFactory.PAY_UNKNOWN.create(it))
                }
                .toTask()
        return task
    }

    /**
     * 创建订单之前做的一些处理 比如连接网络、对接第三方等操作
     */
    override suspend fun beforeCreateOrder(activity: Activity, role: Role, productInfo: NativeProductInfo, traceId: String) {
        try {
            PayEventDelegate.logStartConnectThird(getServiceProvider(), traceId)
            // A connect failure is logged with the traceId and rethrown unchanged.
            connectPlatform(PayStage.pay)
        } catch (e: Exception) {
            PayEventDelegate.logConnectThirdFailed(getServiceProvider(), e.message, traceId)
            throw e
        }

        val configPayId: String = productInfo.configPayId
        val unconsumedOrders: List<T> = try {
            PayEventDelegate.logStartQueryUnconsumedOrder(getServiceProvider(), traceId)
            // The query is limited to this product's configPayId.
            queryUnconsumedOrders(arrayListOf(configPayId))
        } catch (e: Throwable) {
            PayEventDelegate.logQueryUnconsumedOrderFailed(getServiceProvider(), traceId, e.message)
            val queryException = e as? PayQueryException
            // Every query failure becomes PAY_QUERY_UNCONSUMED_ERROR. A code and user message are
            // carried over only from a PayQueryException; otherwise they are null.
            throw PayExFactory.PAY_QUERY_UNCONSUMED_ERROR.create(e, queryException?.code, queryException?.userMessage)
        }

        // 判断订单是否被消耗了
        if (unconsumedOrders.isEmpty()) {
            return
        }

        // Only the first unconsumed purchase is reported. The pay is then refused, so this product
        // cannot be bought again until that purchase is consumed.
        val orderId: String = extractOrderIdFromPayload(unconsumedOrders[0])
        PayEventDelegate.logExistUnconsumedOrder(getServiceProvider(), traceId, orderId)

        //Api需要废弃,所以分离出来调用
        TempOldEventDelegate.getInstance().orderUnconsumed(getServiceProvider(), getPayDimensionFlag(), role, orderId)
        throw PayExFactory.PAY_PRODUCT_UNCONSUMED.create()
    }

    /**
     * 创建订单之后做的一些处理
     */
    override suspend fun afterCreateOrder(payCenterResponse: OrderIdWithExtra) {
    }

    /**
     * 平台支付之前做的一些处理
     */
    override suspend fun beforePlatformPay(payCenterResponse: OrderIdWithExtra) {
    }

    /**
     * 校验订单
     *
     * @param payCenterCreateOrderResponse 支付中心创建订单返回值
     * @param platformRespond              三方平台返回的数据
     */
    override suspend fun afterPlatformPay(nativeProduct: NativeProductInfo, role: Role, payCenterCreateOrderResponse: OrderIdWithExtra, platformRespond: T, bigDataPayload: Map<String, Any>?, traceId: String): PayOrderInfo {
        try {
            val orderId: String = payCenterCreateOrderResponse.getOrder_id()
            // Consumable products are consumed on the platform after verification. Other types are
            // only verified and stay on the platform.
            val payOrderInfo: PayOrderInfo = if (nativeProduct.productType == SdkProductType.CONSUME) {
                checkOrderWithConsume(orderId, platformRespond, role, bigDataPayload, traceId)
            } else {
                checkOrder(orderId, platformRespond, role, bigDataPayload, traceId)
            }

            // Either a zero amount or an empty currency replaces both. For example, amount 0 with
            // currency "USD" still takes configAmount and configCurrency.
            if ((payOrderInfo.payAmount == 0f) || TextUtils.isEmpty(payOrderInfo.payCurrency)) {
                // 服务器如果没有返回金额和币值，则设置为配置文件中的
                payOrderInfo.payAmount = nativeProduct.configAmount
                payOrderInfo.payCurrency = nativeProduct.configCurrency
            }

            // The base checkOrder already turns an empty id into "-1", so this fallback only
            // matters when an override leaves it empty.
            if (TextUtils.isEmpty(payOrderInfo.orderId)) {
                payOrderInfo.orderId = orderId
            }
            payOrderInfo.payType = getServiceProvider()
            return payOrderInfo
        } catch (e: Throwable) {
            // Every error, including those from consumption, is converted by the pay helper before
            // reaching the caller.
            throw mPayHelper.convertErrorForCheckOrder(e)
        }
    }

    /**
     * The stage tells the subclass which flow is connecting; this class passes autoConsume and
     * pay.
     */
    internal abstract suspend fun connectPlatform(stage: PayStage?)

    /**
     * 检查对应产品是否存在并未被消耗的订单
     */
    override fun checkUnconsumedOrder(productId: String?): ITask<Boolean> {
        val task: ITask<Boolean>
        // Login and product id are checked before the task exists, returning failed tasks. The
        // checks are repeated inside the task so they still hold when it runs.
        if (!mUserService.isGameUserLogin) {
            return Tasker.error(PayExFactory.PAY_NOT_LOGIN.create())
        }
        if (productId == null || productId.isBlank()) {
            return Tasker.error(PayExFactory.PAY_PARAM_ERROR.create(809003))
        }
        task = Tasker.just {
            if (!mUserService.isGameUserLogin) {
                throw PayExFactory.PAY_NOT_LOGIN.create()
            }
            if (productId.isNullOrBlank()) {
                throw PayExFactory.PAY_PARAM_ERROR.create(809003)
            }
            // An id with no pay id mapping fails with PAY_PARAM_ERROR 809002, and the message
            // names the product id.
            mProductMgr.getProductPayId(productId) ?: throw PayExFactory.PAY_PARAM_ERROR.create(null, 809002, "传入的商品id：" + productId)
        }
                .hookMap<Boolean> { payId, subscriber ->
                    CoroutineScope(Dispatchers.Default).launch(
                            block = AbsConsumePayDelegateCheckUnconsumedOrderClosure2x1(this@AbsConsumePayDelegate, productId, payId, subscriber))
                }
                .map {
                    PayEventDelegate.logCheckUnconsumedOrderSuccess(getServiceProvider(), productId)
                    it
                }
                .doOnError {
                    // Only the failure is logged here; the error passes through unchanged.
                    PayEventDelegate.logCheckUnconsumedOrderFail(getServiceProvider(), productId)
                    Tasker.error(it)
                }
                .toTask()
        return task
    }

    /**
     * 消耗订单
     */
    override fun consumeOrder(clientProductId: String?, isUnconsumed: Boolean, role: Role?): ITask<PayOrderInfo> {
        var task: ITask<PayOrderInfo>
        // Both early rejections are logged and returned as failed tasks, without launching any
        // coroutine.
        if (!mUserService.isGameUserLogin) {
            PayEventDelegate.logNotLogin(getServiceProvider(), "consumeOrder", clientProductId)
            return Tasker.error(PayExFactory.PAY_NOT_LOGIN.create())
        }
        // TextUtils.isEmpty rejects only null and "". A blank id such as " " passes, unlike in
        // checkUnconsumedOrder.
        if (TextUtils.isEmpty(clientProductId)) {
            PayEventDelegate.logParamError(getServiceProvider(), "consumeOrder", clientProductId)
            return Tasker.error(PayExFactory.PAY_PARAM_ERROR.create(809003))
        }
        // The work is launched from the lambda given to ITask, and the closure completes the
        // subscriber.
        task = ITask { subscriber ->
            CoroutineScope(Dispatchers.Default).launch(
                    block = AbsConsumePayDelegateConsumeOrderClosure1x1(clientProductId, this@AbsConsumePayDelegate, role, isUnconsumed, subscriber))
        }
        return task
    }

    /**
     * 查询未消耗的订单
     */
    internal suspend fun queryUnconsumedOrders(payIds: List<String>?): List<T> = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The callback object holds the continuation, so the caller stays suspended until
                // the platform answers. A synchronous throw resumes it with that exception
                // instead. A continuation may be resumed only once.
                queryPlatformUnconsumedOrders(AbsConsumePayDelegateQueryUnconsumedOrdersClosure2x1x1(payIds, this@AbsConsumePayDelegate, continuation))
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Defaults to 1. checkOrder copies this into payOrderInfo.quantity.
     */
    open fun getQuantity(t: T?): Int {
        return 1
    }

    /**
     * The base delegate sends no channel data.
     */
    override fun generateChannelData(nativeProduct: NativeProductInfo, role: Role?): JSONObject? {
        return null
    }

    /**
     * Empty task, then the query closure runs on Dispatchers.Default and completes the subscriber.
     */
    override fun queryOrderInfoList(): ITask<List<OrderInfo>> {
        val task: ITask<List<OrderInfo>> = Tasker.empty<Unit>()
                .hookMap<List<OrderInfo>> { _, subscriber ->
                    CoroutineScope(Dispatchers.Default).launch(
                            block = AbsConsumePayDelegateQueryOrderInfoListClosure1x1(this@AbsConsumePayDelegate, subscriber))
                }
                .toTask()
        return task
    }

    @Deprecated("ignore this api")
    final override fun registerSubsPurchasesLifecycleMonitor(callback: Action1<SubsPurchaseResult>) {
        // Replacing the callback and cancelling the pending runnable means only the newest
        // registration keeps polling.
        this.availableSubsPurchasesCallback = callback
        currentSubsPurchaseMonitorRunner?.let { UIHandler.INSTANCE.cancelPost(it) }

        object : Runnable {
            // 多久查询一次订阅购买情况
            val querySubsGap: Long = 1000L * 60 * 60 // 60分钟
            var isFirstTimeLaunch = true // 是否第一次查询，不打印请求失败的信息
            override fun run() {
                // The first result is always delivered, even with a non-zero code, and it ends the
                // first-time state. After that, non-zero codes are only logged, so the callback
                // sees successes only.
                triggerQuerySubsPurchases(Action1<SubsPurchaseResult> { subsPurchaseResult ->
                    if (subsPurchaseResult.code != 0 && !isFirstTimeLaunch) {
                        AKLogger.info("${getServiceProvider()} query subs purchases failed, code: "
                                + subsPurchaseResult.code + ", message: "
                                + subsPurchaseResult.message)
                    } else {
                        isFirstTimeLaunch = false
                        availableSubsPurchasesCallback?.call(subsPurchaseResult)
                    }
                    Agl.d {
                        Tuple2("subs purchases data: " + JSON.toJSONString(subsPurchaseResult), arrayOf<Any>())
                    }
                })
                // The repost happens right after triggering, not after the answer, so runs are 60
                // minutes apart from start to start. It goes through UIHandler.
                UIHandler.INSTANCE.postDelay(this, querySubsGap)
            }
        }.also {
            // Stored before the first run, so a later registration can cancel this chain.
            this.currentSubsPurchaseMonitorRunner = it

            // 初始化
            it.run()
        }
    }

    /**
     * The base implementation is empty, so the monitor's callback is never called unless a
     * subclass overrides this.
     */
    protected open fun triggerQuerySubsPurchases(callback: Action1<SubsPurchaseResult>) {
    }

    override fun gotoSubscribeManagerPage(): ITask<AngryVoid> {
        // Unsupported in this base class; it always returns PAY_OPERATE_NOT_SUPPORT.
        return Tasker.error(PayExFactory.PAY_OPERATE_NOT_SUPPORT.create())
    }

    override fun querySubscribePurchaseStatus(productId: String): ITask<PurchaseStatus> {
        return Tasker.error(PayExFactory.PAY_OPERATE_NOT_SUPPORT.create())
    }

    @Deprecated("ignore this api")
    override fun verifyProductSubscription(productId: String): ITask<Boolean> {
        return Tasker.error(PayExFactory.PAY_OPERATE_NOT_SUPPORT.create())
    }


    /**
     * Requires a cached purchase under discountInfo.pay_id. A null discountInfo gives a null key;
     * the cast to Map<String?, T> allows that lookup, which finds nothing and returns
     * PAY_DISCOUNT_STATUS_ERROR.
     */
    override fun consumeDiscountOrder(discountInfo: DiscountInfo?, role: Role?, payload: String?): ITask<PayOrderInfo> {
        val gameUserLogin: Boolean = mUserService.isGameUserLogin
        if (!gameUserLogin) {
            PayEventDelegate.logNotLogin(getServiceProvider(), "consumeDiscountOrder", discountInfo?.pay_id)
            return Tasker.error(PayExFactory.PAY_NOT_LOGIN.create())
        }
        val traceId: String = DeviceUtil.getRandomId()
        @Suppress("UNCHECKED_CAST")
        val purchase: T? = (mDiscountPurchaseMap as Map<String?, T>)[discountInfo?.pay_id]
        if (purchase == null) {
            PayEventDelegate.logProcessDiscountStatusError(getServiceProvider(),
                    discountInfo)
            return Tasker.error(PayExFactory.PAY_DISCOUNT_STATUS_ERROR.create())
        }
        // The product conversion and the launch of the consume closure run inside the task chain,
        // and the closure completes the subscriber.
        val task: ITask<PayOrderInfo> = Tasker.empty<Unit>()
                .map { mProductMgr.convertAsNativeProduct(discountInfo?.pay_id ?: "") }
                .hookMap<PayOrderInfo> { nativeProduct, subscriber ->
                    CoroutineScope(Dispatchers.Default).launch(
                            block = AbsConsumePayDelegateConsumeDiscountOrderClosure2x1(this@AbsConsumePayDelegate, discountInfo, role,
                                    traceId, nativeProduct, payload, purchase, subscriber))
                }
                .toTask()
        return task
    }

    @Synchronized
    override fun registerDiscountListener(listener: Action1<MutableList<DiscountInfo>>) {
        // Registering replays every info cached while no listener was set.
        this.discountListener = listener
        PayEventDelegate.logProcessDiscountRegister(getServiceProvider(), this)
        notifyDiscountListener(null)
    }

    /**
     * 加进缓存map，并通知到前端，之后清空
     */
    @Synchronized
    internal fun notifyDiscountListener(discountInfos: List<DiscountInfo>?) {
        // Infos with the same key overwrite each other. For example, order_id "" with
        // purchase_token "tok" is stored under "tok", and a later info with that token replaces
        // it.
        if (discountInfos != null) {
            for (info: DiscountInfo in discountInfos) {
                val key: String = if (info.order_id.isEmpty()) info.purchase_token else info.order_id
                mDiscountInfoMap.put(key, info)
            }
        }
        // Without a listener, infos accumulate. After a delivery the map is cleared, so each
        // cached info reaches the listener once.
        if (discountListener != null && !mDiscountInfoMap.isEmpty()) {
            val total: MutableList<DiscountInfo> = ArrayList<DiscountInfo>()
            for ((_, value) in mDiscountInfoMap.entries) {
                total.add(value)
            }
            // The listener runs while the delegate's lock is held.
            discountListener?.call(total)
            PayEventDelegate.logProcessDiscountCallback(getServiceProvider(), JSON.toJSONString(total), this)
            mDiscountInfoMap.clear()
        }
    }

    /**
     * The subclass adapter from its purchase type to the common PurchaseResult fields read
     * throughout this class.
     */
    internal abstract fun convertPurchaseResult(t: T): PurchaseResult

    /**
     * Passed to connectPlatform to name the flow that is connecting.
     */
    enum class PayStage {
        autoConsume,
        pay, checkUnconsumed, consumeOrder, queryOrders, pending
    }
}
