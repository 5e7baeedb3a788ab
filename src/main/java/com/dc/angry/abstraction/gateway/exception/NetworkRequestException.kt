/*
 * Business-code exception for a failed network request, keeping code, message and cause.
 */
package com.dc.angry.abstraction.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException

class NetworkRequestException(code: Int, msg: String?, e: Throwable) : AbsBusinessCodeException(code, msg, e)
