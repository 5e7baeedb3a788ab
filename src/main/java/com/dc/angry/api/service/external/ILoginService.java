/*
 * Account login: login yields a UserInfo task, logout is a plain call, and user-state listeners
 * are registered with an Action0 returned. Failures are LoginEx values made by LoginExFactory,
 * which pairs each constant with a code and a message. Its four create overloads all lead to the
 * three-argument one, the only place a LoginEx is built, because the constructor is private.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;

public interface ILoginService {

    /**
     * All five fields are final and exposed through getters only, so a UserInfo never changes
     * after construction, and a different token needs a new instance.
     */
    class UserInfo {
        private final String uid;
        private final String token;
        private final boolean isTourist;
        private final String serviceProvider;
        private final String refreshToken;

        public UserInfo(String uid, String token, boolean isTourist, String serviceProvider, String refreshToken) {
            this.uid = uid;
            this.token = token;
            this.isTourist = isTourist;
            this.serviceProvider = serviceProvider;
            this.refreshToken = refreshToken;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public boolean isTourist() {
            return isTourist;
        }

        public String getServiceProvider() {
            return serviceProvider;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }

    class LoginEx extends DcEx {
        private LoginEx(String message, int code, Throwable throwable, Integer subCode, String subMsg) {
            super(message, code, throwable, subCode, subMsg);
        }
    }

    enum LoginExFactory implements IExFactory<LoginEx> {
        LOGIN_THIRD_ERROR(GlobalDefined.code.BS_LOGIN_THIRD_ERROR, "第三方登录失败"),
        LOGIN_THIRD_CANCEL(GlobalDefined.code.BS_LOGIN_THIRD_CANCEL, "第三方登录取消"),
        LOGIN_UCENTER_ERROR(GlobalDefined.code.BS_LOGIN_UCENTER_ERROR, "用户中心返回错误"),
        LOGIN_GATEWAY_ERROR(GlobalDefined.code.BS_LOGIN_GATEWAY_ERROR, "网关请求失败"),
        LOGIN_ACCOUNT_UNREGISTER(101007, "账号已注销"),
        LOGIN_AUTHENTICATE_ERROR(101008, "实名认证失败"),
        LOGIN_UNKNOWN(GlobalDefined.code.BS_LOGIN_UNKNOWN, "登录未知错误"),
        ;

        private final int code;
        private final String message;

        LoginExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public LoginEx create(Throwable throwable, Integer subCode, String subMsg) {
            return new LoginEx(this.message, this.code, throwable, subCode, subMsg);
        }

        @Override
        public LoginEx create(Throwable throwable) {
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public LoginEx create() {
            // The cast selects create(Throwable) over create(Integer). Without it the null
            // argument would be ambiguous and would not compile.
            return create((Throwable) null);
        }

        /**
         * Sets only the sub-code and leaves the cause and sub-message null, so no sub-message is
         * extracted as in create(Throwable).
         */
        public LoginEx create(Integer subCode) {
            return create(null, subCode, null);
        }
    }

    ITask<UserInfo> login();

    void logout();

    /**
     * @return 反注册
     */
    Action0 registerUserStateListener(IUserStateListener listener);
}
