/*
 * Implements QQ social login as a pluggable service. Configuration delivers the app id, and
 * service start hooks SDK setup to the protocol-agreement and create lifecycle events. Login
 * returns a task backed by an await manager. That task either completes at once from a valid
 * cached session or starts SDK login, whose LoginCallback stores uid and token, primes the SDK and
 * then requests the nickname. Whichever comes first, the nickname reply or a 1500 ms timer,
 * resolves the pending await, and a shared flag makes the other return early. onActivityResult
 * hands login results back to the SDK.
 */
package com.dc.angry.plugin_l_qq

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.interfaces.ISocialLifecycle
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.external.ISocialLoginService.UidAndToken
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.manager.AbstractAwaitManager
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.time.SingleThread
import com.tencent.connect.UserInfo
import com.tencent.connect.auth.QQToken
import com.tencent.connect.common.Constants
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

@ServiceProvider(extra = "qq", value = [ISocialLoginService::class])
class QQSocialLoginService : ISocialLifecycle, IServiceLifecycle<QQSocialLoginService.Config>, ISocialLoginService, TencentProvider {

    /**
     * Built from the service configuration, where JSON key app_id fills mAppId, the value later
     * passed to SDK init.
     */
    class Config @JSONCreator constructor(@JSONField(name = "app_id")val mAppId: String)

    private lateinit var config: Config

    /**
     * Must run before the onServiceStart subscriptions fire, because they read config and an
     * unassigned lateinit throws on access.
     */
    override fun onServiceLoad(t: Config) {
        this.config = t
    }

    override fun registerUserStateListener(listener: IUserStateListener?): Action0 {
        // todo 需要实现

        return Action0{}
    }

    override fun isTourist(): Boolean{
        return false
    }

    override fun onServiceUnload() {

    }

    lateinit var mLoginHelper: ILoginHelper
    /**
     * Read by onServiceStart, getQQUserNickname and createTencentIfNotExist, so these must be
     * assigned before those run.
     */
    lateinit var mAndroidService: IAndroidService
    lateinit var mDeviceInnerService: IDeviceInnerService

    /**
     * 登录信息
     */
    internal var mLoginInfo: UidAndToken? = null
    /**
     * Holds the await pushed by login; the login task and LoginCallback resolve it through
     * withSuccess or withError.
     */
    internal val mLoginAwaitManager: AbstractAwaitManager<UidAndToken> = LoginAwaitManager()

    /**
     * Creates no instance; it only marks SDK permission as granted, and only once the device
     * service reports protocol agreement.
     */
    private fun createTencentIfNotExist() {
        if (mDeviceInnerService.isAgreeProtocol) {
            Tencent.setIsPermissionGranted(true)
        }
    }

    override fun onServiceStart() {

        // Agreement is exactly what createTencentIfNotExist checks, so here permission is granted
        // unconditionally after init.
        mAndroidService.getLifeCycle().onAgreeProtocol.subscribe {
            TencentSdkHelper.init(mAndroidService.application, config.mAppId, mAndroidService.packageName)
            TencentSdkHelper.getInstance()
            Tencent.setIsPermissionGranted(true)
        }

        // On create, init also runs but permission depends on recorded agreement; when both events
        // fire, init is called twice.
        mAndroidService.getLifeCycle().onCreate.subscribe {
            TencentSdkHelper.init(mAndroidService.application, config.mAppId, mAndroidService.packageName)
            TencentSdkHelper.getInstance()
            createTencentIfNotExist()
        }
    }

