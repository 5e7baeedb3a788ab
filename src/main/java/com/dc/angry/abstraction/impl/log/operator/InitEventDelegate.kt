/*
 * Records SDK initialization milestones as "android_init" analytics events, each carrying a trace
 * id and the time elapsed since initialization began. logInitStart should run first because it
 * sets the shared trace id and start time that every later call reads. Before it runs, the trace
 * id is empty and durations are measured from the epoch. Every event is turned into a JSONObject
 * and handed to AKLogger on a background thread. Error events add a business code (or -1) and a
 * stack trace, and client events join the init trace id with a caller-supplied one.
 */
package com.dc.angry.abstraction.impl.log.operator

import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.ex.IBusinessCodeException
import com.dc.angry.utils.common.UIHandler

import kotlin.jvm.JvmStatic

object InitEventDelegate {
    private var mInitTraceId = ""
    private var mInitStartTime : Long = 0L
    // Reported once by logInitFinish, then cleared
    private var mFinishAction: Action0? = Action0 {
        // Start time and clock are read when the action runs, not when it is created: with start
        // 1000 and finish at 4500, duration is 3500.
        val initInfo =
            InitLogInfo(mInitTraceId, System.currentTimeMillis() - mInitStartTime, System.currentTimeMillis())
        logEvent("init_2004", initInfo)
    }
    @JvmStatic
    fun logInitStart(traceId: String) {
        mInitStartTime = System.currentTimeMillis()
        mInitTraceId = traceId
        logEvent("init_2000", InitLogInfo(traceId, 0, mInitStartTime))
    }

    @JvmStatic
    fun logInitBaseEnd() {
        val initInfo =
            InitLogInfo(mInitTraceId, System.currentTimeMillis() - mInitStartTime, System.currentTimeMillis())
        logEvent("init_2001", initInfo)
    }

    @JvmStatic
    fun logInitSuccess() {
        val initInfo =
            InitLogInfo(mInitTraceId, System.currentTimeMillis() - mInitStartTime, System.currentTimeMillis())
        logEvent("init_2002", initInfo)
    }

    @JvmStatic
    fun logInitFailed(e: Throwable) {
        logEvent("init_2003", toErrorLogInfo(e))
    }

    @JvmStatic
    fun logGameInitSuccess() {
        val initInfo =
            InitLogInfo(mInitTraceId, System.currentTimeMillis() - mInitStartTime, System.currentTimeMillis())
        logEvent("init_2011", initInfo)
    }

    @JvmStatic
    fun logGameInitFailed(e: Throwable) {
        logEvent("init_2012", toErrorLogInfo(e))
    }

    @JvmStatic
    fun logInitFinish() {
        // Does nothing until logInitStart has set a non-empty trace id, so an early call leaves
        // the action in place for a later call.
        if (!TextUtils.isEmpty(mInitTraceId)) {
            mFinishAction?.call()
            mFinishAction = null
        }
    }

    @JvmStatic
    fun logClientInvokeEvent(actionId: String, duration: Long, traceId: String) {
        // Joins the two trace ids, e.g. "abc" and "x1" give "abc-x1"; duration is taken from the
        // caller, not measured here.
        val initInfo = InitLogInfo("$mInitTraceId-$traceId", duration, System.currentTimeMillis())
        logEvent(actionId, initInfo)
    }

    @JvmStatic
    fun logClientErrorEvent(e: Throwable, actionId: String, duration: Long, traceId: String) {
        val initInfo = toErrorLogInfo(e)
        // Replaces the init-relative trace id and duration that toErrorLogInfo filled in.
        initInfo.traceId = "$mInitTraceId-$traceId"
        initInfo.duration = duration
        logEvent(actionId, initInfo)
    }

    @JvmStatic
    fun toErrorLogInfo(e: Throwable): ErrorInitInfo {
        // Throwables without a business code report -1.
        val errorCode = if (e is IBusinessCodeException) e.code else -1
        return ErrorInitInfo(
            mInitTraceId, System.currentTimeMillis() - mInitStartTime, errorCode,
            Log.getStackTraceString(e)
        )
    }

    private fun logEvent(actionId: String, initLog: Any) {
        // Serialization and logging happen off the calling thread, so this returns before the
        // event is sent.
        UIHandler.runOnSubThread {
            AKLogger.event(
                "android_init",
                actionId,
                JSONObject.parseObject(JSON.toJSONString(initLog))
            )
        }
    }

    data class InitLogInfo(var traceId: String, var duration: Long, var timestamp: Long)
    data class ErrorInitInfo(var traceId: String, var duration: Long, var errorCode: Int, var errMessage: String)
}
