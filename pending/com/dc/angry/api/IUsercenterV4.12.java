package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/*
 * Request and response bean classes for the usercenter admin operations, such as
 * captcha, device bans, identity checks, phone and email lookups, social account binding,
 * and password changes.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    // ==================== GetCaptcha ====================
    class UsercenterAdminGetCaptchaReqBean {
        private final String source;
        private final int scene;

        public UsercenterAdminGetCaptchaReqBean(String source, int scene) {
            this.source = source;
            this.scene = scene;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "scene")
        public int getScene() {
            return scene;
        }
    }

    class UsercenterAdminGetCaptchaRespBean {
        private int code;
        private GetCaptchaRespData data;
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

        public GetCaptchaRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetCaptchaRespData data) {
            this.data = data;
        }

        public static class GetCaptchaRespData {
            private String captchaCode;
            private int captchaTime;

            public String getCaptchaCode() {
                return captchaCode;
            }

            @JSONField(name = "captcha_code")
            public void setCaptchaCode(String captchaCode) {
                this.captchaCode = captchaCode;
            }

            public int getCaptchaTime() {
                return captchaTime;
            }

            @JSONField(name = "captcha_time")
            public void setCaptchaTime(int captchaTime) {
                this.captchaTime = captchaTime;
            }
        }
    }

    // ==================== UnBanDeviceById ====================
    class UsercenterAdminUnBanDeviceByIdReqBean {
        private final String uid;

        public UsercenterAdminUnBanDeviceByIdReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminUnBanDeviceByIdRespBean {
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

    // ==================== BanDeviceById ====================
    class UsercenterAdminBanDeviceByIdReqBean {
        private final String uid;
        private final int endTime;
        private final String remark;

        public UsercenterAdminBanDeviceByIdReqBean(String uid, int endTime, String remark) {
            this.uid = uid;
            this.endTime = endTime;
            this.remark = remark;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "end_time")
        public int getEndTime() {
            return endTime;
        }

        @JSONField(name = "remark")
        public String getRemark() {
            return remark;
        }
    }

    class UsercenterAdminBanDeviceByIdRespBean {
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

    // ==================== CheckUserIdentity ====================
    class UsercenterAdminCheckUserIdentityReqBean {
        private final String uid;
        private final String name;
        private final String identity;

        public UsercenterAdminCheckUserIdentityReqBean(String uid, String name, String identity) {
            this.uid = uid;
            this.name = name;
            this.identity = identity;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "identity")
        public String getIdentity() {
            return identity;
        }
    }

    class UsercenterAdminCheckUserIdentityRespBean {
        private int code;
        private CheckUserIdentityRespData data;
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

        public CheckUserIdentityRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CheckUserIdentityRespData data) {
            this.data = data;
        }

        public static class CheckUserIdentityRespData {
            private boolean equal;

            public boolean getEqual() {
                return equal;
            }

            @JSONField(name = "equal")
            public void setEqual(boolean equal) {
                this.equal = equal;
            }
        }
    }

    // ==================== GetUserIdentity ====================
    class UsercenterAdminGetUserIdentityReqBean {
        private final String pubKey;
        private final String uid;

        public UsercenterAdminGetUserIdentityReqBean(String pubKey, String uid) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        @JSONField(name = "pub_key")
        public String getPubKey() {
            return pubKey;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetUserIdentityRespBean {
        private int code;
        private GetUserIdentityRespData data;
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

        public GetUserIdentityRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserIdentityRespData data) {
            this.data = data;
        }

        public static class GetUserIdentityRespData {
            private String identity;
            private String name;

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
        }
    }

    // ==================== GetUserEmail ====================
    class UsercenterAdminGetUserEmailReqBean {
        private final String pubKey;
        private final String uid;

        public UsercenterAdminGetUserEmailReqBean(String pubKey, String uid) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        @JSONField(name = "pub_key")
        public String getPubKey() {
            return pubKey;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetUserEmailRespBean {
        private int code;
        private GetUserEmailRespData data;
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

        public GetUserEmailRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserEmailRespData data) {
            this.data = data;
        }

        public static class GetUserEmailRespData {
            private String email;

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }
        }
    }

    // ==================== GetUserPhone ====================
    class UsercenterAdminGetUserPhoneReqBean {
        private final String pubKey;
        private final String uid;

        public UsercenterAdminGetUserPhoneReqBean(String pubKey, String uid) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        @JSONField(name = "pub_key")
        public String getPubKey() {
            return pubKey;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetUserPhoneRespBean {
        private int code;
        private GetUserPhoneRespData data;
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

        public GetUserPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserPhoneRespData data) {
            this.data = data;
        }

        public static class GetUserPhoneRespData {
            private String phone;

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }

    // ==================== ClearTimeOutCaptcha ====================
    class UsercenterAdminClearTimeOutCaptchaReqBean {
    }

    class UsercenterAdminClearTimeOutCaptchaRespBean {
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

    // ==================== ClearGameCancelledUser ====================
    class UsercenterAdminClearGameCancelledUserReqBean {
    }

    class UsercenterAdminClearGameCancelledUserRespBean {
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

    // ==================== ClearCancelledUser ====================
    class UsercenterAdminClearCancelledUserReqBean {
    }

    class UsercenterAdminClearCancelledUserRespBean {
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

    // ==================== RestoreGameUser ====================
    class UsercenterAdminRestoreGameUserReqBean {
        private final String uid;

        public UsercenterAdminRestoreGameUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminRestoreGameUserRespBean {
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

    // ==================== RestoreUser ====================
    class UsercenterAdminRestoreUserReqBean {
        private final String uid;

        public UsercenterAdminRestoreUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminRestoreUserRespBean {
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

    // ==================== GameCancellationUser ====================
    class UsercenterAdminGameCancellationUserReqBean {
        private final String uid;

        public UsercenterAdminGameCancellationUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGameCancellationUserRespBean {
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

    // ==================== CancellationUser ====================
    class UsercenterAdminCancellationUserReqBean {
        private final String uid;

        public UsercenterAdminCancellationUserReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminCancellationUserRespBean {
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

    // ==================== CheckUIDs ====================
    class UsercenterAdminCheckUIDsReqBean {
        private final String[] uidList;

        public UsercenterAdminCheckUIDsReqBean(String[] uidList) {
            this.uidList = uidList;
        }

        @JSONField(name = "uid_list")
        public String[] getUidList() {
            return uidList;
        }
    }

    class UsercenterAdminCheckUIDsRespBean {
        private int code;
        private CheckUIDsRespData data;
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

        public CheckUIDsRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CheckUIDsRespData data) {
            this.data = data;
        }

        public static class CheckUIDsRespData {
            private String[] effUid;
            private String[] invUid;

            public String[] getEffUid() {
                return effUid;
            }

            @JSONField(name = "eff_uid")
            public void setEffUid(String[] effUid) {
                this.effUid = effUid;
            }

            public String[] getInvUid() {
                return invUid;
            }

            @JSONField(name = "inv_uid")
            public void setInvUid(String[] invUid) {
                this.invUid = invUid;
            }
        }
    }

    // ==================== IdentityUnBing ====================
    class UsercenterAdminIdentityUnBingReqBean {
        private final String uid;

        public UsercenterAdminIdentityUnBingReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminIdentityUnBingRespBean {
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

    // ==================== IdentityBing ====================
    class UsercenterAdminIdentityBingReqBean {
        private final String uid;
        private final String name;
        private final String idCard;

        public UsercenterAdminIdentityBingReqBean(String uid, String name, String idCard) {
            this.uid = uid;
            this.name = name;
            this.idCard = idCard;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "id_card")
        public String getIdCard() {
            return idCard;
        }
    }

    class UsercenterAdminIdentityBingRespBean {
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

    // ==================== ChangeEmail ====================
    class UsercenterAdminChangeEmailReqBean {
        private final String uid;
        private final String email;

        public UsercenterAdminChangeEmailReqBean(String uid, String email) {
            this.uid = uid;
            this.email = email;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "email")
        public String getEmail() {
            return email;
        }
    }

    class UsercenterAdminChangeEmailRespBean {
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

    // ==================== UnBindPhone ====================
    class UsercenterAdminUnBindPhoneReqBean {
        private final String uid;

        public UsercenterAdminUnBindPhoneReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminUnBindPhoneRespBean {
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

    // ==================== ChangePhone ====================
    class UsercenterAdminChangePhoneReqBean {
        private final String uid;
        private final String phone;

        public UsercenterAdminChangePhoneReqBean(String uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }
    }

    class UsercenterAdminChangePhoneRespBean {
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

    // ==================== GetUserSocialInfo ====================
    class UsercenterAdminGetUserSocialInfoReqBean {
        private final String uid;

        public UsercenterAdminGetUserSocialInfoReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetUserSocialInfoRespBean {
        private int code;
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
            private UserSocialInfo[] thirdList;

            public UserSocialInfo[] getThirdList() {
                return thirdList;
            }

            @JSONField(name = "third_list")
            public void setThirdList(UserSocialInfo[] thirdList) {
                this.thirdList = thirdList;
            }

            public static class UserSocialInfo {
                private String bindTime;
                private String thirdUid;
                private String uidType;

                public String getUidType() {
                    return uidType;
                }

                @JSONField(name = "uid_type")
                public void setUidType(String uidType) {
                    this.uidType = uidType;
                }

                public String getThirdUid() {
                    return thirdUid;
                }

                @JSONField(name = "third_uid")
                public void setThirdUid(String thirdUid) {
                    this.thirdUid = thirdUid;
                }

                public String getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(String bindTime) {
                    this.bindTime = bindTime;
                }
            }
        }
    }

    // ==================== GetSocialAccountType ====================
    class UsercenterAdminGetSocialAccountTypeReqBean {
        private final String uid;

        public UsercenterAdminGetSocialAccountTypeReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetSocialAccountTypeRespBean {
        private int code;
        private GetSocialAccountTypeRespData data;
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

        public GetSocialAccountTypeRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetSocialAccountTypeRespData data) {
            this.data = data;
        }

        public static class GetSocialAccountTypeRespData {
            private String[] typeList;

            public String[] getTypeList() {
                return typeList;
            }

            @JSONField(name = "type_list")
            public void setTypeList(String[] typeList) {
                this.typeList = typeList;
            }
        }
    }

    // ==================== SocialUnBind ====================
    class UsercenterAdminSocialUnBindReqBean {
        private final String uid;
        private final String loginTypeId;

        public UsercenterAdminSocialUnBindReqBean(String uid, String loginTypeId) {
            this.uid = uid;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }
    }

    class UsercenterAdminSocialUnBindRespBean {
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

    // ==================== SocialBind ====================
    class UsercenterAdminSocialBindReqBean {
        private final String uid;
        private final String socialUid;
        private final String loginTypeId;

        public UsercenterAdminSocialBindReqBean(String uid, String socialUid, String loginTypeId) {
            this.uid = uid;
            this.socialUid = socialUid;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return socialUid;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }
    }

    class UsercenterAdminSocialBindRespBean {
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

    // ==================== ChangePassword ====================
    class UsercenterAdminChangePasswordReqBean {
        private final String uid;
        private final String newPassword;

        public UsercenterAdminChangePasswordReqBean(String uid, String newPassword) {
            this.uid = uid;
            this.newPassword = newPassword;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "new_password")
        public String getNewPassword() {
            return newPassword;
        }
    }

    class UsercenterAdminChangePasswordRespBean {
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
}
