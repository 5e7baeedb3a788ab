/*
 * Calling the object with a host and port yields a new SocketExecutor, and nothing connects until
 * a callback is bound to the future from connect(). Binding starts a daemon thread that connects
 * with a 10-second timeout, reports onConnected, then stays in the read loop until the stream ends
 * or fails. Writes from other threads are serialized on the socket's monitor. release sets the
 * released flag before closing, so the read failure the close causes is not reported as a lost
 * connection.
 */
package com.dc.angry.gateway.tcp

import com.dc.angry.sdk_client.GatewayProtobuf.GatewayData
import com.dc.angry.sdk_client.NConnectException
import com.dc.angry.sdk_client.callback.IFutureConnectCallback
import com.dc.angry.sdk_client.client.IClientExecutor
import com.dc.angry.sdk_client.client.IClientReceiver
import com.dc.angry.sdk_client.client.IConnectFuture
import com.dc.angry.sdk_client.client.IMissingPacketMonitor
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * The DCRPC transport behind NClient (SDK and game): one socket to host:port, each GatewayData sent and received in
 * protobuf's length-delimited frame (varint length, message); a reader thread hands what arrives to the client.
 */
object ExecutorFunction : (String, Int) -> IClientExecutor {
    override fun invoke(host: String, port: Int): IClientExecutor = SocketExecutor(host, port)

    private class SocketExecutor(private val host: String, private val port: Int) : IClientExecutor {
        // One socket per executor. A closed Socket cannot be connected again, so a new link needs
        // a new executor.
        private val socket = Socket()
        @Volatile
        private var receiver: IClientReceiver? = null
        @Volatile
        private var released = false

        override fun connect(): IConnectFuture = object : IConnectFuture {
            override fun bind(callback: IFutureConnectCallback) {
                Thread({
                    try {
                        // A 10,000 ms connect timeout. TCP_NODELAY is turned on after connecting
                        // so that small frames are not held back by Nagle's algorithm.
                        socket.connect(InetSocketAddress(host, port), 10_000)
                        socket.tcpNoDelay = true
                    } catch (e: IOException) {
                        // A failed connect is reported through the callback, and the thread ends
                        // without reading.
                        callback.onDisconnected(NConnectException.transportUnavailable("socket to $host:$port failed: ${e.message}"))
                        return@Thread
                    }
                    callback.onConnected()
                    // The read loop runs on this same thread after onConnected returns and blocks
                    // for the life of the link.
                    read()
                }, "dcrpc-$host:$port").apply { isDaemon = true }.start()
            }
        }

        private fun read() {
            val cause = try {
                val input = socket.getInputStream()
                while (true) {
                    // parseDelimitedFrom returns null when the stream ends cleanly between
                    // messages. That ends the loop with the cause "closed by the server".
                    val data = GatewayData.parseDelimitedFrom(input) ?: break
                    // An exception from the receiver while it handles one message goes to
                    // dataError, and reading continues with the next frame.
                    try {
                        receiver?.received(data)
                    } catch (e: Throwable) {
                        receiver?.dataError(e)
                    }
                }
                "closed by the server"
            } catch (e: IOException) {
                // The IOException's message becomes the cause, including the error the socket
                // raises when release closes it.
                e.message
            }
            // Suppressed after release, so a deliberate close is never reported to the receiver as
            // a lost link.
            if (!released) receiver?.connectError(NConnectException.transportUnavailable("socket to $host:$port lost: $cause"))
        }

        override fun write(data: GatewayData) {
            // Locking on the socket keeps frames from two threads from interleaving on the output
            // stream.
            synchronized(socket) {
                data.writeDelimitedTo(socket.getOutputStream())
                socket.getOutputStream().flush()
            }
        }

        // Writes are already synchronous and serialized, so this just delegates to write.
        override fun writeWithSync(data: GatewayData) = write(data)

        override fun monitorMissingPacket(monitor: IMissingPacketMonitor) {}

        override fun registerDataReceiver(receiver: IClientReceiver) {
            this.receiver = receiver
        }

        override fun release() {
            // The flag is set before the close, so the reader thread sees it when its blocked read
            // fails.
            released = true
            try {
                socket.close()
            } catch (ignore: IOException) {
            }
        }
    }
}
