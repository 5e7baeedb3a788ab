/*
 * Binds an AbstractGatewayRequester whose transmitters prepare to Unit to an HTTP wiring selector,
 * and keeps the chosen line in a volatile field. getWiringSelector exposes the selector that finds
 * a line, updateTransmitter stores the line that was found, and destroyTransmitter interrupts it
 * and clears the field.
 */
package com.dc.angry.abstraction.gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.selector.AbsGatewayHttpWiringSelector
import com.dc.angry.abstraction.gateway.selector.IRouteWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.AbsHttpTransmitter
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter

/** A requester over HTTPS-like lines: the transmitter is the line that answered the health check first. */
abstract class AbsGatewayHttpRequester(
    regionData: GatewayRouteRegionData,
    private val wiringSelector: AbsGatewayHttpWiringSelector
) : AbstractGatewayRequester<Unit>(regionData) {

    /**
     * Volatile so that a thread calling getTransmitter sees the latest update or destroy from
     * another thread.
     */
    @Volatile
    private var transmitter: AbsHttpTransmitter? = null

    override fun getWiringSelector(): IRouteWiringSelector<out ITransmitter<Unit>> = wiringSelector

    override fun getTransmitter(): ITransmitter<Unit>? = transmitter

    override fun updateTransmitter(transmitter: ITransmitter<Unit>) {
        // The cast throws ClassCastException if handed a transmitter that is not an
        // AbsHttpTransmitter.
        this.transmitter = transmitter as AbsHttpTransmitter
    }

    override fun destroyTransmitter() {
        transmitter?.interrupt()
        transmitter = null
    }
}
