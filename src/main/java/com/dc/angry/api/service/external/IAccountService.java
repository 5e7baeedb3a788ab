/*
 * Declares the account operations: token refresh and login, social bind, unbind and list, and
 * email registration, login, captcha, binding and password reset. It also covers user info and
 * account unregister with its revoke. Calls with no result resolve to AngryVoid, and login-like
 * calls resolve to ILoginService.UserInfo. AccountEx has a private constructor and is built within
 * this interface, here by AccountExFactory.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.bean.service.login.UserInfoData;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.task.ITask;

import java.util.List;

public interface IAccountService {

    ITask<ILoginService.UserInfo> refreshUserToken();

    ITask<ILoginService.UserInfo> tokenLogin();

    /**
     * Returns at once with nothing, unlike the other calls, which return an ITask.
     */
    void deleteToken();

    ITask<AngryVoid> bind(String platform);

    ITask<AngryVoid> unBind(String platform);

    ITask<List<String>> getBindingList();

    ITask<ILoginService.UserInfo> registerAccountFromEmail(String email, String captcha, String password, String name, String idCard);

    ITask<ILoginService.UserInfo> emailLogin(String email, String password);

    ITask<AngryVoid> getCaptchaFromEmail(String email, int captchaType);

    ITask<AngryVoid> accountBindEmail(String email, String captcha);

    ITask<AngryVoid> changeBindEmail(String email, String captcha, String oldEmail, String oldCaptcha);

    ITask<AngryVoid> resetPasswordByEmail(String email, String captcha, String password, int type);

    ITask<List<String>> getEmailListByDeviceId(String deviceId);

    ITask<Boolean> checkEmailIsBind(String email);

    ITask<UserInfoData> queryUserInfo();

    ITask<AngryVoid> checkOldMailCaptcha(String email, String captcha);

    ITask<AngryVoid> unregisterAccount();

    ITask<AngryVoid> revokeUnregisterAccount();

    class AccountEx extends DcEx {
        private AccountEx(String message, int code, Throwable throwable, Integer subCode, String subMsg) {
            super(message, code, throwable, subCode, subMsg);
        }
    }

    /**
     * Each constant pairs a code with a fixed message. Most codes come from GlobalDefined.code,
     * but four are literal numbers from 102013 to 102016.
     */
    enum AccountExFactory implements IExFactory<AccountEx> {
        ACCOUNT_UCENTER_ERROR(GlobalDefined.code.BS_ACCOUNT_UCENTER_ERROR, "用户中心返回错误"),
        ACCOUNT_GATEWAY_ERROR(GlobalDefined.code.BS_ACCOUNT_GATEWAY_ERROR, "网关请求失败"),
        ACCOUNT_NOT_LOGIN(GlobalDefined.code.BS_ACCOUNT_NOT_LOGIN, "用户未登录"),
        ACCOUNT_PLATFORM_NOT_FOUND(GlobalDefined.code.BS_ACCOUNT_PLATFORM_NOT_FOUND, "找不到对应的第三方平台"),
        ACCOUNT_THIRD_ERROR(GlobalDefined.code.BS_ACCOUNT_THIRD_ERROR, "第三方平台错误"),
        ACCOUNT_THIRD_CANCEL(GlobalDefined.code.BS_ACCOUNT_THIRD_CANCEL, "第三方平台操作取消"),
        ACCOUNT_SESSION_TOKEN_INVALID(GlobalDefined.code.BS_ACCOUNT_TOKEN_INVALID, "会话token失效"),
        /**
         * A literal code, so ACCOUNT_REFRESH_TOKEN_INVALID.create() gives an AccountEx with code
         * 102013.
         */
        ACCOUNT_REFRESH_TOKEN_INVALID(102013, "refresh token失效"),
        ACCOUNT_USER_UNREGISTER(102014, "用户已注销"),
        ACCOUNT_UNREGISTER_DEVICE_MISMATCH(102015, "注销账号与当前设备不匹配"),
        ACCOUNT_NOT_UNREGISTER(102016, "账号未注销"),
        ACCOUNT_UNKNOWN(GlobalDefined.code.BS_ACCOUNT_UNKNOWN, "账号未知错误"),
        ;

        private final int code;
        private final String message;

        AccountExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public AccountEx create(Throwable throwable, Integer subCode, String subMsg) {
            return new AccountEx(this.message, this.code, throwable, subCode, subMsg);
        }

        @Override
        public AccountEx create(Throwable throwable) {
            // Passes a null sub code and a sub message taken from the cause; for example,
            // ACCOUNT_NOT_LOGIN.create(e) wraps e with that constant's code and message.
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public AccountEx create() {
            // Same as create(null), so the exception has no cause.
            return create(null);
        }
    }
}
