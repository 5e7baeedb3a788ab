/*
 * Declares the login helper contract. Third-party channel and social logins yield a
 * LoginResultInfo through ITask. Error hooks turn a Throwable into a failed account or login task,
 * or into an AccountEx, and uploadAuthInfo sends auth state for a finished login. LoginResultInfo
 * is an immutable holder that fastjson can build from JSON, and UserCenterException carries a
 * business code with optional raw data and a localized payload.
 */
package com.dc.angry.api.service.helper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.base.task.ITask;

public interface ILoginHelper {
    class LoginResultInfo {
        private final String uid;
        private final String token;
        private final boolean isTourist;
        private final String serviceProvider;
        private final String refreshToken;
        private final String attach;

        @JSONCreator
        public LoginResultInfo(@JSONField(name = "uid") String uid, @JSONField(name = "token") String token,
                               @JSONField(name = "isTourist") boolean isTourist,
                               @JSONField(name = "serviceProvider") String serviceProvider,
                               @JSONField(name = "refreshToken") String refreshToken,
                               @JSONField(name = "attach") String attach) {
            this.uid = uid;
            this.token = token;
            this.isTourist = isTourist;
            this.serviceProvider = serviceProvider;
            this.refreshToken = refreshToken;
            this.attach = attach;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        /**
         * Named getIsTourist rather than isTourist, so bean-style tools see the property as
         * isTourist.
         */
        public boolean getIsTourist() {
            return isTourist;
        }

        public String getServiceProvider() {
            return serviceProvider;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getAttach() {
            return attach;
        }
    }


    /**
     * Takes the uid and token pair from ISocialLoginService and returns the login result
     * asynchronously; thirdSocialLogin has the same signature.
     */
    ITask<LoginResultInfo> thirdChannelLogin(ISocialLoginService.UidAndToken uidAndToken, String redirectSource, boolean authLock);

    ITask<LoginResultInfo> thirdSocialLogin(ISocialLoginService.UidAndToken uidAndToken, String redirectSource, boolean authLock);

    Boolean isThirdLoginType();

    /**
     * @noinspection unchecked
     */
    <T> ITask<T> doOnErrorForAccount(Throwable throwable);

    ITask<ILoginService.UserInfo> doOnErrorForLogin(Throwable throwable);

    ITask<Void> uploadAuthInfo(boolean isTourist, int positionSource, int isVerified, LoginResultInfo loginResultInfo);

    //是否为v4正式服
    boolean isV4UserCenter();

    IAccountService.AccountEx wrapperException(Throwable throwable);

    /**
     * 是否以设备ID的信息进行注销柄鉴定，如果否，则会优先使用uid
     */
    boolean isNeedCompareDeviceIdWhenUnregister();

    /**
     * Keeps its text in info for getUserMessage and passes no message to the RuntimeException
     * constructor. The two-argument constructor leaves userCenterData and payload null, so callers
     * of getData and getPayload must handle null.
     */
    class UserCenterException extends RuntimeException implements IBusinessCodeException {
        private final String info;
        private final Integer code;
        private final String userCenterData;

        /**
         * 多语言文本
         */
        private final JSONObject payload;

        public UserCenterException(String info, Integer code) {
            this.info = info;
            this.code = code;
            this.userCenterData = null;
            this.payload = null;
        }

        /**
         * data is stored as userCenterData and comes back from getData.
         */
        public UserCenterException(String info, Integer code, String data, JSONObject payload) {
            this.info = info;
            this.code = code;
            this.userCenterData = data;
            this.payload = payload;
        }

        @Override
        public String getUserMessage() {
            return this.info;
        }

        @Override
        public Integer getCode() {
            return this.code;
        }

        public String getData() {
            return this.userCenterData;
        }

        public JSONObject getPayload() {
            return this.payload;
        }
    }
}
