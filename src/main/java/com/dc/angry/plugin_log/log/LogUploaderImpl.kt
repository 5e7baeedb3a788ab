/*
 * Posts cached log batches and monitor events to the log gateway and reduces each reply to a
 * success flag. upload and send wrap a payload, and post moves it to one shared background thread.
 * postToHosts then walks the primary and backup hosts, and postOnce makes one blocking OkHttp
 * call. The host maps belong to each instance; after every attempt they go to GatewayUrlCommitter
 * or GatewayUrlRollback.
 */
package com.dc.angry.plugin_log.log

import android.content.Context
import com.alibaba.fastjson.JSON
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IUploader
import com.dc.angry.utils.common.AppUtils
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.log.Agl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 日志上传：一批缓存记录 POST 到 <host>/bigdata/log（IBigData.LogInfo），打点 POST 到 <host>/bigdata/monitor
 * （IBigData.MonitorInfo）；应答 status == 1 为成功。先试主地址（上次成功的地址优先），每个地址 2 次机会，再试备用地址；
 * 全部用尽后下次上传重新装载地址。
 */
class LogUploaderImpl(private val isTest: Boolean?) : IUploader<Any> {

    companion object {
        private const val SP_NAME = "dc_sp_utils"
        private const val GATEWAY_URL_SP_KEY = "GATEWAY_URL_SP_KEY"
        private val JSON_TYPE = MediaType.parse("application/json; charset=utf-8")
        /**
         * One OkHttp client for every uploader, built on first use with 10-second connect and read
         * timeouts.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
        }
        /**
         * A single daemon thread shared by all instances, so posts run one at a time.
         */
        private val executor = Executors.newSingleThreadExecutor { r ->
            Thread(r, "angry-log-upload").apply { isDaemon = true }
        }
    }

    val deviceInnerService: IDeviceInnerService by lazy {
        ServiceFinderProxy.findService(IDeviceInnerService::class.java)
    }
    var normalGateways: MutableMap<String, Int> = mutableMapOf()
    var dcdnGateways: MutableMap<String, Int> = mutableMapOf()

    private val bigData = object : IBigData<Any> {
        override fun uploadLog(logInfo: IBigData.LogInfo<Any>, test: Boolean) = post("/bigdata/log", logInfo)

        override fun uploadMonitor(monitorInfo: IBigData.MonitorInfo, test: Boolean) = post("/bigdata/monitor", monitorInfo)
    }

    override fun upload(tableName: String, data: List<Any>, flag: Boolean): ITask<Boolean> {
        // postToHosts returns only a reply with status 1 and throws otherwise, so this task either
        // yields true or fails.
        return Tasker.from(bigData.uploadLog(IBigData.LogInfo(tableName, clientInfo(), data), isTest == true))
            .map { it.status == 1 }.toTask()
    }

    override fun send(httpPath: String, extra: Map<String, Any>): ITask<Boolean> {
        return Tasker.from(bigData.uploadMonitor(IBigData.MonitorInfo(httpPath, extra), isTest == true))
            .map { it.status == 1 }.toTask()
    }

    private fun clientInfo(): IBigData.LogInfo.ClientInfo {
        // Each lookup and getter sits in runCatching, so a missing service or failing getter
        // leaves an empty string or 0 in that field rather than failing the upload.
        val device = runCatching { ServiceFinderProxy.findService(IDeviceService::class.java) }.getOrNull()
        val pkg = runCatching { ServiceFinderProxy.findService(IPackageService::class.java) }.getOrNull()
        return IBigData.LogInfo.ClientInfo(
            device_id = runCatching { device?.dcDeviceId }.getOrNull() ?: "",
            app_key = runCatching { pkg?.appKey }.getOrNull() ?: "",
            log_env = if (isTest == true) "test" else "prod",
            sdk_version = runCatching { pkg?.sdkVersion }.getOrNull() ?: "",
            app_version_code = runCatching { AppUtils.getAppVersionCode() }.getOrDefault(0),
            app_version_name = runCatching { AppUtils.getAppVersionName() }.getOrNull() ?: ""
        )
    }

    private fun post(path: String, payload: Any): ITask<IBigData.LogRespBean> {
        // Serialization and blocking network work run on the shared executor, not the caller's
        // thread. Any Throwable, including the failure of every host, reaches the task as an
        // error.
        return Tasker.empty<Any>().hookMap<IBigData.LogRespBean> { _, await ->
            executor.execute {
                try {
                    await.onSuccess(postToHosts(path, JSON.toJSONString(payload)))
                } catch (t: Throwable) {
                    await.onError(t)
                }
            }
        }.toTask()
    }

    @Synchronized
    private fun postToHosts(path: String, body: String): IBigData.LogRespBean {
        // Both maps start empty, so the first post loads them; they are reloaded only when both
        // are empty again.
        if (normalGateways.isEmpty() && dcdnGateways.isEmpty()) {
            normalGateways = PrimaryHostsMap(isTest, this)()
            dcdnGateways = BackupHostsMap(isTest, this)()
        }
        val committed = runCatching {
            Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(GATEWAY_URL_SP_KEY, null)
        }.getOrNull()
        // sortedBy is stable: with keys a, b, c and b committed, the order is b, a, c.
        val primary = normalGateways.keys.sortedBy { if (it == committed) 0 else 1 }
        var last: Throwable? = null
        for (url in primary) {
            // Iteration uses a copied key list, so the map may change during the loop without
            // breaking it; a key no longer in the map is skipped.
            val count = normalGateways[url] ?: continue
            val result = runCatching { postOnce(url + path, body) }
            GatewayUrlCommitter(url, count, this)(result.getOrNull()?.status == 1)
            // The return leaves postToHosts with the first status-1 reply. A reply with another
            // status moves on without setting last, so only thrown errors become the cause.
            result.onSuccess { if (it.status == 1) return it }.onFailure { last = it }
        }
        for (url in dcdnGateways.keys.toList()) {
            val count = dcdnGateways[url] ?: continue
            val result = runCatching { postOnce(url + path, body) }
            GatewayUrlRollback(count, this, url)(result.getOrNull()?.status == 1)
            result.onSuccess { if (it.status == 1) return it }.onFailure { last = it }
        }
        // last can be null when every host answered but none answered with status 1.
        throw IllegalStateException("log upload failed on every host: $path", last)
    }

    private fun postOnce(url: String, body: String): IBigData.LogRespBean {
        val request = Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, body)).build()
        client.newCall(request).execute().use { response ->
            val text = response.body()?.string().orEmpty()
            if (!response.isSuccessful) {
                Agl.w("log upload: $url -> ${response.code()} ${listOf("Content-Type").joinToString(transform = HeaderFormatter(response))}")
                // A non-2xx reply returns a bean built from the HTTP code and text rather than
                // throwing, so it never becomes postToHosts' last error.
                return IBigData.LogRespBean(response.code(), text)
            }
            return JSON.parseObject(text, IBigData.LogRespBean::class.java)
        }
    }
}
