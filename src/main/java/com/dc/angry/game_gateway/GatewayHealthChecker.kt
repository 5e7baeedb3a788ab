/*
 * Watches the game gateway's HTTPS line by sending a HEAD /healthcheck request every 10 s through
 * a main-looper Handler. Failures retry after 5 s, and once two failures are counted the https
 * requester is fetched again through sendKeepAlive. A region mismatch clears the address and
 * reselects routes after 60 s. A separate push keep-alive loop repeats every 5 s, and a dcdn
 * requester restart can be scheduled for 497 s later. host, port and regionName are saved by each
 * startHealthCheck call and reused by later handler messages. failureCount is shared between
 * OkHttp callback threads and the handler. Only one instance exists, created through init;
 * getInstance returns null until init is called.
 */
package com.dc.angry.game_gateway

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils

import com.dc.angry.abstraction.gateway.newlog.GetRequestStatisticsProcessor
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.internal.IGameGatewayInnerService
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.api.IDisposable
import com.dc.angry.utils.log.Agl

import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The constructor is private, so instances come only from the companion's init.
 */
class GatewayHealthChecker private constructor(private val gatewayService: IGameGatewayInnerService) {
    private val httpClient: OkHttpClient = OkHttpClient().newBuilder().build()
    private var host = ""
    private var port = ""
    private var regionName = ""
    private var statisticsProcessor: GetRequestStatisticsProcessor? = null
    @Volatile private var healthCheckTime: Long = 0
    @Volatile private var pushCheckTime: Long = 0
    /**
     * Incremented on every failed check (I/O error, non-success status or missing gateway header).
     * It is reset only in restartHttpsRequester, not by a successful check.
     */
    private var failureCount = AtomicInteger()
    /**
     * Bound to the main looper, so every message and posted runnable runs on the main thread. Each
     * branch first removes queued duplicates of its own type.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_HTTPS_REQUESTER_RESTART -> {
                    Agl.i("--game https 重新获取请求器 start")
                    mHandler.removeMessages(MSG_HTTPS_REQUESTER_RESTART)
                    sendKeepAlive("https_requester_type")
                }
                MSG_HEALTH_CHECK -> {
                    mHandler.removeMessages(MSG_HEALTH_CHECK)
                    startHealthCheck(host, port, regionName!!)
                }
                MSG_HEALTH_CHECK_RETRY -> {
                    mHandler.removeMessages(MSG_HEALTH_CHECK_RETRY)
                    //请求失败2次则重新获取请求器
                    if (failureCount.get() >= 2) {
                        restartHttpsRequester()
                        return
                    }
                    startHealthCheck(host, port, regionName!!)
                }
                MSG_PUSH_KEEP_ALIVE -> {
                    mHandler.removeMessages(MSG_PUSH_KEEP_ALIVE)
                    pushKeepAlive()
                }
                MSG_DCDN_REQUESTER_RESTART -> {
                    mHandler.removeMessages(MSG_DCDN_REQUESTER_RESTART)
                    sendKeepAlive("dcdn_requester_type")
                }
                else -> {}
            }
        }
    }

    /**
     * 发送一次健康检查
     */
    fun sendKeepAlive(requestType: String) {
        val info = IBaseGatewayService.GatewayRequestInfo()
        info.servicePath = GAME_HEALTH_CHECK
        gatewayService.distributeKeepAlive(info, requestType).await(HealthCheckAwait(requestType, this))
    }

