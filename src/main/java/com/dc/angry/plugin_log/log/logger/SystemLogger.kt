/*
 * Records level-tagged text lines in a file-backed cache under the "angry_log" table name. It
 * hands that cache, its uploader and the table name to the GoogleReviewService base through the
 * three overrides. Unlike the event logger, a successful put here does not call send(). The result
 * is ignored, and only a failed put is written to the error log.
 */
package com.dc.angry.plugin_log.log.logger

import android.util.Log
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.logger.ISystemLogger
import com.dc.angry.plugin_log.api.logger.ISystemLogger.LogLevel as Level
import com.dc.angry.plugin_log.util.DateFormats
import com.dc.angry.plugin_log.log.LogUploaderImpl
import com.dc.angry.plugin_log.log.cache.FileLogCache
import com.dc.angry.utils.log.Agl
import java.util.Date

class SystemLogger(isTest: Boolean?) : GoogleReviewService<SystemLogger.SystemLogBean>(),
    ISystemLogger {

    private val tableName = "angry_log"

    private val logStore = FileLogCache(tableName, SystemLogBean::class.java)
    private val uploader = LogUploaderImpl(isTest)

    override fun getRepository() = logStore
    override fun getUploader() = uploader
    override fun getTableName() = tableName

    /**
     * The timestamp is taken when log() is called, in ISO 8601 form, and the level is stored as
     * its lower-case name.
     */
    override fun log(logLevel: Level, logInfo: String) {
        Tasker.from(
            logStore
                .put(
                    SystemLogBean(
                        event_time = DateFormats.getISO8601Timestamp(Date()),
                        log_level = levelName(logLevel),
                        log_info = logInfo
                    )
                )
        )
            .await(
                ::ignoreResult,
                ::logStackTrace
            )
    }

    private fun logStackTrace(throwable: Throwable) {
        Agl.e {
            Tuple2(Log.getStackTraceString(throwable), arrayOf<Any>())
        }
    }

    /**
     * The when expression covers all six levels, so a new LogLevel constant stops compilation
     * until it is mapped here.
     */
    private fun levelName(level: Level) = when (level) {
        Level.TRACE -> "trace"
        Level.DEBUG -> "debug"
        Level.INFO -> "info"
        Level.WARN -> "warn"
        Level.ERROR -> "error"
        Level.FATAL -> "fatal"
    }

    private fun ignoreResult(ignore: Void?) {}

    data class SystemLogBean @Suppress("unused") @JSONCreator constructor(
        @JSONField(name = "event_time") val event_time: String?,
        @JSONField(name = "log_level") val log_level: String,
        @JSONField(name = "log_info") val log_info: String
    )
}
