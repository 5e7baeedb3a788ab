package com.dc.angry.abstraction.gateway.bean

/**
 * <pre>
 *      desc    : 网关状态定义
 * </pre>
 */
enum class ConnectState { IDLE, CONNECTING, CONNECTED, DISCONNECT }
