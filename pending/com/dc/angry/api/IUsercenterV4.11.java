package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

import java.util.Map;

@ServicePath("usercenter-v4")
public interface IUsercenterV4 {
    class UsercenterAdminGetUserInfoByAccountReqBean {
        /** 用户名 **/
        private final String account;

        public UsercenterAdminGetUserInfoByAccountReqBean(String account) {
            this.account = account;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
    }

    class UsercenterAdminGetUserInfoByUidReqBean {
        /** 全局唯一uid **/
        private final String uid;

        public UsercenterAdminGetUserInfoByUidReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetUserInfoByUidRespBean {
        private int code;

        /** 通过uid查询用户的所有信息 **/
        private GetUserInfoByUidRespData data;

        /** 其它信息 **/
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
            /** 性别 **/
            private String sex;

            /** 用户名 **/
            private String account;

            /** 注册时间 **/
            private int registryTime;

            /** 用户所属的 app_key **/
            private String appKey;

            /** 生日 **/
            private String born;

            /** 最后一次登录设备 **/
            private String lastLoginDevice;

            /** 年龄 **/
            private int age;

            /** 防沉迷状态 **/
            private int gameLimitStatus;

            /** 身份证 **/
            private String identity;

            /** 设备类型 **/
            private String deviceType;

            /** 设备系统 **/
            private String deviceOs;

            /** 是否有额外奖励 **/
            private int isExtraBonus;

            /** 绑定邮箱信息列表 **/
            private MailInfo mailInfo[];

            /** 上次登陆时间戳 **/
            private int lastLoginTime;

            /** 用户姓名 **/
            private String name;

            /** 社交信息 **/
            private SocialInfo socialInfo[];

            /** 用户编号 **/
            private String gameUid;

            /** 用户系统账号ID **/
            private String dcAccountUid;

            /** 手机 **/
            private String phone;

            /** 用户所属零售商ID **/
            private int retailId;

            /** 游戏限制时间 **/
            private int gameLimitEndTime;

            /** 注册设备 **/
            private String registryDevice;

            /** 邮箱 **/
            private String email;

            /** 用户全局唯一ID **/
            private String uid;

            /** 注册类型 **/
            private int registryType;

            /** 用户封禁限制状态 **/
            private int limitStatus;

            public String getSex() {
                return sex;
            }

            @JSONField(name = "sex")
            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getAccount() {
                return account;
            }

            @JSONField(name = "account")
            public void setAccount(String account) {
                this.account = account;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField(name = "registry_time")
            public void setRegistryTime(int registryTime) {
                this.registryTime = registryTime;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField(name = "app_key")
            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public String getBorn() {
                return born;
            }

            @JSONField(name = "born")
            public void setBorn(String born) {
                this.born = born;
            }

            public String getLastLoginDevice() {
                return lastLoginDevice;
            }

            @JSONField(name = "last_login_device")
            public void setLastLoginDevice(String lastLoginDevice) {
                this.lastLoginDevice = lastLoginDevice;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public String getIdentity() {
                return identity;
            }

            @JSONField(name = "identity")
            public void setIdentity(String identity) {
                this.identity = identity;
            }

            public String getDeviceType() {
                return deviceType;
            }

            @JSONField(name = "device_type")
            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public String getDeviceOs() {
                return deviceOs;
            }

            @JSONField(name = "device_os")
            public void setDeviceOs(String deviceOs) {
                this.deviceOs = deviceOs;
            }

            public int getIsExtraBonus() {
                return isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public MailInfo[] getMailInfo() {
                return mailInfo;
            }

            @JSONField(name = "mail_info")
            public void setMailInfo(MailInfo[] mailInfo) {
                this.mailInfo = mailInfo;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField(name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public String getName() {
                return name;
            }

            @JSONField(name = "name")
            public void setName(String name) {
                this.name = name;
            }

            public SocialInfo[] getSocialInfo() {
                return socialInfo;
            }

            @JSONField(name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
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

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField(name = "retail_id")
            public void setRetailId(int retailId) {
                this.retailId = retailId;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            public String getRegistryDevice() {
                return registryDevice;
            }

            @JSONField(name = "registry_device")
            public void setRegistryDevice(String registryDevice) {
                this.registryDevice = registryDevice;
            }

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField(name = "limit_status")
            public void setLimitStatus(int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public static class MailInfo {
                /** 邮箱地址 **/
                private String mail;

                /** 邮箱类型 **/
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
                /** 社交平台类型 **/
                private String type;

                /** 社交账号ID **/
                private String socialUid;

                /** 绑定时间 **/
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

    class UsercenterAdminBatchUnBanDeviceReqBean {
        /** 设备号列表 **/
        private final String[] deviceIds;

        public UsercenterAdminBatchUnBanDeviceReqBean(String[] deviceIds) {
            this.deviceIds = deviceIds;
        }

        @JSONField(name = "device_ids")
        public String[] getDeviceIds() {
            return deviceIds;
        }
    }

    class UsercenterAdminBatchUnBanDeviceRespBean {
        private int code;

        /** 其它信息 **/
        private String info;

        /** 解禁设备列表 **/
        private BatchUnBanDeviceRespData data;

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

        public BatchUnBanDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(BatchUnBanDeviceRespData data) {
            this.data = data;
        }

        public static class BatchUnBanDeviceRespData {
            /** 解禁设备列表 **/
            private String data[];

            public String[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(String[] data) {
                this.data = data;
            }
        }
    }

    class UsercenterAdminBatchBanDeviceReqBean {
        /** 设备号列表 **/
        private final String[] deviceIds;

        /** 封禁设备的说明 **/
        private final String remark;

        /** 封禁截止时间 **/
        private final int endTime;

        public UsercenterAdminBatchBanDeviceReqBean(String[] deviceIds, String remark, int endTime) {
            this.deviceIds = deviceIds;
            this.remark = remark;
            this.endTime = endTime;
        }

        @JSONField(name = "device_ids")
        public String[] getDeviceIds() {
            return deviceIds;
        }

        @JSONField(name = "remark")
        public String getRemark() {
            return remark;
        }

        @JSONField(name = "end_time")
        public int getEndTime() {
            return endTime;
        }
    }

    class UsercenterAdminBatchBanDeviceRespBean {
        private int code;

        /** 其它信息 **/
        private String info;

        /** 封禁设备列表 **/
        private BatchBanDeviceRespData data;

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

        public BatchBanDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(BatchBanDeviceRespData data) {
            this.data = data;
        }

        public static class BatchBanDeviceRespData {
            /** 封禁设备列表 **/
            private String data[];

            public String[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(String[] data) {
                this.data = data;
            }
        }
    }

    class UsercenterAdminGetAppDeviceInfoReqBean {
        /** 设备号列表 **/
        private final String[] deviceIds;

        public UsercenterAdminGetAppDeviceInfoReqBean(String[] deviceIds) {
            this.deviceIds = deviceIds;
        }

        @JSONField(name = "device_ids")
        public String[] getDeviceIds() {
            return deviceIds;
        }
    }

    class UsercenterAdminGetAppDeviceInfoRespBean {
        private int code;

        /** 其它信息 **/
        private String info;

        /** 查询设备号是否被封禁 **/
        private GetAppDeviceInfoRespData data;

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

        public GetAppDeviceInfoRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetAppDeviceInfoRespData data) {
            this.data = data;
        }

        public static class GetAppDeviceInfoRespData {
            /** 应用设备列表 **/
            private DeviceList appDeviceList[];

            /** 受限设备列表 **/
            private LimitDeviceList limitDeviceList[];

            public DeviceList[] getAppDeviceList() {
                return appDeviceList;
            }

            @JSONField(name = "app_device_list")
            public void setAppDeviceList(DeviceList[] appDeviceList) {
                this.appDeviceList = appDeviceList;
            }

            public LimitDeviceList[] getLimitDeviceList() {
                return limitDeviceList;
            }

            @JSONField(name = "limit_device_list")
            public void setLimitDeviceList(LimitDeviceList[] limitDeviceList) {
                this.limitDeviceList = limitDeviceList;
            }

            public static class LimitDeviceList {
                /** 设备号 **/
                private String deviceId;

                /** 是否封禁设备 **/
                private boolean ban;

                /** 封禁设备的说明 **/
                private String remark;

                public String getDeviceId() {
                    return deviceId;
                }

                @JSONField(name = "device_id")
                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                public boolean getBan() {
                    return ban;
                }

                @JSONField(name = "ban")
                public void setBan(boolean ban) {
                    this.ban = ban;
                }

                public String getRemark() {
                    return remark;
                }

                @JSONField(name = "remark")
                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }

            public static class DeviceList {
                /** 设备号 **/
                private String deviceId;

                /** 是否封禁设备 **/
                private boolean ban;

                /** 封禁设备的说明 **/
                private String remark;

                /** 封禁截止时间 **/
                private int endTime;

                public String getDeviceId() {
                    return deviceId;
                }

                @JSONField(name = "device_id")
                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                public boolean getBan() {
                    return ban;
                }

                @JSONField(name = "ban")
                public void setBan(boolean ban) {
                    this.ban = ban;
                }

                public String getRemark() {
                    return remark;
                }

                @JSONField(name = "remark")
                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public int getEndTime() {
                    return endTime;
                }

                @JSONField(name = "end_time")
                public void setEndTime(int endTime) {
                    this.endTime = endTime;
                }
            }
        }
    }

    class UsercenterAdminChangeBatchAccountStatusReqBean {
        /** 用户uid列表 **/
        private final String[] list;

        /** 解封时间 **/
        private final int endTime;

        /** 账号状态码 **/
        private final int status;

        public UsercenterAdminChangeBatchAccountStatusReqBean(String[] list, int endTime, int status) {
            this.list = list;
            this.endTime = endTime;
            this.status = status;
        }

        @JSONField(name = "list")
        public String[] getList() {
            return list;
        }

        @JSONField(name = "end_time")
        public int getEndTime() {
            return endTime;
        }

        @JSONField(name = "status")
        public int getStatus() {
            return status;
        }
    }

    class UsercenterAdminChangeBatchAccountStatusRespBean {
        private int code;

        /** 其它信息 **/
        private String info;

        /** 修改用户账号状态 **/
        private ChangeBatchAccountStatusRespData data;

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

        public ChangeBatchAccountStatusRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ChangeBatchAccountStatusRespData data) {
            this.data = data;
        }

        public static class ChangeBatchAccountStatusRespData {
            /** 各账号的处理结果 **/
            private Map<String, String> data;

            public Map<String, String> getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(Map<String, String> data) {
                this.data = data;
            }
        }
    }

    class UsercenterAdminRecoveryUserReqBean {
        /** 用户UID **/
        private final String uid;

        public UsercenterAdminRecoveryUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminRecoveryUserRespBean {
        private int code;

        /** 其它信息 **/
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

    class UsercenterAdminResetLoginTokenReqBean {
        /** 用户UID **/
        private final String uid;

        public UsercenterAdminResetLoginTokenReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminResetLoginTokenRespBean {
        private int code;

        /** 其它信息 **/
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

    class UsercenterAdminGetUserMailInfoBindedReqBean {
        /** 用户UID **/
        private final String uid;

        /** 邮箱类型 **/
        private final int mailType;

        public UsercenterAdminGetUserMailInfoBindedReqBean(String uid, int mailType) {
            this.uid = uid;
            this.mailType = mailType;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "mail_type")
        public int getMailType() {
            return mailType;
        }
    }

    class UsercenterAdminGetUserMailInfoBindedRespBean {
        private int code;

        /** 其它信息 **/
        private String info;

        /** 查询用户邮箱是否被绑定 **/
        private GetUserMailInfoBindedRespData data;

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

        public GetUserMailInfoBindedRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserMailInfoBindedRespData data) {
            this.data = data;
        }

        public static class GetUserMailInfoBindedRespData {
            /** 是否绑定邮箱 **/
            private boolean bindTag;

            public boolean getBindTag() {
                return bindTag;
            }

            @JSONField(name = "bind_tag")
            public void setBindTag(boolean bindTag) {
                this.bindTag = bindTag;
            }
        }
    }

    class UsercenterAdminGetBindCodeReqBean {
        /** 用户id **/
        private final String uid;

        public UsercenterAdminGetBindCodeReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetBindCodeRespBean {
        private int code;

        /** 其它信息 **/
        private String info;

        /** 绑定码信息 **/
        private GetBindCodeRespData data;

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

        public GetBindCodeRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetBindCodeRespData data) {
            this.data = data;
        }

        public static class GetBindCodeRespData {
            /** 生成的绑定验证码 **/
            private String bindCode;

            public String getBindCode() {
                return bindCode;
            }

            @JSONField(name = "bind_code")
            public void setBindCode(String bindCode) {
                this.bindCode = bindCode;
            }
        }
    }

    class UsercenterAdminSwitchSocialAccountReqBean {
        /** 源账号id **/
        private final String oldUid;

        /** 目标账号id **/
        private final String newUid;

        /** 要替换源账号到新账号的社交账号登录方式 **/
        private final String loginTypeId;

        /** 是否保留新账号 **/
        private final boolean isSaveNew;

        /** 操作者 **/
        private final String operator;

        public UsercenterAdminSwitchSocialAccountReqBean(String oldUid, String newUid, String loginTypeId, boolean isSaveNew,
                String operator) {
            this.oldUid = oldUid;
            this.newUid = newUid;
            this.loginTypeId = loginTypeId;
            this.isSaveNew = isSaveNew;
            this.operator = operator;
        }

        @JSONField(name = "old_uid")
        public String getOldUid() {
            return oldUid;
        }

        @JSONField(name = "new_uid")
        public String getNewUid() {
            return newUid;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        @JSONField(name = "is_save_new")
        public boolean getIsSaveNew() {
            return isSaveNew;
        }

        @JSONField(name = "operator")
        public String getOperator() {
            return operator;
        }
    }

    class UsercenterAdminSwitchSocialAccountRespBean {
        private int code;

        /** 其它信息 **/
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

    class UsercenterAdminSwitchAccountReqBean {
        /** 源账号id **/
        private final String oldUid;

        /** 目标账号id **/
        private final String newUid;

        /** 是否保留新账号 **/
        private final boolean isSaveNew;

        /** 操作者 **/
        private final String operator;

        public UsercenterAdminSwitchAccountReqBean(String oldUid, String newUid, boolean isSaveNew, String operator) {
            this.oldUid = oldUid;
            this.newUid = newUid;
            this.isSaveNew = isSaveNew;
            this.operator = operator;
        }

        @JSONField(name = "old_uid")
        public String getOldUid() {
            return oldUid;
        }

        @JSONField(name = "new_uid")
        public String getNewUid() {
            return newUid;
        }

        @JSONField(name = "is_save_new")
        public boolean getIsSaveNew() {
            return isSaveNew;
        }

        @JSONField(name = "operator")
        public String getOperator() {
            return operator;
        }
    }

    class UsercenterAdminSwitchAccountRespBean {
        private int code;

        /** 其它信息 **/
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

    class UsercenterAdminAddGameConfigReqBean {
        /** game_id **/
        private final int gameId;

        /** 逻辑区服ID **/
        private final int logicalRegionId;

        /** token 超时时间 **/
        private final int tokenTimeOut;

        /** 接入密钥 **/
        private final String accessKey;

        public UsercenterAdminAddGameConfigReqBean(int gameId, int logicalRegionId, int tokenTimeOut, String accessKey) {
            this.gameId = gameId;
            this.logicalRegionId = logicalRegionId;
            this.tokenTimeOut = tokenTimeOut;
            this.accessKey = accessKey;
        }

        @JSONField(name = "game_id")
        public int getGameId() {
            return gameId;
        }

        @JSONField(name = "logical_region_id")
        public int getLogicalRegionId() {
            return logicalRegionId;
        }

        @JSONField(name = "token_time_out")
        public int getTokenTimeOut() {
            return tokenTimeOut;
        }

        @JSONField(name = "access_key")
        public String getAccessKey() {
            return accessKey;
        }
    }

    class UsercenterAdminAddGameConfigRespBean {
        private int code;

        /** 其它信息 **/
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
}
