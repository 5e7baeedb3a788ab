/*
 * Acts as the connect callback for a client: on full connection it marks itself connected,
 * notifies the transmitter and resolves the await with the client; on disconnect it fails the
 * await with a SocketException. The isConnected flag means a disconnect only notifies the
 * transmitter after onConnected has run.
 */
package com.dc.angry.abstraction.gateway.transmitter

import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.base.task.IAwait
import com.dc.angry.sdk_client.NException
import com.dc.angry.sdk_client.callback.INConnectCallback
import com.dc.angry.sdk_client.client.INClient
import java.util.concurrent.atomic.AtomicBoolean

class BaseTcpTransmitterPrepareClosure5x1 internal constructor(private val transmitter: BaseTcpTransmitter, private val await: IAwait<INClient>, private val client: INClient) : INConnectCallback {
    private val isConnected = AtomicBoolean(false)

    override fun onDisconnected(e: NException) {
        // Only report a disconnect if the gateway connection had been established
        if (isConnected.get()) {
            transmitter.noticeDisconnected(e)
        }

        // Runs on every disconnect, even after onConnected already resolved the await.
        await.onError(SocketException.disconnect(e.info, e.code, e))
    }

    override fun onConnected() {
        isConnected.set(true)
        transmitter.noticeGatewayConnected()
        await.onSuccess(client)
    }

    override fun onSocketConnected() {
        transmitter.noticeSocketConnected()
    }
}