    fun clearMessages() {
        // A null token removes every message and callback, including the pending 60 s route-switch
        // runnable.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * https 发送健康检查 统计网关信息
     */
    fun startHealthCheck(host: String, port: String, regionName: String) {
        // Empty input returns before anything is stored, so earlier host, port and regionName
        // values stay in place.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) return
        this.host = host
        this.port = port
        this.regionName = regionName
        //如果切换了region或没成功切换region则重新选路
        if (TextUtils.isEmpty(host)
            || gatewayService.getCurrentRegion()!!.regionName != regionName
        ) {
            switchRouteDelayed()
            return
        }
        // 网关地址
        val baseUrl = "https://$host:$port/healthcheck".toString()
        // HEAD is used because only the status and headers are examined.
        val request: Request = Request.Builder().url(baseUrl).method("HEAD", null).build()
        //开始网络请求,获取ip
        val s = SystemClock.elapsedRealtime()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Runs on an OkHttp worker thread. Removing any queued retry before queuing a new
                // one keeps at most one retry pending.
                mHandler.removeMessages(MSG_HEALTH_CHECK_RETRY)
                failureCount.addAndGet(1)
                Agl.d("--game https 心跳请求失败${failureCount.get()}次")
                // 0 marks the last check as failed; otherwise the field holds its latency in
                // milliseconds.
                healthCheckTime = 0
                val requester = GameGatewayServiceImpl.mRequesterMap["https_requester_type"]
                requester?.setConnectState(false)
                //延迟5秒检查
                mHandler.sendEmptyMessageDelayed(MSG_HEALTH_CHECK_RETRY, 5000L)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    mHandler.removeMessages(MSG_HEALTH_CHECK_RETRY)
                    failureCount.addAndGet(1)
                    Agl.d("--game https 心跳请求失败${failureCount.get()}次")
                    healthCheckTime = 0
                    val requester = GameGatewayServiceImpl.mRequesterMap["https_requester_type"]
                    requester?.setConnectState(false)
                    //延迟5秒检查
                    mHandler.sendEmptyMessageDelayed(MSG_HEALTH_CHECK_RETRY, 5000L)
                    return
                }
                //如果网关头不对重新开启重新计数 success时可能202或者204 必须满足网关头部,否则IPV6时会返回204但返回的不是网关头
                val gwcode = (if (!TextUtils.isEmpty(response.header("Gw-Code"))) 1 else 0) + if (!TextUtils.isEmpty(response.header("gw-code"))) 1 else 0
                if (gwcode == 0) {
                    val requester = GameGatewayServiceImpl.mRequesterMap["https_requester_type"]
                    requester?.setConnectState(false)
                    mHandler.removeMessages(MSG_HEALTH_CHECK_RETRY)
                    failureCount.addAndGet(1)
                    Agl.d("--game https 心跳请求失败${failureCount.get()}次")
                    healthCheckTime = 0
                    //延迟5秒检查
                    mHandler.sendEmptyMessageDelayed(MSG_HEALTH_CHECK_RETRY, 5000L)
                    return
                }
                val requester = GameGatewayServiceImpl.mRequesterMap["https_requester_type"]
                requester?.setConnectState(true)
                // Example: s = 1000 and now = 1180 give a healthCheckTime of 180 ms.
                healthCheckTime = SystemClock.elapsedRealtime() - s
                Agl.d("--game https--心跳--host--" + host + "--port--" + port
                    + "--" + response.code() + "--" + response.isSuccessful + "--" + healthCheckTime)
                response.body()?.close()
                mHandler.removeMessages(MSG_HEALTH_CHECK)
                // Only a fully successful check schedules the next periodic check, 10 s later.
                mHandler.sendEmptyMessageDelayed(MSG_HEALTH_CHECK, 10000L)
            }
        })
    }

    /**
     * 开始push心跳包保活时使用
     */
    fun pushKeepAlive() {
        // Success reschedules the next push check in 5 s. An error reports pushDisconnected and
        // schedules nothing, so the loop stays stopped until pushKeepAlive is called again.
        val info = IBaseGatewayService.GatewayRequestInfo()
        info.servicePath = GAME_HEALTH_CHECK
        mHandler.removeMessages(MSG_PUSH_KEEP_ALIVE)
        val s = SystemClock.elapsedRealtime()
        //获取推送心跳
        gatewayService.pushKeepLive(info).await(object: IAwait<IBaseGatewayService.GatewayRespondInfo?>{
            override fun onError(e: Throwable) {
                // 推送心跳保活请求失败
                Agl.i("--GAME --PushLog 推送健康检查异常")
                gatewayService.pushDisconnected(e)
                pushCheckTime = 0
            }

            override fun onSuccess(tr: IBaseGatewayService.GatewayRespondInfo?) {
                // 推送心跳保活请求成功
                pushCheckTime = SystemClock.elapsedRealtime() - s
                Agl.d("--game --PushLog 推送健康检查正常 push request time : $pushCheckTime")
                 mHandler.sendEmptyMessageDelayed(MSG_PUSH_KEEP_ALIVE, 5000L)
            }

            override fun onSubscribe(disposable: IDisposable) {
            }
        })
    }

    fun cancelPushKeepAlive() {
        // Only removes the queued message. A request already in flight still schedules another
        // check when it succeeds.
        mHandler.removeMessages(MSG_PUSH_KEEP_ALIVE)
    }

    fun switchRouteDelayed() {
        // Blanks the address and drops all pending https, dcdn and health messages. After 60 s, a
        // still-connected https requester gets a health check 15 s later; otherwise the https
        // requester is fetched again. A dcdn keep-alive is sent in both cases.
        Agl.d("--game 60秒后重新选择https线路")
        host = ""
        port = ""
        mHandler.removeMessages(MSG_HTTPS_REQUESTER_RESTART)
        mHandler.removeMessages(MSG_DCDN_REQUESTER_RESTART)
        mHandler.removeMessages(MSG_HEALTH_CHECK)
        mHandler.removeMessages(MSG_HEALTH_CHECK_RETRY)
        // 60s后重新选路
        mHandler.postDelayed({
            Agl.d("--game https dndn 重新选路开始")
            val requester = GameGatewayServiceImpl.mRequesterMap["https_requester_type"]
            if (requester != null && requester.isConnectState) {
                // 发当前请求器的心跳重选路
                mHandler.removeMessages(MSG_HEALTH_CHECK)
                mHandler.sendEmptyMessageDelayed(MSG_HEALTH_CHECK, 15 * 1000L)
            } else {
                // 发全部请求器心跳重选路
                sendKeepAlive("https_requester_type")
            }
            sendKeepAlive("dcdn_requester_type")
        }, 60 * 1000L)
    }

    /**
     * Marks the requester disconnected and resets failureCount, so the two-failure threshold
     * counts from zero again.
     */
    fun restartHttpsRequester() {
        Agl.i("--game https 重新获取请求器 start")
        val requester = GameGatewayServiceImpl.mRequesterMap["https_requester_type"]
        //重置状态 重新获取请求器
        if (requester != null) {
            requester.setConnectState(false)
        }
        failureCount.set(0)
        //重新获取请求器
        sendKeepAlive("https_requester_type")
    }

    fun scheduleDcdnRestart() {
        //497秒后dcdn重连
        mHandler.removeMessages(MSG_DCDN_REQUESTER_RESTART)
        // 497 * 1000 = 497000 ms. Any earlier pending restart is replaced.
        mHandler.sendEmptyMessageDelayed(MSG_DCDN_REQUESTER_RESTART, 497 * 1000L)
    }

    companion object {
        // mHandler msg type
        const val MSG_HTTPS_REQUESTER_RESTART = 258
        const val MSG_HEALTH_CHECK = 259
        const val MSG_HEALTH_CHECK_RETRY = 260
        const val MSG_PUSH_KEEP_ALIVE = 262
        const val MSG_DCDN_REQUESTER_RESTART = 263
        const val GAME_HEALTH_CHECK = "healthcheck"

        // init
        private var sInstance: GatewayHealthChecker? = null

        @JvmStatic
        fun init(gatewayService: IGameGatewayInnerService) {
            // Later init calls keep the first instance and ignore the new gatewayService.
            if (getInstance() == null) {
                sInstance = GatewayHealthChecker(gatewayService)
            }
        }

        fun getInstance(): GatewayHealthChecker? {
            return sInstance
        }
    }
}
