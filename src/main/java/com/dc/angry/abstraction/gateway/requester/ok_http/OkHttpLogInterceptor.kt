/*
 * An OkHttp interceptor that times each call and logs its method, URL, status code and elapsed ms
 * at debug level.
 */
package com.dc.angry.abstraction.gateway.requester.ok_http

import com.dc.angry.utils.log.Agl
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each call (debug mode only). */
class OkHttpLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        // An exception from proceed propagates before the log line, so only calls that return a
        // response are logged.
        val response = chain.proceed(request)
        Agl.d("okhttp %s %s -> %s in %s ms", request.method(), request.url(), response.code(), System.currentTimeMillis() - start)
        return response
    }
}
