/*
 * Runs account operations for the logged-in user against a remote V4 user-center API: token
 * refresh, token login, social binding, email registration, login, binding and password reset,
 * user-info queries, and account unregistration and its revocation. inject() must run first,
 * because it fills the injected services and the remote API handle that every other method uses.
 * Most methods follow one Tasker chain: check the cached login state in mUserService, build a
 * request bean, call mV4UserCenterApi, turn a non-zero response code into
 * ILoginHelper.UserCenterException, then map or cache the response data. Chains that send the
 * cached longe token add a retryWhen step through checkIfShouldRefreshSDKToken, which can renew
 * that token with refreshLongeToken. Failures either go to mLoginHelper.doOnErrorForAccount, or
 * are wrapped by mLoginHelper.wrapperException, logged as an "android_email" AKLogger event, and
 * then passed to Tasker.error.
 */
package com.dc.angry.inner.service.helper.account

import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.IUsercenterV4
import com.dc.angry.api.bean.service.login.UserInfoData
import com.dc.angry.api.gateway.DynamicBackend
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IAccountService
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.IPushService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.ex.DcEx
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.EncryptUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.RsaUtils
import java.util.Collections

/**
 * Keeps no state of its own apart from the injected services and the remote API handle. All user
 * and token state is read from and written to mUserService.
 */
class AccountOperatorV4: AccountOperator {

    /**
     * Nullable, so that tokenLogin can run when no push service is injected. In that case the push
     * disconnect step is skipped.
     */
    @InjectSer
    var mPushService: IPushService? = null

    /**
     * Resolved under the "helper/login" path. It supplies the third-channel login exchange, the
     * error wrappers and the device-check switch used by unregisterAccount.
     */
    @InjectSer(path = "helper/login")
    lateinit var mLoginHelper: ILoginHelper

    @InjectSer
    lateinit var mUserService: IUserService

    @InjectSer
    lateinit var mDeviceService: IDeviceService

    @InjectSer
    lateinit var mPackageInnerService: IPackageInnerService

    @InjectSer
    lateinit var mAndroidService: IAndroidService

    @InjectSer
    lateinit var mBigDataMonitorService: IBigDataMonitorService

    /**
     * Assigned only in inject(). Because the property is lateinit, any API call made before
     * inject() throws UninitializedPropertyAccessException.
     */
    private lateinit var mV4UserCenterApi: IUsercenterV4

    override fun inject() {
        // Fills the @InjectSer fields first. The remote service lookup on the next line does not
        // depend on them.
        InjectUtil.inject(this)
        mV4UserCenterApi = DynamicBackend.getRemoteService(IUsercenterV4::class.java)
    }

    /**
     * Works on the game user, not the longe user. When no game user is logged in, it returns an
     * error task without any network call. On success it replaces only the user token and keeps
     * the uid, tourist flag, provider and the old refresh token. The new info is cached with
     * updateGameUserInfo before it is returned.
     */
    override fun refreshUserToken(): ITask<ILoginService.UserInfo> {
        return if (!mUserService.isGameUserLogin()) {
            val exp = IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create()
            Tasker.error(exp)
        } else {
            val userData = mUserService.getGameUserInfo()
            // Read once, before the request. The same refresh token is then copied unchanged into
            // the updated UserInfo.
            val refreshToken = userData.refreshToken
            Tasker.from(mV4UserCenterApi.usercenterClientRefreshUserToken(IUsercenterV4.UsercenterClientRefreshUserTokenReqBean(refreshToken)))
                    .map { respData ->
                        if (respData.code != 0) {
                            // Throwing here puts the chain on its error path, so the next map only
                            // ever sees data from a successful response.
                            throw ILoginHelper.UserCenterException(respData.info, respData.code)
                        }
                        respData.data
                    }
                    .map {
                        val data = ILoginService.UserInfo(
                                userData.uid,
                                it.userToken,
                                userData.isTourist,
                                userData.serviceProvider,
                                userData.refreshToken
                        )
                        mUserService.updateGameUserInfo(data)
                        data
                    }
                    .doOnError { mLoginHelper.doOnErrorForAccount(it) }
                    .toTask()
        }
    }

    override fun  deleteToken() {
        // Clears the whole user cache through cleanUserCache, not only the token.
        mUserService.cleanUserCache()
    }

