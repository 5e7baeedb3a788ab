package com.dc.angry.abstraction.gateway.bean

/**
 * 网关连接的参数来源于哪一步
 */
enum class RouteStage {
    WEB_CONFIG,//web 数据
    APP_ROUTE// app 线路
}
