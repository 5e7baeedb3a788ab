/*
 * Turns failures from the gateway, user center, social and authentication services into the login
 * and account exception types that callers receive, and hands third-party login and auth-info
 * upload to a LoginStrategy. initConfig runs with the account_system configuration when the
 * service loads, and it sets both the Config and the strategy, so the delegating methods and
 * isNeedCompareDeviceIdWhenUnregister need it to have run. When a user-center error has code 389,
 * both error paths first store the unregistered account's token, provider and tourist flag through
 * the injected IUserService, then build the exception.
 */
package com.dc.angry.inner.service.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.abs.exception.ExceptionUtil;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.inner.service.helper.login.LoginStrategy;
import com.dc.angry.inner.service.helper.login.UserCenterLoginHelper;
import com.dc.angry.utils.sp.PreferManager;

/**
 * 登录相关的辅助工具类
 *
 */
@ServiceProvider(ILoginHelper.class)
class LoginHelper implements IServiceLifecycle, ILoginHelper {

    /**
     * Settings from the account_system configuration section; fastjson builds it through the
     * annotated constructor, mapping the unregister_need_compare_device key onto the one flag.
     */
    static class Config {
        private final boolean mShouldCompareDeviceIdWhenUnregister;

        @JSONCreator
        Config(@JSONField(name = "unregister_need_compare_device") boolean shouldCompareDeviceIdWhenUnregister) {
            this.mShouldCompareDeviceIdWhenUnregister = shouldCompareDeviceIdWhenUnregister;
        }
    }

    /**
     * Null until initConfig runs; isNeedCompareDeviceIdWhenUnregister reads it without a check.
     */
    private Config mConfig;

    /**
     * Set by the provider's service-finding step, not by this class; saveUnregisterUserInfo needs
     * it before a 389 error arrives.
     */
    IUserService mUserService;

    public IPackageInnerService mPackageInnerService;

    /**
     * A UserCenterLoginHelper once initConfig has run; the three delegating methods throw
     * NullPointerException before that.
     */
    private LoginStrategy loginStrategy;

    /**
     * Each call replaces the config and creates a new strategy instance, so reloading swaps the
     * strategy rather than reusing the old one.
     */
    public void initConfig(Config config) {
        this.mConfig = config;
        this.loginStrategy = new UserCenterLoginHelper();
    }

    /**
     * Fixed to false whatever the configuration.
     */
    @Override
    public Boolean isThirdLoginType() {
        return false;
    }

    @Override
    public ITask<LoginResultInfo> thirdChannelLogin(ISocialLoginService.UidAndToken tokenInfo, String channel, boolean needAuth) {
        return loginStrategy.thirdChannelLogin(tokenInfo, channel, needAuth);
    }

    @Override
    public ITask<LoginResultInfo> thirdSocialLogin(ISocialLoginService.UidAndToken tokenInfo, String channel, boolean needAuth) {
        return loginStrategy.thirdSocialLogin(tokenInfo, channel, needAuth);
    }

    @Override
    public boolean isNeedCompareDeviceIdWhenUnregister() {
        return mConfig.mShouldCompareDeviceIdWhenUnregister;
    }

    /**
     * Fixed to true whatever the configuration.
     */
    @Override
    public boolean isV4UserCenter() {
        return true;
    }

