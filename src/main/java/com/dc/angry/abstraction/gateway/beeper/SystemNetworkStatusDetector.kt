/*
 * Process-wide detector that registers one default-network callback with ConnectivityManager and
 * forwards each availability or loss event to every registered listener. Listeners may register
 * before or after startMonitor, because the callback reads the current list each time.
 */
package com.dc.angry.abstraction.gateway.beeper

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.dc.angry.utils.common.Utils
import java.util.concurrent.CopyOnWriteArrayList

/** Tells listeners when the system's network goes away or comes back (connectivity callbacks). */
class SystemNetworkStatusDetector private constructor() {
    private val listeners = CopyOnWriteArrayList<ISystemNetworkChangeListener>()
    private var started = false

    fun registerSystemNetworkListener(listener: ISystemNetworkChangeListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun startMonitor() {
        // The synchronized started guard makes the callback register once; if registering throws,
        // started is reset so that a later call can try again.
        if (started) return
        started = true
        try {
            val cm = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = listeners.forEach { it.onSystemNetworkConnected() }

                override fun onLost(network: Network) = listeners.forEach { it.onSystemNetworkDisconnect() }
            })
        } catch (e: Exception) {
            started = false
        }
    }

    companion object {
        private val sInstance = SystemNetworkStatusDetector()

        @JvmStatic
        fun getInstant(): SystemNetworkStatusDetector = sInstance
    }
}
