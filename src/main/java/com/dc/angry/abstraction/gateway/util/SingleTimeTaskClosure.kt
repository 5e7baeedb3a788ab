package com.dc.angry.abstraction.gateway.util

import com.dc.angry.utils.time.SingleThread

/** Cancels the pending runnable of a [SingleTimeTask]. */
class SingleTimeTaskClosure(private val runnable: Runnable) : () -> Unit {
    override fun invoke() {
        SingleThread.cancel(runnable)
    }
}
