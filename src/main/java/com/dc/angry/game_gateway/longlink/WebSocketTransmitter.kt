/*
 * Carries game gateway traffic over a secure WebSocket built with OkHttp, and reports connection
 * state as well. connectClient2 builds the request and passes the task's await to
 * connectWebSocket. That method's listener settles the await on open, failure or timeout, and
 * stores the open socket in longlinkClientValue. sendMessage2 frames each outgoing payload as a
 * magic prefix, a four-byte big-endian length and the content; onMessage strips that frame and
 * passes the content to onDataRespond2. A close or failure clears the socket, announces the
 * disconnect and fails all waiting requests.
 */
package com.dc.angry.game_gateway.longlink

import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.abstraction.gateway.exception.TimeoutException
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.game_gateway.manager.GameRouteManager
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketTransmitter(mHost: String, mPort: String) : LonglinkTransmitter<WebSocket>(mHost, mPort), IConnectStateManager {

    private val host: String = mHost

    private val port: String = mPort

    /**
     * Holds the socket while its handshake is in flight so that onConnectTimeout can cancel it;
     * each connect attempt replaces it.
     */
    private var pendingWebSocket: WebSocket? = null

    /**
     * 魔法头，每个数据包的前缀
     */
    val magicBytes = byteArrayOf(0xD2.toByte())
    /**
     * 长度字段的字节数
     */
    val lengthFieldSize = 4

    /**
     * Connect and write timeouts come from GameRouteManager in milliseconds, and OkHttp sends a
     * WebSocket ping every PING_INTERVAL_SECONDS.
     */
    private var okHttpClient: OkHttpClient? =  OkHttpClient.Builder()
            .connectTimeout(GameRouteManager.connectTimeout.toLong(),
                    TimeUnit.MILLISECONDS)
            .writeTimeout(GameRouteManager.requestTimeout.toLong(),
                    TimeUnit.MILLISECONDS)
            .pingInterval(PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .build()

    companion object {
        private const val PING_INTERVAL_SECONDS = 5L
    }


    override fun connectClient2(): ITask<WebSocket> {

        return Tasker.just { buildRequest() }
                .hookMap<WebSocket> { request: Request, await: IAwait<WebSocket> -> connectWebSocket(request, await) }
                .toTask()
    }

    private fun buildRequest(): Request {
        val wsUrl = "wss://" +  host + ":" + port + "/websocket"
        return Request.Builder().url(wsUrl).build()
    }

    /**
     * The await sits in a cache created for this attempt, and a timer calls onConnectTimeout after
     * connectTimeout. Open, failure and timeout each check whether the cache still holds a waiter
     * before settling the connect task through it.
     */
    private fun connectWebSocket(request: Request, await: IAwait<WebSocket>) {
        val connectSocketCache = DefaultAwaitManager<WebSocket>()
        connectSocketCache.offer(await)
        SingleThread.asyncWait(GameRouteManager
                .connectTimeout.toLong()) {
            onConnectTimeout(connectSocketCache)
        }

        Agl.d("Game-Websocket connect to %s ", request.url())
        pendingWebSocket = okHttpClient?.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Agl.d("Game-Websocket-- onOpen response = %s ", response)
                // An empty cache means nothing awaits this socket any more, so it is cancelled
                // instead of becoming the live connection.
                if(connectSocketCache.isEmpty) {
                    webSocket.cancel()
                    return
                }
                // longlinkClientValue is set first, so isClientConnected is already true when the
                // connection is announced and the waiter succeeds.
                longlinkClientValue = webSocket
                noticeConnected2()
                connectSocketCache.withSuccess(webSocket)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                Agl.d("Game-Websocket-- onMessage bytesLength = " + bytes.size() + ", bytes = " + bytes + " ")
                // Frames that arrive while no socket is stored are discarded.
                if(!isConnected())
                    return
                val originBytes = bytes.toByteArray()
                // The header is one magic byte plus four length bytes, so headerSize is 5; shorter
                // frames are dropped.
                val headerSize = magicBytes.size + lengthFieldSize
                if (originBytes.size < headerSize) {
                    Agl.d("--Game-Websocket-- onMessage frame too short, length = %d", originBytes.size)
                    return
                }
                // 计算 content 长度字段
                val lengthBytes = ByteArray(lengthFieldSize)
                System.arraycopy(originBytes, magicBytes.size, lengthBytes, 0, lengthFieldSize)
                val contentLength = decodeLength(lengthBytes)
                // A negative value, which comes from a first length byte of 0x80 or more, is
                // rejected, and so is a length longer than what follows the header. For a 12-byte
                // frame, lengths 0 through 7 pass, and any bytes after the declared content are
                // ignored.
                if (contentLength < 0 || contentLength > originBytes.size - headerSize) {
                    Agl.d("--Game-Websocket-- onMessage invalid content length = %d, frame length = %d",
                            contentLength, originBytes.size)
                    return
                }


                // 获取content
                val contentBytes = ByteArray(contentLength)
                System.arraycopy(originBytes, magicBytes.size + lengthFieldSize, contentBytes, 0, contentLength)

                onDataRespond2(webSocket, contentBytes)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                Agl.d("--Game-Websocket-- onClosed code = %d reason = %s", code, reason)
                handleDisconnect(SocketException.wsRequestClosed(code, "ws closed, reason:" + reason))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Agl.d("--Game-Websocket onFailure t = %s response = %s", t.message, response)
                // The socket state is cleared and pending requests are failed before the connect
                // waiter, if still present, receives the connect failure.
                handleDisconnect(t)
                if(!connectSocketCache.isEmpty)
                    connectSocketCache.withError(SocketException.wsConnectFailed(t.message, t))
            }

        })
    }

    /**
     * Does nothing when the cache holds no waiter. Otherwise it cancels the in-flight socket and
     * fails the connect task with a TimeoutException.
     */
    private fun onConnectTimeout(connectSocketCache: DefaultAwaitManager<WebSocket>) {
        if (connectSocketCache.isEmpty) {
            return
        }

        Agl.lm("--GAME 网络--连接--超时--")

        pendingWebSocket?.cancel()
        connectSocketCache.withError(TimeoutException(907))
    }

    override fun getProtocolType(): ProtocolType {
        return ProtocolType.WEBSOCKET
    }

    /**
     * 关闭连接
     */
    override fun shutdown() {
        // Only the socket stored by onOpen is cancelled here.
        longlinkClientValue?.cancel()
    }

    // onOpen 回调后即视为已连接
    override val isClientConnected: Boolean
        get() = longlinkClientValue != null

    /**
     * A null socket or payload sends nothing. For a 3-byte payload the frame is 8 bytes: the magic
     * byte, then 00 00 00 03, then the payload.
     */
    override fun sendMessage2(socket: WebSocket?, bytes: ByteArray?, msgId: Int) {
        val client = socket ?: return
        val data = bytes ?: return
        val packageSize = data.size + magicBytes.size + lengthFieldSize
        val packageData = ByteArray(packageSize)

        val lengthBytes = encodeLength(data.size)
        System.arraycopy(magicBytes, 0, packageData, 0, magicBytes.size)
        System.arraycopy(lengthBytes, 0, packageData, magicBytes.size, lengthBytes.size)
        System.arraycopy(data, 0, packageData, magicBytes.size + lengthBytes.size, data.size)

        client.send(ByteString.of(packageData, 0, packageData.size))
    }

    override val requestTimeout2: Long
        get() = GameRouteManager.requestTimeout.toLong()

    /**
     * A null cause is replaced by an IllegalStateException, so disconnect listeners always receive
     * an error.
     */
    private fun handleDisconnect(e: Throwable?) {
        longlinkClientValue = null
        noticeDisconnected(e ?: IllegalStateException("websocket closed"))
        failAllWaiters()
    }

    /**
     * Writes the int big-endian: byte i takes the value shifted right by (3 - i) * 8, so 300
     * becomes 00 00 01 2C.
     */
    private fun encodeLength(length: Int): ByteArray {
        val lengthBytes = ByteArray(lengthFieldSize)
        for (i in lengthBytes.indices) {
            val offset = (lengthBytes.size - 1 - i) * 8
            lengthBytes[i] = (length shr offset and 0xFF).toByte()
        }
        return lengthBytes
    }

    /**
     * Reverses encodeLength: 00 00 01 2C gives (1 shl 8) + 0x2C = 256 + 44 = 300. A first byte of
     * 0x80 or more yields a negative Int.
     */
    private fun decodeLength(lengthBytes: ByteArray): Int {
        var length = 0
        for (i in lengthBytes.indices) {
            val offset = (lengthBytes.size - 1 - i) * 8
            length += lengthBytes[i].toInt() and 0xFF shl offset
        }
        return length
    }
}
