/*
 * One reachability check's timeout in ms, plus a mutable TTL defaulting to 128.
 */
package com.dc.angry.abstraction.gateway.ping

class PingOptions(val timeoutMillis: Int) {
    var timeToLive: Int = 128
}
