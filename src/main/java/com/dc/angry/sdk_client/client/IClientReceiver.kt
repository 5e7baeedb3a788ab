package com.dc.angry.sdk_client.client

import com.dc.angry.sdk_client.GatewayProtobuf.GatewayData
import com.dc.angry.sdk_client.NConnectException

/**
 * Callback that receives GatewayData, with connection failures reported apart from other data
 * errors.
 */
interface IClientReceiver {
    fun received(data: GatewayData)
    fun connectError(e: NConnectException)
    fun dataError(e: Throwable)
}
