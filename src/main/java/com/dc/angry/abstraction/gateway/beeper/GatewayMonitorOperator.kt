/*
 * Keeps a list of connection-state listeners without duplicates and calls each one, in the order
 * added, on connect or disconnect.
 */
package com.dc.angry.abstraction.gateway.beeper

import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/** The listeners of a gateway's connection state. */
class GatewayMonitorOperator {
    /**
     * Copy-on-write lets a listener add or remove listeners during a notification without a
     * ConcurrentModificationException; that notification still uses the old list.
     */
    private val listeners = CopyOnWriteArrayList<IGatewayNetworkChangeListener>()

    fun add(listener: IGatewayNetworkChangeListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun remove(listener: IGatewayNetworkChangeListener) {
        listeners.remove(listener)
    }

    fun onConnected() = listeners.forEach { it.onConnected() }

    fun onDisconnected(e: Throwable) = listeners.forEach { it.onDisconnected(e) }
}
