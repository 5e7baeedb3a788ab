package com.dc.angry.game_gateway

import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl

/** The end of a keep-alive request: logged; a failure leaves the restart to the next health check. */
class HealthCheckAwait(private val requestType: String, private val checker: GatewayHealthChecker) :
    Tasker.StubAwait<IBaseGatewayService.GatewayRespondInfo>() {

    override fun onSuccess(t: IBaseGatewayService.GatewayRespondInfo) {
        Agl.i("--game keep alive %s ok", requestType)
    }

    override fun onError(e: Throwable) {
        Agl.w("--game keep alive %s failed: %s", requestType, e.message)
    }
}
