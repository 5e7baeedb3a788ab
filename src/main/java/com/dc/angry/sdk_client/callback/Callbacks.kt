package com.dc.angry.sdk_client.callback

import com.dc.angry.sdk_client.NException
import com.dc.angry.sdk_client.adapter.Message
import com.dc.angry.sdk_client.client.INClient
import java.util.concurrent.atomic.AtomicBoolean

interface INConnectCallback {
    fun onConnected()

    fun onSocketConnected()

    fun onDisconnected(e: NException)
}

/** Passes on the first end of a connect only (connected once, or disconnected once). */
class AtomicConnectCallback(private val callback: INConnectCallback) : INConnectCallback {
    private val connected = AtomicBoolean(false)
    private val ended = AtomicBoolean(false)

    override fun onConnected() {
        if (!ended.get() && connected.compareAndSet(false, true)) callback.onConnected()
    }

    override fun onSocketConnected() {
        if (!ended.get()) callback.onSocketConnected()
    }

    override fun onDisconnected(e: NException) {
        if (ended.compareAndSet(false, true)) callback.onDisconnected(e)
    }
}

interface INRespondCallback {
    fun onRespondData(data: Message)

    fun onRespondError(e: Throwable)
}

/** Passes on one answer (data or error) only. */
class AtomicRespondCallback(private val callback: INRespondCallback) : INRespondCallback {
    private val done = AtomicBoolean(false)

    override fun onRespondData(data: Message) {
        if (done.compareAndSet(false, true)) callback.onRespondData(data)
    }

    override fun onRespondError(e: Throwable) {
        if (done.compareAndSet(false, true)) callback.onRespondError(e)
    }
}

interface IFutureConnectCallback {
    fun onConnected()

    fun onDisconnected(e: NException)
}

interface INPushHandler {
    fun push(data: Message)
}

interface IUnknownErrorHandler {
    fun error(client: INClient, e: Throwable)
}

interface IHeartbeatTicker {
    fun tick(client: INClient)
}
