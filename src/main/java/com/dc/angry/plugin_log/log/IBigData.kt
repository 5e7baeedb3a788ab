/*
 * Declares the upload contract for logs and monitor data, each returning an asynchronous task of
 * the server's status reply, plus the payload types.
 */
package com.dc.angry.plugin_log.log

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.task.ITask

interface IBigData<TR : Any> {
    fun uploadLog(logInfo: LogInfo<TR>, test: Boolean): ITask<LogRespBean>

    fun uploadMonitor(monitorInfo: MonitorInfo, test: Boolean): ITask<LogRespBean>

    /**
     * Fastjson builds this through the annotated constructor, mapping the status and info JSON
     * keys.
     */
    data class LogRespBean @JSONCreator constructor(
        @JSONField(name = "status") val status: Int,
        @JSONField(name = "info") val info: String
    )

    /**
     * TR is the type of each entry in data_array.
     */
    data class LogInfo<TR : Any>(
        val msg_tag: String,
        val client_info: ClientInfo,
        val data_array: List<TR>
    ) {
        data class ClientInfo(
            val device_id: String,
            val app_key: String,
            val log_env: String,
            val sdk_version: String,
            val app_version_code: Int,
            val app_version_name: String
        )
    }

    data class MonitorInfo(
        val http_path: String,
        val data: Any
    )
}
