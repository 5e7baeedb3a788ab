/*
 * A fun interface, so a Kotlin lambda can stand in for a listener.
 */
package com.dc.angry.plugin_log.api

/** 触发各日志器上传缓存 */
fun interface ISendListener {
    fun send()
}
