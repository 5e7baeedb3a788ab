/*
 * Builds the transmitter for the SDK gateway's DCRPC lines on top of the long-link base class,
 * which receives bizId as its gateway type. Each transmitter is a TcpGatewayClient for one host
 * and port. It gets a ping function that forwards to the base class's pingHelper.superPing with
 * the gateway type, and a StayActiveReference over StayActiveUtil.
 */
package com.dc.angry.gateway.keepalive

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.ping.PingResult
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.selector.AbsLonglinkWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.abstraction.gateway.util.StayActiveUtil
import com.dc.angry.base.task.ITask
import com.dc.angry.gateway.tcp.TcpGatewayClient
import com.dc.angry.sdk_client.client.INClient

/** The SDK gateway's DCRPC (TCP) lines. */
class TcpWiringSelector(wiringData: GatewayProtocolWiringData, timeoutConfig: TimeoutConfig, bizId: String) :
    AbsLonglinkWiringSelector<INClient>(wiringData, timeoutConfig, bizId) {

    /**
     * superPing's result is cast to ITask<PingResult>, hence the suppressed unchecked warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createTransmitter(host: String, port: String, gatewayType: String): ITransmitter<INClient> =
        TcpGatewayClient(host, port, { pingHelper.superPing(it, gatewayType) as ITask<PingResult> },
            StayActiveReference(StayActiveUtil))

    override fun isGame(): Boolean = false
}
