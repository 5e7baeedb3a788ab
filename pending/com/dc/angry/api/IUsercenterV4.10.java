package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    /**
     * 获取指定时间段所有账户信息请求参数
     */
    class UsercenterAdminGetUserInfoByRegistryTimeReqBean {
        private final int startTime;
        private final int endTime;

        public UsercenterAdminGetUserInfoByRegistryTimeReqBean(final int startTime, final int endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @JSONField(name = "start_time")
        public int getStartTime() {
            return this.startTime;
        }

        @JSONField(name = "end_time")
        public int getEndTime() {
            return this.endTime;
        }
    }

    /**
     * 获取指定时间段所有账户信息返回结果
     */
    class UsercenterAdminGetUserInfoByRegistryTimeRespBean {
        private int code;
        private GetUserInfoByRegistryTimeRespData data;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(final int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(final String info) {
            this.info = info;
        }

        public GetUserInfoByRegistryTimeRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(final GetUserInfoByRegistryTimeRespData data) {
            this.data = data;
        }

        public static class GetUserInfoByRegistryTimeRespData {
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(final GetUserInfoResponse[] data) {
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
                public void setUid(final String uid) {
                    this.uid = uid;
                }

                public String getAccount() {
                    return account;
                }

                @JSONField(name = "account")
                public void setAccount(final String account) {
                    this.account = account;
                }

                public String getName() {
                    return name;
                }

                @JSONField(name = "name")
                public void setName(final String name) {
                    this.name = name;
                }

                public String getIdentity() {
                    return identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(final String identity) {
                    this.identity = identity;
                }

                public String getPhone() {
                    return phone;
                }

                @JSONField(name = "phone")
                public void setPhone(final String phone) {
                    this.phone = phone;
                }

                public String getEmail() {
                    return email;
                }

                @JSONField(name = "email")
                public void setEmail(final String email) {
                    this.email = email;
                }

                public int getRegistryTime() {
                    return registryTime;
                }

                @JSONField(name = "registry_time")
                public void setRegistryTime(final int registryTime) {
                    this.registryTime = registryTime;
                }

                public int getRegistryType() {
                    return registryType;
                }

                @JSONField(name = "registry_type")
                public void setRegistryType(final int registryType) {
                    this.registryType = registryType;
                }

                public String getRegistryDevice() {
                    return registryDevice;
                }

                @JSONField(name = "registry_device")
                public void setRegistryDevice(final String registryDevice) {
                    this.registryDevice = registryDevice;
                }

                public String getAppKey() {
                    return appKey;
                }

                @JSONField(name = "app_key")
                public void setAppKey(final String appKey) {
                    this.appKey = appKey;
                }

                public int getRetailId() {
                    return retailId;
                }

                @JSONField(name = "retail_id")
                public void setRetailId(final int retailId) {
                    this.retailId = retailId;
                }

                public int getLimitStatus() {
                    return limitStatus;
                }

                @JSONField(name = "limit_status")
                public void setLimitStatus(final int limitStatus) {
                    this.limitStatus = limitStatus;
                }

                public String getSex() {
                    return sex;
                }

                @JSONField(name = "sex")
                public void setSex(final String sex) {
                    this.sex = sex;
                }

                public int getAge() {
                    return age;
                }

                @JSONField(name = "age")
                public void setAge(final int age) {
                    this.age = age;
                }

                public String getBorn() {
                    return born;
                }

                @JSONField(name = "born")
                public void setBorn(final String born) {
                    this.born = born;
                }

                public int getLastLoginTime() {
                    return lastLoginTime;
                }

                @JSONField(name = "last_login_time")
                public void setLastLoginTime(final int lastLoginTime) {
                    this.lastLoginTime = lastLoginTime;
                }

                public int getGameLimitStatus() {
                    return gameLimitStatus;
                }

                @JSONField(name = "game_limit_status")
                public void setGameLimitStatus(final int gameLimitStatus) {
                    this.gameLimitStatus = gameLimitStatus;
                }

                public int getGameLimitEndTime() {
                    return gameLimitEndTime;
                }

                @JSONField(name = "game_limit_end_time")
                public void setGameLimitEndTime(final int gameLimitEndTime) {
                    this.gameLimitEndTime = gameLimitEndTime;
                }

                public SocialInfo[] getSocialInfo() {
                    return socialInfo;
                }

                @JSONField(name = "social_info")
                public void setSocialInfo(final SocialInfo[] socialInfo) {
                    this.socialInfo = socialInfo;
                }

                public int getIsExtraBonus() {
                    return isExtraBonus;
                }

                @JSONField(name = "is_extra_bonus")
                public void setIsExtraBonus(final int isExtraBonus) {
                    this.isExtraBonus = isExtraBonus;
                }

                public String getDeviceOs() {
                    return deviceOs;
                }

                @JSONField(name = "device_os")
                public void setDeviceOs(final String deviceOs) {
                    this.deviceOs = deviceOs;
                }

                public String getDeviceType() {
                    return deviceType;
                }

                @JSONField(name = "device_type")
                public void setDeviceType(final String deviceType) {
                    this.deviceType = deviceType;
                }

                public String getLastLoginDevice() {
                    return lastLoginDevice;
                }

                @JSONField(name = "last_login_device")
                public void setLastLoginDevice(final String lastLoginDevice) {
                    this.lastLoginDevice = lastLoginDevice;
                }

                public MailInfo[] getMailInfo() {
                    return mailInfo;
                }

                @JSONField(name = "mail_info")
                public void setMailInfo(final MailInfo[] mailInfo) {
                    this.mailInfo = mailInfo;
                }

                public String getGameUid() {
                    return gameUid;
                }

                @JSONField(name = "game_uid")
                public void setGameUid(final String gameUid) {
                    this.gameUid = gameUid;
                }

                public String getDcAccountUid() {
                    return dcAccountUid;
                }

                @JSONField(name = "dc_account_uid")
                public void setDcAccountUid(final String dcAccountUid) {
                    this.dcAccountUid = dcAccountUid;
                }

                public static class SocialInfo {
                    private String type;
                    private String socialUid;
                    private int bindTime;

                    public String getType() {
                        return type;
                    }

                    @JSONField(name = "type")
                    public void setType(final String type) {
                        this.type = type;
                    }

                    public String getSocialUid() {
                        return socialUid;
                    }

                    @JSONField(name = "social_uid")
                    public void setSocialUid(final String socialUid) {
                        this.socialUid = socialUid;
                    }

                    public int getBindTime() {
                        return bindTime;
                    }

                    @JSONField(name = "bind_time")
                    public void setBindTime(final int bindTime) {
                        this.bindTime = bindTime;
                    }
                }

                public static class MailInfo {
                    private String mail;
                    private int mailType;

                    public String getMail() {
                        return mail;
                    }

                    @JSONField(name = "mail")
                    public void setMail(final String mail) {
                        this.mail = mail;
                    }

                    public int getMailType() {
                        return mailType;
                    }

                    @JSONField(name = "mail_type")
                    public void setMailType(final int mailType) {
                        this.mailType = mailType;
                    }
                }
            }
        }
    }

    /**
     * 获取指定设备ID账户信息请求参数
     */
    class UsercenterAdminGetUserInfoByDeviceIdReqBean {
        private final String deviceId;

        public UsercenterAdminGetUserInfoByDeviceIdReqBean(final String deviceId) {
            this.deviceId = deviceId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return this.deviceId;
        }
    }

    /**
     * 获取指定设备ID账户信息返回结果
     */
    class UsercenterAdminGetUserInfoByDeviceIdRespBean {
        private int code;
        private GetUserInfoByDeviceIdRespData data;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(final int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(final String info) {
            this.info = info;
        }

        public GetUserInfoByDeviceIdRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(final GetUserInfoByDeviceIdRespData data) {
            this.data = data;
        }

        public static class GetUserInfoByDeviceIdRespData {
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(final GetUserInfoResponse[] data) {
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
                public void setUid(final String uid) {
                    this.uid = uid;
                }

                public String getAccount() {
                    return account;
                }

                @JSONField(name = "account")
                public void setAccount(final String account) {
                    this.account = account;
                }

                public String getName() {
                    return name;
                }

                @JSONField(name = "name")
                public void setName(final String name) {
                    this.name = name;
                }

                public String getIdentity() {
                    return identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(final String identity) {
                    this.identity = identity;
                }

                public String getPhone() {
                    return phone;
                }

                @JSONField(name = "phone")
                public void setPhone(final String phone) {
                    this.phone = phone;
                }

                public String getEmail() {
                    return email;
                }

                @JSONField(name = "email")
                public void setEmail(final String email) {
                    this.email = email;
                }

                public int getRegistryTime() {
                    return registryTime;
                }

                @JSONField(name = "registry_time")
                public void setRegistryTime(final int registryTime) {
                    this.registryTime = registryTime;
                }

                public int getRegistryType() {
                    return registryType;
                }

                @JSONField(name = "registry_type")
                public void setRegistryType(final int registryType) {
                    this.registryType = registryType;
                }

                public String getRegistryDevice() {
                    return registryDevice;
                }

                @JSONField(name = "registry_device")
                public void setRegistryDevice(final String registryDevice) {
                    this.registryDevice = registryDevice;
                }

                public String getAppKey() {
                    return appKey;
                }

                @JSONField(name = "app_key")
                public void setAppKey(final String appKey) {
                    this.appKey = appKey;
                }

                public int getRetailId() {
                    return retailId;
                }

                @JSONField(name = "retail_id")
                public void setRetailId(final int retailId) {
                    this.retailId = retailId;
                }

                public int getLimitStatus() {
                    return limitStatus;
                }

                @JSONField(name = "limit_status")
                public void setLimitStatus(final int limitStatus) {
                    this.limitStatus = limitStatus;
                }

                public String getSex() {
                    return sex;
                }

                @JSONField(name = "sex")
                public void setSex(final String sex) {
                    this.sex = sex;
                }

                public int getAge() {
                    return age;
                }

                @JSONField(name = "age")
                public void setAge(final int age) {
                    this.age = age;
                }

                public String getBorn() {
                    return born;
                }

                @JSONField(name = "born")
                public void setBorn(final String born) {
                    this.born = born;
                }

                public int getLastLoginTime() {
                    return lastLoginTime;
                }

                @JSONField(name = "last_login_time")
                public void setLastLoginTime(final int lastLoginTime) {
                    this.lastLoginTime = lastLoginTime;
                }

                public int getGameLimitStatus() {
                    return gameLimitStatus;
                }

                @JSONField(name = "game_limit_status")
                public void setGameLimitStatus(final int gameLimitStatus) {
                    this.gameLimitStatus = gameLimitStatus;
                }

                public int getGameLimitEndTime() {
                    return gameLimitEndTime;
                }

                @JSONField(name = "game_limit_end_time")
                public void setGameLimitEndTime(final int gameLimitEndTime) {
                    this.gameLimitEndTime = gameLimitEndTime;
                }

                public SocialInfo[] getSocialInfo() {
                    return socialInfo;
                }

                @JSONField(name = "social_info")
                public void setSocialInfo(final SocialInfo[] socialInfo) {
                    this.socialInfo = socialInfo;
                }

                public int getIsExtraBonus() {
                    return isExtraBonus;
                }

                @JSONField(name = "is_extra_bonus")
                public void setIsExtraBonus(final int isExtraBonus) {
                    this.isExtraBonus = isExtraBonus;
                }

                public String getDeviceOs() {
                    return deviceOs;
                }

                @JSONField(name = "device_os")
                public void setDeviceOs(final String deviceOs) {
                    this.deviceOs = deviceOs;
                }

                public String getDeviceType() {
                    return deviceType;
                }

                @JSONField(name = "device_type")
                public void setDeviceType(final String deviceType) {
                    this.deviceType = deviceType;
                }

                public String getLastLoginDevice() {
                    return lastLoginDevice;
                }

                @JSONField(name = "last_login_device")
                public void setLastLoginDevice(final String lastLoginDevice) {
                    this.lastLoginDevice = lastLoginDevice;
                }

                public MailInfo[] getMailInfo() {
                    return mailInfo;
                }

                @JSONField(name = "mail_info")
                public void setMailInfo(final MailInfo[] mailInfo) {
                    this.mailInfo = mailInfo;
                }

                public String getGameUid() {
                    return gameUid;
                }

                @JSONField(name = "game_uid")
                public void setGameUid(final String gameUid) {
                    this.gameUid = gameUid;
                }

                public String getDcAccountUid() {
                    return dcAccountUid;
                }

                @JSONField(name = "dc_account_uid")
                public void setDcAccountUid(final String dcAccountUid) {
                    this.dcAccountUid = dcAccountUid;
                }

                public static class SocialInfo {
                    private String type;
                    private String socialUid;
                    private int bindTime;

                    public String getType() {
                        return type;
                    }

                    @JSONField(name = "type")
                    public void setType(final String type) {
                        this.type = type;
                    }

                    public String getSocialUid() {
                        return socialUid;
                    }

                    @JSONField(name = "social_uid")
                    public void setSocialUid(final String socialUid) {
                        this.socialUid = socialUid;
                    }

                    public int getBindTime() {
                        return bindTime;
                    }

                    @JSONField(name = "bind_time")
                    public void setBindTime(final int bindTime) {
                        this.bindTime = bindTime;
                    }
                }

                public static class MailInfo {
                    private String mail;
                    private int mailType;

                    public String getMail() {
                        return mail;
                    }

                    @JSONField(name = "mail")
                    public void setMail(final String mail) {
                        this.mail = mail;
                    }

                    public int getMailType() {
                        return mailType;
                    }

                    @JSONField(name = "mail_type")
                    public void setMailType(final int mailType) {
                        this.mailType = mailType;
                    }
                }
            }
        }
    }

    /**
     * 获取指定账户信息返回结果
     */
    class UsercenterAdminGetUserInfoByAccountRespBean {
        private int code;
        private GetUserInfoByAccountRespData data;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(final int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(final String info) {
            this.info = info;
        }

        public GetUserInfoByAccountRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(final GetUserInfoByAccountRespData data) {
            this.data = data;
        }

        public static class GetUserInfoByAccountRespData {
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
            public void setUid(final String uid) {
                this.uid = uid;
            }

            public String getAccount() {
                return account;
            }

            @JSONField(name = "account")
            public void setAccount(final String account) {
                this.account = account;
            }

            public String getName() {
                return name;
            }

            @JSONField(name = "name")
            public void setName(final String name) {
                this.name = name;
            }

            public String getIdentity() {
                return identity;
            }

            @JSONField(name = "identity")
            public void setIdentity(final String identity) {
                this.identity = identity;
            }

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(final String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(final String email) {
                this.email = email;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField(name = "registry_time")
            public void setRegistryTime(final int registryTime) {
                this.registryTime = registryTime;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(final int registryType) {
                this.registryType = registryType;
            }

            public String getRegistryDevice() {
                return registryDevice;
            }

            @JSONField(name = "registry_device")
            public void setRegistryDevice(final String registryDevice) {
                this.registryDevice = registryDevice;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField(name = "app_key")
            public void setAppKey(final String appKey) {
                this.appKey = appKey;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField(name = "retail_id")
            public void setRetailId(final int retailId) {
                this.retailId = retailId;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField(name = "limit_status")
            public void setLimitStatus(final int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public String getSex() {
                return sex;
            }

            @JSONField(name = "sex")
            public void setSex(final String sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(final int age) {
                this.age = age;
            }

            public String getBorn() {
                return born;
            }

            @JSONField(name = "born")
            public void setBorn(final String born) {
                this.born = born;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField(name = "last_login_time")
            public void setLastLoginTime(final int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(final int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(final int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            public SocialInfo[] getSocialInfo() {
                return socialInfo;
            }

            @JSONField(name = "social_info")
            public void setSocialInfo(final SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
            }

            public int getIsExtraBonus() {
                return isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(final int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public String getDeviceOs() {
                return deviceOs;
            }

            @JSONField(name = "device_os")
            public void setDeviceOs(final String deviceOs) {
                this.deviceOs = deviceOs;
            }

            public String getDeviceType() {
                return deviceType;
            }

            @JSONField(name = "device_type")
            public void setDeviceType(final String deviceType) {
                this.deviceType = deviceType;
            }

            public String getLastLoginDevice() {
                return lastLoginDevice;
            }

            @JSONField(name = "last_login_device")
            public void setLastLoginDevice(final String lastLoginDevice) {
                this.lastLoginDevice = lastLoginDevice;
            }

            public MailInfo[] getMailInfo() {
                return mailInfo;
            }

            @JSONField(name = "mail_info")
            public void setMailInfo(final MailInfo[] mailInfo) {
                this.mailInfo = mailInfo;
            }

            public String getGameUid() {
                return gameUid;
            }

            @JSONField(name = "game_uid")
            public void setGameUid(final String gameUid) {
                this.gameUid = gameUid;
            }

            public String getDcAccountUid() {
                return dcAccountUid;
            }

            @JSONField(name = "dc_account_uid")
            public void setDcAccountUid(final String dcAccountUid) {
                this.dcAccountUid = dcAccountUid;
            }

            public static class SocialInfo {
                private String type;
                private String socialUid;
                private int bindTime;

                public String getType() {
                    return type;
                }

                @JSONField(name = "type")
                public void setType(final String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField(name = "social_uid")
                public void setSocialUid(final String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(final int bindTime) {
                    this.bindTime = bindTime;
                }
            }

            public static class MailInfo {
                private String mail;
                private int mailType;

                public String getMail() {
                    return mail;
                }

                @JSONField(name = "mail")
                public void setMail(final String mail) {
                    this.mail = mail;
                }

                public int getMailType() {
                    return mailType;
                }

                @JSONField(name = "mail_type")
                public void setMailType(final int mailType) {
                    this.mailType = mailType;
                }
            }
        }
    }

}
