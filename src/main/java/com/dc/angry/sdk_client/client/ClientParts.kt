package com.dc.angry.sdk_client.client

import com.dc.angry.sdk_client.NConnectException
import com.dc.angry.sdk_client.callback.IFutureConnectCallback
import com.dc.angry.utils.time.SingleThread

/** The pending end of an executor's connect. */
interface IConnectFuture {
    fun bind(callback: IFutureConnectCallback)
}

/** Told of packets the executor lost. */
interface IMissingPacketMonitor

interface IHeartbeatTimeoutMonitor {
    fun start()

    fun reset()

    fun kill()
}

/** Ends the client's link when nothing was received for three heartbeat intervals. */
class HeartbeatTimeoutMonitor(private val client: NClient, private val intervalMs: Long) : IHeartbeatTimeoutMonitor {
    @Volatile
    private var killed = false
    private val timeout = Runnable {
        if (!killed) client.connectError(NConnectException.remoteConnectTimeout("no heartbeat for ${intervalMs * 3} ms"))
    }

    override fun start() {
        killed = false
        SingleThread.asyncWait(intervalMs * 3, timeout)
    }

    override fun reset() {
        if (killed) return
        SingleThread.cancel(timeout)
        SingleThread.asyncWait(intervalMs * 3, timeout)
    }

    override fun kill() {
        killed = true
        SingleThread.cancel(timeout)
    }
}
