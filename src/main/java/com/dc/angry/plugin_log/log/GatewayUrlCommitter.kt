/*
 * On success saves the url to shared preferences; on failure spends one of its tries in
 * normalGateways.
 */
package com.dc.angry.plugin_log.log

import com.dc.angry.utils.common.SPUtils

internal class GatewayUrlCommitter(
        private val url: String,
        private val count: Int,
        private val uploader: LogUploaderImpl
) : (Boolean) -> Unit by { flag: Boolean ->
    if (flag) SPUtils.getInstance().put("GATEWAY_URL_SP_KEY", url)
    else {
        // E.g. count 2 leaves 1 try; count 1 drops the url.
        if (count <= 1) uploader.normalGateways.remove(url)
        else uploader.normalGateways[url] = count - 1
    }
}
