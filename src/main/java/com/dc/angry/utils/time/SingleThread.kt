/*
 * Runs callbacks on one shared background looper thread, which starts when the object is first
 * used. Until onLooperPrepared creates the Handler, asyncWait and cancel queue their requests in
 * runnableMap. onLooperPrepared replays and clears that map under the object lock, and after that,
 * calls go straight to the Handler.
 */
package com.dc.angry.utils.time

import android.os.Handler
import android.os.HandlerThread

import com.dc.angry.utils.common.DeviceUtil

object SingleThread : HandlerThread("DC-SingleThread-" + DeviceUtil.getStackThreadId()) {

    /**
     * Keyed by callback, so calling asyncWait and then cancel on the same Runnable leaves only -1,
     * and that callback never runs.
     */
    private val runnableMap = LinkedHashMap<Runnable, Long>()

    init {
        start()
    }

    private var mHandler: Handler? = null

    @Synchronized
    override fun onLooperPrepared() {
        mHandler = Handler(looper)
        // Replay the calls that arrived before the looper was ready; -1 marks a cancel
        for ((callback, waitTime) in runnableMap) {
            when {
                waitTime == -1L -> handler?.removeCallbacks(callback)
                waitTime <= 0L -> callback.run()
                else -> handler?.postDelayed(callback, waitTime)
            }
        }
        runnableMap.clear()
    }

    private val handler: Handler?
        get() = mHandler

    fun asyncWait(waitTime: Long, callback: Runnable) {
        handler?.apply {
            if (waitTime <= 0) post(callback) else postDelayed(callback, waitTime)
        } ?: synchronized(SingleThread) {
            SingleThread.handler?.apply {
                if (waitTime <= 0) post(callback) else postDelayed(callback, waitTime)
            } ?: kotlin.run {
                runnableMap[callback] = waitTime
            }
        }
    }

    fun cancel(callback: Runnable) {
        handler?.removeCallbacks(callback) ?: synchronized(SingleThread) {
            SingleThread.handler?.removeCallbacks(callback) ?: kotlin.run {
                runnableMap[callback] = -1L
            }
        }
    }
}
