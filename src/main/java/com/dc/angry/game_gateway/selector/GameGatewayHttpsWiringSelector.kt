/*
 * Builds the game gateway's HTTPS transmitters from a host and port, with connect and request
 * timeouts taken from GameRouteManager; the selector's own timeout getters read the same source,
 * so both report the same values.
 */
package com.dc.angry.game_gateway.selector

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.selector.AbsGatewayHttpWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.AbsHttpTransmitter
import com.dc.angry.abstraction.gateway.transmitter.HttpsTransmitter
import com.dc.angry.game_gateway.manager.GameRouteManager

/** The game gateway's HTTPS lines. */
class GameGatewayHttpsWiringSelector(wiringData: GatewayProtocolWiringData) : AbsGatewayHttpWiringSelector(wiringData) {
    /**
     * Timeouts are read each time a transmitter is made, so new values in GameRouteManager apply
     * to later transmitters.
     */
    override fun createTransmitter(host: String, port: String): AbsHttpTransmitter =
        HttpsTransmitter(host, port, getConnectTimeout(), getRequestTimeout())

    override fun getConnectTimeout(): Int = GameRouteManager.getConnectTimeout()

    override fun getRequestTimeout(): Int = GameRouteManager.getRequestTimeout()

    /**
     * Reports this selector as serving the game gateway.
     */
    override fun isGame(): Boolean = true
}
