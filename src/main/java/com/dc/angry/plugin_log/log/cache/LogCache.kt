/*
 * The defaults keep nothing: put succeeds at once and get yields null. A subclass overrides both
 * to actually cache.
 */
package com.dc.angry.plugin_log.log.cache

import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/**
 * 日志缓存：put 存入一条；get 取出一批及其删除动作（上传成功后执行），无缓存时为 null
 */
internal abstract class LogCache<T : Any> {
    open fun put(data: T): ITask<Void> = Tasker.success(null)

    open fun get(): ITask<Tuple2<List<T>, Action0>?> = Tasker.success(null)
}
