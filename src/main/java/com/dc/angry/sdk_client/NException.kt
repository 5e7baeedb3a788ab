package com.dc.angry.sdk_client

/** Errors of the DCRPC client: a code and a message. */
open class NException(val code: Int, val info: String?, cause: Throwable? = null) : Exception(info, cause)

class NConnectException(code: Int, info: String?, cause: Throwable? = null) : NException(code, info, cause) {
    companion object {
        @JvmStatic fun remoteConnectTimeout(msg: String) = NConnectException(5001, msg)
        @JvmStatic fun userDisconnectSocket(msg: String) = NConnectException(5002, msg)
        @JvmStatic fun gatewayRespondError(msg: String) = NConnectException(5003, msg)
        @JvmStatic fun sPubIllegalError(msg: String) = NConnectException(5004, msg)
        @JvmStatic fun setupSPubError(msg: String, e: Throwable) = NConnectException(5005, msg, e)
        @JvmStatic fun transportUnavailable(msg: String) = NConnectException(5006, msg)
    }
}

class NSocketDataException(code: Int, info: String?, cause: Throwable? = null) : NException(code, info, cause) {
    companion object {
        @JvmStatic fun libraryEncounterError(msg: String?, e: Throwable) = NSocketDataException(5011, msg, e)
        @JvmStatic fun dataReceiveTimeoutError(msg: String) = NSocketDataException(5015, msg)
        @JvmStatic fun socketStatusErrorBeforeSendData(msg: String) = NSocketDataException(5016, msg)
    }
}

class NCompressException(info: String?, cause: Throwable? = null) : NException(5021, info, cause)

class NCryptException(info: String?, cause: Throwable? = null) : NException(5031, info, cause)
