package com.dc.angry.ad_admob

import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.tuple.Tuple2

/** A throwable as the message and arguments of a lazy error log line. */
class LogErrorTask(private val t: Throwable) : Func0<Tuple2<String, Array<Any>>> {
    override fun call(): Tuple2<String, Array<Any>> =
        Tuple2("FloatingView: %s", arrayOf(android.util.Log.getStackTraceString(t)))
}
