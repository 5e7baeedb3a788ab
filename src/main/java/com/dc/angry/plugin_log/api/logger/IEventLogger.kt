/*
 * Declares event logging by type, id and optional extra, and Throwable reporting.
 */
package com.dc.angry.plugin_log.api.logger

interface IEventLogger {
    fun internal(throwable: Throwable)

    fun log(eventType: String, eventId: String, extra: Any?)
}
