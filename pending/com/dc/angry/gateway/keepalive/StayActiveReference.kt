package com.dc.angry.gateway.keepalive

import com.dc.angry.abstraction.gateway.util.StayActiveUtil
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StayActiveReference(util: StayActiveUtil) : Function0<Unit>, FunctionReferenceImpl(0, util, StayActiveUtil::class.java, "stayActive", "stayActive()V", 0) {

    override fun invoke() {
        (receiver as StayActiveUtil).stayActive()
    }
}
