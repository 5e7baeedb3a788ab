/*
 * Sends gateway requests over a persistent connection and matches each reply to its caller by
 * message id; concrete transports supply how to connect, send bytes and detect a live client. A
 * call to transmit first runs prepare to reuse or open the connection, builds a protobuf REQ
 * message, parks an await under the id, sends it, and resolves the await when onDataRespond2 sees
 * a reply with the same id or when the timeout fires, whichever comes first. Connection state and
 * the waiter table are shared across threads and guarded by this object's monitor. Incoming
 * one-way messages are not replies but push data handed to the push service.
 */
package com.dc.angry.game_gateway.longlink

import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.bean.ConnectState
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.transmitter.AbsTransmitter
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.bean.gateway.PushMessage
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.api.service.internal.IPushInnerService
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.arch.tuple.Tuple3
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.EmptyUtil
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import com.privenix.chaosgateway.MessageProtos
import com.privenix.chaosgateway.MessageProtos.Message
import com.google.protobuf.ByteString
import java.util.concurrent.atomic.AtomicInteger

/**
 * T is the transport's client type; the base class supplies host, port, protocolType and the
 * status listener used here.
 */
abstract class LonglinkTransmitter<T>(host: String, port: String) : AbsTransmitter<T>(host, port), IConnectStateManager {
    private var longlinkClient: T? = null
    private var dataProcessorService: IDataProcessorService? = null
    private var cachedPushInnerService: IPushInnerService? = null
    /**
     * Moves through IDLE, CONNECTING, CONNECTED and DISCONNECT; read and written only through the
     * synchronized getConnectState and updateState.
     */
    private var connectState = ConnectState.IDLE
    /**
     * Pending two-way requests keyed by message id; an entry is removed by whichever comes first
     * of reply, timeout or failAllWaiters, so a late reply or timeout finds nothing and does
     * nothing.
     */
    private val waiters: SparseArray<IAwait<Tuple2<Message, T>>> = SparseArray()

    protected var longlinkClientValue: T?
        get() = longlinkClient
        set(value) {
            longlinkClient = value
        }

    override fun prepare(): ITask<T> {
        // A cached client is reused only when both the recorded state and the transport agree it
        // is connected; if they disagree the state is reset to DISCONNECT and a fresh connect
        // follows.
        if (getConnectState() == ConnectState.CONNECTED) {
            if (isClientConnected) {
                return Tasker.success(longlinkClient)
            }
            // 状态为已连接但客户端实际已断开，通知断开后重新连接
            noticeDisconnected(SocketException.statusError("ws连接状态异常，状态为已连接，实际上已经断开了"))
        }
        // A second caller during a connect attempt gets an error instead of starting a parallel
        // connection.
        if (getConnectState() == ConnectState.CONNECTING) {
            return Tasker.error(SocketException.preparing("ws 连接中..."))
        }
        // State is set before connectClient2 runs so concurrent prepare calls see CONNECTING.
        updateState(ConnectState.CONNECTING)
        // On failure the state becomes DISCONNECT, letting the next prepare retry the connect.
        return Tasker.from(connectClient2()).doOnError { throwable: Throwable ->
            noticeDisconnected(throwable)
            AKLogger.info("AbsLonglinkTransmitter connect to address: " + host + " failed, port: " + port + ". \nstack:【 " + Log.getStackTraceString(throwable) + " 】")
            Tasker.error(throwable)
        }.toTask()
    }

