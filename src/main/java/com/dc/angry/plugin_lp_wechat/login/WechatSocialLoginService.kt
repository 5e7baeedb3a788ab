/*
 * Implements WeChat login as an ISocialLoginService. login returns a task that hands its awaiter
 * to an await manager, checks that WeChat is installed, registers a login listener on WechatApi
 * and sends an auth request. The listener completes that awaiter either with a UidAndToken
 * carrying the auth code or with a cancel or error exception, and it keeps the last success for
 * getLoginInfo. WechatApi is resolved once from the injected IThirdSdkService and then cached.
 * Logout and user-state listening do nothing.
 */
package com.dc.angry.plugin_lp_wechat.login

import android.app.Activity
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.external.ISocialLoginService.SocialExFactory
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IThirdSdkService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.manager.AbstractAwaitManager
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_lp_wechat.core.LoginListener
import com.dc.angry.plugin_lp_wechat.core.WechatApi
import com.dc.angry.utils.common.EncryptUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth

@ServiceProvider(value = [ISocialLoginService::class], extra = "weixin")
class WechatSocialLoginService : ISocialLoginService {

    private val mLoginAwaitManager: AbstractAwaitManager<ISocialLoginService.UidAndToken> = LoginAwaitManager()

    private class LoginAwaitManager : AbstractAwaitManager<ISocialLoginService.UidAndToken>() {
        // This supplies the manager's exception type: a SOCIAL_CANCEL with code 808003.
        override fun makeException() = SocialExFactory.SOCIAL_CANCEL.create(808003)
    }

    private var mLoginInfo: ISocialLoginService.UidAndToken? = null

    lateinit var mLoginHelper: ILoginHelper

    private var mThirdApi: WechatApi? = null

    lateinit var mThirdService: IThirdSdkService

    /**
     * The first read casts the service reverted from mThirdService to WechatApi and caches it.
     * mThirdService must be set by then, and a result of another type fails the cast.
     */
    private val thirdApi: WechatApi
        get() {
            if (mThirdApi == null) {
                mThirdApi = ServiceFinderProxy.revertService(mThirdService) as WechatApi
            }

            return mThirdApi!!
        }

    override fun login(activity: Activity): ITask<ISocialLoginService.UidAndToken> {
        return Tasker.empty<Any>().hookMap { _, await ->

            mLoginAwaitManager.push(await)

            if (!thirdApi.wxApi.isWXAppInstalled) {
                mLoginAwaitManager.withError(SocialExFactory.SOCIAL_ERROR.create(808006))
                return@hookMap
            }

            // Because the current time in milliseconds is hashed with "wechat" and the appId, each
            // request gets a different MD5 state string.
            val state = EncryptUtils.encryptMD5ToString("wechat${thirdApi.appId}${System.currentTimeMillis()}")

            thirdApi.registerLoginListener(object : LoginListener {
                override fun onCode(code: String) {
                    // The auth code is stored in the third field. Keeping the object in mLoginInfo
                    // lets getLoginInfo return it after the task completes.
                    mLoginInfo = ISocialLoginService.UidAndToken("132", "", code)
                    mLoginAwaitManager.withSuccess(mLoginInfo)
                }

                override fun onError(e: Throwable?, code: Int, message: String?) {

                    if (code == -4) {
                        // -4 表示用户拒绝授权，按取消处理
                        mLoginAwaitManager.withError(SocialExFactory.SOCIAL_CANCEL.create(code))
                    } else {
                        mLoginAwaitManager.withError(SocialExFactory.SOCIAL_ERROR.create(e, code, message))
                    }
                }

                // Any cancel callback, whatever its code, completes the login as SOCIAL_CANCEL.
                override fun onCancel(code: Int) = mLoginAwaitManager.withError(SocialExFactory.SOCIAL_CANCEL.create(code))

            })

            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = state
            thirdApi.wxApi.sendReq(req)

        }.toTask()
    }


    /**
     * mLoginInfo is not cleared, so getLoginInfo still returns the last successful login after
     * logout.
     */
    override fun logout(activity: Activity) {

    }

    override fun getLoginInfo(): ISocialLoginService.UidAndToken? = mLoginInfo

    override fun isTourist() = false

    /**
     * The listener is neither stored nor called, and the returned Action0 does nothing when
     * invoked.
     */
    override fun registerUserStateListener(listener: IUserStateListener): Action0 {
        return Action0 {}
    }
}
