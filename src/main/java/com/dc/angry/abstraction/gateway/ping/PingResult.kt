package com.dc.angry.abstraction.gateway.ping

import java.net.InetAddress

/** Result of a reachability check of one address. */
class PingResult(val address: InetAddress) {
    var isReachable: Boolean = false
    var timeTaken: Float = 0f
    var error: String? = null

    val fullStack: String
        get() = "address=${address.hostAddress}, reachable=$isReachable, timeTaken=$timeTaken, error=$error"
}
