/*
 * One lazily created instance owns a single daemon thread that runs delayed actions.
 */
package com.dc.angry.plugin_log.scheduler

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** 延时任务（日志服务启动后延时上传缓存） */
class DelayedRunner private constructor() {
    companion object {
        @JvmStatic
        val instance: DelayedRunner by lazy { DelayedRunner() }
    }

    private val scheduler = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "angry-log-delay").apply { isDaemon = true }
    }

    fun runDelayed(delayMillis: Long, action: () -> Unit) {
        // A throw in a scheduled task would otherwise stay hidden in its unread Future; catching
        // it here prints the stack trace.
        scheduler.schedule({
            try {
                action()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }, delayMillis, TimeUnit.MILLISECONDS)
    }
}
