package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.task.ITask;

/**
 * Queries the real-name verification state as a task of RealNameInfo. Failures are AuthEx values
 * built by AuthExFactory, whose constants each pair a code with a message. Because the AuthEx
 * constructor is private, the factory's three-argument create is the only place one is
 * constructed, and the other overloads delegate to it.
 */
public interface IAuthenticateService {

    /**
     * 实名信息
     */
    class RealNameInfo {
        /**
         * These public mutable fields keep Java defaults of false, 0 and 0 until an implementation
         * fills them.
         */
        public boolean isVerify;
        public int realNameType;
        public int age;
    }

    class AuthEx extends DcEx {
        private AuthEx(String message, int code, Throwable throwable, Integer subCode, String subMsg) {
            super(message, code, throwable, subCode, subMsg);
        }
    }

    enum AuthExFactory implements IExFactory<AuthEx> {
        AUTHENTICATE_UCENTER_ERROR(GlobalDefined.code.BS_AUTHENTICATE_UPLOAD_ERROR, "实名信息上传用户中心失败"),
        AUTHENTICATE_GATEWAY_ERROR(109004, "实名认证网关请求失败"),
        AUTHENTICATE_UNKNOWN(GlobalDefined.code.BS_AUTHENTICATE_UNKNOWN, "实名认证未知错误"),
        ;

        private final int code;
        private final String message;

        AuthExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public AuthEx create(Throwable throwable, Integer subCode, String subMsg) {
            return new AuthEx(this.message, this.code, throwable, subCode, subMsg);
        }

        @Override
        public AuthEx create(Throwable throwable) {
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public AuthEx create() {
            return create(null);
        }
    }

    ITask<RealNameInfo> queryAuthenticateState();
}
