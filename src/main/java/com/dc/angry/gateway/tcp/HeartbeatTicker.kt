package com.dc.angry.gateway.tcp

import com.dc.angry.sdk_client.callback.IHeartbeatTicker
import com.dc.angry.sdk_client.client.INClient

/** On each heartbeat of the link, keeps the SDK gateway active. */
class HeartbeatTicker(private val client: TcpGatewayClient) : IHeartbeatTicker {
    override fun tick(client: INClient) {
        this.client.stayActiveCallback.invoke()
    }
}
