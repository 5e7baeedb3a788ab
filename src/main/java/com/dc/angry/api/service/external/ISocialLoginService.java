package com.dc.angry.api.service.external;

import android.app.Activity;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;

/**
 * Third-party login bound to an Activity: login yields a UidAndToken task, logout takes the
 * activity, and getLoginInfo and isTourist read the current state. UidAndToken carries a login
 * type, uid, token, an optional attach string and a UserInfo holding an email. Errors are SocialEx
 * values from SocialExFactory, which has two constants, and listeners are registered with an
 * Action0 returned.
 */
public interface ISocialLoginService {

    class UidAndToken {
        private final String loginType;
        public final String uid;
        public final String token;
        public final String attach;
        /**
         * Created along with the object, so getUserInfo never returns null and returns the same
         * mutable UserInfo on every call. Setting the email through it changes this token's data.
         */
        private final UserInfo userInfo = new UserInfo();

        /**
         * Delegates with attach set to null, so tokens built with three arguments have no attach
         * value.
         */
        public UidAndToken(String loginType, String uid, String token) {
            this(loginType, uid, token, null);
        }

        /**
         * Only loginType is private; uid, token and attach are public final fields that callers
         * read directly.
         */
        public UidAndToken(String loginType, String uid, String token, String attach) {
            this.loginType = loginType;
            this.uid = uid;
            this.token = token;
            this.attach = attach;
        }

        /**
         * @param old 是否旧版用户中心的登录类型
         */
        public String getLoginType(boolean old) {
            return loginType;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    /**
     * 第三方账号附带的用户信息
     */
    class UserInfo {
        /**
         * Null until setUserEmail is called.
         */
        private String userEmail;

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }
    }

    class SocialEx extends DcEx {
        private SocialEx(String message, int code, Throwable throwable, Integer subCode, String subMsg) {
            super(message, code, throwable, subCode, subMsg);
        }
    }

    enum SocialExFactory implements IExFactory<SocialEx> {
        SOCIAL_ERROR(GlobalDefined.code.BS_SOCIAL_ERROR, "第三方社交平台错误"),
        SOCIAL_CANCEL(GlobalDefined.code.BS_SOCIAL_CANCEL, "第三方社交平台操作取消"),
        ;

        private final int code;
        private final String message;

        SocialExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public SocialEx create(Throwable throwable, Integer subCode, String subMsg) {
            return new SocialEx(this.message, this.code, throwable, subCode, subMsg);
        }

        @Override
        public SocialEx create(Throwable throwable) {
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public SocialEx create() {
            // The cast selects create(Throwable), since create(Integer) would make a bare null
            // ambiguous.
            return create((Throwable) null);
        }

        public SocialEx create(Integer subCode) {
            return create(null, subCode, null);
        }
    }

    ITask<UidAndToken> login(Activity activity);

    void logout(Activity activity);

    UidAndToken getLoginInfo();

    boolean isTourist();

    /**
     * @return 反注册
     */
    Action0 registerUserStateListener(IUserStateListener listener);
}
