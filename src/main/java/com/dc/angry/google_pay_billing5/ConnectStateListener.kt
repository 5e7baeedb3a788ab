/*
 * Bridges the Play Billing setup callback into a suspended connect of GoogleProductManager. The
 * AtomicBoolean is passed in, so whoever else holds it competes for the single resume. A
 * disconnect is only logged.
 */
package com.dc.angry.google_pay_billing5

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the connect of [GoogleProductManager] once: with the setup result, or (timeout runnable) not at all here. */
class ConnectStateListener(
    private val stateCallback: AtomicBoolean,
    private val manager: GoogleProductManager,
    private val continuation: Continuation<BillingResult?>,
    private val timeoutRunnable: Runnable
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only the first caller to flip the flag gets through. A second setup result, or one that
        // arrives after the flag was set elsewhere, is dropped, so the continuation is never
        // resumed twice, which would throw.
        if (!stateCallback.compareAndSet(false, true)) {
            return
        }
        // The setup answered first, so the pending timeout runnable is cancelled on SingleThread.
        SingleThread.cancel(timeoutRunnable)
        continuation.resume(billingResult)
    }

    override fun onBillingServiceDisconnected() {
        // Nothing is resumed here; the hash code tells managers apart in the log.
        Agl.d("GoogleV5ProductManager %s billing service disconnected", manager.hashCode())
    }
}
