package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

@ServicePath("usercenter-v4")
public interface IUsercenterV4 {
    class UsercenterDcsdkLoginPhoneReqBean {
        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        final private String phone;

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        final private String captcha;

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        final private String deviceId;

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        final private String deviceType;

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

        final private String deviceOs;

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        final private String password;

        public UsercenterDcsdkLoginPhoneReqBean(String phone, String captcha, String deviceId, String deviceType, String deviceOs, String password) {
            this.phone = phone;
            this.captcha = captcha;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.password = password;
        }
    }

    class UsercenterDcsdkLoginPhoneRespBean {
        private int code;
        private String info;
        private LoginPhoneRespData data;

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

        public LoginPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(LoginPhoneRespData data) {
            this.data = data;
        }

        public static class LoginPhoneRespData {
            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            private String longeToken;

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            private String refreshToken;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            private String uid;

            public boolean getIsFirst() {
                return isFirst;
            }

            @JSONField(name = "is_first")
            public void setIsFirst(boolean isFirst) {
                this.isFirst = isFirst;
            }

            private boolean isFirst;
        }
    }

    class UsercenterDcsdkCancelCancellationByDeviceReqBean {
        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        final private String deviceId;

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        final private String deviceType;

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

        final private String deviceOs;

        public UsercenterDcsdkCancelCancellationByDeviceReqBean(String deviceId, String deviceType, String deviceOs) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }
    }

    class UsercenterDcsdkCancelCancellationByPhoneReqBean {
        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        final private String phone;

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        final private String captcha;

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        final private String deviceId;

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        final private String deviceType;

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

        final private String deviceOs;

        public UsercenterDcsdkCancelCancellationByPhoneReqBean(String phone, String captcha, String deviceId, String deviceType, String deviceOs) {
            this.phone = phone;
            this.captcha = captcha;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }
    }

    class UsercenterDcsdkCancelCancellationByPhoneRespBean {
        private int code;
        private String info;
        private CancelCancellationByPhoneRespData data;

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

        public CancelCancellationByPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationByPhoneRespData data) {
            this.data = data;
        }

        public static class CancelCancellationByPhoneRespData {
            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            private String longeToken;

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            private String refreshToken;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            private String uid;
        }
    }

    class UsercenterDcsdkCancelCancellationBySocialReqBean {
        @JSONField(name = "social_token")
        public String getSocialToken() {
            return socialToken;
        }

        final private String socialToken;

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return socialUid;
        }

        final private String socialUid;

        @JSONField(name = "attach")
        public String getAttach() {
            return attach;
        }

        final private String attach;

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        final private String loginTypeId;

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        final private String deviceId;

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        final private String deviceType;

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

        final private String deviceOs;

        public UsercenterDcsdkCancelCancellationBySocialReqBean(String socialToken, String socialUid, String attach, String loginTypeId, String deviceId, String deviceType, String deviceOs) {
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }
    }

    class UsercenterDcsdkCancelCancellationBySocialRespBean {
        private int code;
        private String info;
        private CancelCancellationBySocialRespData data;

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

        public CancelCancellationBySocialRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationBySocialRespData data) {
            this.data = data;
        }

        public static class CancelCancellationBySocialRespData {
            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            private String longeToken;

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            private String refreshToken;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            private String uid;
        }
    }

    class UsercenterDcsdkGetUserInfoReqBean {
        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        final private String longeToken;

        public UsercenterDcsdkGetUserInfoReqBean(String longeToken) {
            this.longeToken = longeToken;
        }
    }

    class UsercenterDcsdkGetUserInfoRespBean {
        private int code;
        private String info;
        private GetUserInfoRespData data;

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

        public GetUserInfoRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoRespData data) {
            this.data = data;
        }

        public static class GetUserInfoRespData {
            public int getIsExtraBonus() {
                return isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            private int isExtraBonus;

            public int getIsAdult() {
                return isAdult;
            }

            @JSONField(name = "is_adult")
            public void setIsAdult(int isAdult) {
                this.isAdult = isAdult;
            }

            private int isAdult;

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            private String phone;

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            private String email;

            public String[] getSocialTypeList() {
                return socialTypeList;
            }

            @JSONField(name = "social_type_list")
            public void setSocialTypeList(String[] socialTypeList) {
                this.socialTypeList = socialTypeList;
            }

            private String[] socialTypeList;

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            private int registryType;

            public boolean getPasswordSet() {
                return passwordSet;
            }

            @JSONField(name = "password_set")
            public void setPasswordSet(boolean passwordSet) {
                this.passwordSet = passwordSet;
            }

            private boolean passwordSet;

            public MailInfo[] getMailInfoList() {
                return mailInfoList;
            }

            @JSONField(name = "mail_info_list")
            public void setMailInfoList(MailInfo[] mailInfoList) {
                this.mailInfoList = mailInfoList;
            }

            private MailInfo[] mailInfoList;

            public String getRegistryDevice() {
                return registryDevice;
            }

            @JSONField(name = "registry_device")
            public void setRegistryDevice(String registryDevice) {
                this.registryDevice = registryDevice;
            }

            private String registryDevice;

            public static class MailInfo {
                public String getMail() {
                    return mail;
                }

                @JSONField(name = "mail")
                public void setMail(String mail) {
                    this.mail = mail;
                }

                private String mail;

                public int getMailType() {
                    return mailType;
                }

                @JSONField(name = "mail_type")
                public void setMailType(int mailType) {
                    this.mailType = mailType;
                }

                private int mailType;
            }
        }
    }

    class UsercenterDcsdkResetPasswordReqBean {
        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        final private String phone;

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        final private String captcha;

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        final private String password;

        public UsercenterDcsdkResetPasswordReqBean(String phone, String captcha, String password) {
            this.phone = phone;
            this.captcha = captcha;
            this.password = password;
        }
    }

    class UsercenterDcsdkResetPasswordRespBean {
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

    class UsercenterDcsdkResetPasswordByTokenReqBean {
        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        final private String longeToken;

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        final private String password;

        public UsercenterDcsdkResetPasswordByTokenReqBean(String longeToken, String password) {
            this.longeToken = longeToken;
            this.password = password;
        }
    }

    class UsercenterDcsdkResetPasswordByTokenRespBean {
        private int code;
        private String info;
        private ResetPasswordByTokenRespData data;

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

        public ResetPasswordByTokenRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ResetPasswordByTokenRespData data) {
            this.data = data;
        }

        public static class ResetPasswordByTokenRespData {
            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            private String longeToken;

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            private String refreshToken;
        }
    }

    class UsercenterDcsdkGetWSYUserInfoReqBean {
        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        final private String longeToken;

        public UsercenterDcsdkGetWSYUserInfoReqBean(String longeToken) {
            this.longeToken = longeToken;
        }
    }

    class UsercenterDcsdkGetWSYUserInfoRespBean {
        private int code;
        private String info;
        private GetWSYUserInfoRespData data;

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

        public GetWSYUserInfoRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetWSYUserInfoRespData data) {
            this.data = data;
        }

        public static class GetWSYUserInfoRespData {
            public int getIsExtraBonus() {
                return isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            private int isExtraBonus;

            public int getIsAdult() {
                return isAdult;
            }

            @JSONField(name = "is_adult")
            public void setIsAdult(int isAdult) {
                this.isAdult = isAdult;
            }

            private int isAdult;

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            private String phone;

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            private String email;

            public String[] getSocialTypeList() {
                return socialTypeList;
            }

            @JSONField(name = "social_type_list")
            public void setSocialTypeList(String[] socialTypeList) {
                this.socialTypeList = socialTypeList;
            }

            private String[] socialTypeList;

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            private int registryType;

            public String getRegistryDevice() {
                return registryDevice;
            }

            @JSONField(name = "registry_device")
            public void setRegistryDevice(String registryDevice) {
                this.registryDevice = registryDevice;
            }

            private String registryDevice;
        }
    }

    class UsercenterDcsdkChangePasswordReqBean {
        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        final private String longeToken;

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        final private String captcha;

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        final private String password;

        public UsercenterDcsdkChangePasswordReqBean(String longeToken, String captcha, String password) {
            this.longeToken = longeToken;
            this.captcha = captcha;
            this.password = password;
        }
    }

    class UsercenterDcsdkChangePasswordRespBean {
        private int code;
        private String info;
        private ChangePasswordRespData data;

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

        public ChangePasswordRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ChangePasswordRespData data) {
            this.data = data;
        }

        public static class ChangePasswordRespData {
            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            private String longeToken;

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            private String refreshToken;
        }
    }

    class UsercenterDcsdkBindPhoneReqBean {
        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        final private String longeToken;

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        final private String phone;

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        final private String captcha;

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        final private String password;

        public UsercenterDcsdkBindPhoneReqBean(String longeToken, String phone, String captcha, String password) {
            this.longeToken = longeToken;
            this.phone = phone;
            this.captcha = captcha;
            this.password = password;
        }
    }

    class UsercenterDcsdkBindPhoneRespBean {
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

    class UsercenterDcsdkRegisterAliPhoneReqBean {
        @JSONField(name = "phone_token")
        public String getPhoneToken() {
            return phoneToken;
        }

        final private String phoneToken;

        @JSONField(name = "attach")
        public String getAttach() {
            return attach;
        }

        final private String attach;

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        final private String deviceId;

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        final private String deviceType;

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

        final private String deviceOs;

        public UsercenterDcsdkRegisterAliPhoneReqBean(String phoneToken, String attach, String deviceId, String deviceType, String deviceOs) {
            this.phoneToken = phoneToken;
            this.attach = attach;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }
    }

    class UsercenterDcsdkRegisterAliPhoneRespBean {
        private int code;
        private String info;
        private RegisterAliPhoneRespData data;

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

        public RegisterAliPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(RegisterAliPhoneRespData data) {
            this.data = data;
        }

        public static class RegisterAliPhoneRespData {
            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            private String longeToken;

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            private String refreshToken;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            private String uid;

            public int getAccountLoginType() {
                return accountLoginType;
            }

            @JSONField(name = "account_login_type")
            public void setAccountLoginType(int accountLoginType) {
                this.accountLoginType = accountLoginType;
            }

            private int accountLoginType;

            public boolean getIsInvalidAccount() {
                return isInvalidAccount;
            }

            @JSONField(name = "is_invalid_account")
            public void setIsInvalidAccount(boolean isInvalidAccount) {
                this.isInvalidAccount = isInvalidAccount;
            }

            private boolean isInvalidAccount;

            public boolean getIsFirst() {
                return isFirst;
            }

            @JSONField(name = "is_first")
            public void setIsFirst(boolean isFirst) {
                this.isFirst = isFirst;
            }

            private boolean isFirst;

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            private String phone;
        }
    }
}