    /**
     * Logs a login start, renews the longe token by fast login, exchanges the longe uid and token
     * through thirdChannelLogin, and then logs success. The result is rebuilt as a fresh UserInfo
     * from the third-channel answer. On failure, the first doOnError logs the stack trace, and the
     * second hands the error to the login helper, in that order.
     */
    override fun tokenLogin(): ITask<ILoginService.UserInfo> {
        return Tasker.just {
            LoginEventDelegate.logLoginStart("tokenLogin", false)
        }.taskMap {
            refreshLongeToken()
        }.taskMap {
            mLoginHelper.thirdChannelLogin(
                    ISocialLoginService.UidAndToken("100", it.uid, it.token),
                    it.serviceProvider,
                    it.isTourist
            )
        }.map {
            LoginEventDelegate.logLoginSuccess()
            // The safe call skips the disconnect when no push service was injected.
            mPushService?.disconnectPush()
            ILoginService.UserInfo(
                it.uid,
                it.token,
                it.isTourist,
                it.serviceProvider,
                it.refreshToken
            )
        }.doOnError {
            LoginEventDelegate.logLoginError(Log.getStackTraceString(it))
            Tasker.error(it)
        }.doOnError {
            mLoginHelper.doOnErrorForAccount(it)
        }.toTask()
    }