    override fun transmit(info: GatewayRequestInfo): ITask<GatewayRespondInfo> {
        return Tasker.from(prepare()).map { client ->
            val requestGatewayId = autoIncreaseId.incrementAndGet()
            logMessage(requestGatewayId, info, null)
            var body = info.bodyByte
            var compressType = MessageProtos.CompressType.NONE_COMPRESS
            // Empty bodies skip compression and stay NONE_COMPRESS; if compress throws,
            // compressType is never updated, so the original body is sent marked NONE_COMPRESS.
            if (!EmptyUtil.isEmpty(body)) {
                try {
                    body = GatewayAuxiliaryFunction.compress(body)
                    compressType = GatewayAuxiliaryFunction.currentCompressType()
                } catch (e: Exception) {
                    AKLogger.warn("wss compress failed: " + Log.getStackTraceString(e))
                }
            }
            // Null header values are dropped because protobuf map fields reject null values.
            val builder = Message.newBuilder()
                .setType(MessageProtos.MessageType.REQ)
                .setId(requestGatewayId)
                .setCompress(compressType)
                .setServicePath(info.servicePath)
                .setIsOneway(info.isOneWay)
                .putAllMetadata(info.header.filterValues { it != null })
                .setBody(ByteString.copyFrom(body))
            if (!TextUtils.isEmpty(info.httpPath)) {
                builder.putMetadata("Http-Path", info.httpPath)
            }
            val protocolMessage = builder.build()
            Tuple3(client, protocolMessage, requestGatewayId)
        }.hookMap<Tuple2<Message, T>> { tuple3, await ->
            val requestGatewayId = tuple3.item3
            // The waiter must be registered before sending so a fast reply cannot arrive with no
            // one to receive it.
            if (!info.isOneWay) {
                putWaiter(requestGatewayId, await)
            }
            sendMessage2(tuple3.item1, tuple3.item2!!.toByteArray(), requestGatewayId)
            if (!info.isOneWay) {
                // After requestTimeout2 milliseconds the waiter is removed and failed; if a reply
                // already removed it, pickWaiter returns null and nothing happens.
                SingleThread.asyncWait(requestTimeout2) {
                    pickWaiter(requestGatewayId)?.onError(
                        SocketException.requestTimeout(
                            ("webSocket请求超时了，设置的超时时间：" + requestTimeout2) + "ms"
                        )
                    )
                }
            } else {
                // One-way requests expect no reply, so the await completes at once with an empty
                // one-way message carrying only the id.
                await.onSuccess(
                    Tuple2(
                        Message.newBuilder()
                                            .setId(requestGatewayId)
                                            .setIsOneway(true)
                                            .build(),
                        tuple3.item1
                    )
                )
            }
        }.map { tuple2 ->
            val protocolMessage = tuple2.item1
            var body = protocolMessage!!.body.toByteArray()
            // The one-way placeholder has an empty body, so decompression and the body string are
            // both skipped for it.
            if (!EmptyUtil.isEmpty(body) && !protocolMessage.isOneway) {
                body = dataProcessorService2.decompress(
                    protocolMessage.compress, body
                )
            }
            val respondInfo = GatewayRespondInfo()
            respondInfo.header.putAll(protocolMessage.metadataMap)
            // The data-handle enum name is copied into the header so logMessage can read it back
            // from the response header.
            respondInfo.header["Gw-Datahandle-Type"] = protocolMessage.datahandle.name
            if (!EmptyUtil.isEmpty(body)) {
                respondInfo.body = String(body)
            }
            logMessage(protocolMessage.id, info, respondInfo)
            respondInfo
        }.toTask()
    }

    /**
     * For example, "checkRequest" on a DCRPC transport becomes "checkRequest Game-Tcp".
     */
    private fun appendProtocolTag(tag: String): String {
        return when (protocolType) {
            ProtocolType.DCRPC -> tag + " Game-Tcp"
            ProtocolType.WEBSOCKET -> tag + " Game-Websocket"
            else -> tag + " Game"
        }
    }

    private fun logMessage(
        msgId: Int,
        request: GatewayRequestInfo,
        respond: GatewayRespondInfo?
    ) {
        // Logging work, including JSON parsing of bodies, is done only in debug mode.
        if (!Agl.isDebugMode()) {
            return
        }
        try {
            // The true flag makes fastjson keep keys in insertion order so logged fields appear as
            // written.
            val root = JSONObject(true)
            val req = JSONObject(true)
            root["host"] = host
            root["port"] = port
            root["msgId"] = msgId
            req["servicePath"] = request.servicePath
            req["httpPath"] = request.httpPath
            req["compressMethod"] = dataProcessorService2.compressType.name
            req["dataHandleType"] = MessageProtos.DataHandleType.NONE_HANDLE
            // The logged data handle stays NONE_HANDLE for websocket and uses the processor's
            // encryption type for every other protocol.
            if (protocolType !== ProtocolType.WEBSOCKET) {
                req["dataHandleType"] = dataProcessorService2.encryptType.name
            }
            req["header"] = request.header
            // A body that is not a JSON object is logged as raw text instead.
            try {
                req["data"] =
                    JSON.parseObject(String(request.bodyByte))
            } catch (e: JSONException) {
                req["data"] = String(request.bodyByte)
            }
            root["req"] = req
            if (respond != null) {
                val rsp = JSONObject(true)
                rsp["compressMethod"] = GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(
                    respond.header,
                    "Gw-Compress-Type"
                )
                rsp["dataHandleType"] = GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(
                    respond.header,
                    "Gw-Datahandle-Type"
                )
                rsp["header"] = respond.header
                // A response body that does not parse here throws and lands in the outer catch, so
                // that response is not logged.
                rsp["data"] = JSON.parseObject(respond.body, JSONObject::class.java)
                root["rsp"] = rsp
            }
            val tagAction = Func1<String, String> { s: String -> appendProtocolTag(s) }
            if (respond == null) {
                Agl.d { buildRequestLogArgs(tagAction, root) }
            } else {
                Agl.d { buildResponseLogArgs(tagAction, root) }
            }
        } catch (e: Exception) {
            // Any logging failure is swallowed so it cannot fail the request it describes.
            e.printStackTrace()
        }
    }

    /**
     * Requires both the recorded state and the transport's own check, matching the reuse rule in
     * prepare.
     */
    override fun isConnected(): Boolean {
        return getConnectState() == ConnectState.CONNECTED && isClientConnected
    }

