/*
 * Channel-state exceptions, each a NetworkUnavailableException. Most factories fix a code in the
 * 8040xx range, while a few take their code from the caller.
 */
package com.dc.angry.abstraction.gateway.exception

/**
 * <pre>
 *      desc    : 信道连接状态相关信息
 * </pre>
 */
class SocketException(code: Int, msg: String?, e: Throwable? = null) :
    NetworkUnavailableException(
        code,
        msg,
        e
    ) {

    companion object {
        /**
         * 信道连接的过程中
         */
        fun preparing(msg: String) =
            SocketException(804001, msg)

        /**
         * A null code falls back to 804002, so callers may pass a specific disconnect code or
         * leave it out.
         */
        fun disconnect(message: String?, code: Int? = null, e: Throwable? = null) = SocketException(
            code ?: 804002,
            message,
            e
        )

        fun requestTimeout(msg: String?) =
            SocketException(804004, msg)

        //连接失败
        fun wsConnectFailed(msg: String?, e: Throwable?) =
            SocketException(804008, msg, e)

        fun statusError(msg: String?, e: Throwable? = null) =
            SocketException(804009, msg, e)

        // 信道连接的过程中 链接超时
        fun pushConnectTimeout(msg: String?) =
            SocketException(804009, msg)

        // 信道连接的过程中，页面在后台下
        fun pushDisconnectFromBackground(msg: String?) =
            SocketException(804010, msg)

        /**
         * Release of the requester (804011) and release of the transmitter (804012) get different
         * codes.
         */
        fun releaseRequester(msg: String?) =
            SocketException(804011, msg)

        fun releaseTransmitter(msg: String?) =
            SocketException(804012, msg)

        /**
         * This factory and wsRequestClosed pass the caller's code through unchanged, so the result
         * can carry a code outside the 8040xx range.
         */
        fun pushRemoteError(code: Int, msg: String?) =
            SocketException(code, msg)

        fun wsRequestClosed(code: Int, msg: String?) =
            SocketException(code, msg)
    }
}
