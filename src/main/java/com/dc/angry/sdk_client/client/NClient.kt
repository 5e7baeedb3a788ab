/*
 * Implements a client for a gateway protocol that sends and receives GatewayData packets through
 * an IClientExecutor supplied by the Builder. connect opens the socket and writes a handshake
 * packet with id 1. The gateway's reply to that packet sets up the server key, marks the client
 * connected and starts the heartbeat. sendData then stamps each request with an increasing
 * sequence id and keeps its callback in dataCallbackQueue until the reply arrives in received, a
 * read timeout fires, or release fails every pending callback. Connection state lives in
 * mConnectFlag, and release is the only path that sets it to disconnected.
 */
package com.dc.angry.sdk_client.client

import android.os.Looper
import android.util.SparseArray
import com.dc.angry.sdk_client.GatewayProtobuf.CompressType
import com.dc.angry.sdk_client.GatewayProtobuf.EncryptionType
import com.dc.angry.sdk_client.GatewayProtobuf.GatewayData
import com.dc.angry.sdk_client.GatewayProtobuf.MessageType
import com.dc.angry.sdk_client.NConnectException
import com.dc.angry.sdk_client.NException
import com.dc.angry.sdk_client.NSocketDataException
import com.dc.angry.sdk_client.adapter.Message
import com.dc.angry.sdk_client.auxilliary.IDataOperator
import com.dc.angry.sdk_client.auxilliary.ReceiveDataChainOperator
import com.dc.angry.sdk_client.auxilliary.SendDataChainOperator
import com.dc.angry.sdk_client.callback.AtomicConnectCallback
import com.dc.angry.sdk_client.callback.AtomicRespondCallback
import com.dc.angry.sdk_client.callback.IFutureConnectCallback
import com.dc.angry.sdk_client.callback.INConnectCallback
import com.dc.angry.sdk_client.callback.INPushHandler
import com.dc.angry.sdk_client.callback.INRespondCallback
import com.dc.angry.sdk_client.callback.IUnknownErrorHandler
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.sdk_client.config.HeartbeatConfig
import com.dc.angry.sdk_client.processor.CryptoFactory
import com.dc.angry.sdk_client.utils.NPrinter
import com.dc.angry.sdk_client.utils.NThreadManager
import com.google.protobuf.ByteString
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

class NClient private constructor(build: Builder) : INClient, IClientReceiver {

    private val TAG = "INClient"

    private val host: String
    private val port: Int

    private var mConnectListener: INConnectCallback? = null
    /**
     * Pending response callbacks keyed by packet sequence id; every access goes through
     * synchronized(dataCallbackQueue) because sending, receiving, timeouts and release run on
     * different threads.
     */
    private val dataCallbackQueue = SparseArray<INRespondCallback>()
    /**
     * Connection states: idle before the handshake succeeds, connected after it, disconnected for
     * good after release; the heartbeat treats idle and disconnected alike through the check flag
     * <= flagOfIdle.
     */
    private val flagOfConnected: Int = 1
    private val flagOfDisconnected: Int = -1
    private val flagOfIdle: Int = 0

    /**
     * Id of the last packet sent; the handshake resets it to 1 and syncSendData increments before
     * use, so the first request gets id 2 and never collides with the handshake id that received
     * checks for.
     */
    @Volatile
    private var dataPacketSequence = 1
    /**
     * Read without locks by isConnected, the heartbeat and the timeout tasks, so changes must be
     * visible across threads.
     */
    @Volatile
    private var mConnectFlag = flagOfIdle

    private val connectTimeout: Long
    private val readTimeout: Long
    private val writeTimeout: Long
    private val gwKey: String
    private val appKey: String

    /**
     * Built from the Builder's DataOperateConfig; the send chain transforms outgoing bodies, and
     * the receive chain is reused for incoming packets whose compression and encryption match this
     * config.
     */
    private val sendDataChainOperator: SendDataChainOperator
    private val receiveDataChainOperator: ReceiveDataChainOperator

    private var mUnknownErrorHandler: IUnknownErrorHandler?
    private var mPushHandler: INPushHandler?

    private val heartbeatConfig: HeartbeatConfig
    private val mClientExecutor: IClientExecutor
    /**
     * Created on each successful handshake, reset on every received packet, and killed by release;
     * it gets this client and the heartbeat interval.
     */
    private var heartbeatTimeoutMonitor: IHeartbeatTimeoutMonitor? = null

