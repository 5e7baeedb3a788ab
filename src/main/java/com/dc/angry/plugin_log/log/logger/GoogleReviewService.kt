/*
 * Shared upload loop for the cached loggers. Subclasses supply a cache, an uploader and a table
 * name, and send() drains the cache one batch per pass. The busy and rerun flags live in static
 * maps keyed by table name.
 */
package com.dc.angry.plugin_log.log.logger

import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.log.LogUploaderImpl
import com.dc.angry.plugin_log.log.cache.LogCache
import com.dc.angry.utils.log.Agl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 日志器基类（名称沿用原代码）：send() 取出一批缓存，上传成功后删除这批缓存；失败时缓存保留到下次。
 * 同一张表同时只有一次 send 在进行（各实例共用该表的缓存库），进行中再次调用的，结束后再发一次。
 */
abstract class GoogleReviewService<T : Any> {
    internal abstract fun getRepository(): LogCache<T>
    internal abstract fun getUploader(): LogUploaderImpl
    internal abstract fun getTableName(): String

    // per table: every logger of a table reads the same cache (LogDatabase per msgTag), one send at a time
    private val sending get() = sendingTables.computeIfAbsent(getTableName()) { AtomicBoolean(false) }
    private val again get() = againTables.computeIfAbsent(getTableName()) { AtomicBoolean(false) }

    fun send() {
        // compareAndSet lets exactly one caller per table start a pass. A losing caller only
        // raises again, and finish() reruns send for it.
        if (!sending.compareAndSet(false, true)) {
            again.set(true)
            return
        }
        // Cleared before the batch is read, so a call arriving after this point still triggers one
        // more pass.
        again.set(false)
        Tasker.from(getRepository().get())
            .taskMap { batch ->
                if (batch == null || batch.item1.isEmpty()) Tasker.success(false)
                else Tasker.from(getUploader().upload(getTableName(), batch.item1, false)).map { ok ->
                    if (ok) batch.item2.call()
                    ok
                }.toTask()
            }
            .await({ ok ->
                Agl.d("${getTableName()} upload: $ok")
                finish(ok)
            }, { e ->
                Agl.w("${getTableName()} upload failed, kept for the next try: $e")
                finish(false)
            })
    }

    private fun finish(uploaded: Boolean) {
        sending.set(false)
        // After an uploaded batch, send runs again to drain the next one. Example: three cached
        // batches take three uploading passes, then a fourth finds nothing and stops.
        if (again.getAndSet(false) || uploaded) send()
    }

    private companion object {
        val sendingTables = ConcurrentHashMap<String, AtomicBoolean>()
        val againTables = ConcurrentHashMap<String, AtomicBoolean>()
    }
}
