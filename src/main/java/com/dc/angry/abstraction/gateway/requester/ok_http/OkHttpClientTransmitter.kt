/*
 * Sends gateway requests as HTTPS POSTs through one OkHttp client per transmitter and delivers
 * each reply as a GatewayRespondInfo through an ITask. The request method first edits the caller's
 * header map, then builds the URL and Request inside a Tasker step, and the hookMap step enqueues
 * the call and completes the await from OkHttp's callback. Health-check calls are judged only by
 * status and, outside Traefik HTTP requests, by a gw-code header. Other replies copy the response
 * headers and, when Gw-Compress-Type is present, decompress the body through a data processor
 * service that is found lazily. The companion caches one transmitter per protocol type.
 */
package com.dc.angry.abstraction.gateway.requester.ok_http

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.HttpRequestException
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl
import com.privenix.chaosgateway.MessageProtos.CompressType
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Both timeouts are in milliseconds: connectTimeout limits only the connection phase, while
 * requestTimeout is used for the whole-call, read and write limits.
 */
class OkHttpClientTransmitter(
    connectTimeout: Int,
    requestTimeout: Int
) : IOkHttpClientTransmitter {

    /**
     * Every POST body gets this content type, whatever bytes bodyByte holds.
     */
    private val JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8")

    private var mOkHttpClient: OkHttpClient
    /**
     * Stays null until the first compressed reply, when getDataProcessorService fills it in.
     */
    private var mDataProcessorService: IDataProcessorService? = null

    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .callTimeout(requestTimeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(requestTimeout.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(requestTimeout.toLong(), TimeUnit.MILLISECONDS)
            .addInterceptor(SetThreadNameInterceptor())

        // The logging interceptor is added only in debug mode, after the thread-name interceptor,
        // so it runs second in the application chain.
        if (Agl.isDebugMode()) {
            builder.addInterceptor(OkHttpLogInterceptor())
        }
        mOkHttpClient = builder.build()
        mOkHttpClient.retryOnConnectionFailure()
    }

    override fun request(
        url: String,
        port: String,
        requestInfo: GatewayRequestInfo
    ): ITask<GatewayRespondInfo> {
        // A null bodyByte becomes the UTF-8 bytes of an empty JSON object, so a POST always
        // carries a body.
        val bodyData: ByteArray =
            requestInfo.bodyByte ?: JSONObject().toJSONString().toByteArray()
        // These edits happen when request is called, before the task runs, and they stay on the
        // caller's requestInfo. The outgoing compress-type header is dropped, and zstd and gzip
        // are advertised, which matches the reply decoding below.
        requestInfo.header.remove("Gw-Compress-Type")
        requestInfo.header["Gw-Accept-Compress-Type"] = "zstd,gzip"

        return Tasker.just<Request> {
            val requestBuilder = Request.Builder()
            val urlConcat = StringBuilder()
            if (!url.startsWith("https://")
            ) {
                urlConcat.append("https://")
            }

            urlConcat.append(url)

            if (port.isNotEmpty()) {
                urlConcat.append(":", port)
            }

            // For Traefik HTTP requests the service path is left out of the URL, but it is still
            // used below to detect health checks.
            if (!requestInfo.isTraefikAndHttpRequest && !TextUtils.isEmpty(requestInfo.servicePath)) {
                if (!requestInfo.servicePath.startsWith("/")) {
                    urlConcat.append("/")
                }
                urlConcat.append(requestInfo.servicePath)
            }

            if (!TextUtils.isEmpty(requestInfo.httpPath)) {
                if (!requestInfo.httpPath.startsWith("/")) {
                    urlConcat.append("/")
                }
                urlConcat.append(requestInfo.httpPath)
            }

            requestBuilder.url(urlConcat.toString())

            // Entries with null or empty values are skipped, so they never reach the request.
            requestInfo.header.forEach { k, v ->
                if (v.isNullOrEmpty()) return@forEach
                requestBuilder.addHeader(k, v)
            }

            requestBuilder.post(RequestBody.create(JSON_MEDIA_TYPE, bodyData)).build()
        }.hookMap<GatewayRespondInfo> { request, await ->
            mOkHttpClient.newCall(request)
                .enqueue(object : okhttp3.Callback {
                    // Covers connection errors, timeouts and cancellation, none of which produce a
                    // response.
                    override fun onFailure(call: Call, e: IOException) {
                        await.onError(HttpRequestException.okhttpFailed(e.message, e, url, port))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A non-2xx status closes the response unread, and the error carries only
                        // the status message.
                        if (!response.isSuccessful) {
                            response.close()
                            await.onError(
                                HttpRequestException.okhttpFailed(
                                    response.message(),
                                    null,
                                    url,
                                    port
                                )
                            )
                        } else {
                            try {
                                val headers = response.headers()
                                val info = GatewayRespondInfo()
                                // Health checks skip decompression and only require a gw-code header
                                if ("healthcheck" == requestInfo.servicePath || "ping" == requestInfo.httpPath) {
                                    // Health-check bodies are never read, so the response is
                                    // closed before the outcome is decided.
                                    response.close()
                                    // Traefik HTTP health checks pass on any 2xx status without
                                    // checking the gw-code header.
                                    if (requestInfo.isTraefikAndHttpRequest) {
                                        await.onSuccess(info)
                                    } else if (!TextUtils.isEmpty(response.header("Gw-Code"))
                                        || !TextUtils.isEmpty(response.header("gw-code"))
                                    ) {
                                        await.onSuccess(info)
                                    } else {
                                        await.onError(
                                            HttpRequestException.okhttpFailed(
                                                "response header not found key: gw-code",
                                                null,
                                                url,
                                                port
                                            )
                                        )
                                    }
                                } else {
                                    // headers[s] returns the last value of a repeated header name,
                                    // so only one value per name is kept.
                                    for (s in headers.names()) {
                                        info.header.put(s, headers[s])
                                    }
                                    // Without a compress-type header the body is read as text,
                                    // which also closes it. A missing body leaves info.body null,
                                    // and the call still succeeds.
                                    if (TextUtils.isEmpty(response.header("Gw-Compress-Type"))) {
                                        info.body = response.body()?.string()
                                        await.onSuccess(info)
                                    } else {
                                        // The value is uppercased with the default locale, so
                                        // "gzip" and "Gzip" both map to GZIP. Any unmatched value
                                        // throws, and the catch below reports it with the copied
                                        // headers in the message.
                                        val compressType = when (response.header(
                                            "Gw-Compress-Type"
                                        )?.uppercase(Locale.getDefault())) {
                                            "NONE" -> {
                                                CompressType.NONE_COMPRESS
                                            }
                                            "GZIP" -> {
                                                CompressType.GZIP
                                            }
                                            "ZSTD" -> {
                                                CompressType.ZSTD
                                            }
                                            else -> {
                                                throw UnsupportedOperationException(
                                                    "Compression method not defined " +
                                                            "(OkHttpClientTransmitter.request(...)): ${
                                                                response.header(
                                                                    "Gw-Compress-Type"
                                                                )
                                                            } " +
                                                            "-header: {\n" + info.header.toList()
                                                        .joinToString(", \n") { "${it.first}: ${it.second}" } +
                                                            "\n}"
                                                )
                                            }
                                        }
                                        // bytes() reads and closes the body, and the decompressed
                                        // bytes are decoded as UTF-8. With no body, info.body
                                        // stays unset and success is still reported.
                                        response.body()?.bytes()?.let {
                                            info.body = getDataProcessorService().decompress(
                                                compressType,
                                                it
                                            ).toString(
                                                Charsets.UTF_8
                                            )
                                        }
                                        // Only GZIP-decoded bodies are logged, and the match is
                                        // made on the enum name.
                                        if (compressType.name == CompressType.GZIP.name) {
                                            Agl.i(
                                                "OkHttp: <-- " +
                                                        "gw-compress-type:%s; responseBody :%s",
                                                compressType,
                                                info.body
                                            )
                                        }
                                        await.onSuccess(info)
                                    }
                                }
                            } catch (e: Exception) {
                                // Catches unsupported compress types, decompression and body-read
                                // failures, and a missing data processor. These are reported as
                                // unknownFailed, unlike transport and status failures, which use
                                // okhttpFailed.
                                await.onError(
                                    HttpRequestException.unknownFailed(
                                        e.message,
                                        e,
                                        url,
                                        port
                                    )
                                )
                            }
                        }
                    }
                })

        }.toTask()
    }

    /**
     * The service is looked up once and then cached. If the finder returns null, checkNotNull
     * throws IllegalStateException, which request's catch turns into an error result.
     */
    private fun getDataProcessorService(): IDataProcessorService {
        if (mDataProcessorService == null) {
            mDataProcessorService =
                ServiceFinderProxy.findService(IDataProcessorService::class.java)
        }
        return checkNotNull(mDataProcessorService)
    }

    companion object {
        /**
         * Holds one transmitter per protocol, for as long as the class is loaded.
         */
        private val transmitters = HashMap<ProtocolType, OkHttpClientTransmitter>()
        fun getOkHttpClientTransmitter(
            protocol: ProtocolType,
            connectTimeout: Int,
            requestTimeout: Int
        ): OkHttpClientTransmitter {
            // The timeouts matter only on the first call for a protocol. Later calls return the
            // cached instance with its original timeouts, even when they pass different values.
            var transmitter = transmitters[protocol]
            if (transmitter == null) {
                transmitter = OkHttpClientTransmitter(connectTimeout, requestTimeout)
                transmitters[protocol] = transmitter
            }
            return transmitter
        }
    }
}
