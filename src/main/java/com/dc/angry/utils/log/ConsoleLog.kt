/*
 * Routes log messages either to Android's Log under a fixed tag or to the pretty-printing Logger
 * library, chosen by isSystemLog. Construction registers a pretty adapter and fills a SparseArray
 * with two tables, index 0 for system logging and index 1 for pretty logging, each mapping a
 * priority to an output action. Every public log method looks up the action for its priority
 * through getLogAction and runs it inside call. Nothing is emitted unless debugMode is on, and any
 * Throwable raised while logging is caught and its stack trace printed. Both flags are plain
 * mutable fields read on every log call.
 */
package com.dc.angry.utils.log

import android.util.Log
import android.util.SparseArray
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.utils.log.api.ILogger
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

/**
 *  公共日志
 */
class ConsoleLog : ILogger {

    /**
     * When true, _getLogger picks table 0 (android.util.Log). When false, which is the default, it
     * picks table 1 (pretty Logger).
     */
    private var isSystemLog = false

    /**
     * debug 级别时的日志输出调试
     */
    private var debugMode = false

    /**
     * Only keys 0 and 1 are ever stored. The non-null assertion in _getLogger relies on init
     * having filled both.
     */
    private val loggerMap = SparseArray<Map<ILogger.P, Action2<String, Array<out Any?>?>>>()

    /**
     * Serves both as the android.util.Log tag and as the pretty logger's tag.
     */
    private val TAG = "SDK-B-Z-S: "

