/*
 * Called by SystemNetworkStatusDetector when the default network is lost or becomes available.
 */
package com.dc.angry.abstraction.gateway.beeper

interface ISystemNetworkChangeListener {
    fun onSystemNetworkDisconnect()

    fun onSystemNetworkConnected()
}
