/*
 * Runs account operations for the logged-in game user against the remote user-center API:
 * refreshing the session from a stored refresh token, binding and unbinding social platforms, and
 * listing bound platforms. inject() must run before any other method, because it fills the service
 * fields and looks up the remote API proxy, and the lateinit fields throw if read before that.
 * Each remote call follows the same chain: build a request bean from device ids, the gateway token
 * and the engine language; send it; turn a nonzero stat into a UserCenterException; and hand
 * failures to mLoginHelper.doOnErrorForAccount. tokenLogin reads the game user stored by
 * mUserService and replaces it with the refreshed one.
 */
package com.dc.angry.inner.service.helper.account

import android.text.TextUtils
import android.util.Log
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.IUsercenterV3
import com.dc.angry.api.bean.service.login.UserInfoData
import com.dc.angry.api.gateway.DynamicBackend
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IAccountService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.IPushService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

class AccountOperatorV3 : AccountOperator {

    @InjectSer
    lateinit var mUserService: IUserService

    @InjectSer
    lateinit var mDeviceService: IDeviceService

    @InjectSer(path = "helper/login")
    lateinit var mLoginHelper: ILoginHelper

    @InjectSer
    lateinit var mPackageInnerService: IPackageInnerService

    @InjectSer
    lateinit var mAndroidService: IAndroidService

    /**
     * Nullable, unlike the other services, and only used through a safe call, so a null value just
     * skips the push disconnect after a token login.
     */
    @InjectSer
    var mPushService: IPushService? = null

    /**
     * Set by inject() from DynamicBackend, not by annotation, so any request method called before
     * inject() fails on this lateinit field.
     */
    private lateinit var mV3UserCenterApi: IUsercenterV3

    override fun inject() {
        InjectUtil.inject(this)

        mV3UserCenterApi = DynamicBackend.getRemoteService(IUsercenterV3::class.java)
    }

    /**
     * tokenLogin itself never checks login state, only the stored refresh token, so this guard
     * makes a refresh fail with ACCOUNT_NOT_LOGIN when no game user is logged in.
     */
    override fun refreshUserToken(): ITask<ILoginService.UserInfo> {
        if (!mUserService.isGameUserLogin()) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        return tokenLogin()
    }

    override fun tokenLogin(): ITask<ILoginService.UserInfo> {
        val oldUser = mUserService.getGameUserInfo()
        // Logged before validation, so the missing-token failure below is still recorded as a
        // started-then-failed login.
        LoginEventDelegate.logLoginStart("tokenLogin", false)
        // Fails at once without a network call when there is no stored user or its refresh token
        // is null or empty.
        if (oldUser == null || TextUtils.isEmpty(oldUser.refreshToken)) {
            val exception =
                IAccountService.AccountExFactory.ACCOUNT_REFRESH_TOKEN_INVALID.create(
                    null,
                    808005,
                    "refresh token为空"
                )
            LoginEventDelegate.logLoginError(Log.getStackTraceString(exception))
            return Tasker.error(exception)
        }
        return Tasker.just {
            IUsercenterV3.TokenLoginReqBean(
                10005,
                mDeviceService.getDcDeviceId(),
                mDeviceService.getEngineDeviceId(),
                oldUser.refreshToken,
                mPackageInnerService.getEngineLanguage()
            )
        }
            .taskMap {
                mV3UserCenterApi.tokenLogin(
                    it
                )
            }
            .map {
                // Any nonzero stat becomes a thrown UserCenterException carrying the server's info
                // and stat, which the doOnError handlers below then receive.
                if (it.stat != 0) {
                    throw ILoginHelper.UserCenterException(it.info, it.stat)
                }
                // Uid, session token and refresh token come from the response, while the tourist
                // flag and service provider are carried over from the old stored user.
                val userInfo = ILoginService.UserInfo(
                    it.uid, it.sessionToken, oldUser.isTourist, oldUser.serviceProvider,
                    it.refreshToken
                )
                // Stores the refreshed user before disconnecting push and logging success, so
                // later calls read the new tokens.
                mUserService.updateGameUserInfo(userInfo)
                mPushService?.disconnectPush()
                LoginEventDelegate.logLoginSuccess()
                userInfo
            }
            .doOnError {
                // 10010: the user center rejected the refresh token
                if (it is ILoginHelper.UserCenterException &&
                    it.code == 10010
                ) {
                    // Converted to ACCOUNT_REFRESH_TOKEN_INVALID, keeping the server code and user
                    // message and wrapping the original as cause; this branch skips logLoginError.
                    return@doOnError Tasker.error(
                        IAccountService.AccountExFactory.ACCOUNT_REFRESH_TOKEN_INVALID.create(
                            it,
                            it.code,
                            it.userMessage
                        )
                    )
                }
                // Any other failure is logged with its stack trace and passed on unchanged; either
                // way the next doOnError then gives it to mLoginHelper.doOnErrorForAccount.
                LoginEventDelegate.logLoginError(Log.getStackTraceString(it))
                Tasker.error(it)
            }
            .doOnError { mLoginHelper.doOnErrorForAccount(it) }
            .toTask()

    }

