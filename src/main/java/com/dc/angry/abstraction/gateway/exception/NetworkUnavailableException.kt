package com.dc.angry.abstraction.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException

/** The network (or the line) is not usable: a request failing this way may be queued and retried. */
open class NetworkUnavailableException(code: Int, msg: String?, e: Throwable? = null) :
    AbsBusinessCodeException(code, msg, e)
