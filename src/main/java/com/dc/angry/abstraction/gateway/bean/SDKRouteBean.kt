package com.dc.angry.abstraction.gateway.bean

/** Log bean of the SDK route fetch. */
class SDKRouteBean {
    var traceId: Int = 0
    var process: String = ""
    var protocol: String = ""
    var state: Int = 0
}
