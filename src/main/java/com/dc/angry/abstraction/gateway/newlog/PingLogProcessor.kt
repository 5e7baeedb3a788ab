package com.dc.angry.abstraction.gateway.newlog

import com.dc.angry.utils.log.Agl

/** Logs the pings of the SDK gateway. */
object PingLogProcessor {
    fun pingStart(log: NewDistributeLog.PingLog) {
        Agl.d("ping start %s:%s (%s)", log.pingHost, log.pingPort, log.gatewayType)
    }

    fun pingEnd(log: NewDistributeLog.PingLog, e: Throwable?) {
        Agl.d("ping end %s:%s reachable=%s error=%s", log.pingHost, log.pingPort, log.javaPingIsSuccess, e?.message)
    }
}

/** Logs the pings of the game gateway. */
object GamePingLogProcessor {
    fun pingStart(log: NewDistributeLog.PingLog) = PingLogProcessor.pingStart(log)

    fun pingEnd(log: NewDistributeLog.PingLog, e: Throwable?) = PingLogProcessor.pingEnd(log, e)
}
