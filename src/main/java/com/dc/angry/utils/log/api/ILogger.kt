/*
 * Declares a logging contract: switches for debug mode and system logging, a five-level priority
 * enum, and per-level methods that take a message with arguments or a Func0 that yields that
 * message and an optional argument array.
 */
package com.dc.angry.utils.log.api

import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.tuple.Tuple2

interface ILogger {

    enum class P {
        v, d, i, w, e
    }

    fun isDebugMode(): Boolean

    /**
     * @param toDebug true 为调试模式，false 为非调试模式
     */
    fun toggleDebugMode(toDebug: Boolean)

    /**
     * @param toSystemLog true 为系统模式，false 为非系统模式
     */
    fun toggleSystemLog(toSystemLog: Boolean)

    fun lm(vararg obj: Any?)

    fun lm(msg: String, vararg obj: Any?)

    fun lm(priority: P, msg: String, vararg obj: Any?)

    /**
     * Each level has an overload that receives the message and its arguments through a Func0
     * instead of directly.
     */
    fun i(arg: Func0<Tuple2<String, Array<out Any?>?>>)

    fun i(msg: String, vararg obj: Any?)

    fun d(arg: Func0<Tuple2<String, Array<out Any?>?>>)

    fun d(msg: String, vararg obj: Any?)

    fun e(arg: Func0<Tuple2<String, Array<out Any?>?>>)

    fun e(msg: String, vararg obj: Any?)

    fun w(arg: Func0<Tuple2<String, Array<out Any?>?>>)

    fun w(msg: String, vararg obj: Any?)
}
