/*
 * Base class for payment delegates that turns each payment request into one task chain, from
 * logging through checks to the finished order. onPrepare must run first: it injects the lateinit
 * services, subscribes to activity creation and prepares the product manager. doPay logs the
 * start, checks login and input, maps the client product to a native product, and then launches a
 * coroutine closure with the chain's await callback. Subclasses supply the suspend hooks for order
 * creation and platform payment. T is the platform's payment result type, shared by platformPay,
 * afterPlatformPay and retrievePayload.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IPayDelegate
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.ExHandleUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * T is the type that platformPay returns and that afterPlatformPay and retrievePayload take.
 */
abstract class AbsPayDelegate<T>(private val mProductMgr: IProductManager) : IPayDelegate {
    /**
     * The lateinit services below are set by InjectUtil.inject in onPrepare, so reading them
     * before that throws UninitializedPropertyAccessException.
     */
    @InjectSer(clazz = IUserService::class)
    lateinit var mUserService: IUserService

    @InjectSer(clazz = IAndroidService::class)
    lateinit var mAndroidService: IAndroidService

    @InjectSer(clazz = IPayHelper::class, path = "helper/pay")
    lateinit var mPayHelper: IPayHelper

    @InjectSer(clazz = IGatewayInnerService::class)
    lateinit var mGatewayInnerService: IGatewayInnerService

    @InjectSer(clazz = IPackageInnerService::class)
    lateinit var mPackageInnerService: IPackageInnerService

    /**
     * Stays an empty string until setNotifyUrl is called.
     */
    var mNotifyUrl: String = ""

    override fun setNotifyUrl(notifyUrl: String) {
        this.mNotifyUrl = notifyUrl
    }

    /**
     * Injection has to come first, because the subscription below reads mAndroidService.
     */
    override fun onPrepare() {
        InjectUtil.inject(this)

        // On each onCreate event, the service's current activity is passed to onActivityPrepared,
        // which does nothing unless a subclass overrides it.
        mAndroidService.lifeCycle.onCreate.subscribe {
            val activity = mAndroidService.activity

            onActivityPrepared(activity)
        }

        mProductMgr.onPrepare()
    }

    override fun doPay(
        activity: Activity,
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: Map<String, Any>?
    ): ITask<PayOrderInfo> {
        // One random id per doPay call, so the start, success and failure logs of a single payment
        // can be matched.
        val traceId = DeviceUtil.getRandomId()

        return Tasker
            .just<Any> {
                PayEventDelegate.logProcessStart(serviceProvider, clientProduct, role, traceId)

                TempOldEventDelegate.getInstance()
                    .payStart(serviceProvider, payDimensionFlag, role)

                BigDataPayEventDelegate.payStart(bigDataPayload)

                BigDataPayEventDelegate.setEventPayload(
                    mPackageInnerService.eventPayload,
                    bigDataPayload
                )
            } // 前置参数校验
            .taskMap { checkBeforePay(clientProduct, role) }
            // 基于客户商品ID获取我们的商品
            .map { mProductMgr.convertAsNativeProduct(clientProduct!!) }
            // 拉起支付
            .hookMap { nativeProduct, await ->
                CoroutineScope(Dispatchers.Default).launch(
                    block = AbsPayDelegateDoPayClosure4x1(
                        this@AbsPayDelegate,
                        activity,
                        role,
                        nativeProduct,
                        traceId,
                        payload,
                        bigDataPayload,
                        clientProduct,
                        await
                    )
                )
            }
            // 完成日志
            .map {
                // Clears the payload before logging success, matching the error branch, so no
                // payload outlives this payment.
                BigDataPayEventDelegate.clearEventPayload()

                PayEventDelegate.logProcessSuccess(
                    serviceProvider,
                    it.orderId,
                    traceId
                )
                it
            }
            .doOnError {
                BigDataPayEventDelegate.clearEventPayload()

                PayEventDelegate.logProcessFailed(
                    serviceProvider,
                    traceId,
                    ExHandleUtils.exMsg(it)
                )
                it.printStackTrace()

                Tasker.error(if (it is IPayService.PayEx) it else IPayService.PayExFactory.PAY_UNKNOWN.create(it))
            }
            .toTask()
    }

