package com.dc.angry.sdk_client.utils

import com.dc.angry.utils.log.Agl

object NPrinter {
    fun println(msg: String) {
        Agl.d("%s", msg)
    }
}
