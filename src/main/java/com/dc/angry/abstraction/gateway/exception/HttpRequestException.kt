/*
 * Network-failure exception that also keeps the host and port of the failed HTTP request. It uses
 * code 807001 for okhttp failures and 807999 otherwise.
 */
package com.dc.angry.abstraction.gateway.exception

/**
 * The cause e is stored as a property and is also passed up as the cause.
 */
class HttpRequestException(
    code: Int,
    message: String?,
    val e: Throwable?,
    val host: String,
    val port: String,
) : NetworkUnavailableException(code, message, e) {
    companion object {
        // 基于okhttp 请求异常
        fun okhttpFailed(message: String?, e: Throwable?, host: String, port: String) =
            HttpRequestException(807001, message, e, host, port)

        fun unknownFailed(message: String?, e: Throwable?, host: String, port: String) =
            HttpRequestException(
                807999,
                message,
                e,
                host,
                port
            )
    }
}
