/*
 * A WebSocket requester for the game gateway. A selector built from the region's WEBSOCKET source
 * item supplies transmitters; updateTransmitter adopts one and listens to its status, and
 * destroyTransmitter shuts it down and drops it. Status callbacks reach connectListener only when
 * they come from the transmitter currently held.
 */
package com.dc.angry.game_gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.requester.AbstractGatewayRequester
import com.dc.angry.abstraction.gateway.selector.IRouteWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.abstraction.gateway.transmitter.ITransmitterStatusListener
import com.dc.angry.game_gateway.selector.GameGatewayWebSocketWiringSelector
import com.dc.angry.game_gateway.longlink.WebSocketTransmitter
import com.dc.angry.utils.log.Agl

import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.WebSocket

class WebSocketRequester(mRegionData: GatewayRouteRegionData, mTimeoutConfig: TimeoutConfig) : AbstractGatewayRequester<WebSocket>(mRegionData) {
    override fun getWiringSelector(): IRouteWiringSelector<out ITransmitter<WebSocket>> {
        return wiringSelector
    }

    override fun isGame(): Boolean {
        return true
    }

    /**
     * The current transmitter: null before the first updateTransmitter and again after
     * destroyTransmitter.
     */
    private var transmitter: WebSocketTransmitter? = null

    override fun getTransmitter(): ITransmitter<WebSocket>? {
        return transmitter
    }

    /**
     * The transmitter is shut down before its listener is removed, and the field is cleared last.
     * Once it is null, any callback still arriving from the old transmitter fails the identity
     * checks below.
     */
    override fun destroyTransmitter() {
        transmitter?.shutdown()
        transmitter?.removeTransmitterStatusListener()
        transmitter = null
    }

    override fun protocol(): ProtocolType {
        return ProtocolType.WEBSOCKET
    }

    /**
     * The connect flag starts false and lives in an AtomicBoolean, so reads and writes from
     * different threads see the latest value.
     */
    private val connectState = AtomicBoolean(false)

    override fun isConnectState(): Boolean {
        return connectState.get()
    }

    override fun setConnectState(state: Boolean) {
        connectState.set(state)

    }

    private val wiringSelector = GameGatewayWebSocketWiringSelector(
        mRegionData.getSourceItem(ProtocolType.WEBSOCKET),
        mTimeoutConfig,
        "game"
    )

    override fun updateTransmitter(transmitter: ITransmitter<WebSocket>) {
        // Only a WebSocketTransmitter is accepted; any other ITransmitter makes this cast throw
        // ClassCastException before anything is stored.
        this.transmitter = transmitter as WebSocketTransmitter
        // Each update registers a new listener on the new transmitter. Because every callback
        // compares against the field, events from an earlier transmitter that was replaced are
        // ignored.
        this.transmitter?.registerTransmitterStatusListener(object : ITransmitterStatusListener {
            override fun onGatewayConnected(transmitter: ITransmitter<*>) {
                Agl.lm("--game websocket onConnected")
                if (transmitter == this@WebSocketRequester.transmitter) {
                    connectListener?.onConnected()
                }
            }

            override fun onSocketConnected(transmitter: ITransmitter<*>) {
                if (transmitter == this@WebSocketRequester.transmitter) {
                    connectListener?.onSocketConnected()
                }
            }

            override fun onDisconnected(transmitter: ITransmitter<*>, e: Throwable) {
                // Both hash codes are logged, with 0 when no transmitter is held, so a log reader
                // can tell whether the disconnect came from the current transmitter.
                Agl.lm(
                    "--game websocket onDisconnected transmitter --%d -- mTransmitter--%d",
                    transmitter.hashCode(),
                    this@WebSocketRequester.transmitter?.hashCode() ?: 0
                )
                if (transmitter == this@WebSocketRequester.transmitter) {
                    connectListener?.onDisconnected(e)
                }
            }
        })
    }
}
