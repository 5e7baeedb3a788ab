/*
 * Receives the Play Billing consume result for one order. It logs success or failure through
 * PayEventDelegate and then resumes the waiting coroutine with Unit, so the caller continues
 * whether or not the consume succeeded.
 */
package com.dc.angry.google_pay_billing5

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ConsumeResponseCallback(private val isResumed: AtomicBoolean,
                                       private val billing: GooglePayBilling,
                                       private val orderId: String,
                                       private val continuation: Continuation<Unit>): ConsumeResponseListener {

    override fun onConsumeResponse(ret: BillingResult, message: String) {
        // The shared flag lets only the first callback resume the continuation, because resuming a
        // continuation twice is an error.
        if (isResumed.get()) {
            return
        }

        isResumed.set(true)

        if (ret.responseCode == BillingResponseCode.OK) {
            PayEventDelegate.logConsumeOrderSuccess(billing.serviceProvider, orderId)
        } else {
            // The failure log joins the code, the debug message and the listener's own message
            // string.
            PayEventDelegate.logConsumeOrderFailed(billing.serviceProvider, orderId, "code: ${ret.responseCode}, message: ${ret.debugMessage}, $message")
        }
        continuation.resume(Unit)
    }
}
