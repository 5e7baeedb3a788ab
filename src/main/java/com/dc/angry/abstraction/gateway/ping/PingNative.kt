package com.dc.angry.abstraction.gateway.ping

import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog
import java.net.InetAddress

/**
 * ICMP ping. The app has no raw-socket permission, so this check uses InetAddress.isReachable (which falls back to
 * TCP echo) and never throws: a failure gives a non-reachable result, and PingHelper then tries its socket connect.
 */
object PingNative {
    fun ping(address: InetAddress, options: PingOptions, log: NewDistributeLog.PingLog): PingResult {
        val result = PingResult(address)
        val start = System.nanoTime()
        try {
            result.isReachable = address.isReachable(options.timeoutMillis)
        } catch (e: Exception) {
            result.error = e.message
        }
        result.timeTaken = (System.nanoTime() - start) / 1e6f
        return result
    }
}
