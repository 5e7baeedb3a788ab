package com.dc.angry.abstraction.gateway.exception

/** A host name could not be resolved (or not in time). */
class DNSException(val code: Int, message: String?, cause: Throwable? = null) : Exception(message, cause) {
    companion object {
        fun hostError(msg: String, e: Throwable? = null) = DNSException(805001, msg, e)

        fun timeout(msg: String) = DNSException(805002, msg)
    }
}
