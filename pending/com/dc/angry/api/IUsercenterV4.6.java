package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    //普通账号登入接口
    class UsercenterDcsdkLoginKowloonPavilionRespBean {
        private int code;
        private String info;
        private LoginKowloonPavilionRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public LoginKowloonPavilionRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(LoginKowloonPavilionRespData data) {
            this.data = data;
        }

        public static class LoginKowloonPavilionRespData {
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    class UsercenterDcsdkLoginKowloonPavilionReqBean {
        private final String phone;
        private final String password;
        private final String deviceId;

        public UsercenterDcsdkLoginKowloonPavilionReqBean(String phone, String password, String deviceId) {
            this.phone = phone;
            this.password = password;
            this.deviceId = deviceId;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    /**
     * 零售防沉迷认证
     */
    class UsercenterClientSendRetailAuthRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    class UsercenterClientSendRetailAuthReqBean {
        private final String userToken;
        private final int authStatus;
        private final int age;
        private final int isVerify;

        public UsercenterClientSendRetailAuthReqBean(String userToken, int authStatus, int age, int isVerify) {
            this.userToken = userToken;
            this.authStatus = authStatus;
            this.age = age;
            this.isVerify = isVerify;
        }

        @JSONField(name = "user_token")
        public String getUserToken() {
            return userToken;
        }

        @JSONField(name = "auth_status")
        public int getAuthStatus() {
            return authStatus;
        }

        @JSONField(name = "age")
        public int getAge() {
            return age;
        }

        @JSONField(name = "is_verify")
        public int getIsVerify() {
            return isVerify;
        }
    }

    /**
     * 刷新客户端token 由refresh_token 换取user_token
     */
    class UsercenterClientRefreshUserTokenRespBean {
        private int code;
        private String info;
        private RefreshUserTokenRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public RefreshUserTokenRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(RefreshUserTokenRespData data) {
            this.data = data;
        }

        public static class RefreshUserTokenRespData {
            private String userToken;

            public String getUserToken() {
                return userToken;
            }

            @JSONField(name = "user_token")
            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }
        }
    }

    class UsercenterClientRefreshUserTokenReqBean {
        private final String refreshToken;

        public UsercenterClientRefreshUserTokenReqBean(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        @JSONField(name = "refresh_token")
        public String getRefreshToken() {
            return refreshToken;
        }
    }

    /**
     * 检查客户端token是否有效.
     */
    class UsercenterClientCheckUserTokenRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    class UsercenterClientCheckUserTokenReqBean {
        private final String userToken;

        public UsercenterClientCheckUserTokenReqBean(String userToken) {
            this.userToken = userToken;
        }

        @JSONField(name = "user_token")
        public String getUserToken() {
            return userToken;
        }
    }

    /**
     * 用戶社交帳號手工綁定接口 (WSY)
     */
    class UsercenterClientWSYSocialBindRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    class UsercenterClientWSYSocialBindReqBean {
        private final String longeToken;
        private final String socialToken;
        private final String socialUid;
        private final String deviceId;
        private final String attach;
        private final String loginTypeId;

        public UsercenterClientWSYSocialBindReqBean(String longeToken, String socialToken, String socialUid, String deviceId, String attach, String loginTypeId) {
            this.longeToken = longeToken;
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.deviceId = deviceId;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "social_token")
        public String getSocialToken() {
            return socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return socialUid;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }
    }

    /**
     * 用戶社交帳號手工綁定接口
     */
    class UsercenterClientSocialBindRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    class UsercenterClientSocialBindReqBean {
        private final String longeToken;
        private final String socialToken;
        private final String socialUid;
        private final String deviceId;
        private final String attach;
        private final String loginTypeId;

        public UsercenterClientSocialBindReqBean(String longeToken, String socialToken, String socialUid, String deviceId, String attach, String loginTypeId) {
            this.longeToken = longeToken;
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.deviceId = deviceId;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "social_token")
        public String getSocialToken() {
            return socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return socialUid;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }
    }

    /**
     * 用戶社交帳號token登入接口
     */
    class UsercenterClientSocialLoginRespBean {
        private int code;
        private String info;
        private SocialLoginRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public SocialLoginRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(SocialLoginRespData data) {
            this.data = data;
        }

        public static class SocialLoginRespData {
            private String longeToken;
            private String refreshToken;
            private String account;
            private String uid;
            private boolean newUserTag;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getAccount() {
                return account;
            }

            @JSONField(name = "account")
            public void setAccount(String account) {
                this.account = account;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public boolean getNewUserTag() {
                return newUserTag;
            }

            @JSONField(name = "new_user_tag")
            public void setNewUserTag(boolean newUserTag) {
                this.newUserTag = newUserTag;
            }
        }
    }

    class UsercenterClientSocialLoginReqBean {
        private final String socialToken;
        private final String socialUid;
        private final String attach;
        private final String deviceId;
        private final String loginTypeId;
        private final String deviceOs;
        private final String deviceType;

        public UsercenterClientSocialLoginReqBean(String socialToken, String socialUid, String attach, String deviceId, String loginTypeId, String deviceOs, String deviceType) {
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.attach = attach;
            this.deviceId = deviceId;
            this.loginTypeId = loginTypeId;
            this.deviceOs = deviceOs;
            this.deviceType = deviceType;
        }

        @JSONField(name = "social_token")
        public String getSocialToken() {
            return socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return socialUid;
        }

        @JSONField(name = "attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }
    }

    /**
     * 第三方token登入接口
     */
    class UsercenterClientThirdLoginRespBean {
        private int code;
        private String info;
        private ThirdLoginRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public ThirdLoginRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ThirdLoginRespData data) {
            this.data = data;

        }

        public static class ThirdLoginRespData {
            private String userToken;
            private String refreshToken;
            private String attach;
            private String uid;
            private boolean newUserTag;

            public String getUserToken() {
                return userToken;
            }

            @JSONField(name = "user_token")
            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getAttach() {
                return attach;
            }

            @JSONField(name = "attach")
            public void setAttach(String attach) {
                this.attach = attach;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public boolean getNewUserTag() {
                return newUserTag;
            }

            @JSONField(name = "new_user_tag")
            public void setNewUserTag(boolean newUserTag) {
                this.newUserTag = newUserTag;
            }
        }
    }

    class UsercenterClientThirdLoginReqBean {
        private final String thirdToken;
        private final String thirdUid;
        private final String attach;
        private final String deviceId;
        private final String loginTypeId;
        private final String loginChannelId;
        private final String deviceOs;
        private final String deviceType;

        public UsercenterClientThirdLoginReqBean(String thirdToken, String thirdUid, String attach, String deviceId, String loginTypeId, String loginChannelId, String deviceOs, String deviceType) {
            this.thirdToken = thirdToken;
            this.thirdUid = thirdUid;
            this.attach = attach;
            this.deviceId = deviceId;
            this.loginTypeId = loginTypeId;
            this.loginChannelId = loginChannelId;
            this.deviceOs = deviceOs;
            this.deviceType = deviceType;
        }

        @JSONField(name = "third_token")
        public String getThirdToken() {
            return thirdToken;
        }

        @JSONField(name = "third_uid")
        public String getThirdUid() {
            return thirdUid;
        }

        @JSONField(name = "attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        @JSONField(name = "login_channel_id")
        public String getLoginChannelId() {
            return loginChannelId;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }
    }

    /**
     * 用戶憑token生成驗證碼
     */
    class UsercenterClientGenerateTokenCaptchaRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    class UsercenterClientGenerateTokenCaptchaReqBean {
        private final String longeToken;
        private final int captchaType;

        public UsercenterClientGenerateTokenCaptchaReqBean(String longeToken, int captchaType) {
            this.longeToken = longeToken;
            this.captchaType = captchaType;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }
    }

    /**
     * 生成郵箱驗證碼 (WSY)
     */
    class UsercenterClientGenerateWSYEmailCaptchaRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    class UsercenterClientGenerateWSYEmailCaptchaReqBean {
        private final String source;
        private final String account;
        private final int captchaType;
        private final String captchaEmailLang;

        public UsercenterClientGenerateWSYEmailCaptchaReqBean(String source, String account, int captchaType, String captchaEmailLang) {
            this.source = source;
            this.account = account;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }

        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return captchaEmailLang;
        }
    }

    /**
     * 用戶生成郵箱驗證碼
     */
    class UsercenterClientGenerateEmailCaptchaRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    class UsercenterClientGenerateEmailCaptchaReqBean {
        private final String source;
        private final int captchaType;
        private final String captchaEmailLang;

        public UsercenterClientGenerateEmailCaptchaReqBean(String source, int captchaType, String captchaEmailLang) {
            this.source = source;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }

        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return captchaEmailLang;
        }
    }

    /**
     * 用戶生成手機驗證碼
     */
    class UsercenterClientGeneratePhoneCaptchaRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    class UsercenterClientGeneratePhoneCaptchaReqBean {
        private final String source;
        private final int captchaType;

        public UsercenterClientGeneratePhoneCaptchaReqBean(String source, int captchaType) {
            this.source = source;
            this.captchaType = captchaType;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }
    }

    /**
     * 查询 uid 是否绑定了bind_code
     */
    class UsercenterClientGetBindCodeStatusRespBean {
        private int code;
        private String info;
        private GetBindCodeStatusRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetBindCodeStatusRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetBindCodeStatusRespData data) {
            this.data = data;
        }


        public static class GetBindCodeStatusRespData {
            private boolean bindStatus;

            public boolean getBindStatus() {
                return bindStatus;
            }

            @JSONField(name = "bind_status")
            public void setBindStatus(boolean bindStatus) {
                this.bindStatus = bindStatus;
            }
        }
    }

    class UsercenterClientGetBindCodeStatusReqBean {
        private final String uid;

        public UsercenterClientGetBindCodeStatusReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * 通过旧用戶申请码 更换NewUid接口 (SP)
     */
    class UsercenterClientConvertAccountByCodeSPRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    class UsercenterClientConvertAccountByCodeSPReqBean {
        private final String uid;
        private final String bindCode;

        public UsercenterClientConvertAccountByCodeSPReqBean(String uid, String bindCode) {
            this.uid = uid;
            this.bindCode = bindCode;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "bind_code")
        public String getBindCode() {
            return bindCode;
        }
    }


    /**
     * 通过旧用戶申请码 更换NewUid接口
     */
    class UsercenterClientConvertAccountByCodeRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    class UsercenterClientConvertAccountByCodeReqBean {
        private final String uid;
        private final String bindCode;

        public UsercenterClientConvertAccountByCodeReqBean(String uid, String bindCode) {
            this.uid = uid;
            this.bindCode = bindCode;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "bind_code")
        public String getBindCode() {
            return bindCode;
        }
    }

    /**
     * 设备快登接口
     */
    class UsercenterClientFastLoginRespBean {
        private int code;
        private String info;
        private FastLoginRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public FastLoginRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(FastLoginRespData data) {
            this.data = data;
        }

        public static class FastLoginRespData {
            private String longeToken;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }
        }
    }

    class UsercenterClientFastLoginReqBean {
        private final String refreshToken;
        private final String deviceId;

        public UsercenterClientFastLoginReqBean(String refreshToken, String deviceId) {
            this.refreshToken = refreshToken;
            this.deviceId = deviceId;
        }

        @JSONField(name = "refresh_token")
        public String getRefreshToken() {
            return refreshToken;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    /**
     * 注销账号接口
     */
    class UsercenterClientCancellationUserRespBean {
        private int code;
        private String info;
        private CancellationUserRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public CancellationUserRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CancellationUserRespData data) {
            this.data = data;
        }

        public static class CancellationUserRespData {
            private int cancellationTime;

            public int getCancellationTime() {
                return cancellationTime;
            }

            @JSONField(name = "cancellation_time")
            public void setCancellationTime(int cancellationTime) {
                this.cancellationTime = cancellationTime;
            }
        }
    }
}
