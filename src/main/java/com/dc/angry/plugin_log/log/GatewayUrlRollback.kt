/*
 * On failure, spends one try of url in dcdnGateways, removing it at the last; success changes
 * nothing.
 */
package com.dc.angry.plugin_log.log

internal class GatewayUrlRollback(
        private val count: Int,
        private val uploader: LogUploaderImpl,
        private val url: String
) : (Boolean) -> Unit by {
    if (!it) {
        if (count <= 1) uploader.dcdnGateways.remove(url)
        else uploader.dcdnGateways[url] = count - 1
    }
}
