/*
 * Business-code exception for a dropped socket, keeping code, info text and cause.
 */
package com.dc.angry.abstraction.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException

class SocketDisconnectException(code: Int, info: String?, e: Throwable) : AbsBusinessCodeException(code, info, e)
