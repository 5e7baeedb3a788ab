package com.dc.angry.abstraction.gateway.manager

import com.dc.angry.abstraction.gateway.bean.ConnectState

/** State of a long link (TCP / WebSocket). */
interface IConnectStateManager {
    fun updateState(state: ConnectState)

    fun getConnectState(): ConnectState

    fun shutdown()

    fun isConnected(): Boolean
}
