/*
 * Reports app launch timing as "android_launch" events, but only from the app's main process.
 * launchTimeMillis is captured when the object is first used. recordAppLaunch reports that moment
 * with zero duration, and recordAppVisible reports the time elapsed since it. The main-process
 * check compares the resolved process name with the package name. The resolved name is cached in
 * processName so later checks skip the lookup.
 */
package com.dc.angry.abstraction.impl.log.operator

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.utils.common.UIHandler

import java.lang.reflect.Method

object LaunchEventDelegate {
    /**
     * Taken on first access to this object, not at process start, and both launch events measure
     * from it.
     */
    private val launchTimeMillis = System.currentTimeMillis()
    /**
     * Cache for getCurrentProcessName; because it is public, a non-empty value set elsewhere is
     * returned without any lookup.
     */
    var processName: String? = null

    // Tries the cached name, Application, ActivityThread, then the running process list
    private fun getCurrentProcessName(context: Context): String {
        if (!TextUtils.isEmpty(processName)) {
            return processName!!
        }
        // Application.getProcessName is only available from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName()
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName!!
        }
        try {
            // Reflective call to a hidden static method; any failure is swallowed and the next
            // strategy is tried.
            val clazz = Class.forName("android.app.ActivityThread")
            val method: Method = clazz.getMethod("currentProcessName")
            val obj = method.invoke(null)
            if (obj is String) {
                processName = obj
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName!!
            }
        } catch (ignored: Exception) {
        }
        try {
            val pid: Int = Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The process list may be null; the entry whose pid matches this process supplies the
            // name.
            if (manager.runningAppProcesses != null) {
                for (process in manager.runningAppProcesses) {
                    if (process.pid == pid) {
                        if (process.processName != null) {
                            processName = process.processName
                            return process.processName
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        // An empty result is not cached, so every later call repeats all the lookups, and
        // isMainProcess returns false.
        return ""
    }

    fun isMainProcess(context: Context): Boolean {
        val processName = getCurrentProcessName(context)
        // Only a process named exactly after the package counts, so a secondary process such as
        // "pkg:push" does not.
        if (context.packageName == processName) {
            return true
        }
        return false
    }

    fun recordAppLaunch(context: Context) {
        if (isMainProcess(context)) {
            logEvent("launch_3000", LaunchLogInfo(launchTimeMillis, 0))
        }
    }

    fun recordAppVisible(context: Context) {
        if (isMainProcess(context)) {
            logEvent(
                "launch_3001",
                LaunchLogInfo(System.currentTimeMillis(), System.currentTimeMillis() - launchTimeMillis)
            )
        }
    }

    private fun logEvent(actionId: String, launchLog: LaunchLogInfo) {
        UIHandler.runOnSubThread {
            AKLogger.event(
                "android_launch",
                actionId, JSONObject.parseObject(JSON.toJSONString(launchLog))
            )
        }
    }

    data class LaunchLogInfo(var timeMillis: Long, var duration: Long)
}
