/*
 * Callbacks a transmitter fires on gateway connect, on socket connect, and on disconnect together
 * with its cause.
 */
package com.dc.angry.abstraction.gateway.transmitter

interface ITransmitterStatusListener {
    fun onGatewayConnected(transmitter: ITransmitter<*>)

    fun onSocketConnected(transmitter: ITransmitter<*>)

    fun onDisconnected(transmitter: ITransmitter<*>, e: Throwable)
}
