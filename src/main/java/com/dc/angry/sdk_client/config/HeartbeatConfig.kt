/*
 * Heartbeat settings: enabled by default, with an interval of 5000 and no ticker. The default
 * payload is a GatewayData with only isHeartbeat set.
 */
package com.dc.angry.sdk_client.config

import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.callback.IHeartbeatTicker

class HeartbeatConfig(
    var enableHeartbeat: Boolean = true,
    var heartbeatInterval: Long = 5000,
    var heartbeatTicker: IHeartbeatTicker? = null,
    val heartbeatData: GatewayProtobuf.GatewayData = GatewayProtobuf.GatewayData.newBuilder().setIsHeartbeat(true).build()
)