    init {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .methodCount(1)         // (Optional) How many method line to show. Default 2
            .methodOffset(9)        // (Optional) Skips some method invokes in stack trace. Default 5
            .tag(TAG)   // (Optional) Custom tag for each log. Default PRETTY_LOGGER
            .build()
        // Logger keeps a global list of adapters, so each ConsoleLog constructed adds another one
        // and pretty messages are printed once per adapter.
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))

        // index 0: plain system log
        loggerMap.put(0, hashMapOf(
            ILogger.P.d to Action2<String, Array<out Any?>?> { message, args -> Log.d(TAG, createMessage(message, args)) },
            ILogger.P.e to Action2<String, Array<out Any?>?> { message, args -> Log.e(TAG, createMessage(message, args)) },
            ILogger.P.i to Action2<String, Array<out Any?>?> { message, args -> Log.i(TAG, createMessage(message, args)) },
            ILogger.P.v to Action2<String, Array<out Any?>?> { message, args -> Log.v(TAG, createMessage(message, args)) },
            ILogger.P.w to Action2<String, Array<out Any?>?> { message, args -> Log.w(TAG, createMessage(message, args)) },
        ))

        // index 1: pretty formatted log
        loggerMap.put(1, hashMapOf(
            ILogger.P.d to Action2<String, Array<out Any?>?> { message, args -> if (args != null) Logger.d(message, *args) else Logger.d(message, *arrayOf<Any?>()) },
            ILogger.P.e to Action2<String, Array<out Any?>?> { message, args -> if (args != null) Logger.e(message, *args) else Logger.e(message) },
            ILogger.P.i to Action2<String, Array<out Any?>?> { message, args -> if (args != null) Logger.i(message, *args) else Logger.i(message) },
            ILogger.P.v to Action2<String, Array<out Any?>?> { message, args -> if (args != null) Logger.v(message, *args) else Logger.v(message) },
            ILogger.P.w to Action2<String, Array<out Any?>?> { message, args -> if (args != null) Logger.w(message, *args) else Logger.w(message) },
        ))
    }

    /**
     * Formats only when arguments exist, so literal percent signs pass through untouched:
     * createMessage("100%", null) returns "100%". A specifier/argument mismatch makes
     * String.format throw, which call catches.
     */
    private fun createMessage(message: String, args: Array<out Any?>?): String {
        return if (args != null && args.isNotEmpty()) {
            String.format(message, *args)
        } else message
    }

    override fun toggleSystemLog(toSystemLog: Boolean) {
        isSystemLog = toSystemLog
    }

    /**
     * debug 级别 会先打印 类名
     **/
    override fun toggleDebugMode(toDebug: Boolean) {
        debugMode = toDebug
    }

    override fun isDebugMode(): Boolean {
        return debugMode
    }

    /**
     * Outside debug mode this returns an empty prefix. Otherwise it takes the file name of stack
     * frame 5 and strips .java or .kt, so "MainActivity.kt" becomes "[MainActivity]". On a
     * shallower stack it falls back to this class's simple name.
     */
    private fun getClassName(): String {
        if (!debugMode) return ""
        val stackTrace = Thread.currentThread().stackTrace
        return if (stackTrace.size > 5) {
            "[${stackTrace[5]?.fileName?.replace(Regex("(\\.java|\\.kt)"), "")}]"
        } else {
            "[${javaClass.simpleName}]"
        }
    }

    /**
     * Joins every argument's string form with no separator and passes null args, so no formatting
     * happens: lm("a", 1, null) logs "a1null" after the prefix.
     */
    override fun lm(vararg obj: Any?) {
        val msg = StringBuilder()
        for (i in obj) {
            msg.append(i)
        }
        call {
            getLogAction(ILogger.P.d).call(getClassName() + msg, null)
        }
    }

    /**
     * Prefixes the caller's file name; obj becomes the format arguments.
     */
    override fun lm(msg: String, vararg obj: Any?) {
        call({
            getLogAction(ILogger.P.d).call(getClassName() + msg, obj)
        })
    }

    /**
     * getValue throws for a priority missing from the selected table. Both tables hold d, e, i, v
     * and w, and call swallows the exception.
     */
    override fun lm(priority: ILogger.P, msg: String, vararg obj: Any?) {
        call({
            getLogAction(priority).call(
                getClassName() + msg,
                obj
            )
        })
    }

    /**
     * Unlike lm, d, i, w and e add no class-name prefix.
     */
    override fun d(msg: String, vararg obj: Any?) {
        call({
            getLogAction(ILogger.P.d).call(
                msg,
                obj
            )
        })
    }

    override fun i(msg: String, vararg obj: Any?) {
        call({
            getLogAction(ILogger.P.i).call(msg, obj)
        })
    }

    override fun w(msg: String, vararg obj: Any?) {
        call({
            getLogAction(ILogger.P.w).call(msg, obj)
        })
    }

    override fun e(msg: String, vararg obj: Any?) {
        call({
            getLogAction(ILogger.P.e).call(msg, obj)
        })
    }

    /**
     * The supplier runs only inside call, so outside debug mode the message is never built.
     */
    override fun d(arg: Func0<Tuple2<String, Array<out Any?>?>>) {
        call({
            val data = argStruct(arg)
            getLogAction(ILogger.P.d).call(data.item1, data.item2)
        })
    }

    override fun i(arg: Func0<Tuple2<String, Array<out Any?>?>>) {
        call({
            val data = argStruct(arg)
            getLogAction(ILogger.P.i).call(data.item1, data.item2)
        })
    }

    override fun w(arg: Func0<Tuple2<String, Array<out Any?>?>>) {
        call({
            val data = argStruct(arg)
            getLogAction(ILogger.P.w).call(data.item1, data.item2)
        })
    }

    override fun e(arg: Func0<Tuple2<String, Array<out Any?>?>>) {
        call({
            val data = argStruct(arg)
            getLogAction(ILogger.P.e).call(data.item1, data.item2)
        })
    }

    /**
     * Replaces null arguments with an empty array. For the system table, createMessage then
     * returns the message unformatted.
     */
    private fun argStruct(arg: Func0<Tuple2<String, Array<out Any?>?>>): Tuple2<String, Array<out Any?>?> {
        val result = arg.call()
        return if (result.item2 == null) {
            Tuple2(result.item1, arrayOf<Any?>())
        } else result
    }

    /**
     * Single gate for every public log method: it skips the action when debugMode is off and keeps
     * logging failures from reaching the caller.
     */
    private fun call(action: Action0) {
        if (debugMode) {
            try {
                action.call()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun _getLogger(): Map<ILogger.P, Action2<String, Array<out Any?>?>> {
        // Re-evaluated per call, so toggleSystemLog takes effect on the next message.
        val index = if (isSystemLog) 0 else 1
        return loggerMap[index]!!
    }

    private fun getLogAction(level: ILogger.P): Action2<String, Array<out Any?>?> {
        return _getLogger().getValue(level)
    }
}
