/*
 * Supplies a new primary-host map, each host given 2 tries; test hosts win over the region check.
 */
package com.dc.angry.plugin_log.log

internal class PrimaryHostsMap(
        private val enabled: Boolean?,
        private val uploader: LogUploaderImpl
) : () -> MutableMap<String, Int> by {
    when {
        // Null enabled counts as false.
        enabled == true -> GatewayHosts.testHosts
        uploader.deviceInnerService.isChineseMainland -> {
            GatewayHosts.mainlandHosts
        }
        else -> GatewayHosts.overseasHosts
    // 每个地址初始可尝试 2 次
    }.associateWith { 2 }.toMutableMap()
}
