/*
 * Supplies the game gateway's WebSocket transmitters to the shared long-link selector. The base
 * class is given the wiring data, the timeout config and the gateway type, and createTransmitter
 * answers with a WebSocketTransmitter built from the host and port.
 */
package com.dc.angry.game_gateway.selector

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.selector.AbsLonglinkWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.game_gateway.longlink.WebSocketTransmitter
import okhttp3.WebSocket

/** The game gateway's WebSocket lines (wss://host:port/websocket). */
class GameGatewayWebSocketWiringSelector(wiringData: GatewayProtocolWiringData, timeoutConfig: TimeoutConfig, gatewayType: String) :
    AbsLonglinkWiringSelector<WebSocket>(wiringData, timeoutConfig, gatewayType) {

    override fun createTransmitter(host: String, port: String, gatewayType: String): ITransmitter<WebSocket> =
        WebSocketTransmitter(host, port)

    /**
     * True marks these lines as the game gateway's. The SDK-side selectors in this document answer
     * false.
     */
    override fun isGame(): Boolean = true
}
