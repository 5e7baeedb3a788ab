/*
 * Entry point for big-data records; BigDataLoggerImpl caches each one and then uploads it.
 */
package com.dc.angry.plugin_log.api.logger

interface IBigDataLogger {
    fun log(extra: Any)
}
