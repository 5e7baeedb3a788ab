/*
 * Records one login attempt and reports each step as an analytics event. A single LoginInfo holds
 * the attempt's identity and an ordered map of steps. Every public call adds or replaces one step
 * entry, then sends the whole record under the "android_login" category. logLoginStart should run
 * first, since it is the only call that builds a new record and trace id; the other calls change
 * the current record in place. logLoginSuccess and logLoginError send the record and then empty
 * its steps.
 */
package com.dc.angry.abstraction.impl.log.operator

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IDeviceService

internal object LoginEventDelegate {

    /**
     * Looked up on first use and then cached; while the lookup returns null, each call tries
     * again.
     */
    private var mDeviceService: IDeviceService? = null

    private var loginInfo = LoginInfo(
        "",
        "",
        false,
        "",
        ""
    )

    @JvmStatic
    fun logLoginStart(loginType: String, isThirdLogin: Boolean) {
        // Example trace id: device id "abc" at time 1700000000000 gives "abc-1700000000000". With
        // no device service, Kotlin's nullable plus gives "null-1700000000000".
        loginInfo = LoginInfo(
            loginType,
            getDeviceService()?.dcDeviceId + "-" + System.currentTimeMillis(),
            isThirdLogin,
            "",
            ""
        )
        // The new record's step map is empty, so this is always its first entry.
        loginInfo.loginProcess["login_start"] = getMessageInfo("登陆开始!")
        loggerEvent(loginInfo, "login_start")
    }

    fun getDeviceService() : IDeviceService? {
        if (mDeviceService == null) {
            mDeviceService = ServiceFinderProxy.findService(IDeviceService::class.java)
        }
        return mDeviceService
    }

    @JvmStatic
    fun logLoginThirdStart() {
        loginInfo.loginProcess["login_third_start"] = getMessageInfo("第三方登陆开始!")
        loggerEvent(loginInfo, "login_third_start")
    }

    @JvmStatic
    fun logLoginThirdError(errMessage: String) {
        // A repeated error replaces the earlier value under the same key, but the key keeps its
        // first position in the map.
        loginInfo.loginProcess["login_third_error"] = ErrInfo(errMessage, System.currentTimeMillis())
        loggerEvent(loginInfo, "login_third_error")
    }

    @JvmStatic
    fun logLoginThirdError(errMessage: String,channel:String,loginType:String) {
        // The caller's channel is both the step key and the event action id, so these events are
        // named by the caller.
        loginInfo.loginProcess[channel] = ErrInfo(errMessage, System.currentTimeMillis(),loginType)
        loggerEvent(loginInfo, channel)
    }

    @JvmStatic
    fun logLoginThirdSuccess(uid: String?) {
        loginInfo.loginProcess["login_third_success"] = getMessageInfo("第三方登陆成功!")
        loginInfo.third_uid = uid
        loggerEvent(loginInfo, "login_third_success")
    }

    @JvmStatic
    fun logLoginHelpStart(isSwitch: Boolean) {
        if (!isSwitch) {
            loginInfo.loginProcess["login_helper_start"] = mapOf(
                "isSwitch" to isSwitch,
                "msg" to "用户中心验证开始"
            )
        } else {
            // A switch wipes the steps left from the previous flow, but the trace id and uids
            // stay, because no new record is built.
            loginInfo.loginProcess.clear()
            loginInfo.loginProcess["login_helper_start"] = mapOf(
                "isSwitch" to isSwitch,
                "msg" to "切换账号,用户中心验证开始"
            )
        }
        loggerEvent(loginInfo, "login_helper_start")
    }

    @JvmStatic
    fun logLoginHelpSuccess(isSwitch: Boolean, uid: String?) {
        if (!isSwitch) {
            loginInfo.loginProcess["login_helper_success"] = mapOf(
                "isSwitch" to isSwitch,
                "msg" to "用户中心验证成功!"
            )
        } else {
            loginInfo.loginProcess["login_helper_success"] = mapOf(
                "isSwitch" to isSwitch,
                "msg" to "切换账号,用户中心验证成功!"
            )
        }
        loginInfo.dc_uid = uid
        loggerEvent(loginInfo, "login_helper_success")
    }

    @JvmStatic
    fun logLoginAntiStart() {
        loginInfo.loginProcess["login_anti_start"] = getMessageInfo("实名认证开始!")
        loggerEvent(loginInfo, "login_anti_start")
    }

    @JvmStatic
    fun logLoginAntiSuccess() {
        loginInfo.loginProcess["login_anti_success"] = getMessageInfo("实名认证成功!")
        loggerEvent(loginInfo, "login_anti_success")
    }

    @JvmStatic
    fun logLoginAntiErr(throwable: Throwable) {
        // Unlike the other errors, this stores the bare message string with no time, and an empty
        // string when the message is null.
        loginInfo.loginProcess["login_anti_err"] = throwable.message ?: ""
        loggerEvent(loginInfo, "login_anti_err")
    }

    @JvmStatic
    fun logLoginError(errMessage: String) {
        loginInfo.loginProcess["login_err"] = ErrInfo(errMessage, System.currentTimeMillis())
        loggerEvent(loginInfo, "login_err")
        // Clearing happens after the event is sent, so this event still carries every step. Later
        // calls start from an empty step list on the same record.
        loginInfo.loginProcess.clear()
    }

    @JvmStatic
    fun logLoginSuccess() {
        loginInfo.loginProcess["login_success"] = getMessageInfo("登陆成功!")
        loggerEvent(loginInfo, "login_success")
        loginInfo.loginProcess.clear()
    }

    @JvmStatic
    fun logUserStateLoginListener(messageInfo: String) {
        loginInfo.loginProcess["login_userState_login"] = getMessageInfo("用户切换账号 $messageInfo!")
        loggerEvent(loginInfo, "login_userState_login")
    }

    @JvmStatic
    fun logUserStateLogoutListener() {
        loginInfo.loginProcess["login_userState_logout"] = getMessageInfo("用户登出!")
        loggerEvent(loginInfo, "login_userState_logout")
    }


    private fun getMessageInfo(info: String): MessageInfo {
        return MessageInfo(info, System.currentTimeMillis())
    }

    private fun loggerEvent(info: LoginInfo, eventActionId: String) {
        // Serializing and then parsing builds a separate JSONObject, so clearing the steps
        // afterwards does not change the logged payload.
        AKLogger.event("android_login",eventActionId, JSONObject.parseObject(JSON.toJSONString(info)))
    }

    private data class LoginInfo(
        val loginType: String?,
        val traceId: String?,
        val isThirdLogin: Boolean?,
        var third_uid: String?, //第三方uid
        var dc_uid: String? //user center uid
    ) {
        /**
         * LinkedHashMap keeps steps in insertion order. Because it is declared in the body, it is
         * not part of the data class equals or toString.
         */
        val loginProcess = LinkedHashMap<String, Any>()
    }

    private data class MessageInfo(
        val messageInfo : String,
        val time:Long
    )

    /**
     * loginType defaults to empty for errors logged without a channel.
     */
    private data class ErrInfo(
        val errMessage: String,
        val time: Long,
        val loginType:String=""
    )
}