    /**
     * Converts the SDK login outcome into success or error on mLoginAwaitManager; one shared
     * instance serves every login call.
     */
    private inner class LoginCallback: IUiListener {
        override fun onComplete(p0: Any?) {
            if (p0 is JSONObject) {
                val qqJO = p0
                val uid = qqJO.optString(Constants.PARAM_OPEN_ID)
                val token = qqJO.optString(Constants.PARAM_ACCESS_TOKEN)
                // The expires_in value stays a string and goes unchanged to setAccessToken.
                val expired = qqJO.optString(Constants.PARAM_EXPIRES_IN)

                mLoginInfo = UidAndToken(getLoginType(), uid, token)
                // 这里设置好accessToken
                val tencent = TencentSdkHelper.getInstance().tencent
                // Priming the SDK with token and openId lets the QQToken handed to
                // getQQUserNickname carry this user's credentials.
                tencent?.setAccessToken(token, expired)
                tencent?.openId = uid

                /**
                 * 这里将用户的 nickname获取到，作为用户的 email
                 */
                val spinLock = AtomicBoolean(false)

                //补充昵称信息
                getQQUserNickname(TencentSdkHelper.getInstance().tencent!!.qqToken) { nickname ->
                    if (spinLock.get()) return@getQQUserNickname
                    // The first of the nickname reply or the timer sets the flag, and the later
                    // one then returns early, so withSuccess runs once per login.
                    spinLock.set(true)
                    // The nickname is stored as the user's email; any nickname failure delivers an
                    // empty string here.
                    mLoginInfo?.userInfo?.setUserEmail(nickname)

                    mLoginAwaitManager.withSuccess(mLoginInfo)
                }

                /*
                 * 昵称回调超过一定时间仍未返回时，认为登录成功
                 */
                SingleThread.asyncWait(1500) {
                    // After 1500 ms without a nickname reply, login succeeds with the info lacking
                    // a nickname.
                    if (spinLock.get()) return@asyncWait
                    spinLock.set(true)
                    mLoginAwaitManager.withSuccess(mLoginInfo)
                }

            } else {
                // A null or non-JSON result fails with code 808008.
                mLoginAwaitManager.withError(
                        ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(null, 808008, "返回的结果为空或者数据不是合法的json格式！")
                )
            }
        }

        override fun onError(p0: UiError?) {
            // When UiError is null, both the code and the message are passed as null.
            mLoginAwaitManager.withError(ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(null, p0?.errorCode, p0?.errorMessage))
        }

        override fun onCancel() {
            mLoginAwaitManager.withError(ISocialLoginService.SocialExFactory.SOCIAL_CANCEL.create())
        }

        override fun onWarning(p0: Int) {
            // The warning code itself becomes the error code.
            mLoginAwaitManager.withError(ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(p0))
            AKLogger.info("qq login onWarning with code: $p0")
        }
    }

    private fun getQQUserNickname(token: QQToken, callback: (nickname: String) -> Unit) {
        // Uses the Android service's current activity rather than the activity passed to login.
        UserInfo(mAndroidService.activity, token).getUserInfo(NicknameListener(callback))
    }

    private val mLoginCallback = LoginCallback()

    /**
     * Each call pushes its await before any check, so every early exit below resolves it with
     * withError.
     */
    override fun login(activity: Activity): ITask<UidAndToken> {

        return Tasker
                .empty<Any>()
                .hookMap<UidAndToken> { _, await ->
                    mLoginAwaitManager.push(await)
                        createTencentIfNotExist()
                        if (TencentSdkHelper.getInstance().tencent == null) {
                            // With no SDK instance, login fails with 808007.
                            mLoginAwaitManager.withError(
                                    ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(808007)
                            )
                            return@hookMap
                        }
                        //判断有没有安装手机qq
                        if (!TencentSdkHelper.getInstance().tencent!!.isQQInstalled(activity)) {
                            // If QQ is not installed, login fails with 808006.
                            mLoginAwaitManager.withError(
                                    ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(808006)
                            )
                            return@hookMap
                        }

                        // 走登录流程
                        if (!TencentSdkHelper.getInstance().tencent!!.isSessionValid) {
                            // Starts interactive login with scope get_simple_userinfo; the result
                            // arrives later in mLoginCallback via onActivityResult.
                            TencentSdkHelper.getInstance().tencent!!.login(activity, "get_simple_userinfo", mLoginCallback)
                        } else {
                            // direct return cache
                            val loginType = getLoginType()
                            // With a valid session, rebuilds login info from the SDK's stored
                            // openId and token and succeeds immediately, with no nickname fetch.
                            val uid = TencentSdkHelper.getInstance().tencent!!.openId
                            val token = TencentSdkHelper.getInstance().tencent!!.accessToken
                            mLoginInfo = UidAndToken(loginType, uid, token)
                                mLoginAwaitManager.withSuccess(mLoginInfo)
                        }

                }.toTask()
    }

    override fun getLoginInfo(): UidAndToken? {
        return mLoginInfo
    }

    override fun logout(activity: Activity) {
        // Logs out only when the SDK reports a valid session; a missing instance does nothing.
        if (TencentSdkHelper.getInstance().tencent?.isSessionValid == true) {
            TencentSdkHelper.getInstance().tencent?.logout(activity)
        }
    }

    private fun getLoginType(): String {
        // Fixed login type placed in every UidAndToken this service builds.
        return "152"
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, respondCode: Int, data: Intent?) {
        // Only login request results are forwarded to the SDK; other request codes are ignored.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, respondCode, data, null)
        }
    }

    override fun getTencent(): Tencent {
        // Throws NullPointerException if the helper holds no SDK instance yet.
        return TencentSdkHelper.getInstance().tencent!!
    }
}
