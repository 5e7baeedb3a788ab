/*
 * Gives the SDK gateway's HTTPS lines their transmitter. createTransmitter builds an
 * HttpsTransmitter for a host and port, with the connect and request timeouts GatewayRouteManager
 * holds at that moment, so a timeout set in onServiceLoad applies to every transmitter made
 * afterwards.
 */
package com.dc.angry.gateway.keepalive

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.selector.AbsGatewayHttpWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.AbsHttpTransmitter
import com.dc.angry.abstraction.gateway.transmitter.HttpsTransmitter
import com.dc.angry.gateway.route.GatewayRouteManager

/** The SDK gateway's HTTPS lines. */
class HttpsWiringSelector(wiringData: GatewayProtocolWiringData) : AbsGatewayHttpWiringSelector(wiringData) {
    override fun createTransmitter(host: String, port: String): AbsHttpTransmitter =
        HttpsTransmitter(host, port, getConnectTimeout(), getRequestTimeout())

    override fun getConnectTimeout(): Int = GatewayRouteManager.getConnectTimeout()

    override fun getRequestTimeout(): Int = GatewayRouteManager.getRequestTimeout()

    /**
     * False marks these as SDK gateway lines, not the game gateway's.
     */
    override fun isGame(): Boolean = false
}
