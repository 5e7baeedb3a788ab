package com.dc.angry.gateway.keepalive

import com.dc.angry.abstraction.gateway.util.StayActiveUtil

/** `StayActiveUtil::stayActive` as a function value (the keep-alive of a TCP line). */
internal class StayActiveReference(private val util: StayActiveUtil) : () -> Unit {

    override fun invoke() {
        // Each call delegates straight to the wrapped util and keeps no state of its own.
        util.stayActive()
    }
}