    init {
        this.host = build.host
        this.port = build.port
        this.connectTimeout = build.connectTimeout
        this.readTimeout = build.readTimeout
        this.writeTimeout = build.writeTimeout
        this.gwKey = build.gwKey
        this.appKey = build.appKey

        this.sendDataChainOperator = SendDataChainOperator(build.dataOperateConfig)
        this.receiveDataChainOperator = ReceiveDataChainOperator(build.dataOperateConfig)

        this.mUnknownErrorHandler = build.unknownErrorHandler
        this.mPushHandler = build.pushHandler
        this.heartbeatConfig = build.heartbeatConfig
        // Safe to assert here because Builder.build throws before constructing when no executor
        // was set.
        this.mClientExecutor = build.executor!!
    }

    /**
     * Resets the sequence to 1 so the handshake always carries id 1; the client key is generated
     * per instance, keyed by hashCode, and sent unencrypted alongside the gateway key.
     */
    private fun genGatewayConnectPacket(): GatewayData {
        dataPacketSequence = 1
        return GatewayData.newBuilder()
                .setType(MessageType.REQ)
                .setId(dataPacketSequence)
                .setCompress(CompressType.NO_COMPRESS)
                .setEncryption(EncryptionType.NO_ENCRYPTION)
                .putMetadata("Gw-Cpub", CryptoFactory.generateCPUB(hashCode()))
                .putMetadata("Gw-Key", gwKey)
                .build()
    }

    /**
     * The listener is wrapped once in mConnectListener; release clears that field, so later events
     * go only to the wrapper captured at that moment.
     */
    override fun connect(listener: INConnectCallback) {
        mConnectListener = AtomicConnectCallback(listener)

        // Only read by the timeout message, to tell a socket that never opened apart from a
        // gateway that never answered the handshake.
        val socketConnected = AtomicBoolean(false)
        mClientExecutor.connect().bind(object : IFutureConnectCallback {
            override fun onConnected() {
                socketConnected.set(true)
                mConnectListener?.onSocketConnected()
                // Sent synchronously right after the socket opens; the gateway's answer comes back
                // through received with id 1.
                mClientExecutor.writeWithSync(genGatewayConnectPacket())
                NPrinter.println("$TAG: socket connected, client id: ${this@NClient.hashCode()}")
            }

            override fun onDisconnected(e: NException) {
                release(listener, e)
                NPrinter.println("$TAG: socket disconnected, client id: ${this@NClient.hashCode()}, cause: ${e.message}")
            }
        })

        // After connectTimeout ms the client is released unless the handshake has succeeded by
        // then; if release already ran, its flag check makes this a no-op.
        NThreadManager.postDelay(Runnable {
            if (mConnectFlag == flagOfConnected) return@Runnable
            release(mConnectListener, NConnectException.remoteConnectTimeout("connect to remote " +
                    "timeout, socket connected is: ${socketConnected.get()}, config timeout is: $connectTimeout" +
                    "ms"))
        }, connectTimeout)
    }

    /**
     * Drops the per-instance crypto state keyed by hashCode when the object is collected.
     */
    protected fun finalize() {
        NPrinter.println("release crypto, id: ${hashCode()}")
        CryptoFactory.removeCrypto(hashCode())
    }

    /**
     * Synchronized so that incrementing the sequence and writing happen in one order per client,
     * so no two packets get the same id.
     */
    @Synchronized
    private fun syncSendData(request: Message, respondCallback: INRespondCallback?) {
        dataPacketSequence += 1
        val seq = dataPacketSequence

        // These stay unset unless the send chain succeeds, so a packet whose transformation failed
        // is labelled as plain bytes.
        var compressType = CompressType.NO_COMPRESS
        var encryptionType = EncryptionType.NO_ENCRYPTION
        val bodyBytes = try {
            val b = sendDataChainOperator.operate(hashCode(), request.body)
            compressType = sendDataChainOperator.config.compressType()
            encryptionType = sendDataChainOperator.config.encryptType()
            b
        } catch (e: Exception) {
            mUnknownErrorHandler?.error(this, e)
            if (sendDataChainOperator.config.encryptType() != EncryptionType.NO_ENCRYPTION) {
                respondCallback?.onRespondError(NSocketDataException.libraryEncounterError(e.message, e))
                return
            }
            request.body
        }

        val builder = GatewayData.newBuilder()
                .setType(MessageType.REQ)
                .setId(seq)
                .setServicePath(request.service)
                .setCompress(compressType)
                .setEncryption(encryptionType)
                .setIsOneway(request.isOneWay)
                .setBody(ByteString.copyFrom(bodyBytes))

        // Metadata entries are added only for non-empty keys and values, so a request with an
        // empty path or a blank header adds nothing.
        if (!request.path.isNullOrEmpty()) {
            builder.putMetadata("Http-Path", request.path)
        }

        for (entry in request.header) {
            val key = entry.key
            val value = entry.value
            if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                builder.putMetadata(key, value)
            }
        }

