/*
 * Asks Play Billing for the details of one configured product and turns the callback into a
 * coroutine result. Success gives a non-empty SkuDetails list; every other outcome throws a
 * PAY_PURCHASE_ERROR exception. invoke only forwards to queryDetails, so an instance can be used
 * as a (Continuation) -> Unit function.
 */
package com.dc.angry.google_pay_billing5

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.SkuDetails
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.SdkProductType
import com.dc.angry.api.service.external.IPayService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ProductDetailsLambda(private val nativeProduct: NativeProductInfo, private val billing: GooglePayBilling) :
        (Continuation<List<SkuDetails>>) -> Unit {

    override fun invoke(p1: Continuation<List<SkuDetails>>) {
        queryDetails(p1)
    }

    fun queryDetails(continuation: Continuation<List<SkuDetails>>) {
        val isResumed = AtomicBoolean(false)
        // CONSUME and NON_CONSUME map to INAPP; every other product type is queried as SUBS.
        val skuType = when (nativeProduct.productType) {
            SdkProductType.CONSUME, SdkProductType.NON_CONSUME -> BillingClient.SkuType.INAPP
            else -> BillingClient.SkuType.SUBS
        }
        // Only one id is queried, the product's configPayId.
        val skuList = arrayListOf(nativeProduct.configPayId)

        billing.google.querySkuDetails(skuType, skuList) { result, list ->
            // the continuation may only be resumed once
            if (isResumed.get()) {
                return@querySkuDetails
            }
            isResumed.set(true)
            if (result.responseCode == BillingResponseCode.OK) {
                // An OK code with a null or empty list still fails, with the OK code and the text
                // "skuDetails is empty.".
                if (list.isNullOrEmpty()) {
                    continuation.resumeWithException(IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(
                            null, result.responseCode, "skuDetails is empty."))
                } else {
                    continuation.resume(list)
                }
            } else {
                // Non-OK codes pass the billing code and debug message into the exception.
                continuation.resumeWithException(IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(null, result.responseCode, result.debugMessage))
            }
        }
    }
}
