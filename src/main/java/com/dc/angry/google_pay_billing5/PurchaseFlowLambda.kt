/*
 * Opens the Play Billing purchase screen for one product and hands the outcome to a suspended
 * coroutine. Success gives the Purchase. USER_CANCELED gives a PAY_PURCHASE_CANCELED exception,
 * and every other code gives PAY_PURCHASE_ERROR. invoke forwards to launchPurchase, so the object
 * can act as a (Continuation<Purchase>) -> Unit function.
 */
package com.dc.angry.google_pay_billing5

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.service.external.IPayService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class PurchaseFlowLambda(private val billing: GooglePayBilling,
                                  private val activity: Activity,
                                  private val skuDetailsRef: AtomicReference<SkuDetails?>,
                                  private val orderExtra: OrderIdWithExtra,
                                  private val payload: String
) : (Continuation<Purchase>) -> Unit {

    override fun invoke(p1: Continuation<Purchase>) {
        launchPurchase(p1)
    }

    fun launchPurchase(continuation: Continuation<Purchase>) {
        val isResumed = AtomicBoolean(false)

        // skuDetailsRef is read at launch time, so whatever it holds at that moment, possibly
        // null, is what gets launched. The order id and payload go along with the request.
        billing.google.launchPurchaseFlow(activity,
                skuDetailsRef.get(), { result, purchase ->
                    // the continuation may only be resumed once
                    if (isResumed.get()) {
                        return@launchPurchaseFlow
                    }
                    isResumed.set(true)

                    if (result.responseCode == BillingResponseCode.OK) {
                        // The purchase is passed on exactly as the callback delivered it.
                        continuation.resume(purchase)
                    } else {
                        continuation.resumeWithException(
                                when (result.responseCode) {
                                    // Both exception kinds keep the billing code and debug
                                    // message.
                                    BillingResponseCode.USER_CANCELED -> IPayService.PayExFactory.PAY_PURCHASE_CANCELED
                                    else -> IPayService.PayExFactory.PAY_PURCHASE_ERROR
                                }.create(null, result.responseCode, result.debugMessage)
                        )
                    }
                },
                orderExtra.order_id, payload
        )
    }
}
