/*
 * Ping failure exception that uses code 806001 for timeouts and 806999 for other errors.
 */
package com.dc.angry.abstraction.gateway.exception

/**
 * <pre>
 *      desc    : ping 时异常
 * </pre>
 */
class PingException(code: Int, msg: String?, e: Throwable?) :
    NetworkUnavailableException(code, msg, e) {

    companion object {
        fun timeout(msg: String?, e: Throwable? = null) =
            PingException(806001, msg, e)
        fun unknown(msg: String?, e: Throwable? = null) =
            PingException(806999, msg, e)
        /**
         * Keeps the DNSException's own code and message and wraps it as the cause.
         */
        fun dnsError(e: DNSException) =
            PingException(e.code, e.message, e)
    }
}
