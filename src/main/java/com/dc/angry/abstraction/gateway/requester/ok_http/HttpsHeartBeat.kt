package com.dc.angry.abstraction.gateway.requester.ok_http

import com.dc.angry.abstraction.gateway.util.TimeTask
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.NetworkUtils
import com.dc.angry.utils.log.Agl
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class HttpsHeartBeat (private val gatewayServiceGetter: () -> IGatewayService,
                      private val hostAndPort: Pair<String, String>) {
    private var isStart = false
    private var releaseAction: (() -> Unit)? = null
    private val healthCheck = "healthcheck"

    private val client: OkHttpClient
    private val request: Request

    init {
        client = OkHttpClient().newBuilder()
            .build()
        request = Request.Builder()
            .url("https://${hostAndPort.first}:${hostAndPort.second}/$healthCheck")
            .method("HEAD", null)
            .build()
    }

    //失败次数
    private val failNumber = 3


    fun start(){
        if (isStart) {
            return
        }
        isStart = true
        // Stops any task left from an earlier start before a new one replaces it.
        releaseAction?.invoke()
        // Each start gets a fresh counter, so failures from an earlier run do not carry over.
        val integer = AtomicInteger(0)
        releaseAction = TimeTask({
            try {
                val response: Response = client.newCall(request).execute()
                Agl.lm("--sdk https--心跳--host--${hostAndPort.first}--port--${hostAndPort.second}--${response.code()}--${response.isSuccessful}")
                // Only exactly 200 resets the count. A 204 is still counted as a failure even
                // though isSuccessful is true.
                if (response.code() != 200) {
                    integer.addAndGet(1)
                } else {
                    integer.set(0)
                }
            } catch (e: IOException) {
                integer.addAndGet(1)
            }

            // For example, a timeout, then a 500, then a 404 gives a count of 3, which reaches
            // failNumber.
            if (integer.get() >= failNumber) {
                if (!NetworkUtils.isConnected()) {
                    Agl.lm("用户网络不可用, 不做保活连接")
                    // Both branches call interrupt, which clears isStart so a later start can run
                    // again.
                    interrupt()
                } else {
                    interrupt()
                    gatewayServiceGetter().distribute(IBaseGatewayService.GatewayRequestInfo().also {
                            info -> info.servicePath = healthCheck
                    }).await(Tasker.StubAwait())
                }
            }
        })::stop
    }

    fun interrupt(){
        isStart = false
        releaseAction?.invoke()
    }
}
