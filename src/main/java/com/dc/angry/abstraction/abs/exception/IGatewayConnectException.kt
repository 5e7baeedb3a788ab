package com.dc.angry.abstraction.abs.exception

/**
 * 标记接口：网关连接失败类异常（如 GatewayConnectException）
 */
interface IGatewayConnectException