    /**
     * Hook with an empty default, called on each activity creation after onPrepare.
     */
    override fun onActivityPrepared(activity: Activity) {

    }

    override fun getProductManager(): IProductManager {
        return this.mProductMgr
    }

    /**
     * 业务接口
     */

    /**
     * 创单前置通知
     */
    @Throws()
    internal abstract suspend fun beforeCreateOrder(
        activity: Activity,
        role: IPayService.Role,
        productInfo: NativeProductInfo,
        traceId: String
    )

    /**
     * 创单后置通知
     */
    @Throws()
    internal abstract suspend fun afterCreateOrder(payCenterResponse: OrderIdWithExtra)

    /**
     * 第三方支付调起前置通知
     */
    @Throws()
    internal abstract suspend fun beforePlatformPay(payCenterResponse: OrderIdWithExtra)

    /**
     * 生成渠道数据
     */
    @Throws()
    internal abstract fun generateChannelData(
        nativeProduct: NativeProductInfo,
        role: IPayService.Role?
    ): JSONObject?

    /**
     * 第三方支付调起
     */
    @Throws()
    internal abstract suspend fun platformPay(
        activity: Activity,
        role: IPayService.Role,
        nativeProduct: NativeProductInfo,
        payCenterResponse: OrderIdWithExtra,
        payload: String = ""
    ): T

    /**
     * Receives the T value that the platform call produced, together with the created order and
     * the tracing data, and builds the PayOrderInfo.
     */
    @Throws()
    internal abstract suspend fun afterPlatformPay(
        nativeProduct: NativeProductInfo,
        role: IPayService.Role,
        payCenterCreateOrderResponse: OrderIdWithExtra,
        platformRespond: T,
        bigDataPayload: Map<String, Any>?,
        traceId: String
    ): PayOrderInfo

    /**
     * Returns an empty string by default, so subclasses that have a payload inside T must override
     * it.
     */
    @Throws()
    protected open fun retrievePayload(purchase: T): String? {
        return ""
    }

    /**
     * By default the conversion is handed to the injected pay helper; subclasses may override it.
     */
    internal open fun convertCreateOrderError(e: Throwable): Throwable {
        return mPayHelper.convertErrorForCreateOrder(e)
    }

    /**
     * 基础检测
     */
    protected fun checkBeforePay(clientProduct: IPayService.ClientProduct?, role: IPayService.Role?): ITask<Unit> {
        // Login is checked first, so a user who is not logged in gets PAY_NOT_LOGIN even when the
        // product or role is also invalid.
        if (!mUserService.isGameUserLogin()) {
            PayEventDelegate.logNotLogin(serviceProvider, "pay", clientProduct, role)

            return Tasker
                .error(IPayService.PayExFactory.PAY_NOT_LOGIN.create())
        }

        // For example, a role whose roleName is empty fails here with PAY_PARAM_ERROR code 809004,
        // and the message holds both inputs as JSON.
        if (checkProductInvalid(clientProduct) || checkRoleInfoInvalid(role)) {
            val inputInfo =
                "product info: ${JSON.toJSONString(clientProduct)} || " +
                        "role info: ${JSON.toJSONString(role)}"

            PayEventDelegate.logParamError(serviceProvider, "pay", clientProduct, role)

            return Tasker.error(
                IPayService.PayExFactory.PAY_PARAM_ERROR.create(
                    null,
                    809004,
                    inputInfo
                )
            )
        }

        return Tasker.success(Unit)
    }

    private fun checkProductInvalid(info: IPayService.ClientProduct?): Boolean {
        // Null, or an empty or null productId, counts as invalid.
        return null == info || TextUtils.isEmpty(info.productId)
    }

    private fun checkRoleInfoInvalid(info: IPayService.Role?): Boolean {
        // Any one of roleId, roleName or serverId being empty makes the role invalid.
        return null == info || TextUtils.isEmpty(info.roleId)
                || TextUtils.isEmpty(info.roleName) || TextUtils.isEmpty(info.serverId)
    }
}
