/*
 * A TCP requester for the game gateway. It gives the base TCP requester a wiring selector built
 * from the region's DCRPC source item, the caller's timeouts and the "game" tag. The base class
 * handles everything else.
 */
package com.dc.angry.game_gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.requester.BaseGatewayTcpRequester
import com.dc.angry.abstraction.gateway.selector.IRouteWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.game_gateway.selector.GameGatewayTcpWiringSelector
import com.dc.angry.sdk_client.client.INClient

class TcpRequester(mRegionData: GatewayRouteRegionData, timeoutConfig: TimeoutConfig) : BaseGatewayTcpRequester(mRegionData) {
    override fun getWiringSelector(): IRouteWiringSelector<out ITransmitter<INClient>> {
        return wiringSelector
    }

    /**
     * Built once when the requester is constructed; getWiringSelector returns this same instance
     * on every call, so all requests share one selector.
     */
    private val wiringSelector: IRouteWiringSelector<out ITransmitter<INClient>> =
        GameGatewayTcpWiringSelector(
            mRegionData.getSourceItem(ProtocolType.DCRPC),
            timeoutConfig,
            "game"
        )

    override fun isGame(): Boolean {
        return true
    }

}