    /**
     * Renews the longe token by fast login, using the cached longe user. If no longe user is
     * cached or its refresh token is empty, it fails at once with code 808005 and makes no
     * request. Unlike refreshUserToken, it stores both the new longe token and the new refresh
     * token from the server.
     */
    private fun refreshLongeToken(): ITask<ILoginService.UserInfo> {
        val userInfo = mUserService.getLongeUserInfo()
        return if (userInfo == null || TextUtils.isEmpty(userInfo.refreshToken)) {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_REFRESH_TOKEN_INVALID.create(null, 808005, "refresh token为空"))
        } else {
            Tasker.just {
                // Built inside Tasker.just, so the device id is read when the task runs rather
                // than when the method is called.
                IUsercenterV4.UsercenterClientFastLoginReqBean(userInfo.refreshToken, mDeviceService.getDcDeviceId())
            }.taskMap {
                mV4UserCenterApi.usercenterClientFastLogin(it)
            }.map { result ->
                if (result.code == 0) {
                    val data = ILoginService.UserInfo(
                            userInfo.uid,
                            result.data.longeToken,
                            userInfo.isTourist,
                            userInfo.serviceProvider,
                            result.data.refreshToken)
                    mUserService.updateLongeUserInfo(data)
                    data
                } else {
                    // Besides the server message and code, the exception carries the response data
                    // as JSON and the cached provider and tourist flag as longeProvider and
                    // longeTourist extras.
                    throw ILoginHelper.UserCenterException(result.info, result.code,
                            JSON.toJSONString(result.data), JSONObject().apply {
                        this["longeProvider"] = userInfo.serviceProvider
                        this["longeTourist"] = userInfo.isTourist
                    })
                }
            }.toTask()
        }
    }


    /**
     * Requires a longe login. The platform string picks the ISocialLoginService implementation,
     * and an unknown platform gives PLATFORM_NOT_FOUND. The platform's own login runs against the
     * current Activity. The uid, token and attach it returns are then sent to the social bind
     * endpoint together with the cached longe token and the device id.
     */
    override fun bind(platform: String): ITask<AngryVoid> {
        return if (!mUserService.isLongeUserLogin()) {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        } else {
            val service = ServiceFinderProxy.findService(ISocialLoginService::class.java, platform)
            if (service == null) {
                Tasker.error(IAccountService.AccountExFactory.ACCOUNT_PLATFORM_NOT_FOUND.create())
            } else {
                Tasker.from<ISocialLoginService.UidAndToken> {
                    service.login(mAndroidService.getActivity())
                }.map {
                    // The longe token is read inside map, after the platform login finishes. A
                    // token renewed by the retry step is therefore picked up when this step runs
                    // again.
                    IUsercenterV4.UsercenterClientSocialBindReqBean(mUserService.getLongeToken(),
                            it.token,
                            it.uid,
                            mDeviceService.getDcDeviceId(),
                            it.attach,
                            it.getLoginType(false)
                    )
                }.taskMap {
                    mV4UserCenterApi.usercenterClientSocialBind(it)
                }.map {
                    if (it.code != 0) {
                        throw ILoginHelper.UserCenterException(it.info, it.code)
                    } else {
                        AngryVoid.instance
                    }
                }.retryWhen {
                    checkIfShouldRefreshSDKToken(it)
                }.doOnError {
                    mLoginHelper.doOnErrorForAccount(it)
                }.toTask()
            }
        }
    }

    override fun unBind(platform: String): ITask<AngryVoid> {
        return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_PLATFORM_NOT_FOUND.create())
    }

    /**
     * Requires a longe login. The list comes from the user-info endpoint: each social type id is
     * converted with MapUtils.newLoginTypeIdConvertToOld, and a null socialTypeList gives an empty
     * list rather than an error.
     */
    override fun getBindingList(): ITask<List<String>> {
        return if (!mUserService.isLongeUserLogin()) {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        } else {
            Tasker.just {
                IUsercenterV4.UsercenterDcsdkGetUserInfoReqBean(
                        mUserService.getLongeToken()
                )
            }.taskMap {
                mV4UserCenterApi.usercenterDcsdkGetUserInfo(it)
            }.map {
                if (it.code != 0) {
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                } else {
                    it.data.socialTypeList?.map {
                        MapUtils.newLoginTypeIdConvertToOld(it)
                    } ?: Collections.emptyList()
                }
            }.retryWhen {
                checkIfShouldRefreshSDKToken(it)
            }.doOnError {
                mLoginHelper.doOnErrorForAccount(it)
            }.toTask()
        }
    }

    // Refreshes the SDK token on code 342; otherwise the original error is passed on
    private fun checkIfShouldRefreshSDKToken(e: Throwable): ITask<ILoginService.UserInfo> {
        // code may be null. The safe call then yields null, which is not 342, so the original
        // error is returned. For example, code 342 triggers refreshLongeToken, while code 500 or a
        // network failure gives Tasker.error(e).
        return if (e is ILoginHelper.UserCenterException && e.code?.toInt() == 342) {
            // If the refresh task fails, this doOnError block refers to the original error e
            // rather than to the refresh failure.
            Tasker.from(refreshLongeToken()).doOnError {
                Tasker.error(e)
            }.toTask()
        } else Tasker.error(e)
    }

    /**
     * Needs no login. The email is RSA-encrypted and sent with the captcha type and the engine
     * language. Failures are logged as event email_3000.
     */
    override fun getCaptchaFromEmail(email: String, captchaType: Int): ITask<AngryVoid> {
        return Tasker.from(mV4UserCenterApi.usercenterClientGenerateEmailCaptcha(
            IUsercenterV4.UsercenterClientGenerateEmailCaptchaReqBean(RsaUtils.encryptData(email), captchaType,
                mPackageInnerService.getEngineLanguage())
        ))
            .map {
                if (it.code != 0) throw ILoginHelper.UserCenterException(it.info, it.code)
                else return@map AngryVoid.instance
            }.doOnError {
                // The wrapped throwable is serialized with DcEx.getDcExString and parsed back into
                // a JSON object as the event payload. The same throwable is then passed to
                // Tasker.error.
                val throwable = mLoginHelper.wrapperException(it)
                AKLogger.event("android_email", "email_3000",
                    JSON.parseObject(DcEx.getDcExString(throwable)))
                Tasker.error(throwable)
            }.toTask()
    }

    /**
     * Requires a longe login. The email is RSA-encrypted and the captcha is sent as entered. The
     * constant 1 is the same type value that the other mail requests send. Failures are logged as
     * email_3002.
     */
    override fun checkOldMailCaptcha(email: String, captcha: String): ITask<AngryVoid> {
        return if (!mUserService.isLongeUserLogin()) {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        } else {
            Tasker.just {
                IUsercenterV4.UsercenterDcsdkCheckOldMailCaptchaReqBean(mUserService.getLongeToken(),
                    RsaUtils.encryptData(email), captcha,  1)
            }.taskMap {
                mV4UserCenterApi.usercenterDcsdkCheckOldMailCaptcha(it)
            }.map {
                if (it.code != 0) throw ILoginHelper.UserCenterException(it.info, it.code)
                else return@map AngryVoid.instance
            }.retryWhen {
                checkIfShouldRefreshSDKToken(it)
            }.doOnError {
                val throwable = mLoginHelper.wrapperException(it)
                AKLogger.event("android_email", "email_3002",
                    JSON.parseObject(DcEx.getDcExString(throwable)))
                Tasker.error(throwable)
            }.toTask()
        }
    }

    /**
     * The request bean is built when the method is called, not inside the task, so the device
     * reads and the MD5 hashing of the password happen right away. A successful registration is
     * cached as a non-tourist longe user with provider "email" and then exchanged through
     * thirdChannelLogin.
     */
    override fun registerAccountFromEmail(email: String, captcha: String, password: String,
                                          name: String, idCard: String): ITask<ILoginService.UserInfo> {
        val reqBean = IUsercenterV4.UsercenterDcsdkRegisterEmailReqBean(RsaUtils.encryptData(email),
            EncryptUtils.encryptMD5ToString(password), mDeviceService.getDcDeviceId(),
            mDeviceService.getDeviceType(), mDeviceService.getDeviceOs(), captcha, name, idCard)
        return Tasker.just {
            LoginEventDelegate.logLoginStart("emailLogin", false)
        }.taskMap {
            mV4UserCenterApi.usercenterDcsdkRegisterEmail(reqBean)
        }.map {
            if (it.code != 0) throw ILoginHelper.UserCenterException(it.info, it.code)
            else it.data
        }.map {
            // Cached before the third-channel exchange. If that exchange fails, the longe user
            // from registration stays in the cache.
            ILoginService.UserInfo(it.uid, it.longeToken, false, "email", it.refreshToken).apply {
                mUserService.updateLongeUserInfo(this)
            }
        }.taskMap { uinfo ->
            mLoginHelper.thirdChannelLogin(
                ISocialLoginService.UidAndToken("100", uinfo.uid, uinfo.token),
                uinfo.serviceProvider, uinfo.isTourist)
        }.map {
            LoginEventDelegate.logLoginSuccess()
            // The provider is set to "email" here no matter what thirdChannelLogin returned.
            ILoginService.UserInfo(it.uid, it.token, it.isTourist, "email", it.refreshToken)
        }.doOnError {
            val throwable = mLoginHelper.wrapperException(it)
            LoginEventDelegate.logLoginError(Log.getStackTraceString(throwable))
            Tasker.error(throwable)
        }.toTask()
    }

    /**
     * Signs in with the RSA-encrypted email and the MD5 of the password, and needs no prior login.
     * It then follows the same cache-then-exchange path as registerAccountFromEmail.
     */
    override fun emailLogin(email: String, password: String): ITask<ILoginService.UserInfo> {
        val reqBean = IUsercenterV4.UsercenterDcsdkLoginKowloonPavilionByMailReqBean(RsaUtils.encryptData(email),
            EncryptUtils.encryptMD5ToString(password), mDeviceService.getDcDeviceId())
        return Tasker.just {
            LoginEventDelegate.logLoginStart("emailLogin", false)
        }.taskMap {
            mV4UserCenterApi.usercenterDcsdkLoginKowloonPavilionByMail(reqBean)
        }.map {
            // The longeProvider and longeTourist extras are fixed to "email" and false. They match
            // what a successful login would have cached.
            if (it.code != 0) throw ILoginHelper.UserCenterException(it.info, it.code,
                    JSON.toJSONString(it.data), JSONObject().apply {
                    this["longeProvider"] = "email"
                    this["longeTourist"] = false
                })
            else it.data
        }.map {
            ILoginService.UserInfo(it.uid, it.longeToken,
                false, "email", it.refreshToken).apply {
                mUserService.updateLongeUserInfo(this)
            }
        }.taskMap {
            mLoginHelper.thirdChannelLogin(
                ISocialLoginService.UidAndToken("100", it.uid, it.token),
                it.serviceProvider, it.isTourist)
        }.map {
            LoginEventDelegate.logLoginSuccess()
            ILoginService.UserInfo(it.uid, it.token,
                it.isTourist, "email", it.refreshToken)
        }.doOnError {
            val throwable = mLoginHelper.wrapperException(it)
            LoginEventDelegate.logLoginError(Log.getStackTraceString(throwable))
            Tasker.error(throwable)
        }.toTask()
    }

    /**
     * Requires a longe login. It binds the RSA-encrypted email with its captcha to the current
     * longe account. A code 342 response can lead to a token refresh. Other failures are logged as
     * email_3001.
     */
    override fun accountBindEmail(email: String, captcha: String): ITask<AngryVoid> {
        return if (!mUserService.isLongeUserLogin()) {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        } else {
            Tasker.just {
                IUsercenterV4.UsercenterDcsdkBindMailAndTypeReqBean(mUserService.getLongeToken(),
                    RsaUtils.encryptData(email), captcha, 1)
            }.taskMap {
                mV4UserCenterApi.usercenterDcsdkBindMailAndType(it)
            }.map {
                if (it.code != 0) throw ILoginHelper.UserCenterException(it.info, it.code)
                else return@map AngryVoid.instance
            }.retryWhen {
                checkIfShouldRefreshSDKToken(it)
            }.doOnError {
                val throwable = mLoginHelper.wrapperException(it)
                AKLogger.event("android_email", "email_3001",
                    JSON.parseObject(DcEx.getDcExString(throwable)))
                Tasker.error(throwable)
            }.toTask()
        }
    }

    /**
     * Both the new and the old email are RSA-encrypted, and each captcha is sent as entered.
     * Failures are logged as email_3003.
     */
    override fun changeBindEmail(email: String, captcha: String, oldEmail: String,
                                 oldEmailCaptcha: String): ITask<AngryVoid> {
        return if (!mUserService.isLongeUserLogin()) {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        } else {
            Tasker.just {
                IUsercenterV4.UsercenterDcsdkChangeBindEmailAndTypeReqBean(mUserService.getLongeToken(),
                    RsaUtils.encryptData(email), captcha, 1,
                    RsaUtils.encryptData(oldEmail), oldEmailCaptcha)
            }.taskMap {
                mV4UserCenterApi.usercenterDcsdkChangeBindEmailAndType(it)
            }.map {
                if (it.code != 0) throw ILoginHelper.UserCenterException(it.info, it.code)
                else return@map AngryVoid.instance
            }.retryWhen {
                checkIfShouldRefreshSDKToken(it)
            }.doOnError {
                val throwable = mLoginHelper.wrapperException(it)
                AKLogger.event("android_email", "email_3003",
                    JSON.parseObject(DcEx.getDcExString(throwable)))
                Tasker.error(throwable)
            }.toTask()
        }
    }

    /**
     * A longe login is required whatever the flag. A flag of 0 sends the current longe token, and
     * any other value, for example 1, sends an empty string in its place. The password is sent as
     * its MD5 hash.
     */
    override fun resetPasswordByEmail(email: String, captcha: String, password: String,
                                      flag: Int): ITask<AngryVoid> {
        return if (!mUserService.isLongeUserLogin()) {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        } else {
            Tasker.just {
                IUsercenterV4.UsercenterDcsdkResetPasswordByEmailAndTypeReqBean(
                    if (flag == 0) mUserService.getLongeToken() else "", RsaUtils.encryptData(email),
                    captcha, 1, EncryptUtils.encryptMD5ToString(password))
            }.taskMap {
                mV4UserCenterApi.usercenterDcsdkResetPasswordByEmailAndType(it)
            }.map {
                if (it.code != 0) throw ILoginHelper.UserCenterException(it.info, it.code)
                else {
                    // The cached longe user is replaced only when the response carries both
                    // tokens. It keeps the current user id and is marked as a non-tourist email
                    // account.
                    if (!TextUtils.isEmpty(it.data.longeToken) && !TextUtils.isEmpty(it.data.refreshToken)) {
                        mUserService.updateLongeUserInfo(ILoginService.UserInfo(mUserService.getUserId(),
                            it.data.longeToken, false, "email", it.data.refreshToken))
                    }
                    return@map AngryVoid.instance
                }
            }.retryWhen {
                checkIfShouldRefreshSDKToken(it)
            }.doOnError {
                val throwable = mLoginHelper.wrapperException(it)
                AKLogger.event("android_email", "email_3004",
                    JSON.parseObject(DcEx.getDcExString(throwable)))
                Tasker.error(throwable)
            }.toTask()
        }
    }

    /**
     * Needs no login. An empty deviceId falls back to this device's own id, so passing "" lists
     * the emails tied to the current device. Failures are logged as email_3005.
     */
    override fun getEmailListByDeviceId(deviceId: String): ITask<List<String>> {
        return Tasker.from(mV4UserCenterApi.usercenterDcsdkMailListByDeviceId(
            IUsercenterV4.UsercenterDcsdkMailListByDeviceIdReqBean(
                if (TextUtils.isEmpty(deviceId)) mDeviceService.getDcDeviceId() else deviceId, 1)
        )).map {
            if (it.code != 0) throw ILoginHelper.UserCenterException(it.info, it.code)
            else it.data.mailList.toList()
        }.doOnError {
            val throwable = mLoginHelper.wrapperException(it)
            AKLogger.event("android_email", "email_3005",
                JSON.parseObject(DcEx.getDcExString(throwable)))
            Tasker.error(throwable)
        }.toTask()
    }

    /**
     * Needs no login. It returns the server's registered flag for the RSA-encrypted email.
     * Failures are logged as email_3006.
     */
    override fun checkEmailIsBind(email: String): ITask<Boolean> {
        return Tasker.from(mV4UserCenterApi.usercenterDcsdkCheckMailBinded(
            IUsercenterV4.UsercenterDcsdkCheckMailBindedReqBean(RsaUtils.encryptData(email), 1)
        )).map {
            if (it.code != 0) throw ILoginHelper.UserCenterException(it.info, it.code)
            else it.data.registered
        }.doOnError {
            val throwable = mLoginHelper.wrapperException(it)
            AKLogger.event("android_email", "email_3006",
                JSON.parseObject(DcEx.getDcExString(throwable)))
            Tasker.error(throwable)
        }.toTask()
    }

    /**
     * Requires a longe login. It converts each social type id with
     * MapUtils.newLoginTypeIdConvertToOld and copies each mail entry, with its mail and mailType,
     * into a MailInfo array of the same size and order. Unlike getBindingList, this mapping has no
     * null fallback for socialTypeList.
     */
    override fun queryUserInfo(): ITask<UserInfoData> {
        return if (!mUserService.isLongeUserLogin()) {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        } else {
            Tasker.just {
                IUsercenterV4.UsercenterDcsdkGetUserInfoReqBean(
                    mUserService.getLongeToken())
            }.taskMap {
                mV4UserCenterApi.usercenterDcsdkGetUserInfo(it)
            }.map {
                if (it.code != 0) throw ILoginHelper.UserCenterException(it.info, it.code)
                else it.data.run {
                    UserInfoData(isExtraBonus, isAdult, phone, email,
                        socialTypeList.map { MapUtils.newLoginTypeIdConvertToOld(it) },
                        passwordSet, Array(mailInfoList.size) {
                            UserInfoData.MailInfo(mailInfoList[it].mail, mailInfoList[it].mailType)
                        }, registryType)
                }
            }.retryWhen {
                checkIfShouldRefreshSDKToken(it)
            }.doOnError {
                val throwable = mLoginHelper.wrapperException(it)
                AKLogger.event("android_email", "email_3007",
                    JSON.parseObject(DcEx.getDcExString(throwable)))
                Tasker.error(throwable)
            }.toTask()
        }
    }

    /**
     * Requires a longe login. If the helper says no device check is needed, the unregister request
     * is sent directly. Otherwise the user info is fetched first, and the unregister request is
     * sent only when this device's id equals the account's registryDevice.
     */
    override fun unregisterAccount(): ITask<AngryVoid> {
        return if (!mUserService.isLongeUserLogin()) {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        } else if (!mLoginHelper.isNeedCompareDeviceIdWhenUnregister()) {
            requestUserCenterUnregister()
        } else {
            Tasker.just {
                IUsercenterV4.UsercenterDcsdkGetUserInfoReqBean(mUserService.getLongeToken())
            }.taskMap {
                mV4UserCenterApi.usercenterDcsdkGetUserInfo(it)
            }.map {
                if (it.code != 0) {
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                } else if (!mDeviceService.getDcDeviceId().equals(it.data.registryDevice)) {
                    throw IAccountService.AccountExFactory.ACCOUNT_UNREGISTER_DEVICE_MISMATCH.create()
                } else {
                    AngryVoid.instance
                }
            }.taskMap {
                requestUserCenterUnregister()
            }.retryWhen {
                checkIfShouldRefreshSDKToken(it)
            }.doOnError {
                mLoginHelper.doOnErrorForAccount(it)
            }.toTask()
        }
    }

    /**
     * Only a user recorded as pending unregistration can revoke. The request uses the token stored
     * in the unregister record, not the longe token, together with the device id, type and OS. A
     * successful revoke always sends a user_cancellation_cancel monitor event with the IP address.
     */
    override fun revokeUnregisterAccount(): ITask<AngryVoid> {
        return if (!mUserService.isCurrentUnregisterUser()) {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_UNREGISTER.create())
        } else {
            Tasker.just {
                IUsercenterV4.UsercenterDcsdkGameCancelCancellationUserReqBean(
                    mUserService.getUnregisterUserInfo().token,
                    mDeviceService.getDcDeviceId(),
                    mDeviceService.getDeviceType(),
                    mDeviceService.getDeviceOs()
                )
            }.taskMap {
                mV4UserCenterApi.usercenterDcsdkGameCancelCancellationUser(it)
            }.map {
                if (it.code != 0) {
                    throw ILoginHelper.UserCenterException(it.info, it.code)
                } else {
                    // Read only to choose a branch. With a cached longe user, that user is
                    // replaced by the server's uid and tokens, keeping the tourist flag and
                    // provider from the unregister record, and user_id is added to the payload.
                    // Without one, the unregister record is cleared instead.
                    val userInfo = mUserService.getLongeUserInfo()
                    val params = HashMap<String, Any>()
                    val payload = JSONObject()
                    if (userInfo != null) {
                        val newUserInfo = ILoginService.UserInfo(
                            it.data.uid,
                            it.data.longeToken,
                            mUserService.getUnregisterUserInfo().isTourist,
                            mUserService.getUnregisterUserInfo().provider,
                            it.data.refreshToken
                        )
                        mUserService.updateLongeUserInfo(newUserInfo)
                        payload["user_id"] = it.data.uid
                    } else {
                        mUserService.updateUnregisterUserInfo(null)
                    }
                    params["event_name"] = "user_cancellation_cancel"
                    payload["ip"] = mDeviceService.getIpAddress()
                    params["event_payload"] = payload.toJSONString()
                    mBigDataMonitorService.doMonitor("client_sdk_event", params)
                    AngryVoid.instance
                }
            }.doOnError {
                mLoginHelper.doOnErrorForAccount(it)
            }.toTask()
        }
    }

    /**
     * Sends the cancellation request with the current longe token. On success it saves an
     * UnregisterUserInfo built from the cached longe token, provider and tourist flag.
     * revokeUnregisterAccount later checks for that record and uses its token.
     */
    private fun requestUserCenterUnregister(): ITask<AngryVoid> {
        return Tasker.just {
            IUsercenterV4.UsercenterDcsdkGameCancellationUserReqBean(
                mUserService.getLongeToken()
            )
        }.taskMap {
            mV4UserCenterApi.usercenterDcsdkGameCancellationUser(it)
        }.map {
            if (it.code != 0) {
                throw ILoginHelper.UserCenterException(it.info, it.code)
            } else {
                val params = HashMap<String, Any>()
                val payload = JSONObject()
                params["event_name"] = "user_cancellation_start"
                payload["ip"] = mDeviceService.getIpAddress()
                payload["user_id"] = mUserService.getUserId()
                params["event_payload"] = payload.toJSONString()
                // On success the current user is marked as pending unregistration
                mUserService.updateUnregisterUserInfo(
                    IUserService.UnregisterUserInfo(
                        mUserService.getLongeUserInfo().token,
                        mUserService.getLongeUserInfo().serviceProvider,
                        mUserService.getLongeUserInfo().isTourist
                    )
                )
                // Sent after the unregister record is saved. The payload carries the IP address
                // and the user id read before the record was written.
                mBigDataMonitorService.doMonitor("client_sdk_event", params)
                AngryVoid.instance
            }
        }.retryWhen {
            checkIfShouldRefreshSDKToken(it)
        }.doOnError {
            mLoginHelper.doOnErrorForAccount(it)
        }.toTask()
    }
}
