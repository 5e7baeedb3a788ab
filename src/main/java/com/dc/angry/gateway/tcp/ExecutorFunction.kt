package com.dc.angry.gateway.tcp

import com.dc.angry.sdk_client.GatewayProtobuf.GatewayData
import com.dc.angry.sdk_client.NConnectException
import com.dc.angry.sdk_client.callback.IFutureConnectCallback
import com.dc.angry.sdk_client.client.IClientExecutor
import com.dc.angry.sdk_client.client.IClientReceiver
import com.dc.angry.sdk_client.client.IConnectFuture
import com.dc.angry.sdk_client.client.IMissingPacketMonitor

/**
 * The DCRPC transport behind NClient. Its socket framing and key exchange are not in the tree and cannot be written
 * from their callers; this executor therefore ends every connect with an error, and the gateway degrades to HTTPS.
 */
object ExecutorFunction : (String, Int) -> IClientExecutor {
    override fun invoke(host: String, port: Int): IClientExecutor = UnavailableExecutor(host, port)

    private class UnavailableExecutor(private val host: String, private val port: Int) : IClientExecutor {
        override fun connect(): IConnectFuture = object : IConnectFuture {
            override fun bind(callback: IFutureConnectCallback) {
                callback.onDisconnected(NConnectException.transportUnavailable("DCRPC transport to $host:$port is not available"))
            }
        }

        override fun write(data: GatewayData) {}

        override fun writeWithSync(data: GatewayData) {}

        override fun monitorMissingPacket(monitor: IMissingPacketMonitor) {}

        override fun registerDataReceiver(receiver: IClientReceiver) {}

        override fun release() {}
    }
}