    /**
     * Returns a failed task carrying an ILoginService.LoginEx; an error that already is a LoginEx
     * passes through unchanged, and any type not matched below keeps the LOGIN_UNKNOWN wrapper.
     */
    @Override
    public ITask<ILoginService.UserInfo> doOnErrorForLogin(Throwable error) {
        // Built first as the fallback, so an unmatched error still reaches the final Tasker.error.
        ILoginService.LoginEx ex = ILoginService.LoginExFactory.LOGIN_UNKNOWN.create(error);
        if ((error instanceof ILoginService.LoginEx)) {
            return Tasker.error(error);
        } else if (error instanceof IBaseGatewayService.GatewayEx) {
            IBaseGatewayService.GatewayEx gateEx = (IBaseGatewayService.GatewayEx) error;
            // Gateway errors keep their own code and describer text, not plugin fields.
            ex = ILoginService.LoginExFactory.LOGIN_GATEWAY_ERROR.create(gateEx, gateEx.getCode(), gateEx.getDescriber());
        } else if (error instanceof ILoginHelper.UserCenterException) {
            ILoginHelper.UserCenterException uEx = (ILoginHelper.UserCenterException) error;
            // Code 389 means the account was unregistered; its data and payload are stored before
            // the exception is built, and every other user-center code becomes
            // LOGIN_UCENTER_ERROR.
            if (uEx.getCode() == 389) {
                // 账号已注销
                saveUnregisterUserInfo(uEx.getData(), uEx.getPayload());
                ex = ILoginService.LoginExFactory.LOGIN_ACCOUNT_UNREGISTER.create(
                        error, uEx.getCode(), uEx.getUserMessage());
            } else {
                ex = ILoginService.LoginExFactory.LOGIN_UCENTER_ERROR.create(
                        error, uEx.getCode(), uEx.getUserMessage());
            }
        } else if (error instanceof ISocialLoginService.SocialEx) {
            ISocialLoginService.SocialEx socialEx = (ISocialLoginService.SocialEx) error;
            // A social error whose code equals BS_SOCIAL_CANCEL becomes a cancel and any other
            // social code a third-party error; both carry the plugin's code and message.
            if (socialEx.getCode() == com.dc.angry.base.global.GlobalDefined.code.BS_SOCIAL_CANCEL) {
                ex = ILoginService.LoginExFactory.LOGIN_THIRD_CANCEL.create(
                        socialEx, socialEx.getPluginCode(), socialEx.getPluginMessage());
            } else {
                ex = ILoginService.LoginExFactory.LOGIN_THIRD_ERROR.create(
                        socialEx, socialEx.getPluginCode(), socialEx.getPluginMessage());
            }
        } else if (error instanceof IAuthenticateService.AuthEx) {
            IAuthenticateService.AuthEx authEx = (IAuthenticateService.AuthEx) error;
            ex = ILoginService.LoginExFactory.LOGIN_AUTHENTICATE_ERROR.create(
                    error, authEx.getPluginCode(), authEx.getPluginMessage());
        }
        return Tasker.error(ex);
    }

    /**
     * Same mapping as wrapperException, returned as a failed task typed to whatever the caller's
     * chain expects.
     */
    @Override
    public <T> ITask<T> doOnErrorForAccount(Throwable error) {
        return Tasker.error(wrapperException(error));
    }