    /**
     * Used as milliseconds by the timeout in transmit.
     */
    abstract val requestTimeout2: Long
    abstract fun sendMessage2(client: T?, data: ByteArray?, msgId: Int)
    abstract val isClientConnected: Boolean
    abstract fun connectClient2(): ITask<T>
    /**
     * Looked up once and cached; if the lookup yields null, the !! throws NullPointerException on
     * every access.
     */
    protected val dataProcessorService2: IDataProcessorService
        protected get() {
            if (dataProcessorService == null) {
                dataProcessorService =
                    ServiceFinderProxy.findService(IDataProcessorService::class.java)
            }
            return dataProcessorService!!
        }

    /**
     * The listener fires only on a transition into CONNECTED, so repeated calls are no-ops.
     */
    protected fun noticeConnected2() {
        if (getConnectState() != ConnectState.CONNECTED) {
            updateState(ConnectState.CONNECTED)
            transmitterStatusListener?.onGatewayConnected(this)
        }
    }

    /**
     * The listener fires only on a transition into DISCONNECT, so repeated failures report once.
     */
    protected fun noticeDisconnected(e: Throwable) {
        if (getConnectState() != ConnectState.DISCONNECT) {
            updateState(ConnectState.DISCONNECT)
            transmitterStatusListener?.onDisconnected(this, e)
        }
    }

    /**
     * Entry point for inbound frames; parseFrom throws on malformed bytes and that exception
     * propagates to the caller.
     */
    protected fun onDataRespond2(client: T, binary: ByteArray) {
        val protocolMessage: Message = Message.parseFrom(binary)
        Agl.lm("--game onDataRespond isOneway: " + protocolMessage.isOneway)
        // One-way inbound messages are server pushes; they are decompressed and forwarded, and
        // errors are logged without affecting pending requests.
        if (protocolMessage.isOneway) {
            try {
                val dataProcessorService = dataProcessorService2
                val body: ByteArray = dataProcessorService.decompress(
                    protocolMessage.compress,
                    protocolMessage.body.toByteArray()
                )
                val pushMessage = PushMessage(HashMap(protocolMessage.metadataMap), body)
                pushInnerService?.handlePushRespond(pushMessage)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                AKLogger.info("long link push data error, stack: " + Log.getStackTraceString(throwable))
            }
        } else {
            // Replies are matched by id; an id with no waiter, such as one already timed out, is
            // dropped.
            val waiter = pickWaiter(protocolMessage.id)
            waiter?.onSuccess(Tuple2(protocolMessage, client))
        }
    }

    override fun updateState(state: ConnectState) {
        synchronized(this) { connectState = state }
    }

    override fun getConnectState(): ConnectState {
        synchronized(this) { return connectState }
    }

    @Synchronized
    protected fun putWaiter(msgId: Int, await: IAwait<Tuple2<Message, T>>) {
        waiters.put(msgId, await)
    }

    /**
     * Get and remove happen under one lock, so only one of reply, timeout or failAllWaiters can
     * obtain a given waiter.
     */
    @Synchronized
    protected fun pickWaiter(msgId: Int): IAwait<Tuple2<Message, T>>? {
        val await = waiters[msgId]
        waiters.remove(msgId)
        return await
    }

    /**
     * Fails every pending request, for example three waiters each receive a disconnect error
     * reporting a cache count of 3.
     */
    @Synchronized
    protected fun failAllWaiters() {
        val amount = waiters.size()
        if (amount > 0) {
            // Always takes key index 0 because each pickWaiter removes that entry; the nested
            // synchronized call re-enters the same monitor.
            for (index in 0 until amount) {
                val await: IAwait<Tuple2<Message, T>>? = pickWaiter(
                    waiters.keyAt(0)
                )
                await?.onError(
                    SocketException.disconnect(
                        "tcp断开连接，清空当前缓存的请求，缓存个数：" + amount
                    )
                )
            }
        }
    }

    /**
     * Lookup is retried on each access until it returns non-null; while null, pushes are silently
     * dropped.
     */
    private val pushInnerService: IPushInnerService?
        private get() {
            if (cachedPushInnerService == null) {
                cachedPushInnerService =
                    ServiceFinderProxy.findService(IPushInnerService::class.java)
            }
            return cachedPushInnerService
        }

    companion object {
        /**
         * Companion state, so ids are unique across all transmitter instances in the process.
         */
        private val autoIncreaseId = AtomicInteger(1)
        private fun buildRequestLogArgs(
            tagAction: Func1<String, String>, root: JSONObject
        ): Tuple2<String, Array<Any>> {
            return Tuple2(
                "(" + tagAction.call("checkRequest") + ") %s",

                arrayOf(JSONObject.toJSONString(root, true))
            )
        }

        private fun buildResponseLogArgs(tagAction: Func1<String, String>, root: JSONObject): Tuple2<String, Array<Any>> {
            return Tuple2(
                "(" + tagAction.call("checkResponse") + ") %s",
                arrayOf(JSONObject.toJSONString(root, true))
            )
        }
    }
}
