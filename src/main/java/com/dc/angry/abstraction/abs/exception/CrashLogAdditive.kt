/*
 * Installs, once per process, a default uncaught-exception handler. The handler logs the crashing
 * thread's name, the message and the stack through AKLogger.vital. It then passes the crash to the
 * handler that was installed before, or prints the stack trace when there was none.
 */
package com.dc.angry.abstraction.abs.exception

import android.util.Log
import com.dc.angry.abstraction.impl.log.AKLogger

/**
 * SDK 初始化时挂上的崩溃拦截：未捕获的异常先经 AKLogger.vital 记录，再交给原来的处理器
 */
class CrashLogAdditive private constructor() {

    @Volatile
    private var injected = false

    fun inject() {
        synchronized(this) {
            // The flag is checked and set under the lock so that concurrent calls install the
            // handler only once; a second install would chain to the first and log every crash
            // twice.
            if (injected) return
            injected = true
        }
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                AKLogger.vital(
                    "crash", "uncaught_exception", mapOf(
                        "thread" to thread.name,
                        "message" to throwable.toString(),
                        "stack" to Log.getStackTraceString(throwable)
                    )
                )
            } catch (ignored: Throwable) {
            }
            // Failures in logging are swallowed above, so the previous handler always gets the
            // crash and normal crash handling goes on.
            if (previous != null) {
                previous.uncaughtException(thread, throwable)
            } else {
                throwable.printStackTrace()
            }
        }
    }

    companion object {
        private val INSTANCE = CrashLogAdditive()

        @JvmStatic
        fun getInstance(): CrashLogAdditive = INSTANCE
    }
}
