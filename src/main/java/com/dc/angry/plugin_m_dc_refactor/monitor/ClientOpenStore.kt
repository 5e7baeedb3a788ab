/*
 * Keeps a client-open flag in preferences that reads true until consumeClientOpen first clears it.
 */
package com.dc.angry.plugin_m_dc_refactor.monitor

import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor
import com.dc.angry.utils.sp.PreferManager

class ClientOpenStore {
    companion object {
        const val CLIENT_OPEN_KEY = "client_open"
    }

    fun isClientOpen(): Boolean {
        return PreferManager.get(CLIENT_OPEN_KEY, true)
    }

    /**
     * Returns info unchanged. The flag is written only while it is still true, so later calls
     * leave it alone.
     */
    fun consumeClientOpen(info: IBigDataMonitor.ClientOpenInfo): IBigDataMonitor.ClientOpenInfo {
        if (isClientOpen()) {
            PreferManager.set(CLIENT_OPEN_KEY, false)
        }
        return info
    }
}
