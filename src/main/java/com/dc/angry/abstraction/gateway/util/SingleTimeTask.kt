/*
 * Schedules action to run once on SingleThread after time milliseconds (default 15000); stop
 * invokes a closure built around that same runnable.
 */
package com.dc.angry.abstraction.gateway.util

import com.dc.angry.utils.time.SingleThread

class SingleTimeTask(action: () -> Unit, time: Long = 15000) {
    private val stopAction: () -> Unit
    init {
        val runnable = Runnable { action() }
        stopAction = SingleTimeTaskClosure(runnable)
        SingleThread.asyncWait(time, runnable)
    }

    fun stop(){
        stopAction.invoke()
    }
}
