/*
 * Declares vital logging; VitalLogger timestamps and stores each call, then uploads.
 */
package com.dc.angry.plugin_log.api.logger

interface IVitalLogger {
    fun logVital(vitalType: String, vitalId: String, extra: Map<String, Any>?)
}
