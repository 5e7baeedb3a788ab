/*
 * Records app events in a database-backed store and, after each successful put, calls send() from
 * the GoogleReviewService base, which gets this logger's repository, uploader and table name
 * through the three overrides. Internal failures take a separate path: internal() builds an error
 * event holding the throwable and memory figures on a sub thread and uploads it directly,
 * bypassing the store. Both paths use the "angry_event" table name.
 */
package com.dc.angry.plugin_log.log.logger

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.logger.IEventLogger
import com.dc.angry.plugin_log.util.DateFormats
import com.dc.angry.plugin_log.log.LogUploaderImpl
import com.dc.angry.plugin_log.log.cache.DatabaseRepository
import com.dc.angry.plugin_log.task.inSubThread
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import java.util.Date

class EventLogger(private val context: Context, isTest: Boolean?) : GoogleReviewService<EventLogger.EventLogBean>(), IEventLogger {

    private val tableName = "angry_event"

    private val eventStore = DatabaseRepository(tableName, context, EventLogBean::class.java)
    private val uploader = LogUploaderImpl(isTest)

    override fun getRepository() = eventStore
    override fun getUploader() = uploader
    override fun getTableName() = tableName

    /**
     * Moves the work to UIHandler.sub() before building and uploading the bean. The retry hook
     * returns success for the first failure (index 0) and the error for any later index. The final
     * result is discarded or printed, and is never thrown to the caller.
     */
    override fun internal(throwable: Throwable) {
        Tasker.empty<Unit>()
            .inSubThread(UIHandler.sub())
            .map { buildErrorBean(this@EventLogger, throwable, Unit) }
            .taskMap { uploadErrorBean(this@EventLogger, it) }
            .retryWhen { e, i ->
                if (i > 0) Tasker.error<Unit>(e) else Tasker.success(Unit)
            }
            .await(
                ::ignoreResult,
                Throwable::printStackTrace
            )
    }

    private fun buildErrorBean(@Suppress("unused") loggerReceiver: Any, throwable: Throwable, @Suppress("UNUSED_PARAMETER") unit: Unit): EventLogBean {
        val runtime = Runtime.getRuntime()
        // Each reading falls back to -1 through runCatching, and -1 marks an unavailable value in
        // the map below.
        val maxMemoryBytes = runCatching { runtime.maxMemory() }.getOrDefault(-1L)
        val usedMemoryBytes = runCatching { runtime.totalMemory() - runtime.freeMemory() }.getOrDefault(-1L)
        // Free memory is max minus used: max 268435456 and used 100663296 give 167772160 bytes. If
        // either input is -1, the result stays -1.
        val freeMemoryBytes = if (maxMemoryBytes == -1L || usedMemoryBytes == -1L) -1L else (maxMemoryBytes - usedMemoryBytes)
        val am = runCatching { context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }.getOrNull()
        val limitMemoryMiB = runCatching { am?.memoryClass ?: -1 }.getOrDefault(-1)
        val largeMemoryMiB = runCatching { am?.largeMemoryClass ?: -1 }.getOrDefault(-1)
        // The MiB entries divide bytes by 1048576, so 167772160 becomes 160.0. The -1 marker stays
        // -1F instead of being divided. memoryClass and largeMemoryClass are already in MiB.
        return EventLogBean(
            event_time = DateFormats.getISO8601Timestamp(Date()),
            event_type = "android_service",
            event_id = "log_service",
            extra = mapOf(
                "type" to "error",
                "name" to throwable.javaClass.name,
                "message" to throwable.message,
                "stackTrace" to Log.getStackTraceString(throwable),
                "maxMemoryBytes" to maxMemoryBytes,
                "usedMemoryBytes" to usedMemoryBytes,
                "freeMemoryBytes" to freeMemoryBytes,
                "limitMemoryMiB" to limitMemoryMiB,
                "largeMemoryMiB" to largeMemoryMiB,
                "maxMemoryMiB" to if (maxMemoryBytes != -1L) (maxMemoryBytes / 1048576F) else -1F,
                "usedMemoryMiB" to if (usedMemoryBytes != -1L) (usedMemoryBytes / 1048576F) else -1F,
                "freeMemoryMiB" to if (freeMemoryBytes != -1L) (freeMemoryBytes / 1048576F) else -1F,
            )
        )
    }

    /**
     * Logs the bean as pretty-printed JSON, then uploads it as a one-item list for this table.
     */
    private fun uploadErrorBean(@Suppress("unused") loggerReceiver: Any, bean: EventLogBean): ITask<Boolean> {
        Agl.e {
            Tuple2("log_service_error: " + JSON.toJSONString(bean, true), arrayOf<Any>())
        }
        return uploader.upload(tableName, listOf(bean), true)
    }

    private fun ignoreResult(ignore: Boolean) {}

    /**
     * Nests the payload under both keys, so log("click", "buy", 5) stores extra {click: {buy: 5}}.
     * A failed put is only logged.
     */
    override fun log(eventType: String, eventId: String, extra: Any?) {
        Tasker.from(
            eventStore
                .put(EventLogBean(
                    event_time = DateFormats.getISO8601Timestamp(Date()),
                    event_type = eventType,
                    event_id = eventId,
                    extra = mapOf(eventType to mapOf(eventId to extra))
                ))
        )
            .await(
                ::onPutSuccess,
                ::logStackTrace
            )
    }

    /**
     * send() runs only after a put has succeeded.
     */
    private fun onPutSuccess(ignore: Void?) {
        send()
    }

    private fun logStackTrace(throwable: Throwable) {
        Agl.e {
            Tuple2(Log.getStackTraceString(throwable), arrayOf<Any>())
        }
    }

    /**
     * Fastjson builds instances through this constructor, and the serialized keys are event_time,
     * event_type, event_id and extra.
     */
    data class EventLogBean @Suppress("unused") @JSONCreator constructor(
        @JSONField(name = "event_time") val event_time: String,
        @JSONField(name = "event_type") val event_type: String,
        @JSONField(name = "event_id") val event_id: String,
        @JSONField(name = "extra") val extra: Any
    )
}
