/*
 * Runs one purchase as a suspend block and reports its outcome through an IAwait. It first asks
 * the delegate whether the product already has an unconsumed order. If it does, it consumes that
 * order and returns it in place of a new purchase. Otherwise it logs start events, creates a
 * server order through the pay helper, and runs the platform payment between the delegate's before
 * and after hooks. It logs success, cancel or failure to three event sinks and completes the await
 * with the resulting PayOrderInfo, and every exception path ends in await.onError.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.common.MapUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything one purchase needs so the body can run later in a coroutine. clientProduct and
 * role are nullable but are dereferenced with !!, so a null value becomes an exception that the
 * outer catch hands to await.onError.
 */
internal class AbsConsumePayDelegateDoPayAfterCheckClosure3x1<T>(
    private val delegate: AbsConsumePayDelegate<T>,
    private val clientProduct: IPayService.ClientProduct?,
    private val role: IPayService.Role?,
    private val await: IAwait<PayOrderInfo>,
    private val nativeProduct: NativeProductInfo,
    private val traceId: String,
    private val bigDataPayload: Map<String, Any>?,
    private val activity: Activity,
    private val payload: String?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // MapUtils.forTask waits on the delegate's task and returns its result. A true result
            // skips the whole create-order and platform-pay flow.
            val hasUnconsumedOrder = MapUtils.forTask(
                delegate.checkUnconsumedOrder(clientProduct!!.productId)
            )
            if (hasUnconsumedOrder) {
                val orderInfo = MapUtils.forTask(
                    delegate.consumeOrder(clientProduct.productId, true, role)
                )
                // The returned info is flagged as unconsumed and stamped with the provider, so it
                // records that it came from a pending order rather than a new payment.
                orderInfo.also {
                    it.setIsUnconsumed(true)
                    it.payType = delegate.serviceProvider
                }.let {
                    await.onSuccess(it)
                }
            } else {
                // All three event sinks get a start event before any order is created, so a
                // failure during order creation still follows a recorded start.
                PayEventDelegate.logProcessStart(
                    delegate.serviceProvider,
                    nativeProduct,
                    role,
                    traceId
                )
                TempOldEventDelegate.getInstance().payStart(
                    delegate.serviceProvider,
                    delegate.payDimensionFlag,
                    role
                )
                BigDataPayEventDelegate.payStart(bigDataPayload)
                BigDataPayEventDelegate.setEventPayload(delegate.mPackageInnerService.eventPayload, bigDataPayload)
                // This is the first point where role is dereferenced on this path, so a missing
                // role fails here, before any server order exists.
                delegate.beforeCreateOrder(
                    activity,
                    role!!,
                    nativeProduct,
                    traceId
                )
                // Any failure from order creation, PayEx or not, is replaced by the error that
                // convertCreateOrderError builds, and the outer catch reports it.
                val payCenterCreateOrderResponse = try {
                    MapUtils.forTask(
                        delegate.mPayHelper.createOrder(
                            delegate.serviceProvider,
                            nativeProduct,
                            role,
                            payload,
                            delegate.payDimensionFlag,
                            delegate.generateChannelData(nativeProduct, role),
                            delegate.mProductMgr as IProductManager,
                            bigDataPayload,
                            traceId,
                            delegate.mNotifyUrl,
                        )
                    )
                } catch (ex: Throwable) {
                    throw delegate.convertCreateOrderError(
                        ex
                    )
                }
                delegate.afterCreateOrder(
                    payCenterCreateOrderResponse
                )
                // The server order id is read once and reused in every success, cancel and failure
                // event below.
                val orderId = payCenterCreateOrderResponse.order_id
                delegate.beforePlatformPay(payCenterCreateOrderResponse)
                val resData = try {
                    PayEventDelegate.logStartThirdPay(
                        delegate.serviceProvider,
                        nativeProduct,
                        orderId,
                        traceId
                    )
                    // platformPay receives an empty string when payload is null. The caller's
                    // nullable payload is still used for the order info at the end.
                    delegate.platformPay(activity, role, nativeProduct, payCenterCreateOrderResponse, payload ?: "").also {
                        PayEventDelegate.logThirdPaySuccess(
                            delegate.serviceProvider,
                            nativeProduct,
                            orderId,
                            traceId
                        )
                        TempOldEventDelegate.getInstance()
                            .purchaseSuccess(delegate.serviceProvider, delegate.payDimensionFlag, role, orderId)
                        BigDataPayEventDelegate.purchaseSuccess(orderId, bigDataPayload, delegate.payDimensionFlag)
                    }
                } catch (ex: Exception) {
                    // 906011: the purchase was canceled
                    if (ex is IPayService.PayEx && ex.code == 906011) {
                        PayEventDelegate.logThirdPayCanceled(
                            delegate.serviceProvider,
                            nativeProduct,
                            orderId,
                            traceId
                        )
                        TempOldEventDelegate.getInstance()
                            .purchaseCanceled(delegate.serviceProvider, delegate.payDimensionFlag, role, orderId)
                        BigDataPayEventDelegate.purchaseCanceled(orderId, bigDataPayload, delegate.payDimensionFlag)
                    } else {
                        PayEventDelegate.logThirdPayFailed(
                            delegate.serviceProvider,
                            nativeProduct,
                            orderId,
                            traceId,
                            ex.message
                        )
                        TempOldEventDelegate.getInstance()
                            .purchaseFailed(delegate.serviceProvider, delegate.payDimensionFlag, role, orderId, ex)
                        BigDataPayEventDelegate.purchaseFailed(orderId, ex, bigDataPayload, delegate.payDimensionFlag)
                    }
                    // A PayEx is rethrown unchanged, so it keeps its code, and any other exception
                    // is wrapped as PAY_PURCHASE_ERROR. A cancel is also rethrown, so it ends in
                    // await.onError as well.
                    throw ex as? IPayService.PayEx ?: IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(
                        ex
                    )
                }
                // The after hook's result is cast to PayOrderInfo. Its productId is overwritten
                // with the client product id, and its payload is filled from the caller only when
                // the hook left it null or blank.
                delegate.afterPlatformPay(
                    nativeProduct,
                    role,
                    payCenterCreateOrderResponse,
                    resData,
                    bigDataPayload,
                    traceId,
                ).also {
                    (it as PayOrderInfo).productId = clientProduct.productId
                    if (it.payload.isNullOrBlank()) it.payload = payload
                }.let {
                    await.onSuccess(it as PayOrderInfo)
                }
            }
        } catch (ex: Throwable) {
            // This is the single exit for every failure, including the !! checks, task errors and
            // the rethrown pay errors.
            await.onError(ex)
        }
    }
}
