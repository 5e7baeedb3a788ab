package com.dc.angry.abstraction.gateway.util

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.bean.SDKRouteBean
import com.dc.angry.abstraction.impl.log.AKLogger

/** Sends the route fetch's progress as a log event. */
fun angryLogEvent(name: String, bean: SDKRouteBean) {
    AKLogger.event("android_net", name, JSON.parseObject(JSON.toJSONString(bean)) as JSONObject)
}
