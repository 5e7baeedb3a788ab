/*
 * Sets up the gateway TCP requester for the DCRPC protocol. It passes the region data to the base
 * class and supplies a TcpWiringSelector built from the region's DCRPC source item.
 */
package com.dc.angry.gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.requester.BaseGatewayTcpRequester
import com.dc.angry.abstraction.gateway.selector.IRouteWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.gateway.keepalive.TcpWiringSelector
import com.dc.angry.sdk_client.client.INClient

/**
 * 网关的tcp请求器
 */
class DcrpcTcpRequester (
    mRegionData: GatewayRouteRegionData,
    timeoutConfig: TimeoutConfig
) : BaseGatewayTcpRequester(mRegionData) {
    /**
     * This selector is built once, when the requester is constructed, using bizId "sdk" and the
     * caller's timeout config. getWiringSelector returns this same instance on every call, so all
     * callers share its state.
     */
    private val tcpWiringSelector: TcpWiringSelector = TcpWiringSelector(
        wiringData = mRegionData.getSourceItem(ProtocolType.DCRPC),
        timeoutConfig = timeoutConfig,
        bizId = "sdk"
    )
    override fun getWiringSelector(): IRouteWiringSelector<out ITransmitter<INClient>>
            = tcpWiringSelector

    override fun isGame(): Boolean = false
}