        if (appKey.isNotEmpty()) {
            builder.putMetadata("Gw-App-Key", appKey)
        }

        val data = builder.build()

        // The callback is registered before the write so that a reply arriving at once can find
        // it; if the write throws, the caller is told and the entry removed.
        try {
            if (respondCallback != null) {
                synchronized(dataCallbackQueue) { dataCallbackQueue.put(seq, AtomicRespondCallback(respondCallback)) }
            }
            mClientExecutor.write(data)
        } catch (e: Throwable) {
            val callback = synchronized(dataCallbackQueue) { dataCallbackQueue.get(seq) }
            callback?.onRespondError(NSocketDataException.libraryEncounterError(e.message, e))
            synchronized(dataCallbackQueue) { dataCallbackQueue.remove(seq) }
        }

        // Runs for every request, after readTimeout ms; if the entry is still queued then, the
        // caller gets a timeout error and the entry is removed, and if it is already gone nothing
        // happens.
        NThreadManager.postDelay(Runnable {
            val cb = synchronized(dataCallbackQueue) { dataCallbackQueue.get(seq) }
            cb?.onRespondError(NSocketDataException.dataReceiveTimeoutError("wait data re" +
                    "spond timeout, data seq is: $seq, read timeout is: $readTimeout"))
            synchronized(dataCallbackQueue) { dataCallbackQueue.remove(seq) }
        }, readTimeout)
    }

    /**
     * Fails at once when the handshake has not completed; calls from the main looper move to a
     * background thread because syncSendData writes to the socket and takes a lock.
     */
    override fun sendData(request: Message, respondCallback: INRespondCallback?) {
        if (!this.isConnected()) {
            respondCallback?.onRespondError(NSocketDataException.socketStatusErrorBeforeSendData(
                    "socket status error, " + "connect flag is: $mConnectFlag"))
            return
        }

        if (Looper.myLooper() === Looper.getMainLooper()) {
            NThreadManager.execute(Runnable {
                syncSendData(request, respondCallback)
            })
        } else {
            syncSendData(request, respondCallback)
        }
    }

    /**
     * Goes through the same path as a socket failure, so the listener gets onDisconnected with a
     * user-disconnect exception.
     */
    override fun disconnect() {
        release(mConnectListener, NConnectException.userDisconnectSocket("break socket connector by" +
                " invoke disconnect"))
    }

    /**
     * Synchronized and guarded by the flag, so only the first of several concurrent causes
     * (timeout, socket error, gateway error, user call) tears the client down and notifies anyone.
     */
    @Synchronized
    private fun release(connectCallback: INConnectCallback?, e: NException) {
        if (mConnectFlag == flagOfDisconnected) return

        mConnectFlag = flagOfDisconnected
        mConnectListener = null

        // The executor and heartbeat monitor are stopped before callbacks run, so no further
        // packets are written after release starts.
        this.mClientExecutor.release()

        heartbeatTimeoutMonitor?.kill()

        // Callbacks run on a background thread, each inside its own try, so a throwing listener
        // neither blocks release nor stops the other callbacks.
        NThreadManager.execute(Runnable {
            try {
                connectCallback?.onDisconnected(e)
            } catch (ignore: Throwable) {
                ignore.printStackTrace()
            }

            // Takes a snapshot under the lock so that callbacks can run without holding it.
            val callbacks = synchronized(dataCallbackQueue) {
                (0 until dataCallbackQueue.size()).map { dataCallbackQueue.valueAt(it) }
            }
            for (cb in callbacks) {
                try {
                    cb?.onRespondError(e)
                } catch (ignore: Throwable) {
                    ignore.printStackTrace()
                }
            }
        })

        NPrinter.println(TAG + ": client disconnected, msg is: ${e.message}, client id: ${hashCode()}")
    }

    /**
     * Handles the handshake reply: a Gw-Code other than "1", a missing Gw-Spub or a failing key
     * setup each release the client with a specific exception carrying the trace id.
     */
    private fun connectEvent(data: GatewayData) {
        val respCode = data.getMetadataOrDefault("Gw-Code", "-1")
        val respInfo = data.getMetadataOrDefault("Gw-Info", "")
        val traceId = data.getMetadataOrDefault("Trace-Id", "")

        if (respCode != "1") {
            release(mConnectListener, NConnectException.gatewayRespondError("gateway respond code is: " +
                    "$respCode, info is: $respInfo, trace id is: $traceId"))
            return
        }

        val sPub = data.getMetadataOrDefault("Gw-Spub", "")
        if (sPub.isNullOrEmpty()) {
            release(mConnectListener, NConnectException.sPubIllegalError("gateway respond sPub is: " +
                    "empty, trace id is: $traceId"))
            return
        }

        try {
            CryptoFactory.setupSPUB(hashCode(), sPub)
        } catch (e: Throwable) {
            release(mConnectListener, NConnectException.setupSPubError("setup sPub failed: " +
                    "${e.message}, trace id is: $traceId", e))
            return
        }

        // The flag is set only after the server key is installed, so sendData cannot encrypt
        // before the key exists.
        mConnectFlag = flagOfConnected
        mConnectListener?.onConnected()

        // Declared first so the task can cancel itself: once the flag drops to idle or
        // disconnected, the next tick kills the monitor and cancels its own future.
        var heartbeatFuture: ScheduledFuture<*>? = null
        heartbeatFuture = NThreadManager.postSchedule(Runnable {
            if (mConnectFlag <= flagOfIdle) {
                NPrinter.println("$TAG: heartbeat stop, connect flag: $mConnectFlag, " +
                        "client id: ${hashCode()}")

                heartbeatTimeoutMonitor?.kill()
                heartbeatFuture?.cancel(true)
                return@Runnable
            }

            // The schedule runs even with heartbeats disabled; only the write is skipped.
            if (heartbeatConfig.enableHeartbeat) {
                NPrinter.println("$TAG: heartbeat send, client id: ${hashCode()}")
                mClientExecutor.write(heartbeatConfig.heartbeatData)
            }
        }, heartbeatConfig.heartbeatInterval, false)

        // A previous monitor is killed before the new one replaces it, so a second handshake reply
        // does not leave two monitors running.
        heartbeatTimeoutMonitor?.kill()
        heartbeatTimeoutMonitor = HeartbeatTimeoutMonitor(this, heartbeatConfig.heartbeatInterval);
        heartbeatTimeoutMonitor!!.start()

        NPrinter.println("$TAG: gateway connected, client id: ${hashCode()}")
    }

    private fun heartbeatEvent(heartbeat: GatewayData) {
        heartbeatConfig.heartbeatTicker?.tick(this)
    }

    private fun pushDataEvent(message: Message) {
        mPushHandler?.push(message)
    }

    /**
     * Any packet, heartbeat or not, counts as proof of life and resets the heartbeat monitor.
     */
    override fun received(data: GatewayData) {
        heartbeatTimeoutMonitor?.reset()

        if (data.isHeartbeat) {
            heartbeatEvent(data)
            return
        }

        // Packet id 1 is the gateway handshake reply
        if (data.id == 1) {
            connectEvent(data)
            return
        }

        val callback = synchronized(dataCallbackQueue) { dataCallbackQueue.get(data.id) }
        val oneWay = data.isOneway

        // A reply whose callback is gone (timed out, failed, or never registered) is dropped
        // without decoding; one-way pushes are still processed.
        if (!oneWay && callback == null) return

        // The receive chain follows the compression and encryption the server declared on this
        // packet, not only the local config; a decoding failure goes to the callback, or is
        // dropped for pushes.
        val bodyBytes: ByteArray = try {
            reuseOrCreateReceiveChainOperator(data.compress, data.encryption)
                    .operate(hashCode(), data.body.toByteArray())
        } catch (e: Throwable) {
            callback?.onRespondError(e)
            return
        }

        val service = data.servicePath
        val path = data.getMetadataOrDefault("Http-Path", "")
        val isOneway = data.isOneway

        val metadataMap = data.metadataMap
        // Copies all metadata, including gateway keys such as Http-Path, into the message header.
        val header = HashMap(metadataMap)
        val message = Message(service, path, bodyBytes, isOneway, header)
        if (data.isOneway) {
            pushDataEvent(message)
        } else {
            callback?.onRespondData(message)
        }
    }

    /**
     * Returns the shared receive operator when the server's types match its config, and otherwise
     * builds a new one for this packet only.
     */
    private fun reuseOrCreateReceiveChainOperator(serverCompressType: CompressType,
                                                  serverEncryptType: EncryptionType): IDataOperator {
        return if (receiveDataChainOperator.config.compressType() == serverCompressType &&
                receiveDataChainOperator.config.encryptType() == serverEncryptType) {
            receiveDataChainOperator
        } else {
            ReceiveDataChainOperator(DataOperateConfig(serverCompressType, serverEncryptType))
        }
    }

    override fun connectError(e: NConnectException) {
        release(mConnectListener, e)
    }

    /**
     * Data errors are reported only to the unknown-error handler and leave the connection as it
     * is.
     */
    override fun dataError(e: Throwable) {
        mUnknownErrorHandler?.error(this, e)
    }

    override fun isConnected(): Boolean {
        return mConnectFlag == flagOfConnected
    }

    override fun readTimeout(): Long {
        return readTimeout
    }

    override fun writeTimeout(): Long {
        return writeTimeout
    }

    override fun connectTimeout(): Long {
        return connectTimeout
    }

    override fun host(): String {
        return host
    }

    override fun port(): Int {
        return port
    }

    /**
     * Collects settings for NClient; withExecutor must be called before build, and the generator
     * receives the host and port given here.
     */
    class Builder constructor(val host: String, val port: Int) {

        /**
         * Connect, read and write timeouts each default to 10000 ms.
         */
        private val defaultTimeout = (10 * 1000).toLong()

        internal var connectTimeout: Long = defaultTimeout
        internal var readTimeout: Long = defaultTimeout
        internal var writeTimeout: Long = defaultTimeout
        internal var dataOperateConfig: DataOperateConfig = DataOperateConfig()
        internal var heartbeatConfig: HeartbeatConfig = HeartbeatConfig()
        internal var gwKey: String = ""
        internal var appKey: String = ""

        internal var unknownErrorHandler: IUnknownErrorHandler? = null
        internal var pushHandler: INPushHandler? = null
        internal var executor: IClientExecutor? = null
        internal var missingPacketMonitor: IMissingPacketMonitor? = null

        fun connectTimeout(timeout: Long): Builder {
            this.connectTimeout = timeout
            return this
        }

        fun readTimeout(timeout: Long): Builder {
            this.readTimeout = timeout
            return this
        }

        fun writeTimeout(timeout: Long): Builder {
            this.writeTimeout = timeout
            return this
        }

        fun dataOperateConfig(config: DataOperateConfig): Builder {
            this.dataOperateConfig = config
            return this
        }

        fun heartbeatConfig(config: HeartbeatConfig): Builder {
            this.heartbeatConfig = config
            return this
        }

        fun gatewayKey(key: String): Builder {
            this.gwKey = key
            return this
        }

        fun appKey(key: String): Builder {
            this.appKey = key
            return this
        }

        fun unknownErrorHandler(handler: IUnknownErrorHandler): Builder {
            this.unknownErrorHandler = handler
            return this
        }

        fun pushHandler(handler: INPushHandler): Builder {
            this.pushHandler = handler
            return this
        }

        fun withExecutor(generator: (host: String, port: Int) -> IClientExecutor): Builder {
            this.executor = generator(host, port)
            return this
        }

        fun monitorMissingPacket(monitor: IMissingPacketMonitor): Builder {
            this.missingPacketMonitor = monitor
            return this
        }

        fun build(): INClient {
            if (this.executor == null) {
                throw IllegalArgumentException("executor must not be null, please invoke " +
                        "withExecutor() before build!")
            }

            // The new client is registered as the executor's data receiver, and any missing-packet
            // monitor is handed to the executor, before the client is returned.
            return NClient(this).apply {
                this@Builder.executor?.registerDataReceiver(this)
                this@Builder.missingPacketMonitor?.let { this@Builder.executor?.monitorMissingPacket(it) }
            }
        }
    }
}
