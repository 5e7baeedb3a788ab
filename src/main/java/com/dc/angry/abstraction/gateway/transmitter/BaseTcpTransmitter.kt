/*
 * Sends gateway requests over a TCP socket client, opening the connection on demand and reporting
 * connection changes to a status listener. transmit asks prepare for a connected client, converts
 * the request into a Message, waits for the callback reply and turns it back into a
 * GatewayRespondInfo, logging both sides in debug mode. prepare pings the host, builds a fresh
 * client through getNClient, swaps it into mNClient and connects it. The connect state and
 * mNClient are shared across threads; the state accessors and the client swap all lock on the
 * transmitter instance. The notice methods move the state and tell the listener only when the
 * state actually changes.
 */
package com.dc.angry.abstraction.gateway.transmitter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException
import com.dc.angry.abstraction.gateway.bean.ConnectState
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.DNSException
import com.dc.angry.abstraction.gateway.exception.NetworkRequestException
import com.dc.angry.abstraction.gateway.exception.PingException
import com.dc.angry.abstraction.gateway.exception.SocketDisconnectException
import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.abstraction.gateway.exception.TimeoutException
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.ping.PingResult
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IPushInnerService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.sdk_client.NConnectException
import com.dc.angry.sdk_client.NException
import com.dc.angry.sdk_client.NSocketDataException
import com.dc.angry.sdk_client.adapter.Message
import com.dc.angry.sdk_client.callback.INRespondCallback
import com.dc.angry.sdk_client.client.INClient
import com.dc.angry.utils.common.EmptyUtil
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import kotlin.text.Charsets

/**
 * Subclasses supply the client and the two log sinks. doPing receives the (host, port) pair and
 * must produce a PingResult whose isReachable decides whether connecting goes on.
 */
abstract class BaseTcpTransmitter(host: String, port: String, private val doPing: (Tuple2<String, String>) -> ITask<PingResult>) : AbsTransmitter<INClient>(host, port), IConnectStateManager {
    /**
     * Holds the client last installed by prepare. It is replaced only inside the synchronized
     * block there and is disconnected by shutdown.
     */
    protected var mNClient: INClient? = null
    /**
     * Invoked by shutdown after the client is disconnected; null means there is nothing to
     * release.
     */
    protected var heartbeatRelease: (() -> Unit)? = null
    /**
     * Volatile so that the flag set by shutdown is seen by other threads without locking.
     */
    @Volatile
    protected var isConnectionShutdown = false

    /**
     * Read and written only through the synchronized accessors below.
     */
    private var mCurrentState = ConnectState.IDLE

    abstract fun getNClient(): INClient

    abstract fun requestLogcat(jo: JSONObject)

    abstract fun responseLogcat(jo: JSONObject)

    @Synchronized
    override fun updateState(state: ConnectState) {
        mCurrentState = state
    }

    @Synchronized
    override fun getConnectState(): ConnectState {
        return mCurrentState
    }

