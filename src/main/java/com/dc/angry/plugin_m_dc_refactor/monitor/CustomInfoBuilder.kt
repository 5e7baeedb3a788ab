/*
 * Builds custom monitor events stamped with the current epoch-millisecond time, the fixed app key
 * and the device service's dcDeviceId, plus the caller's tag and extra map.
 */
package com.dc.angry.plugin_m_dc_refactor.monitor

import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor

class CustomInfoBuilder(private val appKey: String, private val deviceService: IDeviceService) {
    fun buildCustomInfo(msgTag: String, extra: Map<String, Any?>): IBigDataMonitor.CustomInfo {
        return IBigDataMonitor.CustomInfo(System.currentTimeMillis(), appKey, deviceService.dcDeviceId, msgTag, extra)
    }
}
