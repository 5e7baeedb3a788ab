package com.dc.angry.abstraction.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException

/** A request could not be put into the retry queue. */
class RetryFailedException(code: Int, msg: String?) : AbsBusinessCodeException(code, msg, null) {
    companion object {
        fun exist(msg: String) = RetryFailedException(808001, msg)

        fun reject(msg: String) = RetryFailedException(808002, msg)
    }
}
