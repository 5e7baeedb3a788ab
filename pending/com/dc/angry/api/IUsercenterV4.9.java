package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/*
 * Request and response beans for the admin user-info lookups by email and by phone.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    class UsercenterAdminGetUserInfoByPhoneReqBean {

        private final String phone;

        public UsercenterAdminGetUserInfoByPhoneReqBean(String phone) {
            this.phone = phone;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

    }

    class UsercenterAdminGetUserInfoByPhoneRespBean {

        private int code;
        private String info;
        private GetUserInfoByPhoneRespData data;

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

        public GetUserInfoByPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByPhoneRespData data) {
            this.data = data;
        }

        public static class GetUserInfoByPhoneRespData {
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data) {
                this.data = data;
            }

            public static class GetUserInfoResponse {
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                private int registryTime;
                private int registryType;
                private String registryDevice;
                private String appKey;
                private int retailId;
                private int limitStatus;
                private String sex;
                private int age;
                private String born;
                private int lastLoginTime;
                private int gameLimitStatus;
                private int gameLimitEndTime;
                private SocialInfo[] socialInfo;
                private int isExtraBonus;
                private String deviceOs;
                private String deviceType;
                private String lastLoginDevice;
                private MailInfo[] mailInfo;
                private String gameUid;
                private String dcAccountUid;

                public String getUid() {
                    return uid;
                }

                @JSONField(name = "uid")
                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getAccount() {
                    return account;
                }

                @JSONField(name = "account")
                public void setAccount(String account) {
                    this.account = account;
                }

                public String getName() {
                    return name;
                }

                @JSONField(name = "name")
                public void setName(String name) {
                    this.name = name;
                }

                public String getIdentity() {
                    return identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(String identity) {
                    this.identity = identity;
                }

                public String getPhone() {
                    return phone;
                }

                @JSONField(name = "phone")
                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getEmail() {
                    return email;
                }

                @JSONField(name = "email")
                public void setEmail(String email) {
                    this.email = email;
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

                public String getRegistryDevice() {
                    return registryDevice;
                }

                @JSONField(name = "registry_device")
                public void setRegistryDevice(String registryDevice) {
                    this.registryDevice = registryDevice;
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

                public String getSex() {
                    return sex;
                }

                @JSONField(name = "sex")
                public void setSex(String sex) {
                    this.sex = sex;
                }

                public int getAge() {
                    return age;
                }

                @JSONField(name = "age")
                public void setAge(int age) {
                    this.age = age;
                }

                public String getBorn() {
                    return born;
                }

                @JSONField(name = "born")
                public void setBorn(String born) {
                    this.born = born;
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

                public int getIsExtraBonus() {
                    return isExtraBonus;
                }

                @JSONField(name = "is_extra_bonus")
                public void setIsExtraBonus(int isExtraBonus) {
                    this.isExtraBonus = isExtraBonus;
                }

                public String getDeviceOs() {
                    return deviceOs;
                }

                @JSONField(name = "device_os")
                public void setDeviceOs(String deviceOs) {
                    this.deviceOs = deviceOs;
                }

                public String getDeviceType() {
                    return deviceType;
                }

                @JSONField(name = "device_type")
                public void setDeviceType(String deviceType) {
                    this.deviceType = deviceType;
                }

                public String getLastLoginDevice() {
                    return lastLoginDevice;
                }

                @JSONField(name = "last_login_device")
                public void setLastLoginDevice(String lastLoginDevice) {
                    this.lastLoginDevice = lastLoginDevice;
                }

                public MailInfo[] getMailInfo() {
                    return mailInfo;
                }

                @JSONField(name = "mail_info")
                public void setMailInfo(MailInfo[] mailInfo) {
                    this.mailInfo = mailInfo;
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
                    private String type;
                    private String socialUid;
                    private int bindTime;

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
    }

    class UsercenterAdminGetUserInfoByEmailReqBean {

        private final String email;

        public UsercenterAdminGetUserInfoByEmailReqBean(String email) {
            this.email = email;
        }

        @JSONField(name = "email")
        public String getEmail() {
            return email;
        }

    }

    class UsercenterAdminGetUserInfoByEmailRespBean {

        private int code;
        private String info;
        private GetUserInfoByEmailRespData data;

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

        public GetUserInfoByEmailRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByEmailRespData data) {
            this.data = data;
        }

        public static class GetUserInfoByEmailRespData {
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data) {
                this.data = data;
            }

            public static class GetUserInfoResponse {
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                private int registryTime;
                private int registryType;
                private String registryDevice;
                private String appKey;
                private int retailId;
                private int limitStatus;
                private String sex;
                private int age;
                private String born;
                private int lastLoginTime;
                private int gameLimitStatus;
                private int gameLimitEndTime;
                private SocialInfo[] socialInfo;
                private int isExtraBonus;
                private String deviceOs;
                private String deviceType;
                private String lastLoginDevice;
                private MailInfo[] mailInfo;
                private String gameUid;
                private String dcAccountUid;

                public String getUid() {
                    return uid;
                }

                @JSONField(name = "uid")
                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getAccount() {
                    return account;
                }

                @JSONField(name = "account")
                public void setAccount(String account) {
                    this.account = account;
                }

                public String getName() {
                    return name;
                }

                @JSONField(name = "name")
                public void setName(String name) {
                    this.name = name;
                }

                public String getIdentity() {
                    return identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(String identity) {
                    this.identity = identity;
                }

                public String getPhone() {
                    return phone;
                }

                @JSONField(name = "phone")
                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getEmail() {
                    return email;
                }

                @JSONField(name = "email")
                public void setEmail(String email) {
                    this.email = email;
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

                public String getRegistryDevice() {
                    return registryDevice;
                }

                @JSONField(name = "registry_device")
                public void setRegistryDevice(String registryDevice) {
                    this.registryDevice = registryDevice;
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

                public String getSex() {
                    return sex;
                }

                @JSONField(name = "sex")
                public void setSex(String sex) {
                    this.sex = sex;
                }

                public int getAge() {
                    return age;
                }

                @JSONField(name = "age")
                public void setAge(int age) {
                    this.age = age;
                }

                public String getBorn() {
                    return born;
                }

                @JSONField(name = "born")
                public void setBorn(String born) {
                    this.born = born;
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

                public int getIsExtraBonus() {
                    return isExtraBonus;
                }

                @JSONField(name = "is_extra_bonus")
                public void setIsExtraBonus(int isExtraBonus) {
                    this.isExtraBonus = isExtraBonus;
                }

                public String getDeviceOs() {
                    return deviceOs;
                }

                @JSONField(name = "device_os")
                public void setDeviceOs(String deviceOs) {
                    this.deviceOs = deviceOs;
                }

                public String getDeviceType() {
                    return deviceType;
                }

                @JSONField(name = "device_type")
                public void setDeviceType(String deviceType) {
                    this.deviceType = deviceType;
                }

                public String getLastLoginDevice() {
                    return lastLoginDevice;
                }

                @JSONField(name = "last_login_device")
                public void setLastLoginDevice(String lastLoginDevice) {
                    this.lastLoginDevice = lastLoginDevice;
                }

                public MailInfo[] getMailInfo() {
                    return mailInfo;
                }

                @JSONField(name = "mail_info")
                public void setMailInfo(MailInfo[] mailInfo) {
                    this.mailInfo = mailInfo;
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
                    private String type;
                    private String socialUid;
                    private int bindTime;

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
    }

}
