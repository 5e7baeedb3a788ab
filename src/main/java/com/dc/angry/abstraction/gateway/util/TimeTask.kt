package com.dc.angry.abstraction.gateway.util

import com.dc.angry.utils.time.SingleThread

/** Runs the action every [period] ms on the SDK's single thread until [stop]. */
class TimeTask(private val action: () -> Unit, private val period: Long = 10_000L) {
    @Volatile
    private var stopped = false
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            if (stopped) return
            action()
            if (!stopped) SingleThread.asyncWait(period, this)
        }
    }

    init {
        SingleThread.asyncWait(period, runnable)
    }

    fun stop() {
        stopped = true
        SingleThread.cancel(runnable)
    }
}