    override fun deleteToken() {
        // Only clears the local user cache; no request is sent to the user center.
        mUserService.cleanUserCache()
    }

    override fun bind(platform: String?): ITask<AngryVoid> {
        if (!mUserService.isGameUserLogin()) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        // The platform string picks the social login implementation; when none is found the bind
        // fails before any network work.
        val socialLoginService = ServiceFinderProxy.findService(ISocialLoginService::class.java, platform)
            ?: return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_PLATFORM_NOT_FOUND.create())

        // Binding first runs the platform's own login on the current activity, then sends that
        // login's uid, token and attach data with the gateway token, so the social account is
        // attached to the logged-in game user.
        return Tasker.from { socialLoginService.login(mAndroidService.getActivity()) }
            .map {
                // getLoginType is read from the same social login result twice, once with true and
                // once with false, into two separate fields of the request.
                IUsercenterV3.SocialBindReqBean(
                    10004,
                    mDeviceService.getEngineDeviceId(),
                    it.getLoginType(true),
                    it.uid,
                    mUserService.getGWToken(),
                    it.token,
                    it.attach,
                    mDeviceService.getDcDeviceId(),
                    it.getLoginType(false),
                    mPackageInnerService.getEngineLanguage()
                )
            }
            .taskMap { mV3UserCenterApi.socialBind(it) }
            .map {
                if (it.stat != 0) {
                    throw ILoginHelper.UserCenterException(it.info, it.stat)
                }
                AngryVoid.instance
            }.doOnError { mLoginHelper.doOnErrorForAccount(it) }.toTask()
    }

    override fun unBind(platform: String?): ITask<AngryVoid> {
        if (!mUserService.isGameUserLogin()) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        // only verifies that the platform is supported
        ServiceFinderProxy.findService(ISocialLoginService::class.java, platform)
            ?: return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_PLATFORM_NOT_FOUND.create())
        // The request uses the caller's platform string as given, not any value from the social
        // login service found above.
        return Tasker.empty<Any>()
            .map {
                // Unbinding needs no social login; only the platform string and gateway token
                // identify what to remove.
                IUsercenterV3.SocialUnbindReqBean(
                    10012,
                    platform,
                    mUserService.getGWToken(),
                    mPackageInnerService.getEngineLanguage()
                )
            }
            .taskMap { mV3UserCenterApi.socialUnbind(it) }
            .map {
                if (it.stat != 0) {
                    throw ILoginHelper.UserCenterException(it.info, it.stat)
                }
                AngryVoid.instance
            }.doOnError { mLoginHelper.doOnErrorForAccount(it) }.toTask()
    }

    override fun getBindingList(): ITask<List<String>> {
        if (!mUserService.isGameUserLogin()) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        return Tasker.just {
            IUsercenterV3.SocialBindListReqBean(
                10006,
                mUserService.getGWToken(),
                mPackageInnerService.getEngineLanguage()
            )
        }
            .taskMap { mV3UserCenterApi.socialBindList(it) }
            .map<List<String>> {
                if (it.stat != 0) {
                    throw ILoginHelper.UserCenterException(it.info, it.stat)
                }
                // Collects the uidType of each thirdList entry in server order, so an empty
                // thirdList yields an empty list and duplicates are kept.
                val result = mutableListOf<String>()
                it.thirdList.forEach {data ->
                    result.add(data.uidType)
                }
                result
            }.doOnError { mLoginHelper.doOnErrorForAccount(it) }.toTask()
    }

    override fun registerAccountFromEmail(email: String, captcha: String, password: String, name: String, idCard: String): ITask<ILoginService.UserInfo> {
        return Tasker.success(null)
    }

    override fun emailLogin(email: String, password: String): ITask<ILoginService.UserInfo> {
        return Tasker.success(null)
    }

    override fun getCaptchaFromEmail(email: String, captchaType: Int): ITask<AngryVoid> {
        return Tasker.success(AngryVoid.instance)
    }

    override fun accountBindEmail(email: String, captcha: String): ITask<AngryVoid> {
        return Tasker.success(AngryVoid.instance)
    }

    override fun changeBindEmail(email: String, captcha: String, oldEmail: String, oldEmailCaptcha: String): ITask<AngryVoid> {
        return Tasker.success(AngryVoid.instance)
    }

    override fun resetPasswordByEmail(email: String, captcha: String, password: String, flag: Int): ITask<AngryVoid> {
        return Tasker.success(AngryVoid.instance)
    }

    override fun getEmailListByDeviceId(deviceId: String): ITask<List<String>> {
        return Tasker.success(null)
    }

    override fun checkEmailIsBind(email: String): ITask<Boolean> {
        return Tasker.success(false)
    }

    override fun queryUserInfo(): ITask<UserInfoData> {
        return Tasker.success(null)
    }

    override fun checkOldMailCaptcha(email: String, captcha: String): ITask<AngryVoid> {
        return Tasker.success(null)
    }

    override fun unregisterAccount(): ITask<AngryVoid> {
        return Tasker.success(null)
    }

    override fun revokeUnregisterAccount(): ITask<AngryVoid> {
        return Tasker.success(null)
    }
}
