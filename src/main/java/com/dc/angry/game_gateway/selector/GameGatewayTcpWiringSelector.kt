/*
 * Builds the game gateway's DCRPC transmitters over TCP; each one pings through the base
 * selector's ping helper, using the gateway type given when that transmitter was made.
 */
package com.dc.angry.game_gateway.selector

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.ping.PingResult
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.selector.AbsLonglinkWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.base.task.ITask
import com.dc.angry.game_gateway.longlink.GameTcpTransmitter
import com.dc.angry.sdk_client.client.INClient

/** The game gateway's DCRPC (TCP) lines. */
class GameGatewayTcpWiringSelector(wiringData: GatewayProtocolWiringData, timeoutConfig: TimeoutConfig, gatewayType: String) :
    AbsLonglinkWiringSelector<INClient>(wiringData, timeoutConfig, gatewayType) {

    /**
     * Each transmitter gets a ping function that passes its argument and the gateway type to
     * superPing, whose result is cast unchecked to ITask<PingResult>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createTransmitter(host: String, port: String, gatewayType: String): ITransmitter<INClient> =
        GameTcpTransmitter(host, port) { pingHelper.superPing(it, gatewayType) as ITask<PingResult> }

    /**
     * Reports this selector as serving the game gateway, as the HTTP selectors do.
     */
    override fun isGame(): Boolean = true
}
