/*
 * Business-code timeout exception; the one-argument constructor uses the message "timeout" and no
 * cause.
 */
package com.dc.angry.abstraction.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException

class TimeoutException(code: Int, info: String?, e: Throwable?) : AbsBusinessCodeException(code, info, e) {
    constructor(code: Int) : this(code, "timeout", null)
}