    /**
     * Builds insertion-ordered JSON of host, port, request and optional response, and exits at
     * once outside debug mode. Any exception is printed and swallowed, so logging can never fail a
     * request.
     */
    private fun log(request: IBaseGatewayService.GatewayRequestInfo, respond: IBaseGatewayService.GatewayRespondInfo?) {
        if (!Agl.isDebugMode()) return

        try {
            val ordered = true
            val logInfo = JSONObject(ordered)
            val logReqInfo = JSONObject(ordered)

            logInfo["host"] = this.getHost()
            logInfo["port"] = this.getPort()

            logReqInfo["servicePath"] = request.servicePath
            logReqInfo["httpPath"] = request.httpPath
            logReqInfo["dataHandleType"] = GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(request.header, "Gw-Datahandle-Type")

            logReqInfo["header"] = request.header
            try {
                // A body that does not parse as a JSON object is logged as raw UTF-8 text instead.
                logReqInfo["data"] = JSON.parseObject(String(request.bodyByte, Charsets.UTF_8))
            } catch (e: JSONException) {
                logReqInfo["data"] = String(request.bodyByte, Charsets.UTF_8)
            }

            logInfo["req"] = logReqInfo


            if (respond != null) {
                val logRespondInfo = JSONObject(ordered)

                logRespondInfo["compressMethod"] = GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(respond.header, "Gw-Compress-Type")
                logRespondInfo["dataHandleType"] = GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(respond.header, "Gw-Datahandle-Type")
                logRespondInfo["header"] = respond.header

                try {
                    // This catches Throwable, so any failure to parse the response body falls back
                    // to the raw string.
                    val json = JSON.parseObject(respond.body, JSONObject::class.java)
                    logRespondInfo["data"] = json
                } catch (e: Throwable) {
                    logRespondInfo["data"] = respond.body
                }

                logInfo["rsp"] = logRespondInfo
            }

            // A null respond marks the outgoing half and goes to requestLogcat; a non-null one
            // goes to responseLogcat.
            if (respond == null) {
                this.requestLogcat(logInfo)
            } else {
                this.responseLogcat(logInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chains prepare, message building, the asynchronous send and response conversion into one
     * task. An error from prepare skips every later step.
     */
    override fun transmit(info: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo> {
        return Tasker.from(prepare())
                .map { client ->
                    // 日志打印
                    this.log(info, null)

                    // The header is copied into a new HashMap, so the message does not share the
                    // request's map.
                    val msg = Message(info.servicePath, info.httpPath, info.bodyByte, info.isOneWay, HashMap(info.header))

                    Tuple2(client, msg)
                }
                .hookMap<Message> { tuple, await ->
                    val client = tuple.item1
                    val msg = tuple.item2

                    // A one-way message gets no callback, because no reply is awaited.
                    client.sendData(msg, if (msg.isOneWay) null else object : INRespondCallback {
                        override fun onRespondData(data: Message) {
                            await.onSuccess(data)
                        }

                        override fun onRespondError(e: Throwable) {
                            // Example: an NSocketDataException with code 5015 becomes a
                            // TimeoutException. A plain RuntimeException becomes a
                            // NetworkRequestException with code -1 and its own message.
                            val businessError: AbsBusinessCodeException = when {
                                e is NConnectException -> SocketDisconnectException(e.code, e.info, e)
                                // 5015: 响应数据超时
                                e is NSocketDataException && e.code == 5015 -> TimeoutException(e.code, e.info, e)
                                else -> {
                                    val code = if (e is NException) e.code else -1
                                    val msg = if (e is NException) e.info else e.message
                                    NetworkRequestException(code, msg, e)
                                }
                            }

                            await.onError(businessError)
                        }

                    })

                    // One-way sends resolve at once with an empty message. The next step therefore
                    // yields a respondInfo with an empty header and no body.
                    if (info.isOneWay) {
                        await.onSuccess(Message("", "", byteArrayOf(), true))
                    }
                }
                .map { message ->
                    // 转成 respondInfo
                    val respondInfo = IBaseGatewayService.GatewayRespondInfo()
                    respondInfo.header.putAll(message.header)
                    // The body is left unset when the reply body is empty. Kotlin's
                    // String(ByteArray) decodes it as UTF-8.
                    if (!EmptyUtil.isEmpty(message.body)) {
                        respondInfo.body = String(message.body)
                    }

                    // 日志打印
                    this.log(info, respondInfo)

                    respondInfo
                }
                .toTask()
    }

    /**
     * Returns the live client, fails fast while a connect is in progress, or otherwise starts a
     * new ping-and-connect sequence.
     */
    override fun prepare(): ITask<INClient> {
        // 如果已经连接上了，那么直接返回
        if (getConnectState() == ConnectState.CONNECTED && mNClient != null && mNClient!!.isConnected) {
            return Tasker.success(mNClient!!)
        }
        // 状态为已连接但实际已断开，通知断开
        if (getConnectState() == ConnectState.CONNECTED) {
            // The state claims CONNECTED but the client is gone or down. This moves the state to
            // DISCONNECT and notifies the listener, so the code below falls through to
            // reconnecting.
            noticeDisconnected(SocketException.statusError("Socket连接状态异常，状态为已连接，实际上已经断开了"))
        }

        // 开始进行连接
        if (getConnectState() == ConnectState.CONNECTING) {
            // A concurrent caller is rejected instead of waiting for the ongoing attempt.
            return Tasker.error(SocketException.preparing("tcp 连接中..."))
        }
        this.updateState(ConnectState.CONNECTING)

        // The work runs on the sub-thread handler. Any ping failure, including a DNSException, is
        // rewrapped as a PingException before the connect steps.
        return Tasker.empty<Unit>().runOnSubThread(UIHandler.sub())
                // [ping]
                .taskMap {
                    Tasker.from(doPing.invoke(Tuple2(this.getHost(), this.getPort())))
                            .map { result ->
                                if (!result.isReachable) {
                                    // An unreachable host fails here with the ping error, duration
                                    // and stack in the message.
                                    throw PingException.timeout("host \"${getHost()}\", error(${result.error}), time taken(${result.timeTaken}ms), full stack(${result.fullStack})")
                                } else {
                                    result
                                }
                            }
                            .toTask()
                }
                // 将错误统一转换为 ping 错误
                .doOnError { throwable ->
                    Tasker.error(
                            when (throwable) {
                                is DNSException -> PingException.dnsError(throwable)
                                is PingException -> throwable
                                else -> PingException.unknown(throwable.message, throwable)
                            }
                    )
                }
                // [connect]
                .map {
                    // 如果重复调用进入这个方法，保证上一次的连接会被关闭
                    mNClient?.disconnect()
                    // The previous client is disconnected before getNClient builds its
                    // replacement.
                    getNClient()
                }
                .map { newClient ->
                    synchronized(this@BaseTcpTransmitter) {
                        // Under the instance lock, any client stored since the previous step is
                        // disconnected before the new one takes its place.
                        mNClient?.disconnect()
                        mNClient = newClient
                    }

                    Agl.d("prepare connect to: \n\t ip = ${getHost()}\n\t port = ${getPort()}")
                    newClient
                }
                .hookMap<INClient> { client, await ->
                    client.connect(BaseTcpTransmitterPrepareClosure5x1(this@BaseTcpTransmitter, await, client))
                }
                .doOnError { throwable ->
                    this.noticeDisconnected(throwable)
                    // This handler receives errors from pinging, client creation and connecting
                    // alike. It moves the state to DISCONNECT, notifies once, logs, and then
                    // passes the same error on.
                    AKLogger.info("connect to address: ${getHost()} failed, port: ${getPort()}. \nstack:【 ${ExHandleUtils.exMsg(throwable)} 】")

                    Tasker.error(throwable)
                }
                .toTask()
    }

    override fun getProtocolType() = ProtocolType.DCRPC

    /**
     * Disconnects first, then releases the heartbeat, then sets the shutdown flag.
     */
    override fun shutdown() {
        Agl.lm("--tcp shutdown--transmitter--%d--", this.hashCode())
        mNClient?.disconnect()
        heartbeatRelease?.invoke()
        isConnectionShutdown = true
    }

    /**
     * Both the recorded state and the client's own live flag must agree.
     */
    override fun isConnected(): Boolean {
        return getConnectState() == ConnectState.CONNECTED
                && mNClient != null
                && mNClient!!.isConnected
    }

    /**
     * The state is left unchanged here, so each call made before the gateway reaches CONNECTED
     * notifies the listener again.
     */
    internal fun noticeSocketConnected() {
        // 只需要通知一次
        if (getConnectState() != ConnectState.CONNECTED) {
            transmitterStatusListener?.onSocketConnected(this)
        }
    }

    /**
     * The state is set before notifying, so a second call finds CONNECTED and does nothing.
     */
    internal fun noticeGatewayConnected() {
        // 只需要通知一次
        if (getConnectState() != ConnectState.CONNECTED) {
            updateState(ConnectState.CONNECTED)
            transmitterStatusListener?.onGatewayConnected(this)
        }
    }

    /**
     * 通道就处于断开状态
     */
    internal fun noticeDisconnected(e: Throwable) {
        // 只需要通知一次
        if (getConnectState() != ConnectState.DISCONNECT) {
            // Example: two connect failures in a row produce a single onDisconnected call until
            // some other state is set.
            updateState(ConnectState.DISCONNECT)
            transmitterStatusListener?.onDisconnected(this, e)
        }
    }

    private var mPushInnerService: IPushInnerService? = null
    /**
     * The lookup is lazy and only a non-null result is cached; a null result is looked up again on
     * the next call.
     */
    protected fun getPushInnerService(): IPushInnerService? {
        if (mPushInnerService == null) {
            mPushInnerService = ServiceFinderProxy.findService(IPushInnerService::class.java)
        }

        return mPushInnerService
    }
}
