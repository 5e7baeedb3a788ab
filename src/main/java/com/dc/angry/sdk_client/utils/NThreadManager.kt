/*
 * Runs SDK work on a shared scheduled thread pool and posts actions to the Android main thread.
 * The pool is built when the object is first loaded. Every submit method checks it first and
 * rebuilds it if it was shut down. Delays and intervals are in milliseconds.
 */
package com.dc.angry.sdk_client.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal object NThreadManager {

    private class ClientThreadFactory : ThreadFactory {

        companion object {
            private val poolNumber = AtomicInteger(1)
        }

        private val group : ThreadGroup
        private val threadNumber = AtomicInteger(1)
        private val namePrefix : String

        init {
            val securityManager = System.getSecurityManager()
            group = securityManager?.threadGroup ?: Thread.currentThread().threadGroup
            namePrefix = "sdk_client_pool-" + poolNumber.getAndIncrement() + "-thread-"
        }

        override fun newThread(r: Runnable): Thread {
            // A stack size of 0 leaves the choice to the VM, and names look like
            // sdk_client_pool-1-thread-3.
            val thread = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here.
            if (thread.isDaemon) {
                thread.isDaemon = false
            }
            if (thread.priority != Thread.NORM_PRIORITY)
                thread.priority = Thread.NORM_PRIORITY
            return thread
        }
    }

    private lateinit var pool: ScheduledExecutorService

    init {
        createThreadPool()
    }

    private fun createThreadPool() {
        var coreSize = Runtime.getRuntime().availableProcessors()
        // Small devices get twice as many threads as cores
        coreSize = if (coreSize <= 4) (coreSize shl 1) else coreSize
        pool = ScheduledThreadPoolExecutor(coreSize, ClientThreadFactory())
        (pool as ScheduledThreadPoolExecutor).apply {
            setKeepAliveTime(30L, TimeUnit.SECONDS)
            // Idle threads, core ones included, exit after 30 seconds, so an idle pool holds no
            // threads.
            allowCoreThreadTimeOut(true)
        }
    }

    fun postDelay(action: Runnable, after: Long) : ScheduledFuture<*> {
        checkPoolState()
        return pool.schedule(action, after, TimeUnit.MILLISECONDS)
    }

    fun postSchedule(action: Runnable, interval: Long, delay: Boolean) : ScheduledFuture<*> {
        checkPoolState()
        // With delay false, the first run starts at once, and later runs are spaced by interval
        // from each start.
        return pool.scheduleAtFixedRate(action, if (delay) interval else 0L, interval, TimeUnit.MILLISECONDS)
    }

    fun execute(action: Runnable) {
        checkPoolState()
        pool.schedule(action, 0L, TimeUnit.MILLISECONDS)
    }

    fun executeOnMainThread(action: Runnable) {
        // Post always queues the action on the main looper, even when the caller is already on the
        // main thread.
        Handler(Looper.getMainLooper()).post(action)
    }

    // Recreates the pool if it has been shut down
    private fun checkPoolState() {
        if (pool.isShutdown || pool.isTerminated) {
            synchronized(NThreadManager::class) {
                pool.shutdown()
                createThreadPool()
            }
        }
    }

    // No-op: cancellation by action is not supported
    fun cancel(action: Runnable) {
    }
}