    /**
     * An existing AccountEx is returned as is, and anything unmatched stays ACCOUNT_UNKNOWN.
     * Authentication errors have no branch here, unlike the login path, so they also end as
     * ACCOUNT_UNKNOWN.
     */
    @Override
    public IAccountService.AccountEx wrapperException(Throwable error) {
        if ((error instanceof IAccountService.AccountEx)) {
            return (IAccountService.AccountEx) error;
        }

        IAccountService.AccountEx ex = IAccountService.AccountExFactory.ACCOUNT_UNKNOWN.create(error);
        if (error instanceof IBaseGatewayService.GatewayEx) {
            IBaseGatewayService.GatewayEx gateEx = (IBaseGatewayService.GatewayEx) error;
            // Only a 904004 that ExceptionUtil also treats as a token error becomes an invalid
            // session token, with plugin code and message. A 904004 failing that check, and any
            // other gateway code, becomes a gateway error with code and describer.
            if (gateEx.getCode() == 904004
                    && ExceptionUtil.isGatewayTokenError(gateEx)) {
                ex = IAccountService.AccountExFactory.ACCOUNT_SESSION_TOKEN_INVALID.create(gateEx,
                        gateEx.getPluginCode(), gateEx.getPluginMessage());
            } else {
                ex = IAccountService.AccountExFactory.ACCOUNT_GATEWAY_ERROR.create(gateEx,
                        gateEx.getCode(), gateEx.getDescriber());
            }
        } else if (error instanceof ILoginHelper.UserCenterException) {
            ILoginHelper.UserCenterException uEx = (ILoginHelper.UserCenterException) error;
            // 清除自动登录信息
            int code = uEx.getCode();
            // Clearing does not depend on the mapping below: code 305, for example, removes the
            // saved longe_login_user_info entry and then, matching neither 345–346 nor 389,
            // becomes ACCOUNT_UCENTER_ERROR.
            if (code >= 304 && code <= 306) {
                PreferManager.remove("longe_login_user_info", "");
            }
            // Codes 345 and 346 are the only ones mapped to an invalid refresh token.
            if (code >= 345 && code <= 346) {
                ex = IAccountService.AccountExFactory.ACCOUNT_REFRESH_TOKEN_INVALID.create(error, uEx.getCode(), uEx.getUserMessage());
            } else if (uEx.getCode() == 389) {
                saveUnregisterUserInfo(uEx.getData(), uEx.getPayload());
                // 账号已注销
                ex = IAccountService.AccountExFactory.ACCOUNT_USER_UNREGISTER.create(error, uEx.getCode(), uEx.getUserMessage());
            } else {
                ex = IAccountService.AccountExFactory.ACCOUNT_UCENTER_ERROR.create(error, uEx.getCode(), uEx.getUserMessage());
            }
        } else if (error instanceof ISocialLoginService.SocialEx) {
            ISocialLoginService.SocialEx socialEx = (ISocialLoginService.SocialEx) error;
            if (socialEx.getCode() == com.dc.angry.base.global.GlobalDefined.code.BS_SOCIAL_CANCEL) {
                ex = IAccountService.AccountExFactory.ACCOUNT_THIRD_CANCEL.create(error, socialEx.getPluginCode(), socialEx.getPluginMessage());
            } else {
                ex = IAccountService.AccountExFactory.ACCOUNT_THIRD_ERROR.create(error, socialEx.getPluginCode(), socialEx.getPluginMessage());
            }
        }
        return ex;
    }


    @Override
    public ITask<Void> uploadAuthInfo(boolean isDevice, int privacyhandle, int ageLimit, LoginResultInfo resultInfo) {
        return loginStrategy.uploadAuthInfo(isDevice, privacyhandle, ageLimit, resultInfo);
    }

    /**
     * Writes the unregister details only when all three values are present: longeToken from the
     * JSON text in userInfo, and longeProvider and longeTourist from the payload object. A blank
     * userInfo, a null payload or any missing value skips the write; text that is not valid JSON
     * makes JSON.parseObject throw out of the error handler.
     */
    private void saveUnregisterUserInfo(String userInfo, JSONObject nickName) {
        if (!TextUtils.isEmpty(userInfo) && nickName != null) {
            // 账号已注销
            JSONObject object = JSON.parseObject(userInfo);
            String longeToken = object.getString("longeToken");
            String provider = nickName.getString("longeProvider");
            // Read as a Boolean so an absent key gives null, which the check below catches,
            // instead of defaulting to false.
            Boolean tourist = nickName.getBoolean("longeTourist");
            if (!TextUtils.isEmpty(longeToken) && !TextUtils.isEmpty(provider) && tourist != null) {
                mUserService.updateUnregisterUserInfo(new IUserService.UnregisterUserInfo(longeToken, provider, tourist));
            }
        }
    }


    @Override
    public void onServiceStart() {

    }

    /**
     * Casts directly, so configuration must be a Config or this throws ClassCastException; the
     * registered provider calls initConfig itself with the account_system section.
     */
    @Override
    public void onServiceLoad(Object configuration) {
        initConfig((Config) configuration);
    }

    @Override
    public void onServiceUnload() {

    }
}
