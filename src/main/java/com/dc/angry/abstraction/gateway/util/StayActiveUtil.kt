/*
 * Keeps the gateway session active by sending a healthcheck request through the gateway service.
 * The service is looked up on first use and cached in mGatewayService.
 */
package com.dc.angry.abstraction.gateway.util

import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.task.Tasker

object StayActiveUtil {

    private var mGatewayService: IGatewayService? = null

    private val gatewayService: IGatewayService
        get() {
            if (mGatewayService == null) mGatewayService =
                ServiceFinderProxy.findService(IGatewayService::class.java)
            // If the lookup returns null, this throws NullPointerException and the next access
            // repeats the lookup.
            return mGatewayService!!
        }

    // Sends a health check request through the gateway, ignoring the result
    fun stayActive() {
        gatewayService.distribute(IBaseGatewayService.GatewayRequestInfo().apply { servicePath = "healthcheck" }).await(Tasker.StubAwait())
    }
}
