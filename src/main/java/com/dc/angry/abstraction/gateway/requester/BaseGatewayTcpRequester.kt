/*
 * Binds the requester to a single TCP transmitter speaking DCRPC, and forwards that transmitter's
 * connection events to the requester's listener. updateTransmitter and destroyTransmitter are
 * synchronized on the requester. Replacing a transmitter therefore first shuts down the old one
 * and announces a disconnect before the new one is installed and observed. The connection state is
 * an atomic flag that is only read and written through its getter and setter.
 */
package com.dc.angry.abstraction.gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.abstraction.gateway.transmitter.BaseTcpTransmitter
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.abstraction.gateway.transmitter.ITransmitterStatusListener
import com.dc.angry.sdk_client.client.INClient
import com.dc.angry.utils.log.Agl
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseGatewayTcpRequester(
    regionData: GatewayRouteRegionData
) : AbstractGatewayRequester<INClient>(regionData)
{
    private var mTransmitter: BaseTcpTransmitter? = null
    /**
     * Nothing in this class changes the flag on connect or disconnect events; only setConnectState
     * does.
     */
    private val connectState = AtomicBoolean(false)

    override fun getTransmitter(): ITransmitter<INClient>? {
        return mTransmitter
    }

    @Synchronized
    override fun updateTransmitter(transmitter: ITransmitter<INClient>) {
        destroyTransmitter()
        // Only BaseTcpTransmitter instances are accepted, and any other type throws here after the
        // old transmitter has already been destroyed.
        this.mTransmitter = transmitter as BaseTcpTransmitter
        mTransmitter?.registerTransmitterStatusListener(
            object : ITransmitterStatusListener {
                override fun onGatewayConnected(inTransmitter: ITransmitter<*>) {
                    // Events from a transmitter that has since been replaced are dropped by
                    // comparing against the current field.
                    if (inTransmitter == this@BaseGatewayTcpRequester.mTransmitter) {
                        connectListener?.onConnected()
                    }
                }

                override fun onSocketConnected(inTransmitter: ITransmitter<*>) {
                    if (inTransmitter == this@BaseGatewayTcpRequester.mTransmitter) {
                        connectListener?.onSocketConnected()
                    }
                }

                override fun onDisconnected(inTransmitter: ITransmitter<*>, throwable: Throwable) {
                    if (inTransmitter == this@BaseGatewayTcpRequester.mTransmitter) {
                        connectListener?.onDisconnected(throwable)
                    }
                }
            }
        )

        Agl.lm(
            "-- alive--transmitter--%d--requester--%d--",
            mTransmitter?.hashCode(),
            this.hashCode()
        )
    }

    @Synchronized
    override fun destroyTransmitter() {
        // The disconnect is announced even when no transmitter is installed, as on the first
        // updateTransmitter call.
        connectListener?.onDisconnected(
            SocketException.releaseTransmitter("释放数据传送器时，断开socket连接")
        )
        // The status listener is detached before shutdown, so events raised while shutting down
        // are not forwarded on top of the disconnect already sent.
        mTransmitter?.removeTransmitterStatusListener()
        mTransmitter?.shutdown()
        Agl.lm(
            "-- abandon--transmitter--%d--requester--%d--",
            mTransmitter?.hashCode(),
            this.hashCode()
        )
        this.mTransmitter = null
    }

    override fun protocol(): ProtocolType {
        return ProtocolType.DCRPC
    }

    override fun isConnectState(): Boolean {
        return connectState.get()
    }

    override fun setConnectState(state: Boolean) {
        connectState.set(state)
    }
}
