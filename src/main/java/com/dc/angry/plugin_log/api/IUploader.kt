/*
 * Both calls answer with a task holding a success flag; LogUploaderImpl implements this contract.
 */
package com.dc.angry.plugin_log.api

import com.dc.angry.base.task.ITask

/** 日志上传器：一批缓存记录上传到日志服务器，或直接上报一个打点 */
interface IUploader<T : Any> {
    fun upload(tableName: String, data: List<T>, flag: Boolean): ITask<Boolean>

    fun send(httpPath: String, extra: Map<String, Any>): ITask<Boolean>
}
