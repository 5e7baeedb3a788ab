/*
 * Classifies errors returned by the gateway by their plugin code.
 */
package com.dc.angry.abstraction.abs.exception

import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.global.GlobalDefined

object ExceptionUtil {

    /**
     * 网关返回的错误是否为 token 错误（token 为空或失效），调用方据此提示会话 token 失效、需要重新登录
     *
     * 网关返回错误时，pluginCode 为响应头 Gw-Code 的值（见 GameGatewayServiceImpl.asGatewayRespondError）
     */
    @JvmStatic
    fun isGatewayTokenError(ex: IBaseGatewayService.GatewayEx): Boolean {
        // A null pluginCode means no Gw-Code came back, so the error is not a token error;
        // otherwise the code must equal one of the two token codes.
        val gwCode = ex.pluginCode ?: return false
        return gwCode == GlobalDefined.code.SG_GAME_GATEWAY_TOKEN_ERROR
                || gwCode == GlobalDefined.code.SG_LOGIN_TOKEN_NIL
    }
}
