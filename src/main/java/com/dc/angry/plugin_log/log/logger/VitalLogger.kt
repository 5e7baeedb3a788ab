/*
 * Wraps each vital call in a VitalLogBean stamped with the current ISO 8601 time and stores it in
 * the `angry_vital` DatabaseRepository. Once the write succeeds, it runs the base class's send; a
 * failed write is only logged.
 */
package com.dc.angry.plugin_log.log.logger

import android.content.Context
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.logger.IVitalLogger
import com.dc.angry.plugin_log.log.LogUploaderImpl
import com.dc.angry.plugin_log.log.cache.DatabaseRepository
import com.dc.angry.plugin_log.util.DateFormats
import com.dc.angry.utils.log.Agl
import java.util.Date

/** 关键日志：SQLite 缓存 angry_vital，写入后即上传 */
class VitalLogger(context: Context, isTest: Boolean?) : GoogleReviewService<VitalLogger.VitalLogBean>(), IVitalLogger {

    private val tableName = "angry_vital"
    private val vitalStore = DatabaseRepository(tableName, context, VitalLogBean::class.java)
    private val uploader = LogUploaderImpl(isTest)

    override fun getRepository() = vitalStore
    override fun getUploader() = uploader
    override fun getTableName() = tableName

    override fun logVital(vitalType: String, vitalId: String, extra: Map<String, Any>?) {
        // A null extra becomes an empty map, so the non-null extra field is always filled.
        Tasker.from(vitalStore.put(VitalLogBean(DateFormats.getISO8601Timestamp(Date()), vitalType, vitalId, extra ?: emptyMap<String, Any>())))
            .await({ send() }, { Agl.e("vital log not cached: $it") })
    }

    data class VitalLogBean @JSONCreator constructor(
        @JSONField(name = "event_time") val event_time: String,
        @JSONField(name = "vital_type") val vital_type: String,
        @JSONField(name = "vital_id") val vital_id: String,
        @JSONField(name = "extra") val extra: Any
    )
}
