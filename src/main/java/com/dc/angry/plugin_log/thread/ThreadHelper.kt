/*
 * Hands every action to one daemon thread. A long action delays all later ones, and the thread
 * never keeps the process alive.
 */
package com.dc.angry.plugin_log.thread

import com.dc.angry.base.task.api.ITaskThreadHandler
import java.util.concurrent.Executors

/** 日志缓存读写的子线程：单线程，缓存操作按提交顺序执行 */
object ThreadHelper : ITaskThreadHandler {
    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "angry-log").apply { isDaemon = true }
    }

    override fun handleInSubThread(action: Runnable) {
        executor.execute(action)
    }
}
