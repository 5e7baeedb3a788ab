/*
 * Turns each big-data record into a fastjson JSONObject and stores it in the `angry_bigdata`
 * DatabaseRepository. Once the write succeeds, it starts the base class's send. A failed write is
 * only logged, and nothing is sent.
 */
package com.dc.angry.plugin_log.log.logger

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.logger.IBigDataLogger
import com.dc.angry.plugin_log.log.LogUploaderImpl
import com.dc.angry.plugin_log.log.cache.DatabaseRepository
import com.dc.angry.utils.log.Agl

/** 大数据打点（ClientOpenInfo、CustomInfo 等）：以其 JSON 存入 SQLite 缓存 angry_bigdata，写入后即上传 */
class BigDataLoggerImpl(context: Context, isTest: Boolean?) : GoogleReviewService<JSONObject>(), IBigDataLogger {

    private val tableName = "angry_bigdata"
    private val store = DatabaseRepository(tableName, context, JSONObject::class.java)
    private val uploader = LogUploaderImpl(isTest)

    override fun getRepository() = store
    override fun getUploader() = uploader
    override fun getTableName() = tableName

    override fun log(extra: Any) {
        // A JSONObject passes through as is; any other object is round-tripped through a JSON
        // string to become one.
        val json = extra as? JSONObject ?: JSON.parseObject(JSON.toJSONString(extra))
        Tasker.from(store.put(json)).await({ send() }, { Agl.e("big-data log not cached: $it") })
    }
}
