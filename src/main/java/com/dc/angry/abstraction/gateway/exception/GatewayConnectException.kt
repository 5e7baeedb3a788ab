/*
 * Builds gateway-module business exceptions, with each factory fixing a code in the 8020xx range
 * and 802999 as the catch-all. Code, message and optional cause go to AbsBusinessCodeException,
 * and gatewayRespondError writes the gateway's own code and message into the text.
 */
package com.dc.angry.abstraction.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException
import com.dc.angry.abstraction.abs.exception.IGatewayConnectException

/**
 * <pre>
 *      desc    : 网关模块异常
 * </pre>
 */
class GatewayConnectException(code: Int, msg: String?, e: Throwable? = null) :
    AbsBusinessCodeException(code, msg, e), IGatewayConnectException {
    companion object {
        //网络不可用
        fun userNetworkUnreachable(msg: String?) =
            GatewayConnectException(802001, msg)

        // 获取线路时排队失败
        fun failedWhenQueue(msg: String?) =
            GatewayConnectException(802002, msg)

        //没有找到数据
        fun regionNotFound(msg: String?) =
            GatewayConnectException(802003, msg)

        //获取数据时执行出错
        fun serverDataError(msg: String?) =
            GatewayConnectException(802004, msg)

        /**
         * Uses code 802005, which is kept separate from serverDataError's 802004.
         */
        fun serverDataUnreachable(msg: String?) =
            GatewayConnectException(802005, msg)

        //无法获取到网关数据
        fun configDataUnreachable(msg: String?, e: Throwable? = null) =
            GatewayConnectException(802006, msg, e)

        //请求数据错误
        fun configDataError(msg: String?) =
            GatewayConnectException(802007, msg)

        //与网关正常交互，但是网关返回异常码
        fun gatewayRespondError(code: Int, msg: String?) =
            GatewayConnectException(
                802008,
                "gw-code=$code, gw-msg=$msg"
            )

        /**
         * The message defaults to null, so callers can raise it with no text.
         */
        fun degradeGateway(msg: String? = null) =
            GatewayConnectException(802009, msg)

        /**
         * The message is taken from the cause, so a null cause gives a null message.
         */
        fun unknown(e: Throwable?) =
            GatewayConnectException(802999, e?.message, e)
    }
}
