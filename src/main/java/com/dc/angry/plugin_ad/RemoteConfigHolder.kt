/*
 * Looks up the remote config service registered as "firebase" on first use and caches it. A null
 * result isn't cached, so each later call repeats the lookup until the service is found.
 */
package com.dc.angry.plugin_ad

import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IRemoteConfigInnerService

object RemoteConfigHolder {
    private var remoteConfigService: IRemoteConfigInnerService? = null

    fun getRemoteConfigService(): IRemoteConfigInnerService? {
        return findRemoteConfigService()
    }

    private fun findRemoteConfigService(): IRemoteConfigInnerService? {
        if (remoteConfigService == null) {
            remoteConfigService = ServiceFinderProxy.findService(
                IRemoteConfigInnerService::class.java, "firebase"
            )
        }
        return remoteConfigService
    }
}
