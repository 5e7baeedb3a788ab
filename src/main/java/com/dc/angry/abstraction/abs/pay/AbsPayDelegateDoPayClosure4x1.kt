/*
 * Runs one purchase for an AbsPayDelegate as a suspending block and reports the outcome to an
 * IAwait instead of returning it. The steps run in a fixed order, each feeding the next:
 * beforeCreateOrder, order creation through mPayHelper, afterCreateOrder, beforePlatformPay,
 * platformPay, then afterPlatformPay, which turns the purchase data into a PayOrderInfo. Around
 * platformPay, start and then success, cancel or failure events go to three event delegates. A
 * failure at any step ends in await.onError, and only a completed flow reaches await.onSuccess.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity

import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.common.MapUtils

import kotlinx.coroutines.CoroutineScope

/**
 * Holds every input of a single pay call, and as a suspend (CoroutineScope) -> Unit it can be
 * passed wherever such a block is expected; the scope argument itself is not used.
 */
internal class AbsPayDelegateDoPayClosure4x1<T>(
    private val delegate: AbsPayDelegate<T>,
    private val activity: Activity,
    private val role: IPayService.Role?,
    private val productInfo: NativeProductInfo,
    private val traceId: String,
    private val payload: String?,
    private val bigDataPayload: Map<String, Any>?,
    private val clientProduct: IPayService.ClientProduct?,
    private val await: IAwait<PayOrderInfo>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Outer catch takes any Throwable: a null role failing role!! before any order exists,
        // converted create-order errors and the rethrown payment errors all end up in
        // await.onError, so invoke completes normally.
        try {
            //角色检查
            //本地直接抛
            //创建订单 抛出各个运营商自己的异常
            //创建订单前的钩子
            delegate.beforeCreateOrder(activity, role!!, productInfo, traceId)
            //创建订单，会抛异常
            val order = try {
                // The cast to OrderIdWithExtra sits inside this try, so a result of another type
                // also goes through convertCreateOrderError.
                MapUtils.forTask(
                    delegate.mPayHelper.createOrder(
                        delegate.serviceProvider,
                        productInfo,
                        role,
                        payload,
                        delegate.payDimensionFlag,
                        delegate.generateChannelData(productInfo, role),
                        delegate.productManager,
                        bigDataPayload,
                        traceId,
                        delegate.mNotifyUrl
                    )
                ) as OrderIdWithExtra
            } catch (e: Throwable) {
                //抛出异常化
                throw delegate.convertCreateOrderError(e)
            }
            //创建订单后钩子
            delegate.afterCreateOrder(order)
            // The same orderId and traceId tag every payment event logged below, tying start,
            // success, cancel and failure records to one order.
            val orderId = order.order_id
            //拉支付前钩子
            delegate.beforePlatformPay(order)
            //拉起支付 抛出各个运营商自己的异常
            val purchaseData = try {
                PayEventDelegate.logStartThirdPay(
                    delegate.serviceProvider,
                    productInfo,
                    orderId,
                    traceId
                )
                // A null payload reaches the platform as an empty string, while the payload
                // fallback on the result further down uses the original nullable value.
                val data = delegate.platformPay(
                    activity,
                    role,
                    productInfo,
                    order,
                    payload ?: ""
                )

                //支付成功
                PayEventDelegate.logThirdPaySuccess(
                    delegate.serviceProvider,
                    productInfo,
                    orderId,
                    traceId
                )
                // A success is recorded in three places: PayEventDelegate above, this legacy event
                // delegate and the big-data delegate below.
                TempOldEventDelegate.getInstance().purchaseSuccess(
                    delegate.serviceProvider,
                    delegate.payDimensionFlag,
                    role,
                    orderId
                )
                BigDataPayEventDelegate.purchaseSuccess(
                    orderId,
                    bigDataPayload,
                    delegate.payDimensionFlag
                )
                // Value of the try expression, which becomes purchaseData for afterPlatformPay.
                data
            } catch (throwable: Exception) {
                // Only Exception is caught here, so an Error skips this event logging and goes
                // straight to the outer catch; a PayEx with code 906011 is logged as a cancel,
                // anything else as a failure.
                if (throwable is IPayService.PayEx && throwable.code == 906011) {
                    //用户取消
                    PayEventDelegate.logThirdPayCanceled(
                        delegate.serviceProvider,
                        productInfo,
                        orderId,
                        traceId
                    )
                    TempOldEventDelegate.getInstance().purchaseCanceled(
                        delegate.serviceProvider,
                        delegate.payDimensionFlag,
                        role,
                        orderId
                    )
                    BigDataPayEventDelegate.purchaseCanceled(
                        orderId,
                        bigDataPayload,
                        delegate.payDimensionFlag
                    )
                } else {
                    //支付失败
                    PayEventDelegate.logThirdPayFailed(
                        delegate.serviceProvider,
                        productInfo,
                        orderId,
                        traceId,
                        throwable.message
                    )
                    TempOldEventDelegate.getInstance().purchaseFailed(
                        delegate.serviceProvider,
                        delegate.payDimensionFlag,
                        role,
                        orderId,
                        throwable
                    )
                    BigDataPayEventDelegate.purchaseFailed(
                        orderId,
                        throwable,
                        bigDataPayload,
                        delegate.payDimensionFlag
                    )
                }

                // A PayEx keeps its own code, and any other exception is wrapped by
                // PAY_PURCHASE_ERROR; either way the outer catch hands it to await.onError.
                throw if (throwable is IPayService.PayEx) {
                    throwable
                } else {
                    IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(throwable)
                }
            }

            //拉支付后钩子
            val result = delegate.afterPlatformPay(
                productInfo,
                role,
                order,
                purchaseData,
                bigDataPayload,
                traceId
            ) as PayOrderInfo
            //支付成功后，需要自己保存当前客户端产品id
            result.productId = clientProduct?.productId
            // If afterPlatformPay left the payload null or blank, the caller's payload is used,
            // e.g. result "" and caller "abc" gives "abc"; the caller's value may itself be null.
            if (result.payload.isNullOrBlank()) {
                result.payload = payload
            }
            //数据补充
            result.payType = delegate.serviceProvider
            //返回回执成功信息
            await.onSuccess(result)
        } catch (throwable: Throwable) {
            //失败
            await.onError(throwable)
        }
    }
}
