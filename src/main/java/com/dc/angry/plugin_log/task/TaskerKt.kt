/*
 * Extensions that move a Tasker's continuation onto a sub thread through the given handler.
 */
package com.dc.angry.plugin_log.task

import com.dc.angry.base.task.Tasker
import com.dc.angry.base.task.api.ITaskThreadHandler

/**
 * Tasker的结果在子线程中返回
 */
fun <T : Any> Tasker<T>.inSubThread(threadHandler: ITaskThreadHandler): Tasker<T> {
    return hookMap { value, await ->
        threadHandler.handleInSubThread {
            // Errors thrown while handling the value downstream are routed to onError instead of
            // escaping the sub thread.
            try {
                await.onSuccess(value)
            } catch (error: Throwable) {
                await.onError(error)
            }
        }
    }
}

/**
 * 值与错误都在子线程中继续
 */
fun <T> Tasker<T>.allowErrorOnSub(threadHandler: ITaskThreadHandler): Tasker<T> {
    return runOnSubThread(threadHandler)
}
