package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    class UsercenterDcsdkGameCancelCancellationByDeviceReqBean {
        private final String     deviceId;
        private final String     deviceType;
        private final String     deviceOs;

        public UsercenterDcsdkGameCancelCancellationByDeviceReqBean(String deviceId, String deviceType, String deviceOs) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

    }

    class UsercenterDcsdkGameCancelCancellationByDeviceRespBean {
        private int    code;
        private GameCancelCancellationByDeviceRespData data;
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

        public GameCancelCancellationByDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GameCancelCancellationByDeviceRespData data) {
            this.data = data;
        }

        public static class GameCancelCancellationByDeviceRespData {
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

    class UsercenterDcsdkGameCancelCancellationByAccountReqBean {
        private final String     account;
        private final String     password;
        private final String     deviceId;
        private final String     deviceType;
        private final String     deviceOs;

        public UsercenterDcsdkGameCancelCancellationByAccountReqBean(String account, String password, String deviceId, String deviceType, String deviceOs) {
            this.account = account;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

    }

    class UsercenterDcsdkGameCancelCancellationByAccountRespBean {
        private int    code;
        private GameCancelCancellationByAccountRespData data;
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

        public GameCancelCancellationByAccountRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GameCancelCancellationByAccountRespData data) {
            this.data = data;
        }

        public static class GameCancelCancellationByAccountRespData {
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

    class UsercenterDcsdkGameCancelCancellationBySocialReqBean {
        private final String     socialToken;
        private final String     socialUid;
        private final String     attach;
        private final String     loginTypeId;
        private final String     deviceId;
        private final String     deviceType;
        private final String     deviceOs;

        public UsercenterDcsdkGameCancelCancellationBySocialReqBean(String socialToken, String socialUid, String attach, String loginTypeId, String deviceId, String deviceType, String deviceOs) {
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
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

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

    }

    class UsercenterDcsdkGameCancelCancellationBySocialRespBean {
        private int    code;
        private GameCancelCancellationBySocialRespData data;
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

        public GameCancelCancellationBySocialRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GameCancelCancellationBySocialRespData data) {
            this.data = data;
        }

        public static class GameCancelCancellationBySocialRespData {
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

    class UsercenterDcsdkGameCancelCancellationByPhoneReqBean {
        private final String     phone;
        private final String     captcha;
        private final String     deviceId;
        private final String     deviceType;
        private final String     deviceOs;

        public UsercenterDcsdkGameCancelCancellationByPhoneReqBean(String phone, String captcha, String deviceId, String deviceType, String deviceOs) {
            this.phone = phone;
            this.captcha = captcha;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

    }

    class UsercenterDcsdkGameCancelCancellationByPhoneRespBean {
        private int    code;
        private GameCancelCancellationByPhoneRespData data;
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

        public GameCancelCancellationByPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GameCancelCancellationByPhoneRespData data) {
            this.data = data;
        }

        public static class GameCancelCancellationByPhoneRespData {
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

    class UsercenterDcsdkGameCancelCancellationUserRespBean {
        private int    code;
        private GameCancelCancellationUserRespData data;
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

        public GameCancelCancellationUserRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GameCancelCancellationUserRespData data) {
            this.data = data;
        }

        public static class GameCancelCancellationUserRespData {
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

    class UsercenterDcsdkGetUserSocialInfoReqBean {
        private final String longeToken;

        public UsercenterDcsdkGetUserSocialInfoReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

    }

    class UsercenterDcsdkGetUserSocialInfoRespBean {
        private int    code;
        private GetUserSocialInfoRespData data;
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

        public GetUserSocialInfoRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserSocialInfoRespData data) {
            this.data = data;
        }

        public static class GetUserSocialInfoRespData {
            private SocialInfo[] userSocialList;

            public SocialInfo[] getUserSocialList() {
                return userSocialList;
            }

            @JSONField(name = "user_social_list")
            public void setUserSocialList(SocialInfo[] userSocialList) {
                this.userSocialList = userSocialList;
            }

            public static class SocialInfo {
                private int bindTime;
                private String socialUid;
                private String type;

                public String getType() {
                    return type;
                }

                @JSONField(name = "type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField(name = "social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }

            }
        }
    }

    class UsercenterExternalGetUserInfoByUidRespBean {
        private int    code;
        private GetUserInfoByUidRespData data;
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

        public GetUserInfoByUidRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByUidRespData data) {
            this.data = data;
        }

        public static class GetUserInfoByUidRespData {
            private int age;
            private String appKey;
            private String dcAccountUid;
            private int gameLimitEndTime;
            private int gameLimitStatus;
            private String gameUid;
            private int isExtraBonus;
            private int lastLoginTime;
            private int limitStatus;
            private MailInfo[] mailInfo;
            private int registryTime;
            private int registryType;
            private int retailId;
            private SocialInfo[] socialInfo;
            private String uid;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField(name = "registry_time")
            public void setRegistryTime(int registryTime) {
                this.registryTime = registryTime;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField(name = "app_key")
            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField(name = "retail_id")
            public void setRetailId(int retailId) {
                this.retailId = retailId;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField(name = "limit_status")
            public void setLimitStatus(int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField(name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            public SocialInfo[] getSocialInfo() {
                return socialInfo;
            }

            @JSONField(name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
            }

            public MailInfo[] getMailInfo() {
                return mailInfo;
            }

            @JSONField(name = "mail_info")
            public void setMailInfo(MailInfo[] mailInfo) {
                this.mailInfo = mailInfo;
            }

            public int getIsExtraBonus() {
                return isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public String getGameUid() {
                return gameUid;
            }

            @JSONField(name = "game_uid")
            public void setGameUid(String gameUid) {
                this.gameUid = gameUid;
            }

            public String getDcAccountUid() {
                return dcAccountUid;
            }

            @JSONField(name = "dc_account_uid")
            public void setDcAccountUid(String dcAccountUid) {
                this.dcAccountUid = dcAccountUid;
            }

            public static class MailInfo {
                private String mail;
                private int mailType;

                public String getMail() {
                    return mail;
                }

                @JSONField(name = "mail")
                public void setMail(String mail) {
                    this.mail = mail;
                }

                public int getMailType() {
                    return mailType;
                }

                @JSONField(name = "mail_type")
                public void setMailType(int mailType) {
                    this.mailType = mailType;
                }

            }

            public static class SocialInfo {
                private int bindTime;
                private String socialUid;
                private String type;

                public String getType() {
                    return type;
                }

                @JSONField(name = "type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField(name = "social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }

            }
        }
    }

    class UsercenterExternalGetUserInfoByUidReqBean {
        private final String     uid;

        public UsercenterExternalGetUserInfoByUidReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

    }

    class UsercenterExternalGetUserInfoByAccountRespBean {
        private int    code;
        private GetUserInfoByAccountRespData data;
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

        public GetUserInfoByAccountRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByAccountRespData data) {
            this.data = data;
        }

        public static class GetUserInfoByAccountRespData {
            private int age;
            private String appKey;
            private String dcAccountUid;
            private int gameLimitEndTime;
            private int gameLimitStatus;
            private String gameUid;
            private int isExtraBonus;
            private int lastLoginTime;
            private int limitStatus;
            private MailInfo[] mailInfo;
            private int registryTime;
            private int registryType;
            private int retailId;
            private SocialInfo[] socialInfo;
            private String uid;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField(name = "registry_time")
            public void setRegistryTime(int registryTime) {
                this.registryTime = registryTime;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField(name = "app_key")
            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField(name = "retail_id")
            public void setRetailId(int retailId) {
                this.retailId = retailId;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField(name = "limit_status")
            public void setLimitStatus(int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField(name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            public SocialInfo[] getSocialInfo() {
                return socialInfo;
            }

            @JSONField(name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
            }

            public MailInfo[] getMailInfo() {
                return mailInfo;
            }

            @JSONField(name = "mail_info")
            public void setMailInfo(MailInfo[] mailInfo) {
                this.mailInfo = mailInfo;
            }

            public int getIsExtraBonus() {
                return isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public String getGameUid() {
                return gameUid;
            }

            @JSONField(name = "game_uid")
            public void setGameUid(String gameUid) {
                this.gameUid = gameUid;
            }

            public String getDcAccountUid() {
                return dcAccountUid;
            }

            @JSONField(name = "dc_account_uid")
            public void setDcAccountUid(String dcAccountUid) {
                this.dcAccountUid = dcAccountUid;
            }

            public static class MailInfo {
                private String mail;
                private int mailType;

                public String getMail() {
                    return mail;
                }

                @JSONField(name = "mail")
                public void setMail(String mail) {
                    this.mail = mail;
                }

                public int getMailType() {
                    return mailType;
                }

                @JSONField(name = "mail_type")
                public void setMailType(int mailType) {
                    this.mailType = mailType;
                }

            }

            public static class SocialInfo {
                private int bindTime;
                private String socialUid;
                private String type;

                public String getType() {
                    return type;
                }

                @JSONField(name = "type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField(name = "social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }

            }
        }
    }

    class UsercenterExternalGetUserInfoByAccountReqBean {
        private final String     account;

        public UsercenterExternalGetUserInfoByAccountReqBean(String account) {
            this.account = account;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }

    }

}
