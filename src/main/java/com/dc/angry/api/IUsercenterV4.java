package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

import java.util.Map;

/*
 * Maps the user-center v4 HTTP endpoints to request and response beans.
 * Request and response beans for the user-center endpoints (binding, unbinding, account switching,
 * token verification) and the HTTP-mapped service methods that use them.
 * Nested request and response bean classes used for user center calls: account cancellation,
 * password reset, mail binding and checks, login, registration and device or account lookups.
 * Request and response bean classes for the user-center account operations: cancellation,
 * binding email and phone, identity checks, password changes and resets, tourist, email,
 * phone and normal registration, and device login.
 * Request and response beans of the user center's login and admin account
 * operations (binding, lookup, token verification).
 * Request and response beans for the admin user-info lookups by email and by phone.
 * Request and response bean classes for the usercenter admin operations, such as
 * captcha, device bans, identity checks, phone and email lookups, social account binding,
 * and password changes.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    class FrontendUserCenterRespBean {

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

    class FrontendUserCenterReqBean {

    }

    class UsercenterAdminBatchUnBanDeviceRespBean {

        private int code;

        private BatchUnBanDeviceRespData data;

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

        public BatchUnBanDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(BatchUnBanDeviceRespData data) {
            this.data = data;
        }

        public static class BatchUnBanDeviceRespData {

            private String[] data;

            public String[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(String[] data) {
                this.data = data;
            }
        }
    }

    class UsercenterAdminBatchBanDeviceRespBean {

        private int code;

        private BatchBanDeviceRespData data;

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

        public BatchBanDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(BatchBanDeviceRespData data) {
            this.data = data;
        }

        public static class BatchBanDeviceRespData {

            private String[] data;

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

        private final String[] deviceIds;

        private final String remark;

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

    class UsercenterAdminAddGameConfigRespBean {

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

    class UsercenterAdminAddGameConfigReqBean {

        private final int gameId;

        private final int logicalRegionId;

        private final int tokenTimeOut;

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

    class UsercenterAdminClearCancelledUserReqBean {

    }

    @HttpPath("/frontend/json")
    ITask<FrontendUserCenterRespBean> frontendUserCenter(FrontendUserCenterReqBean requestBean);

    @HttpPath("/usercenter/admin/AddGameConfig")
    ITask<UsercenterAdminAddGameConfigRespBean> usercenterAdminAddGameConfig(UsercenterAdminAddGameConfigReqBean requestBean);

    @HttpPath("/usercenter/admin/BanDeviceById")
    ITask<UsercenterAdminBanDeviceByIdRespBean> usercenterAdminBanDeviceById(UsercenterAdminBanDeviceByIdReqBean requestBean);

    @HttpPath("/usercenter/admin/BatchBanDevice")
    ITask<UsercenterAdminBatchBanDeviceRespBean> usercenterAdminBatchBanDevice(UsercenterAdminBatchBanDeviceReqBean requestBean);

    @HttpPath("/usercenter/admin/BatchUnBanDevice")
    ITask<UsercenterAdminBatchUnBanDeviceRespBean> usercenterAdminBatchUnBanDevice(UsercenterAdminBatchUnBanDeviceReqBean requestBean);

    @HttpPath("/usercenter/admin/CancellationUser")
    ITask<UsercenterAdminCancellationUserRespBean> usercenterAdminCancellationUser(UsercenterAdminCancellationUserReqBean requestBean);

    @HttpPath("/usercenter/admin/ChangeBatchAccountStatus")
    ITask<UsercenterAdminChangeBatchAccountStatusRespBean> usercenterAdminChangeBatchAccountStatus(UsercenterAdminChangeBatchAccountStatusReqBean requestBean);

    @HttpPath("/usercenter/admin/ChangeEmail")
    ITask<UsercenterAdminChangeEmailRespBean> usercenterAdminChangeEmail(UsercenterAdminChangeEmailReqBean requestBean);

    @HttpPath("/usercenter/admin/ChangePassword")
    ITask<UsercenterAdminChangePasswordRespBean> usercenterAdminChangePassword(UsercenterAdminChangePasswordReqBean requestBean);

    @HttpPath("/usercenter/admin/ChangePhone")
    ITask<UsercenterAdminChangePhoneRespBean> usercenterAdminChangePhone(UsercenterAdminChangePhoneReqBean requestBean);

    @HttpPath("/usercenter/admin/ChangeUserBindEmailAndType")
    ITask<UsercenterAdminChangeUserBindEmailAndTypeRespBean> usercenterAdminChangeUserBindEmailAndType(UsercenterAdminChangeUserBindEmailAndTypeReqBean requestBean);

    @HttpPath("/usercenter/admin/CheckUIDs")
    ITask<UsercenterAdminCheckUIDsRespBean> usercenterAdminCheckUIDs(UsercenterAdminCheckUIDsReqBean requestBean);

    @HttpPath("/usercenter/admin/CheckUserIdentity")
    ITask<UsercenterAdminCheckUserIdentityRespBean> usercenterAdminCheckUserIdentity(UsercenterAdminCheckUserIdentityReqBean requestBean);

    @HttpPath("/usercenter/admin/ClearCancelledUser")
    ITask<UsercenterAdminClearCancelledUserRespBean> usercenterAdminClearCancelledUser(UsercenterAdminClearCancelledUserReqBean requestBean);

    @HttpPath("/usercenter/admin/ClearGameCancelledUser")
    ITask<UsercenterAdminClearGameCancelledUserRespBean> usercenterAdminClearGameCancelledUser(UsercenterAdminClearGameCancelledUserReqBean requestBean);

    @HttpPath("/usercenter/admin/ClearTimeOutCaptcha")
    ITask<UsercenterAdminClearTimeOutCaptchaRespBean> usercenterAdminClearTimeOutCaptcha(UsercenterAdminClearTimeOutCaptchaReqBean requestBean);

    @HttpPath("/usercenter/admin/GameCancellationUser")
    ITask<UsercenterAdminGameCancellationUserRespBean> usercenterAdminGameCancellationUser(UsercenterAdminGameCancellationUserReqBean requestBean);

    @HttpPath("/usercenter/admin/GetAppDeviceInfo")
    ITask<UsercenterAdminGetAppDeviceInfoRespBean> usercenterAdminGetAppDeviceInfo(UsercenterAdminGetAppDeviceInfoReqBean requestBean);

    @HttpPath("/usercenter/admin/GetBindCode")
    ITask<UsercenterAdminGetBindCodeRespBean> usercenterAdminGetBindCode(UsercenterAdminGetBindCodeReqBean requestBean);

    @HttpPath("/usercenter/admin/GetCaptcha")
    ITask<UsercenterAdminGetCaptchaRespBean> usercenterAdminGetCaptcha(UsercenterAdminGetCaptchaReqBean requestBean);

    @HttpPath("/usercenter/admin/GetSocialAccountType")
    ITask<UsercenterAdminGetSocialAccountTypeRespBean> usercenterAdminGetSocialAccountType(UsercenterAdminGetSocialAccountTypeReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUidByAccount")
    ITask<UsercenterAdminGetUidByAccountRespBean> usercenterAdminGetUidByAccount(UsercenterAdminGetUidByAccountReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserEmail")
    ITask<UsercenterAdminGetUserEmailRespBean> usercenterAdminGetUserEmail(UsercenterAdminGetUserEmailReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserIdentity")
    ITask<UsercenterAdminGetUserIdentityRespBean> usercenterAdminGetUserIdentity(UsercenterAdminGetUserIdentityReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserInfoByAccount")
    ITask<UsercenterAdminGetUserInfoByAccountRespBean> usercenterAdminGetUserInfoByAccount(UsercenterAdminGetUserInfoByAccountReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserInfoByDeviceId")
    ITask<UsercenterAdminGetUserInfoByDeviceIdRespBean> usercenterAdminGetUserInfoByDeviceId(UsercenterAdminGetUserInfoByDeviceIdReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserInfoByEmail")
    ITask<UsercenterAdminGetUserInfoByEmailRespBean> usercenterAdminGetUserInfoByEmail(UsercenterAdminGetUserInfoByEmailReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserInfoByEmailInfo")
    ITask<UsercenterAdminGetUserInfoByEmailInfoRespBean> usercenterAdminGetUserInfoByEmailInfo(UsercenterAdminGetUserInfoByEmailInfoReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserInfoByIdentity")
    ITask<UsercenterAdminGetUserInfoByIdentityRespBean> usercenterAdminGetUserInfoByIdentity(UsercenterAdminGetUserInfoByIdentityReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserInfoByPhone")
    ITask<UsercenterAdminGetUserInfoByPhoneRespBean> usercenterAdminGetUserInfoByPhone(UsercenterAdminGetUserInfoByPhoneReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserInfoByRegistryTime")
    ITask<UsercenterAdminGetUserInfoByRegistryTimeRespBean> usercenterAdminGetUserInfoByRegistryTime(UsercenterAdminGetUserInfoByRegistryTimeReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserInfoByUid")
    ITask<UsercenterAdminGetUserInfoByUidRespBean> usercenterAdminGetUserInfoByUid(UsercenterAdminGetUserInfoByUidReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserMailInfoBinded")
    ITask<UsercenterAdminGetUserMailInfoBindedRespBean> usercenterAdminGetUserMailInfoBinded(UsercenterAdminGetUserMailInfoBindedReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserPhone")
    ITask<UsercenterAdminGetUserPhoneRespBean> usercenterAdminGetUserPhone(UsercenterAdminGetUserPhoneReqBean requestBean);

    @HttpPath("/usercenter/admin/GetUserSocialInfo")
    ITask<UsercenterAdminGetUserSocialInfoRespBean> usercenterAdminGetUserSocialInfo(UsercenterAdminGetUserSocialInfoReqBean requestBean);

    @HttpPath("/usercenter/admin/IdentityBing")
    ITask<UsercenterAdminIdentityBingRespBean> usercenterAdminIdentityBing(UsercenterAdminIdentityBingReqBean requestBean);

    @HttpPath("/usercenter/admin/IdentityUnBing")
    ITask<UsercenterAdminIdentityUnBingRespBean> usercenterAdminIdentityUnBing(UsercenterAdminIdentityUnBingReqBean requestBean);

    @HttpPath("/usercenter/admin/RecoveryUser")
    ITask<UsercenterAdminRecoveryUserRespBean> usercenterAdminRecoveryUser(UsercenterAdminRecoveryUserReqBean requestBean);

    @HttpPath("/usercenter/admin/ResetLoginToken")
    ITask<UsercenterAdminResetLoginTokenRespBean> usercenterAdminResetLoginToken(UsercenterAdminResetLoginTokenReqBean requestBean);

    @HttpPath("/usercenter/admin/RestoreGameUser")
    ITask<UsercenterAdminRestoreGameUserRespBean> usercenterAdminRestoreGameUser(UsercenterAdminRestoreGameUserReqBean requestBean);

    @HttpPath("/usercenter/admin/RestoreUser")
    ITask<UsercenterAdminRestoreUserRespBean> usercenterAdminRestoreUser(UsercenterAdminRestoreUserReqBean requestBean);

    @HttpPath("/usercenter/admin/SocialBind")
    ITask<UsercenterAdminSocialBindRespBean> usercenterAdminSocialBind(UsercenterAdminSocialBindReqBean requestBean);

    @HttpPath("/usercenter/admin/SocialUnBind")
    ITask<UsercenterAdminSocialUnBindRespBean> usercenterAdminSocialUnBind(UsercenterAdminSocialUnBindReqBean requestBean);

    @HttpPath("/usercenter/admin/SwitchAccount")
    ITask<UsercenterAdminSwitchAccountRespBean> usercenterAdminSwitchAccount(UsercenterAdminSwitchAccountReqBean requestBean);

    @HttpPath("/usercenter/admin/SwitchSocialAccount")
    ITask<UsercenterAdminSwitchSocialAccountRespBean> usercenterAdminSwitchSocialAccount(UsercenterAdminSwitchSocialAccountReqBean requestBean);

    @HttpPath("/usercenter/admin/TokenVerify")
    ITask<UsercenterAdminTokenVerifyRespBean> usercenterAdminTokenVerify(UsercenterAdminTokenVerifyReqBean requestBean);

    @HttpPath("/usercenter/admin/UnBanDeviceById")
    ITask<UsercenterAdminUnBanDeviceByIdRespBean> usercenterAdminUnBanDeviceById(UsercenterAdminUnBanDeviceByIdReqBean requestBean);

    @HttpPath("/usercenter/admin/UnBindPhone")
    ITask<UsercenterAdminUnBindPhoneRespBean> usercenterAdminUnBindPhone(UsercenterAdminUnBindPhoneReqBean requestBean);

    @HttpPath("/usercenter/admin/UnBindUserBindEmailAndType")
    ITask<UsercenterAdminUnBindUserBindEmailAndTypeRespBean> usercenterAdminUnBindUserBindEmailAndType(UsercenterAdminUnBindUserBindEmailAndTypeReqBean requestBean);

    @HttpPath("/usercenter/client/BindEmail")
    ITask<UsercenterClientBindEmailRespBean> usercenterClientBindEmail(UsercenterClientBindEmailReqBean requestBean);

    @HttpPath("/usercenter/client/BindPhone")
    ITask<UsercenterClientBindPhoneRespBean> usercenterClientBindPhone(UsercenterClientBindPhoneReqBean requestBean);

    @HttpPath("/usercenter/client/CancellationUser")
    ITask<UsercenterClientCancellationUserRespBean> usercenterClientCancellationUser(UsercenterClientCancellationUserReqBean requestBean);

    @HttpPath("/usercenter/client/ChangePassword")
    ITask<UsercenterClientChangePasswordRespBean> usercenterClientChangePassword(UsercenterClientChangePasswordReqBean requestBean);

    @HttpPath("/usercenter/client/CheckUserInfoIdentity")
    ITask<UsercenterClientCheckUserInfoIdentityRespBean> usercenterClientCheckUserInfoIdentity(UsercenterClientCheckUserInfoIdentityReqBean requestBean);

    @HttpPath("/usercenter/client/CheckUserToken")
    ITask<UsercenterClientCheckUserTokenRespBean> usercenterClientCheckUserToken(UsercenterClientCheckUserTokenReqBean requestBean);

    @HttpPath("/usercenter/client/ConvertAccountByCode")
    ITask<UsercenterClientConvertAccountByCodeRespBean> usercenterClientConvertAccountByCode(UsercenterClientConvertAccountByCodeReqBean requestBean);

    @HttpPath("/usercenter/client/ConvertAccountByCodeSP")
    ITask<UsercenterClientConvertAccountByCodeSPRespBean> usercenterClientConvertAccountByCodeSP(UsercenterClientConvertAccountByCodeSPReqBean requestBean);

    @HttpPath("/usercenter/client/FastLogin")
    ITask<UsercenterClientFastLoginRespBean> usercenterClientFastLogin(UsercenterClientFastLoginReqBean requestBean);

    @HttpPath("/usercenter/client/GenerateEmailCaptcha")
    ITask<UsercenterClientGenerateEmailCaptchaRespBean> usercenterClientGenerateEmailCaptcha(UsercenterClientGenerateEmailCaptchaReqBean requestBean);

    @HttpPath("/usercenter/client/GeneratePhoneCaptcha")
    ITask<UsercenterClientGeneratePhoneCaptchaRespBean> usercenterClientGeneratePhoneCaptcha(UsercenterClientGeneratePhoneCaptchaReqBean requestBean);

    @HttpPath("/usercenter/client/GenerateTokenCaptcha")
    ITask<UsercenterClientGenerateTokenCaptchaRespBean> usercenterClientGenerateTokenCaptcha(UsercenterClientGenerateTokenCaptchaReqBean requestBean);

    @HttpPath("/usercenter/client/GenerateWSYEmailCaptcha")
    ITask<UsercenterClientGenerateWSYEmailCaptchaRespBean> usercenterClientGenerateWSYEmailCaptcha(UsercenterClientGenerateWSYEmailCaptchaReqBean requestBean);

    @HttpPath("/usercenter/client/GetBindCodeStatus")
    ITask<UsercenterClientGetBindCodeStatusRespBean> usercenterClientGetBindCodeStatus(UsercenterClientGetBindCodeStatusReqBean requestBean);

    @HttpPath("/usercenter/client/IdentityBing")
    ITask<UsercenterClientIdentityBingRespBean> usercenterClientIdentityBing(UsercenterClientIdentityBingReqBean requestBean);

    @HttpPath("/usercenter/client/LoginDevice")
    ITask<UsercenterClientLoginDeviceRespBean> usercenterClientLoginDevice(UsercenterClientLoginDeviceReqBean requestBean);

    @HttpPath("/usercenter/client/LoginKowloonPavilion")
    ITask<UsercenterClientLoginKowloonPavilionRespBean> usercenterClientLoginKowloonPavilion(UsercenterClientLoginKowloonPavilionReqBean requestBean);

    @HttpPath("/usercenter/client/RefreshUserToken")
    ITask<UsercenterClientRefreshUserTokenRespBean> usercenterClientRefreshUserToken(UsercenterClientRefreshUserTokenReqBean requestBean);

    @HttpPath("/usercenter/client/RegisterEmail")
    ITask<UsercenterClientRegisterEmailRespBean> usercenterClientRegisterEmail(UsercenterClientRegisterEmailReqBean requestBean);

    @HttpPath("/usercenter/client/RegisterNormal")
    ITask<UsercenterClientRegisterNormalRespBean> usercenterClientRegisterNormal(UsercenterClientRegisterNormalReqBean requestBean);

    @HttpPath("/usercenter/client/RegisterPhone")
    ITask<UsercenterClientRegisterPhoneRespBean> usercenterClientRegisterPhone(UsercenterClientRegisterPhoneReqBean requestBean);

    @HttpPath("/usercenter/client/RegisterTourist")
    ITask<UsercenterClientRegisterTouristRespBean> usercenterClientRegisterTourist(UsercenterClientRegisterTouristReqBean requestBean);

    @HttpPath("/usercenter/client/ResetPassword")
    ITask<UsercenterClientResetPasswordRespBean> usercenterClientResetPassword(UsercenterClientResetPasswordReqBean requestBean);

    @HttpPath("/usercenter/client/ResetPasswordByEmail")
    ITask<UsercenterClientResetPasswordByEmailRespBean> usercenterClientResetPasswordByEmail(UsercenterClientResetPasswordByEmailReqBean requestBean);

    @HttpPath("/usercenter/client/SendRetailAuth")
    ITask<UsercenterClientSendRetailAuthRespBean> usercenterClientSendRetailAuth(UsercenterClientSendRetailAuthReqBean requestBean);

    @HttpPath("/usercenter/client/SocialBind")
    ITask<UsercenterClientSocialBindRespBean> usercenterClientSocialBind(UsercenterClientSocialBindReqBean requestBean);

    @HttpPath("/usercenter/client/SocialLogin")
    ITask<UsercenterClientSocialLoginRespBean> usercenterClientSocialLogin(UsercenterClientSocialLoginReqBean requestBean);

    @HttpPath("/usercenter/client/ThirdLogin")
    ITask<UsercenterClientThirdLoginRespBean> usercenterClientThirdLogin(UsercenterClientThirdLoginReqBean requestBean);



    /* ======================================== external -> social ======================================== */

    // social bind
    class UsercenterExternalSocialBindReqBean {

        private final String uid;
        private final String socialUid;
        private final String loginTypeId;

        public UsercenterExternalSocialBindReqBean(String uid, String socialUid, String loginTypeId) {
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

    class UsercenterExternalSocialBindRespBean {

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

    @HttpPath("/usercenter/external/SocialBind")
    ITask<UsercenterExternalSocialBindRespBean> usercenterExternalSocialBind(UsercenterExternalSocialBindReqBean req);

    // social Unbind
    class UsercenterExternalSocialUnBindReqBean {

        private final String uid;
        private final String loginTypeId;

        public UsercenterExternalSocialUnBindReqBean(String uid, String loginTypeId) {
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

    class UsercenterExternalSocialUnBindRespBean {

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

    @HttpPath("/usercenter/external/SocialUnBind")
    ITask<UsercenterExternalSocialUnBindRespBean> usercenterExternalSocialUnBind(UsercenterExternalSocialUnBindReqBean req);

    /* ======================================== external -> switch ======================================== */

    // switch account
    class UsercenterExternalSwitchAccountReqBean {

        private final String oldUid;
        private final String newUid;
        private final boolean isSaveNew;
        private final String operator;

        public UsercenterExternalSwitchAccountReqBean(String oldUid, String newUid, boolean isSaveNew, String operator) {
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

    class UsercenterExternalSwitchAccountRespBean {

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

    @HttpPath("/usercenter/external/SwitchAccount")
    ITask<UsercenterExternalSwitchAccountRespBean> usercenterExternalSwitchAccount(UsercenterExternalSwitchAccountReqBean req);

    // switch social account
    class UsercenterExternalSwitchSocialAccountReqBean {

        private final String oldUid;
        private final String newUid;
        private final String loginTypeId;
        private final boolean isSaveNew;
        private final String operator;

        public UsercenterExternalSwitchSocialAccountReqBean(String oldUid, String newUid, String loginTypeId, boolean isSaveNew, String operator) {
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

    class UsercenterExternalSwitchSocialAccountRespBean {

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

    @HttpPath("/usercenter/external/SwitchSocialAccount")
    ITask<UsercenterExternalSwitchSocialAccountRespBean> usercenterExternalSwitchSocialAccount(UsercenterExternalSwitchSocialAccountReqBean req);

    /* ========================================  verify ======================================== */

    // verify token
    class UsercenterExternalTokenVerifyReqBean {

        private final String userToken;

        public UsercenterExternalTokenVerifyReqBean(String userToken) {
            this.userToken = userToken;
        }

        @JSONField(name = "user_token")
        public String getUserToken() {
            return userToken;
        }
    }

    class UsercenterExternalTokenVerifyRespBean {

        private int code;
        private TokenVerifyRespData data;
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

        public TokenVerifyRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(TokenVerifyRespData data) {
            this.data = data;
        }

        public static class TokenVerifyRespData {

            private String uid;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    @HttpPath("/usercenter/external/TokenVerify")
    ITask<UsercenterExternalTokenVerifyRespBean> usercenterExternalTokenVerify(UsercenterExternalTokenVerifyReqBean req);

    // verify token compatible
    class UsercenterExternalTokenVerifyCompatibleReqBean {

        private final String token;
        private final TokenVerifyCompatibleRequestData data;

        public UsercenterExternalTokenVerifyCompatibleReqBean(String token, TokenVerifyCompatibleRequestData data) {
            this.token = token;
            this.data = data;
        }

        @JSONField(name = "token")
        public String getToken() {
            return token;
        }

        @JSONField(name = "data")
        public TokenVerifyCompatibleRequestData getData() {
            return data;
        }

        public static class TokenVerifyCompatibleRequestData {

            private final String query;

            public TokenVerifyCompatibleRequestData(String query) {
                this.query = query;
            }

            @JSONField(name = "query")
            public String getQuery() {
                return query;
            }
        }
    }

    class UsercenterExternalTokenVerifyCompatibleRespBean {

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

    @HttpPath("/usercenter/external/TokenVerifyCompatible")
    ITask<UsercenterExternalTokenVerifyCompatibleRespBean> usercenterExternalTokenVerifyCompatible(UsercenterExternalTokenVerifyCompatibleReqBean req);


    /* ======================================== usercenter -> client ======================================== */

    // WSY social bind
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

    @HttpPath("/usercenter/client/WSYSocialBind")
    ITask<UsercenterClientWSYSocialBindRespBean> usercenterClientWSYSocialBind(UsercenterClientWSYSocialBindReqBean req);

    /* ======================================== usercenter -> dcsdk ======================================== */

    // bind
    class UsercenterDcsdkBindMailAndTypeReqBean {

        private final String longeToken;
        private final String email;
        private final String captcha;
        private final int mailType;

        public UsercenterDcsdkBindMailAndTypeReqBean(String longeToken, String email, String captcha, int mailType) {
            this.longeToken = longeToken;
            this.email = email;
            this.captcha = captcha;
            this.mailType = mailType;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "email")
        public String getEmail() {
            return email;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "mail_type")
        public int getMailType() {
            return mailType;
        }
    }

    class UsercenterDcsdkBindMailAndTypeRespBean {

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

    @HttpPath("/usercenter/dcsdk/BindMailAndType")
    ITask<UsercenterDcsdkBindMailAndTypeRespBean> usercenterDcsdkBindMailAndType(UsercenterDcsdkBindMailAndTypeReqBean req);

    // bind phone
    class UsercenterDcsdkBindPhoneReqBean {

        private final String longeToken;
        private final String phone;
        private final String captcha;
        private final String password;

        public UsercenterDcsdkBindPhoneReqBean(String longeToken, String phone, String captcha, String password) {
            this.longeToken = longeToken;
            this.phone = phone;
            this.captcha = captcha;
            this.password = password;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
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

    @HttpPath("/usercenter/dcsdk/BindPhone")
    ITask<UsercenterDcsdkBindPhoneRespBean> usercenterDcsdkBindPhone(UsercenterDcsdkBindPhoneReqBean req);

    // check device registered
    class UsercenterDcsdkCheckDeviceRegisteredReqBean {

        private final String deviceId;

        public UsercenterDcsdkCheckDeviceRegisteredReqBean(String deviceId) {
            this.deviceId = deviceId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    @HttpPath("/usercenter/dcsdk/CheckDeviceRegistered")
    ITask<UsercenterDcsdkCheckDeviceRegisteredRespBean> usercenterDcsdkCheckDeviceRegistered(UsercenterDcsdkCheckDeviceRegisteredReqBean req);

    // change bind email and type
    class UsercenterDcsdkChangeBindEmailAndTypeRespBean {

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

    @HttpPath("/usercenter/dcsdk/ChangeBindEmailAndType")
    ITask<UsercenterDcsdkChangeBindEmailAndTypeRespBean> usercenterDcsdkChangeBindEmailAndType(UsercenterDcsdkChangeBindEmailAndTypeReqBean req);

    // cancel cancellation
    class UsercenterDcsdkCancelCancellationByAccountReqBean {

        private final String account;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterDcsdkCancelCancellationByAccountReqBean(String account, String password, String deviceId, String deviceType, String deviceOs) {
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

    class UsercenterDcsdkCancelCancellationByDeviceReqBean {

        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterDcsdkCancelCancellationByDeviceReqBean(String deviceId, String deviceType, String deviceOs) {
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

    @HttpPath("/usercenter/dcsdk/CancelCancellationBySocial")
    ITask<UsercenterDcsdkCancelCancellationBySocialRespBean> usercenterDcsdkCancelCancellationBySocial(UsercenterDcsdkCancelCancellationBySocialReqBean req);

    @HttpPath("/usercenter/dcsdk/CancelCancellationByPhone")
    ITask<UsercenterDcsdkCancelCancellationByPhoneRespBean> usercenterDcsdkCancelCancellationByPhone(UsercenterDcsdkCancelCancellationByPhoneReqBean req);

    @HttpPath("/usercenter/dcsdk/CancelCancellationByAccount")
    ITask<UsercenterDcsdkCancelCancellationByAccountRespBean> usercenterDcsdkCancelCancellationByAccount(UsercenterDcsdkCancelCancellationByAccountReqBean req);

    @HttpPath("/usercenter/dcsdk/CancelCancellationByDevice")
    ITask<UsercenterDcsdkCancelCancellationByDeviceRespBean> usercenterDcsdkCancelCancellationByDevice(UsercenterDcsdkCancelCancellationByDeviceReqBean req);

    // change password
    @HttpPath("/usercenter/dcsdk/ChangePassword")
    ITask<UsercenterDcsdkChangePasswordRespBean> usercenterDcsdkChangePassword(UsercenterDcsdkChangePasswordReqBean req);

    // check mail binded
    @HttpPath("/usercenter/dcsdk/CheckMailBinded")
    ITask<UsercenterDcsdkCheckMailBindedRespBean> usercenterDcsdkCheckMailBinded(UsercenterDcsdkCheckMailBindedReqBean req);

    // check old mail captcha
    @HttpPath("/usercenter/dcsdk/CheckOldMailCaptcha")
    ITask<UsercenterDcsdkCheckOldMailCaptchaRespBean> usercenterDcsdkCheckOldMailCaptcha(UsercenterDcsdkCheckOldMailCaptchaReqBean req);

    // game cancel cancellation
    @HttpPath("/usercenter/dcsdk/GameCancelCancellationBySocial")
    ITask<UsercenterDcsdkGameCancelCancellationBySocialRespBean> usercenterDcsdkGameCancelCancellationBySocial(UsercenterDcsdkGameCancelCancellationBySocialReqBean req);

    @HttpPath("/usercenter/dcsdk/GameCancelCancellationByPhone")
    ITask<UsercenterDcsdkGameCancelCancellationByPhoneRespBean> usercenterDcsdkGameCancelCancellationByPhone(UsercenterDcsdkGameCancelCancellationByPhoneReqBean req);

    @HttpPath("/usercenter/dcsdk/GameCancelCancellationByAccount")
    ITask<UsercenterDcsdkGameCancelCancellationByAccountRespBean> usercenterDcsdkGameCancelCancellationByAccount(UsercenterDcsdkGameCancelCancellationByAccountReqBean req);

    @HttpPath("/usercenter/dcsdk/GameCancelCancellationByDevice")
    ITask<UsercenterDcsdkGameCancelCancellationByDeviceRespBean> usercenterDcsdkGameCancelCancellationByDevice(UsercenterDcsdkGameCancelCancellationByDeviceReqBean req);

    // game cancel cancellation user
    @HttpPath("/usercenter/dcsdk/GameCancelCancellationUser")
    ITask<UsercenterDcsdkGameCancelCancellationUserRespBean> usercenterDcsdkGameCancelCancellationUser(UsercenterDcsdkGameCancelCancellationUserReqBean req);

    // game cancellation user
    @HttpPath("/usercenter/dcsdk/GameCancellationUser")
    ITask<UsercenterDcsdkGameCancellationUserRespBean> usercenterDcsdkGameCancellationUser(UsercenterDcsdkGameCancellationUserReqBean req);

    // get account login type
    @HttpPath("/usercenter/dcsdk/GetAccountLoginType")
    ITask<UsercenterDcsdkGetAccountLoginTypeRespBean> usercenterDcsdkGetAccountLoginType(UsercenterDcsdkGetAccountLoginTypeReqBean req);

    // get user info
    @HttpPath("/usercenter/dcsdk/GetUserInfo")
    ITask<UsercenterDcsdkGetUserInfoRespBean> usercenterDcsdkGetUserInfo(UsercenterDcsdkGetUserInfoReqBean req);

    // get user social info
    @HttpPath("/usercenter/dcsdk/GetUserSocialInfo")
    ITask<UsercenterDcsdkGetUserSocialInfoRespBean> usercenterDcsdkGetUserSocialInfo(UsercenterDcsdkGetUserSocialInfoReqBean req);

    // get wsy user info
    @HttpPath("/usercenter/dcsdk/GetWSYUserInfo")
    ITask<UsercenterDcsdkGetWSYUserInfoRespBean> usercenterDcsdkGetWSYUserInfo(UsercenterDcsdkGetWSYUserInfoReqBean req);

    // list wsy account
    @HttpPath("/usercenter/dcsdk/ListWSYAccountByDeviceId")
    ITask<UsercenterDcsdkListWSYAccountByDeviceIdRespBean> usercenterDcsdkListWSYAccountByDeviceId(UsercenterDcsdkListWSYAccountByDeviceIdReqBean req);

    // login kowloon pavilion
    @HttpPath("/usercenter/dcsdk/LoginKowloonPavilion")
    ITask<UsercenterDcsdkLoginKowloonPavilionRespBean> usercenterDcsdkLoginKowloonPavilion(UsercenterDcsdkLoginKowloonPavilionReqBean req);

    // login kowloon pavilion by mail
    @HttpPath("/usercenter/dcsdk/LoginKowloonPavilionByMail")
    ITask<UsercenterDcsdkLoginKowloonPavilionByMailRespBean> usercenterDcsdkLoginKowloonPavilionByMail(UsercenterDcsdkLoginKowloonPavilionByMailReqBean req);

    // login phone
    @HttpPath("/usercenter/dcsdk/LoginPhone")
    ITask<UsercenterDcsdkLoginPhoneRespBean> usercenterDcsdkLoginPhone(UsercenterDcsdkLoginPhoneReqBean req);

    // mail list
    @HttpPath("/usercenter/dcsdk/MailListByDeviceId")
    ITask<UsercenterDcsdkMailListByDeviceIdRespBean> usercenterDcsdkMailListByDeviceId(UsercenterDcsdkMailListByDeviceIdReqBean req);

    // register ali phone
    @HttpPath("/usercenter/dcsdk/RegisterAliPhone")
    ITask<UsercenterDcsdkRegisterAliPhoneRespBean> usercenterDcsdkRegisterAliPhone(UsercenterDcsdkRegisterAliPhoneReqBean req);

    // register email
    @HttpPath("/usercenter/dcsdk/RegisterEmail")
    ITask<UsercenterDcsdkRegisterEmailRespBean> usercenterDcsdkRegisterEmail(UsercenterDcsdkRegisterEmailReqBean req);

    // reset  password
    @HttpPath("/usercenter/dcsdk/ResetPassword")
    ITask<UsercenterDcsdkResetPasswordRespBean> usercenterDcsdkResetPassword(UsercenterDcsdkResetPasswordReqBean req);

    // reset password by email and type
    @HttpPath("/usercenter/dcsdk/ResetPasswordByEmailAndType")
    ITask<UsercenterDcsdkResetPasswordByEmailAndTypeRespBean> usercenterDcsdkResetPasswordByEmailAndType(UsercenterDcsdkResetPasswordByEmailAndTypeReqBean req);

    // reset password by token
    @HttpPath("/usercenter/dcsdk/ResetPasswordByToken")
    ITask<UsercenterDcsdkResetPasswordByTokenRespBean> usercenterDcsdkResetPasswordByToken(UsercenterDcsdkResetPasswordByTokenReqBean req);

    /* ======================================== external -> user info ======================================== */

    // external get user info by account
    @HttpPath("/usercenter/external/GetUserInfoByAccount")
    ITask<UsercenterExternalGetUserInfoByAccountRespBean> usercenterExternalGetUserInfoByAccount(UsercenterExternalGetUserInfoByAccountReqBean req);

    // external get user info by id
    @HttpPath("/usercenter/external/GetUserInfoByUid")
    ITask<UsercenterExternalGetUserInfoByUidRespBean> usercenterExternalGetUserInfoByUid(UsercenterExternalGetUserInfoByUidReqBean req);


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



    class UsercenterDcsdkGameCancelCancellationUserReqBean {
        @JSONField(name="longe_token")
        private final String longeToken;

        @JSONField(name="device_id")
        private final String deviceId;

        @JSONField(name="device_type")
        private final String deviceType;

        @JSONField(name="device_os")
        private final String deviceOs;

        public UsercenterDcsdkGameCancelCancellationUserReqBean(String longeToken, String deviceId, String deviceType, String deviceOs) {
            this.longeToken = longeToken;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        public String getLongeToken() {
            return longeToken;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceOs() {
            return deviceOs;
        }
    }

    class UsercenterDcsdkGameCancellationUserRespBean {
        private int code;
        private GameCancellationUserRespData data;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name="data")
        public void setData(GameCancellationUserRespData data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public GameCancellationUserRespData getData() {
            return data;
        }

        public static class GameCancellationUserRespData {

            private int cancellationTime;

            @JSONField(name="cancellation_time")
            public void setCancellationTime(int cancellationTime) {
                this.cancellationTime = cancellationTime;
            }

            public int getCancellationTime() {
                return cancellationTime;
            }
        }
    }

    class UsercenterDcsdkGameCancellationUserReqBean {
        @JSONField(name="longe_token")
        private final String longeToken;

        public UsercenterDcsdkGameCancellationUserReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        public String getLongeToken() {
            return longeToken;
        }
    }

    class UsercenterDcsdkResetPasswordByEmailAndTypeRespBean {
        private int code;
        private ResetPasswordByEmailAndTypeRespData data;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name="data")
        public void setData(ResetPasswordByEmailAndTypeRespData data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public ResetPasswordByEmailAndTypeRespData getData() {
            return data;
        }

        public static class ResetPasswordByEmailAndTypeRespData {

            private String longeToken;
            private String refreshToken;

            @JSONField(name="longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name="refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }
        }
    }

    class UsercenterDcsdkResetPasswordByEmailAndTypeReqBean {
        @JSONField(name="longe_token")
        private final String longeToken;

        @JSONField(name="email")
        private final String email;

        @JSONField(name="captcha")
        private final String captcha;

        @JSONField(name="mail_type")
        private final int mailType;

        @JSONField(name="password")
        private final String password;

        public UsercenterDcsdkResetPasswordByEmailAndTypeReqBean(String longeToken, String email, String captcha, int mailType, String password) {
            this.longeToken = longeToken;
            this.email = email;
            this.captcha = captcha;
            this.mailType = mailType;
            this.password = password;
        }

        public String getLongeToken() {
            return longeToken;
        }

        public String getEmail() {
            return email;
        }

        public String getCaptcha() {
            return captcha;
        }

        public int getMailType() {
            return mailType;
        }

        public String getPassword() {
            return password;
        }
    }

    class UsercenterDcsdkMailListByDeviceIdRespBean {
        private int code;
        private MailListByDeviceIdRespData data;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name="data")
        public void setData(MailListByDeviceIdRespData data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public MailListByDeviceIdRespData getData() {
            return data;
        }

        public static class MailListByDeviceIdRespData {

            private String[] mailList;

            @JSONField(name="mail_list")
            public void setMailList(String[] mailList) {
                this.mailList = mailList;
            }

            public String[] getMailList() {
                return mailList;
            }
        }
    }

    class UsercenterDcsdkMailListByDeviceIdReqBean {
        @JSONField(name="device_id")
        private final String deviceId;

        @JSONField(name="mail_type")
        private final int mailType;

        public UsercenterDcsdkMailListByDeviceIdReqBean(String deviceId, int mailType) {
            this.deviceId = deviceId;
            this.mailType = mailType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getMailType() {
            return mailType;
        }
    }

    class UsercenterDcsdkCheckMailBindedRespBean {
        private int code;
        private CheckMailBindedRespData data;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name="data")
        public void setData(CheckMailBindedRespData data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public CheckMailBindedRespData getData() {
            return data;
        }

        public static class CheckMailBindedRespData {

            private boolean registered;

            @JSONField(name="registered")
            public void setRegistered(boolean registered) {
                this.registered = registered;
            }

            public boolean getRegistered() {
                return registered;
            }
        }
    }

    class UsercenterDcsdkCheckMailBindedReqBean {
        @JSONField(name="email")
        private final String email;

        @JSONField(name="mail_type")
        private final int mailType;

        public UsercenterDcsdkCheckMailBindedReqBean(String email, int mailType) {
            this.email = email;
            this.mailType = mailType;
        }

        public String getEmail() {
            return email;
        }

        public int getMailType() {
            return mailType;
        }
    }


    class UsercenterDcsdkChangeBindEmailAndTypeReqBean {
        @JSONField(name="longe_token")
        private final String longeToken;

        @JSONField(name="email")
        private final String email;

        @JSONField(name="captcha")
        private final String captcha;

        @JSONField(name="mail_type")
        private final int mailType;

        @JSONField(name="old_email")
        private final String oldEmail;

        @JSONField(name="old_email_captcha")
        private final String oldEmailCaptcha;

        public UsercenterDcsdkChangeBindEmailAndTypeReqBean(String longeToken, String email, String captcha, int mailType, String oldEmail, String oldEmailCaptcha) {
            this.longeToken = longeToken;
            this.email = email;
            this.captcha = captcha;
            this.mailType = mailType;
            this.oldEmail = oldEmail;
            this.oldEmailCaptcha = oldEmailCaptcha;
        }

        public String getLongeToken() {
            return longeToken;
        }

        public String getEmail() {
            return email;
        }

        public String getCaptcha() {
            return captcha;
        }

        public int getMailType() {
            return mailType;
        }

        public String getOldEmail() {
            return oldEmail;
        }

        public String getOldEmailCaptcha() {
            return oldEmailCaptcha;
        }
    }

    class UsercenterDcsdkCheckOldMailCaptchaRespBean {
        private int code;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }
    }

    class UsercenterDcsdkCheckOldMailCaptchaReqBean {
        @JSONField(name="longe_token")
        private final String longeToken;

        @JSONField(name="email")
        private final String email;

        @JSONField(name="captcha")
        private final String captcha;

        @JSONField(name="mail_type")
        private final int mailType;

        public UsercenterDcsdkCheckOldMailCaptchaReqBean(String longeToken, String email, String captcha, int mailType) {
            this.longeToken = longeToken;
            this.email = email;
            this.captcha = captcha;
            this.mailType = mailType;
        }

        public String getLongeToken() {
            return longeToken;
        }

        public String getEmail() {
            return email;
        }

        public String getCaptcha() {
            return captcha;
        }

        public int getMailType() {
            return mailType;
        }
    }


    class UsercenterDcsdkLoginKowloonPavilionByMailRespBean {
        private int code;
        private LoginKowloonPavilionByMailRespData data;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name="data")
        public void setData(LoginKowloonPavilionByMailRespData data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public LoginKowloonPavilionByMailRespData getData() {
            return data;
        }

        public static class LoginKowloonPavilionByMailRespData {

            private String longeToken;
            private String refreshToken;
            private String uid;

            @JSONField(name="longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name="refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name="uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUid() {
                return uid;
            }
        }
    }

    class UsercenterDcsdkLoginKowloonPavilionByMailReqBean {
        @JSONField(name="mail")
        private final String mail;

        @JSONField(name="password")
        private final String password;

        @JSONField(name="device_id")
        private final String deviceId;

        public UsercenterDcsdkLoginKowloonPavilionByMailReqBean(String mail, String password, String deviceId) {
            this.mail = mail;
            this.password = password;
            this.deviceId = deviceId;
        }

        public String getMail() {
            return mail;
        }

        public String getPassword() {
            return password;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }

    class UsercenterDcsdkRegisterEmailRespBean {
        private int code;
        private RegisterEmailRespData data;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name="data")
        public void setData(RegisterEmailRespData data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public RegisterEmailRespData getData() {
            return data;
        }

        public static class RegisterEmailRespData {

            private String longeToken;
            private String refreshToken;
            private String uid;

            @JSONField(name="longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name="refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name="uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUid() {
                return uid;
            }
        }
    }

    class UsercenterDcsdkRegisterEmailReqBean {
        @JSONField(name="email")
        private final String email;

        @JSONField(name="password")
        private final String password;

        @JSONField(name="device_id")
        private final String deviceId;

        @JSONField(name="device_type")
        private final String deviceType;

        @JSONField(name="device_os")
        private final String deviceOs;

        @JSONField(name="captcha")
        private final String captcha;

        @JSONField(name="name")
        private final String name;

        @JSONField(name="id_card")
        private final String idCard;

        public UsercenterDcsdkRegisterEmailReqBean(String email, String password, String deviceId, String deviceType, String deviceOs, String captcha, String name, String idCard) {
            this.email = email;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.captcha = captcha;
            this.name = name;
            this.idCard = idCard;
        }

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceOs() {
            return deviceOs;
        }

        public String getCaptcha() {
            return captcha;
        }

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }
    }

    class UsercenterDcsdkListWSYAccountByDeviceIdRespBean {
        private int code;
        private ListWSYAccountByDeviceIdRespData data;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name="data")
        public void setData(ListWSYAccountByDeviceIdRespData data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public ListWSYAccountByDeviceIdRespData getData() {
            return data;
        }

        public static class ListWSYAccountByDeviceIdRespData {

            private String[] accountList;

            @JSONField(name="account_list")
            public void setAccountList(String[] accountList) {
                this.accountList = accountList;
            }

            public String[] getAccountList() {
                return accountList;
            }
        }
    }

    class UsercenterDcsdkListWSYAccountByDeviceIdReqBean {
        @JSONField(name="device_id")
        private final String deviceId;

        public UsercenterDcsdkListWSYAccountByDeviceIdReqBean(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }

    class UsercenterDcsdkCheckDeviceRegisteredRespBean {
        private int code;
        private CheckDeviceRegisteredRespData data;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name="data")
        public void setData(CheckDeviceRegisteredRespData data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public CheckDeviceRegisteredRespData getData() {
            return data;
        }

        public static class CheckDeviceRegisteredRespData {

            private boolean registered;

            @JSONField(name="registered")
            public void setRegistered(boolean registered) {
                this.registered = registered;
            }

            public boolean getRegistered() {
                return registered;
            }
        }
    }


    class UsercenterDcsdkGetAccountLoginTypeRespBean {
        private int code;
        private GetAccountLoginTypeRespData data;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name="data")
        public void setData(GetAccountLoginTypeRespData data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public GetAccountLoginTypeRespData getData() {
            return data;
        }

        public static class GetAccountLoginTypeRespData {

            private int accountLoginType;
            private boolean isInvalidAccount;
            private boolean passwordSet;

            @JSONField(name="account_login_type")
            public void setAccountLoginType(int accountLoginType) {
                this.accountLoginType = accountLoginType;
            }

            public int getAccountLoginType() {
                return accountLoginType;
            }

            @JSONField(name="is_invalid_account")
            public void setIsInvalidAccount(boolean isInvalidAccount) {
                this.isInvalidAccount = isInvalidAccount;
            }

            public boolean getIsInvalidAccount() {
                return isInvalidAccount;
            }

            @JSONField(name="password_set")
            public void setPasswordSet(boolean passwordSet) {
                this.passwordSet = passwordSet;
            }

            public boolean getPasswordSet() {
                return passwordSet;
            }
        }
    }

    class UsercenterDcsdkGetAccountLoginTypeReqBean {
        @JSONField(name="account")
        private final String account;

        public UsercenterDcsdkGetAccountLoginTypeReqBean(String account) {
            this.account = account;
        }

        public String getAccount() {
            return account;
        }
    }

    class UsercenterDcsdkCancelCancellationByAccountRespBean {
        private int code;
        private CancelCancellationByAccountRespData data;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name="data")
        public void setData(CancelCancellationByAccountRespData data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public CancelCancellationByAccountRespData getData() {
            return data;
        }

        public static class CancelCancellationByAccountRespData {

            private String longeToken;
            private String refreshToken;
            private String uid;

            @JSONField(name="longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name="refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name="uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUid() {
                return uid;
            }
        }
    }


    class UsercenterDcsdkCancelCancellationByDeviceRespBean {
        private int code;
        private CancelCancellationByDeviceRespData data;
        private String info;

        @JSONField(name="code")
        public void setCode(int code) {
            this.code = code;
        }

        @JSONField(name="info")
        public void setInfo(String info) {
            this.info = info;
        }

        @JSONField(name="data")
        public void setData(CancelCancellationByDeviceRespData data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public CancelCancellationByDeviceRespData getData() {
            return data;
        }

        public static class CancelCancellationByDeviceRespData {

            private String longeToken;
            private String refreshToken;
            private String uid;

            @JSONField(name="longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name="refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name="uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUid() {
                return uid;
            }
        }
    }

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

    // Account cancellation
    class UsercenterClientCancellationUserReqBean {
        private final String longeToken;              // The login token

        public UsercenterClientCancellationUserReqBean(String longeToken) {
            this.longeToken = longeToken;
        }
        @JSONField(name = "longe_token")
        public String getLongeToken() { return longeToken; }
    }
    // Binding an email to the account
    class UsercenterClientBindEmailRespBean {
        private int code;               //  code
        private String info;            //  message

        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }

        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }
    }
    class UsercenterClientBindEmailReqBean {
        private final String longeToken;        // The login token
        private final String email;             // The Email account
        private final String captcha;           // Authentication code

        public UsercenterClientBindEmailReqBean(String longeToken, String email, String captcha) {
            this.longeToken = longeToken;
            this.email = email;
            this.captcha = captcha;
        }
        @JSONField(name = "longe_token")
        public String getLongeToken() { return longeToken; }
        @JSONField(name = "email")
        public String getEmail() { return email; }
        @JSONField(name = "captcha")
        public String getCaptcha() { return captcha; }
    }
    // Binding a phone number to the account
    class UsercenterClientBindPhoneRespBean {
        private int code;               //  code
        private String info;            //  message

        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }

        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }
    }
    class UsercenterClientBindPhoneReqBean {
        private final String longeToken;        // The login token
        private final String phone;             // The phone account
        private final String captcha;           // Authentication code

        public UsercenterClientBindPhoneReqBean(String longeToken, String phone, String captcha) {
            this.longeToken = longeToken;
            this.phone = phone;
            this.captcha = captcha;
        }
        @JSONField(name = "longe_token")
        public String getLongeToken() { return longeToken; }
        @JSONField(name = "phone")
        public String getPhone() { return phone; }
        @JSONField(name = "captcha")
        public String getCaptcha() { return captcha; }
    }
    // Checking the user information identity
    class UsercenterClientCheckUserInfoIdentityRespBean {
        private int code;               //  code
        private CheckUserInfoIdentityRespData data;     //  data

        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }

        private String info;            //  message
        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }

        public CheckUserInfoIdentityRespData getData() { return data; }
        @JSONField(name = "data")
        public void setData(CheckUserInfoIdentityRespData data) { this.data = data; }

        public static class CheckUserInfoIdentityRespData {
            private boolean isExist;
            public boolean getIsExist() { return isExist; }
            @JSONField(name = "is_exist")
            public void setIsExist(boolean isExist) { this.isExist = isExist; }
        }
    }
    class UsercenterClientCheckUserInfoIdentityReqBean {
        private final String longeToken;           // The login token
        private final String idCardHash;

        public UsercenterClientCheckUserInfoIdentityReqBean(String longeToken, String idCardHash) {
            this.longeToken = longeToken;
            this.idCardHash = idCardHash;
        }
        @JSONField(name = "longe_token")
        public String getLongeToken() { return longeToken; }
        @JSONField(name = "id_card_hash")
        public String getIdCardHash() { return idCardHash; }
    }
    // Real-name identity binding
    class UsercenterClientIdentityBingRespBean {
        private int code;               //  code
        private String info;            //  message

        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }

        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }
    }
    class UsercenterClientIdentityBingReqBean {
        private final String longeToken;        // The login token
        private final String name;              //user name
        private final String idCard;            //ID card number
        private final String deviceId;

        public UsercenterClientIdentityBingReqBean(String longeToken, String name, String idCard, String deviceId) {
            this.longeToken = longeToken;
            this.name = name;
            this.idCard = idCard;
            this.deviceId = deviceId;
        }
        @JSONField(name = "longe_token")
        public String getLongeToken() { return longeToken; }
        @JSONField(name = "name")
        public String getName() { return name; }
        @JSONField(name = "id_card")
        public String getIdCard() { return idCard; }
        @JSONField(name = "device_id")
        public String getDeviceId() { return deviceId; }
    }
    // Changing the user's password
    class UsercenterClientChangePasswordRespBean {
        private int code;               //  code
        private ChangePasswordRespData data;    //  data
        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }
        private String info;            //  message
        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }
        public ChangePasswordRespData getData() { return data; }
        @JSONField(name = "data")
        public void setData(ChangePasswordRespData data) { this.data = data; }

        public static class ChangePasswordRespData {   //  data object
            private String longeToken;         //  login token
            private String newLongeToken;    //  new login token
            private String newRefreshToken;    //  new refresh token
            private String refreshToken;     //  refresh token
            public String getNewLongeToken() { return newLongeToken; }
            @JSONField(name = "new_longe_token")
            public void setNewLongeToken(String newLongeToken) { this.newLongeToken = newLongeToken; }
            public String getNewRefreshToken() { return newRefreshToken; }
            @JSONField(name = "new_refresh_token")
            public void setNewRefreshToken(String newRefreshToken) { this.newRefreshToken = newRefreshToken; }
            public String getLongeToken() { return longeToken; }
            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) { this.longeToken = longeToken; }
            public String getRefreshToken() { return refreshToken; }
            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
        }
    }

    class UsercenterClientChangePasswordReqBean {
        private final String account;               //user account name
        private final String oldPassword;
        private final String newPassword;

        public UsercenterClientChangePasswordReqBean(String account, String oldPassword, String newPassword) {
            this.account = account;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }
        @JSONField(name = "account")
        public String getAccount() { return account; }
        @JSONField(name = "old_password")
        public String getOldPassword() { return oldPassword; }
        @JSONField(name = "new_password")
        public String getNewPassword() { return newPassword; }
    }
    // Resetting an account password by email
    class UsercenterClientResetPasswordByEmailRespBean {
        private int code;               //  code
        private ResetPasswordByEmailRespData data;      //  data
        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }
        private String info;            //  message
        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }
        public ResetPasswordByEmailRespData getData() { return data; }
        @JSONField(name = "data")
        public void setData(ResetPasswordByEmailRespData data) { this.data = data; }

        public static class ResetPasswordByEmailRespData {  //   data
            private String longeToken;              //  login token
            private String refreshToken;          //  refresh token
            private String uid;                     //  user id
            public String getLongeToken() { return longeToken; }
            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) { this.longeToken = longeToken; }
            public String getRefreshToken() { return refreshToken; }
            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
            public String getUid() { return uid; }
            @JSONField(name = "uid")
            public void setUid(String uid) { this.uid = uid; }
        }
    }

    class UsercenterClientResetPasswordByEmailReqBean {
        private final String account;           //user account name
        private final String email;
        private final String captcha;
        private final String newPassword;

        public UsercenterClientResetPasswordByEmailReqBean(String account, String email, String captcha, String newPassword) {
            this.account = account;
            this.email = email;
            this.captcha = captcha;
            this.newPassword = newPassword;
        }
        @JSONField(name = "account")
        public String getAccount() { return account; }
        @JSONField(name = "email")
        public String getEmail() { return email; }
        @JSONField(name = "captcha")
        public String getCaptcha() { return captcha; }
        @JSONField(name = "new_password")
        public String getNewPassword() { return newPassword; }
    }
    // Resetting an account password by phone
    class UsercenterClientResetPasswordRespBean {
        private int code;               //  code
        private ResetPasswordRespData data;     //  data
        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }
        private String info;            //  message

        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }
        public ResetPasswordRespData getData() { return data; }
        @JSONField(name = "data")
        public void setData(ResetPasswordRespData data) { this.data = data; }

        public static class ResetPasswordRespData {
            private String longeToken;              //  login token
            private String refreshToken;          //  refresh token
            private String uid;                     //  user id
            public String getLongeToken() { return longeToken; }
            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) { this.longeToken = longeToken; }

            public String getRefreshToken() { return refreshToken; }
            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
            public String getUid() { return uid; }
            @JSONField(name = "uid")
            public void setUid(String uid) { this.uid = uid; }
        }
    }

    class UsercenterClientResetPasswordReqBean {
        private final String account;           //user account name
        private final String phone;            // phone account
        private final String captcha;          // authentication code
        private final String newPassword;

        public UsercenterClientResetPasswordReqBean(String account, String phone, String captcha, String newPassword) {
            this.account = account;
            this.phone = phone;
            this.captcha = captcha;
            this.newPassword = newPassword;
        }
        @JSONField(name = "account")
        public String getAccount() { return account; }
        @JSONField(name = "phone")
        public String getPhone() { return phone; }
        @JSONField(name = "captcha")
        public String getCaptcha() { return captcha; }
        @JSONField(name = "new_password")
        public String getNewPassword() { return newPassword; }
    }
    // Tourist registration
    class UsercenterClientRegisterTouristRespBean {
        private int code;               //  code
        private RegisterTouristRespData data;   //  data
        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }

        private String info;            //  message
        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }
        public RegisterTouristRespData getData() { return data; }
        @JSONField(name = "data")
        public void setData(RegisterTouristRespData data) { this.data = data; }

        public static class RegisterTouristRespData {

            private String longeToken;              //  login token
            private String refreshToken;          //  refresh token
            private String uid;                     //  user id
            public String getLongeToken() { return longeToken; }
            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) { this.longeToken = longeToken; }

            public String getRefreshToken() { return refreshToken; }
            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }

            public String getUid() { return uid; }
            @JSONField(name = "uid")
            public void setUid(String uid) { this.uid = uid; }
        }
    }

    class UsercenterClientRegisterTouristReqBean {
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterClientRegisterTouristReqBean(String deviceId, String deviceType, String deviceOs) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }
        @JSONField(name = "device_id")
        public String getDeviceId() { return deviceId; }
        @JSONField(name = "device_type")
        public String getDeviceType() { return deviceType; }
        @JSONField(name = "device_os")
        public String getDeviceOs() { return deviceOs; }
    }
    // Email account registration
    class UsercenterClientRegisterEmailRespBean {
        private int code;               //  code
        private RegisterEmailRespData data;     //  data
        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }

        private String info;            //  message
        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }
        public RegisterEmailRespData getData() { return data; }
        @JSONField(name = "data")
        public void setData(RegisterEmailRespData data) { this.data = data; }

        public static class RegisterEmailRespData {                                       //   data
            private String longeToken;              //  login token
            private String refreshToken;          //  refresh token
            private String uid;                     //  user id
            public String getLongeToken() { return longeToken; }
            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) { this.longeToken = longeToken; }

            public String getRefreshToken() { return refreshToken; }
            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
            public String getUid() { return uid; }
            @JSONField(name = "uid")
            public void setUid(String uid) { this.uid = uid; }
        }
    }

    class UsercenterClientRegisterEmailReqBean {
        private final String email;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String captcha;
        private final String name;
        private final String idCard;
        public UsercenterClientRegisterEmailReqBean(String email, String password, String deviceId, String deviceType,
                                                    String deviceOs, String captcha, String name, String idCard) {
            this.email = email;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.captcha = captcha;
            this.name = name;
            this.idCard = idCard;
        }
        @JSONField(name = "email")
        public String getEmail() { return email; }
        @JSONField(name = "password")
        public String getPassword() { return password; }
        @JSONField(name = "device_id")
        public String getDeviceId() { return deviceId; }
        @JSONField(name = "device_type")
        public String getDeviceType() { return deviceType; }
        @JSONField(name = "device_os")
        public String getDeviceOs() { return deviceOs; }
        @JSONField(name = "captcha")
        public String getCaptcha() { return captcha; }
        @JSONField(name = "name")
        public String getName() { return name; }
        @JSONField(name = "id_card")
        public String getIdCard() { return idCard; }
    }
    // Phone account registration
    class UsercenterClientRegisterPhoneRespBean {
        private int code;               //  code
        private RegisterPhoneRespData data;     //  data
        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }

        private String info;            //  message
        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }
        public RegisterPhoneRespData getData() { return data; }
        @JSONField(name = "data")
        public void setData(RegisterPhoneRespData data) { this.data = data; }

        public static class RegisterPhoneRespData {                                       //   data
            private String longeToken;              //  login token
            private String refreshToken;          //  refresh token
            private String uid;                     //  user id

            public String getLongeToken() { return longeToken; }
            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) { this.longeToken = longeToken; }
            public String getRefreshToken() { return refreshToken; }
            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
            public String getUid() { return uid; }
            @JSONField(name = "uid")
            public void setUid(String uid) { this.uid = uid; }
        }
    }

    class UsercenterClientRegisterPhoneReqBean {
        private final String phone;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String captcha;
        private final String name;
        private final String idCard;

        public UsercenterClientRegisterPhoneReqBean(String phone, String password, String deviceId, String deviceType,
                                                    String deviceOs, String captcha, String name, String idCard) {
            this.phone = phone;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.captcha = captcha;
            this.name = name;
            this.idCard = idCard;
        }
        @JSONField(name = "phone")
        public String getPhone() { return phone; }
        @JSONField(name = "password")
        public String getPassword() { return password; }
        @JSONField(name = "device_id")
        public String getDeviceId() { return deviceId; }
        @JSONField(name = "device_type")
        public String getDeviceType() { return deviceType; }
        @JSONField(name = "device_os")
        public String getDeviceOs() { return deviceOs; }
        @JSONField(name = "captcha")
        public String getCaptcha() { return captcha; }
        @JSONField(name = "name")
        public String getName() { return name; }
        @JSONField(name = "id_card")
        public String getIdCard() { return idCard; }
    }
    // Normal account registration
    class UsercenterClientRegisterNormalRespBean {
        private int code;               //  code
        private RegisterNormalRespData data;    //  data
        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }

        private String info;            //  message
        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }
        public RegisterNormalRespData getData() { return data; }
        @JSONField(name = "data")
        public void setData(RegisterNormalRespData data) { this.data = data; }

        public static class RegisterNormalRespData {                                       //   data
            private String longeToken;              //  login token
            private String refreshToken;          //  refresh token
            private String uid;                     //  user id

            public String getLongeToken() { return longeToken; }
            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) { this.longeToken = longeToken; }

            public String getRefreshToken() { return refreshToken; }
            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }

            public String getUid() { return uid; }
            @JSONField(name = "uid")
            public void setUid(String uid) { this.uid = uid; }
        }
    }

    class UsercenterClientRegisterNormalReqBean {
        private final String account;               //user account name
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String name;              //user name
        private final String idCard;            //ID card number

        public UsercenterClientRegisterNormalReqBean(String account, String password, String deviceId,
                                                     String deviceType, String deviceOs, String name, String idCard) {
            this.account = account;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.name = name;
            this.idCard = idCard;
        }
        @JSONField(name = "account")
        public String getAccount() { return account; }
        @JSONField(name = "password")
        public String getPassword() { return password; }
        @JSONField(name = "device_id")
        public String getDeviceId() { return deviceId; }
        @JSONField(name = "device_type")
        public String getDeviceType() { return deviceType; }
        @JSONField(name = "device_os")
        public String getDeviceOs() { return deviceOs; }
        @JSONField(name = "name")
        public String getName() { return name; }
        @JSONField(name = "id_card")
        public String getIdCard() { return idCard; }
    }
    // Device login
    class UsercenterClientLoginDeviceRespBean {
        private int code;               //  code
        private LoginDeviceRespData data;       //  data
        public int getCode() { return code; }
        @JSONField(name = "code")
        public void setCode(int code) { this.code = code; }
        private String info;            //  message
        public String getInfo() { return info; }
        @JSONField(name = "info")
        public void setInfo(String info) { this.info = info; }
        public LoginDeviceRespData getData() { return data; }
        @JSONField(name = "data")
        public void setData(LoginDeviceRespData data) { this.data = data; }

        public static class LoginDeviceRespData {   //  data object
            private String longeToken;              //  login token
            private String refreshToken;          //  refresh token
            private String uid;                     //  user id

            public String getLongeToken() { return longeToken; }
            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) { this.longeToken = longeToken; }
            public String getRefreshToken() { return refreshToken; }
            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
            public String getUid() { return uid; }
            @JSONField(name = "uid")
            public void setUid(String uid) { this.uid = uid; }
        }
    }

    class UsercenterClientLoginDeviceReqBean {
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterClientLoginDeviceReqBean(String deviceId, String deviceType, String deviceOs) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }
        @JSONField(name = "device_id")
        public String getDeviceId() { return deviceId; }
        @JSONField(name = "device_type")
        public String getDeviceType() { return deviceType; }
        @JSONField(name = "device_os")
        public String getDeviceOs() { return deviceOs; }
    }


    class UsercenterClientLoginKowloonPavilionRespBean {

	private int code;
    public int getCode(){return code;}
    @JSONField(name = "code")
    public void setCode(int code){this.code=code;}

	private String info;
    public String getInfo(){return info;}
    @JSONField(name = "info")
    public void setInfo(String info){this.info=info;}

	private LoginKowloonPavilionRespData data;
    public LoginKowloonPavilionRespData getData(){return data;}
    @JSONField(name = "data")
    public void setData(LoginKowloonPavilionRespData data){this.data=data;}

    public static class LoginKowloonPavilionRespData {

		private String longeToken;
        public String getLongeToken(){return longeToken;}
        @JSONField(name = "longe_token")
        public void setLongeToken(String longeToken){this.longeToken=longeToken;}

		private String refreshToken;
        public String getRefreshToken(){return refreshToken;}
        @JSONField(name = "refresh_token")
        public void setRefreshToken(String refreshToken){this.refreshToken=refreshToken;}

		private String uid;
        public String getUid(){return uid;}
        @JSONField(name = "uid")
        public void setUid(String uid){this.uid=uid;}
    }
}

    class UsercenterClientLoginKowloonPavilionReqBean {

	private final String account;
    @JSONField(name = "account")
    public String getAccount(){return account;}

	private final String password;
    @JSONField(name = "password")
    public String getPassword(){return password;}

	private final String deviceId;
    @JSONField(name = "device_id")
    public String getDeviceId(){return deviceId;}

    public UsercenterClientLoginKowloonPavilionReqBean(String account, String password, String deviceId) {
		this.account = account;
		this.password = password;
		this.deviceId = deviceId;
	}
}

    class UsercenterAdminUnBindUserBindEmailAndTypeRespBean {

	private int code;
    public int getCode(){return code;}
    @JSONField(name = "code")
    public void setCode(int code){this.code=code;}

	private String info;
    public String getInfo(){return info;}
    @JSONField(name = "info")
    public void setInfo(String info){this.info=info;}
}

    class UsercenterAdminUnBindUserBindEmailAndTypeReqBean {

	private final String uid;
    @JSONField(name = "uid")
    public String getUid(){return uid;}

	private final int mailType;
    @JSONField(name = "mail_type")
    public int getMailType(){return mailType;}

    public UsercenterAdminUnBindUserBindEmailAndTypeReqBean(String uid, int mailType) {
		this.uid = uid;
		this.mailType = mailType;
	}
}

    class UsercenterAdminChangeUserBindEmailAndTypeRespBean {

	private int code;
    public int getCode(){return code;}
    @JSONField(name = "code")
    public void setCode(int code){this.code=code;}

	private String info;
    public String getInfo(){return info;}
    @JSONField(name = "info")
    public void setInfo(String info){this.info=info;}
}

    class UsercenterAdminChangeUserBindEmailAndTypeReqBean {

	private final String uid;
    @JSONField(name = "uid")
    public String getUid(){return uid;}

	private final int mailType;
    @JSONField(name = "mail_type")
    public int getMailType(){return mailType;}

	private final String mail;
    @JSONField(name = "mail")
    public String getMail(){return mail;}

    public UsercenterAdminChangeUserBindEmailAndTypeReqBean(String uid, int mailType, String mail) {
		this.uid = uid;
		this.mailType = mailType;
		this.mail = mail;
	}
}

    class UsercenterAdminGetUserInfoByEmailInfoRespBean {

	private int code;
    public int getCode(){return code;}
    @JSONField(name = "code")
    public void setCode(int code){this.code=code;}

	private String info;
    public String getInfo(){return info;}
    @JSONField(name = "info")
    public void setInfo(String info){this.info=info;}

	private GetUserInfoByEmailInfoRespData data;
    public GetUserInfoByEmailInfoRespData getData(){return data;}
    @JSONField(name = "data")
    public void setData(GetUserInfoByEmailInfoRespData data){this.data=data;}

    public static class GetUserInfoByEmailInfoRespData {

		private GetUserInfoResponse[] data;
        public GetUserInfoResponse[] getData(){return data;}
        @JSONField(name = "data")
        public void setData(GetUserInfoResponse[] data){this.data=data;}

        public static class GetUserInfoResponse {

			private String uid;
            public String getUid(){return uid;}
            @JSONField(name = "uid")
            public void setUid(String uid){this.uid=uid;}

			private String account;
            public String getAccount(){return account;}
            @JSONField(name = "account")
            public void setAccount(String account){this.account=account;}

			private String name;
            public String getName(){return name;}
            @JSONField(name = "name")
            public void setName(String name){this.name=name;}

			private String identity;
            public String getIdentity(){return identity;}
            @JSONField(name = "identity")
            public void setIdentity(String identity){this.identity=identity;}

			private String phone;
            public String getPhone(){return phone;}
            @JSONField(name = "phone")
            public void setPhone(String phone){this.phone=phone;}

			private String email;
            public String getEmail(){return email;}
            @JSONField(name = "email")
            public void setEmail(String email){this.email=email;}

			private int registryTime;
            public int getRegistryTime(){return registryTime;}
            @JSONField(name = "registry_time")
            public void setRegistryTime(int registryTime){this.registryTime=registryTime;}

			private int registryType;
            public int getRegistryType(){return registryType;}
            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType){this.registryType=registryType;}

			private String registryDevice;
            public String getRegistryDevice(){return registryDevice;}
            @JSONField(name = "registry_device")
            public void setRegistryDevice(String registryDevice){this.registryDevice=registryDevice;}

			private String appKey;
            public String getAppKey(){return appKey;}
            @JSONField(name = "app_key")
            public void setAppKey(String appKey){this.appKey=appKey;}

			private int retailId;
            public int getRetailId(){return retailId;}
            @JSONField(name = "retail_id")
            public void setRetailId(int retailId){this.retailId=retailId;}

			private int limitStatus;
            public int getLimitStatus(){return limitStatus;}
            @JSONField(name = "limit_status")
            public void setLimitStatus(int limitStatus){this.limitStatus=limitStatus;}

			private String sex;
            public String getSex(){return sex;}
            @JSONField(name = "sex")
            public void setSex(String sex){this.sex=sex;}

			private int age;
            public int getAge(){return age;}
            @JSONField(name = "age")
            public void setAge(int age){this.age=age;}

			private String born;
            public String getBorn(){return born;}
            @JSONField(name = "born")
            public void setBorn(String born){this.born=born;}

			private int lastLoginTime;
            public int getLastLoginTime(){return lastLoginTime;}
            @JSONField(name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime){this.lastLoginTime=lastLoginTime;}

			private int gameLimitStatus;
            public int getGameLimitStatus(){return gameLimitStatus;}
            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus){this.gameLimitStatus=gameLimitStatus;}

			private int gameLimitEndTime;
            public int getGameLimitEndTime(){return gameLimitEndTime;}
            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime){this.gameLimitEndTime=gameLimitEndTime;}

			private SocialInfo[] socialInfo;
            public SocialInfo[] getSocialInfo(){return socialInfo;}
            @JSONField(name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo){this.socialInfo=socialInfo;}

			private int isExtraBonus;
            public int getIsExtraBonus(){return isExtraBonus;}
            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus){this.isExtraBonus=isExtraBonus;}

			private String deviceOs;
            public String getDeviceOs(){return deviceOs;}
            @JSONField(name = "device_os")
            public void setDeviceOs(String deviceOs){this.deviceOs=deviceOs;}

			private String deviceType;
            public String getDeviceType(){return deviceType;}
            @JSONField(name = "device_type")
            public void setDeviceType(String deviceType){this.deviceType=deviceType;}

			private String lastLoginDevice;
            public String getLastLoginDevice(){return lastLoginDevice;}
            @JSONField(name = "last_login_device")
            public void setLastLoginDevice(String lastLoginDevice){this.lastLoginDevice=lastLoginDevice;}

			private MailInfo[] mailInfo;
            public MailInfo[] getMailInfo(){return mailInfo;}
            @JSONField(name = "mail_info")
            public void setMailInfo(MailInfo[] mailInfo){this.mailInfo=mailInfo;}

			private String gameUid;
            public String getGameUid(){return gameUid;}
            @JSONField(name = "game_uid")
            public void setGameUid(String gameUid){this.gameUid=gameUid;}

			private String dcAccountUid;
            public String getDcAccountUid(){return dcAccountUid;}
            @JSONField(name = "dc_account_uid")
            public void setDcAccountUid(String dcAccountUid){this.dcAccountUid=dcAccountUid;}

            public static class SocialInfo {

				private String type;
                public String getType(){return type;}
                @JSONField(name = "type")
                public void setType(String type){this.type=type;}

				private String socialUid;
                public String getSocialUid(){return socialUid;}
                @JSONField(name = "social_uid")
                public void setSocialUid(String socialUid){this.socialUid=socialUid;}

				private int bindTime;
                public int getBindTime(){return bindTime;}
                @JSONField(name = "bind_time")
                public void setBindTime(int bindTime){this.bindTime=bindTime;}
            }
            public static class MailInfo {

				private String mail;
                public String getMail(){return mail;}
                @JSONField(name = "mail")
                public void setMail(String mail){this.mail=mail;}

				private int mailType;
                public int getMailType(){return mailType;}
                @JSONField(name = "mail_type")
                public void setMailType(int mailType){this.mailType=mailType;}
            }
        }
    }
}

    class UsercenterAdminGetUserInfoByEmailInfoReqBean {

	private final String mail;
    @JSONField(name = "mail")
    public String getMail(){return mail;}

    public UsercenterAdminGetUserInfoByEmailInfoReqBean(String mail) {
		this.mail = mail;
	}
}

    class UsercenterAdminGetUidByAccountRespBean {

	private int code;
    public int getCode(){return code;}
    @JSONField(name = "code")
    public void setCode(int code){this.code=code;}

	private String info;
    public String getInfo(){return info;}
    @JSONField(name = "info")
    public void setInfo(String info){this.info=info;}

	private GetUidByAccountRespData data;
    public GetUidByAccountRespData getData(){return data;}
    @JSONField(name = "data")
    public void setData(GetUidByAccountRespData data){this.data=data;}

    public static class GetUidByAccountRespData {

		private String uid;
        public String getUid(){return uid;}
        @JSONField(name = "uid")
        public void setUid(String uid){this.uid=uid;}
    }
}

    class UsercenterAdminGetUidByAccountReqBean {

	private final String account;
    @JSONField(name = "account")
    public String getAccount(){return account;}

    public UsercenterAdminGetUidByAccountReqBean(String account) {
		this.account = account;
	}
}

    class UsercenterAdminTokenVerifyRespBean {

	private int code;
    public int getCode(){return code;}
    @JSONField(name = "code")
    public void setCode(int code){this.code=code;}

	private String info;
    public String getInfo(){return info;}
    @JSONField(name = "info")
    public void setInfo(String info){this.info=info;}

	private TokenVerifyRespData data;
    public TokenVerifyRespData getData(){return data;}
    @JSONField(name = "data")
    public void setData(TokenVerifyRespData data){this.data=data;}

    public static class TokenVerifyRespData {

		private String uid;
        public String getUid(){return uid;}
        @JSONField(name = "uid")
        public void setUid(String uid){this.uid=uid;}
    }
}

    class UsercenterAdminTokenVerifyReqBean {

	private final String userToken;
    @JSONField(name = "user_token")
    public String getUserToken(){return userToken;}

    public UsercenterAdminTokenVerifyReqBean(String userToken) {
		this.userToken = userToken;
	}
}

    class UsercenterAdminGetUserInfoByIdentityRespBean {

	private int code;
    public int getCode(){return code;}
    @JSONField(name = "code")
    public void setCode(int code){this.code=code;}

	private String info;
    public String getInfo(){return info;}
    @JSONField(name = "info")
    public void setInfo(String info){this.info=info;}

	private GetUserInfoByIdentityRespData data;
    public GetUserInfoByIdentityRespData getData(){return data;}
    @JSONField(name = "data")
    public void setData(GetUserInfoByIdentityRespData data){this.data=data;}

    public static class GetUserInfoByIdentityRespData {

		private GetUserInfoResponse[] data;
        public GetUserInfoResponse[] getData(){return data;}
        @JSONField(name = "data")
        public void setData(GetUserInfoResponse[] data){this.data=data;}

        public static class GetUserInfoResponse {

			private String uid;
            public String getUid(){return uid;}
            @JSONField(name = "uid")
            public void setUid(String uid){this.uid=uid;}

			private String account;
            public String getAccount(){return account;}
            @JSONField(name = "account")
            public void setAccount(String account){this.account=account;}

			private String name;
            public String getName(){return name;}
            @JSONField(name = "name")
            public void setName(String name){this.name=name;}

			private String identity;
            public String getIdentity(){return identity;}
            @JSONField(name = "identity")
            public void setIdentity(String identity){this.identity=identity;}

			private String phone;
            public String getPhone(){return phone;}
            @JSONField(name = "phone")
            public void setPhone(String phone){this.phone=phone;}

			private String email;
            public String getEmail(){return email;}
            @JSONField(name = "email")
            public void setEmail(String email){this.email=email;}

			private int registryTime;
            public int getRegistryTime(){return registryTime;}
            @JSONField(name = "registry_time")
            public void setRegistryTime(int registryTime){this.registryTime=registryTime;}

			private int registryType;
            public int getRegistryType(){return registryType;}
            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType){this.registryType=registryType;}

			private String registryDevice;
            public String getRegistryDevice(){return registryDevice;}
            @JSONField(name = "registry_device")
            public void setRegistryDevice(String registryDevice){this.registryDevice=registryDevice;}

			private String appKey;
            public String getAppKey(){return appKey;}
            @JSONField(name = "app_key")
            public void setAppKey(String appKey){this.appKey=appKey;}

			private int retailId;
            public int getRetailId(){return retailId;}
            @JSONField(name = "retail_id")
            public void setRetailId(int retailId){this.retailId=retailId;}

			private int limitStatus;
            public int getLimitStatus(){return limitStatus;}
            @JSONField(name = "limit_status")
            public void setLimitStatus(int limitStatus){this.limitStatus=limitStatus;}

			private String sex;
            public String getSex(){return sex;}
            @JSONField(name = "sex")
            public void setSex(String sex){this.sex=sex;}

			private int age;
            public int getAge(){return age;}
            @JSONField(name = "age")
            public void setAge(int age){this.age=age;}

			private String born;
            public String getBorn(){return born;}
            @JSONField(name = "born")
            public void setBorn(String born){this.born=born;}

			private int lastLoginTime;
            public int getLastLoginTime(){return lastLoginTime;}
            @JSONField(name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime){this.lastLoginTime=lastLoginTime;}

			private int gameLimitStatus;
            public int getGameLimitStatus(){return gameLimitStatus;}
            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus){this.gameLimitStatus=gameLimitStatus;}

			private int gameLimitEndTime;
            public int getGameLimitEndTime(){return gameLimitEndTime;}
            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime){this.gameLimitEndTime=gameLimitEndTime;}

			private SocialInfo[] socialInfo;
            public SocialInfo[] getSocialInfo(){return socialInfo;}
            @JSONField(name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo){this.socialInfo=socialInfo;}

			private int isExtraBonus;
            public int getIsExtraBonus(){return isExtraBonus;}
            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus){this.isExtraBonus=isExtraBonus;}

			private String deviceOs;
            public String getDeviceOs(){return deviceOs;}
            @JSONField(name = "device_os")
            public void setDeviceOs(String deviceOs){this.deviceOs=deviceOs;}

			private String deviceType;
            public String getDeviceType(){return deviceType;}
            @JSONField(name = "device_type")
            public void setDeviceType(String deviceType){this.deviceType=deviceType;}

			private String lastLoginDevice;
            public String getLastLoginDevice(){return lastLoginDevice;}
            @JSONField(name = "last_login_device")
            public void setLastLoginDevice(String lastLoginDevice){this.lastLoginDevice=lastLoginDevice;}

			private MailInfo[] mailInfo;
            public MailInfo[] getMailInfo(){return mailInfo;}
            @JSONField(name = "mail_info")
            public void setMailInfo(MailInfo[] mailInfo){this.mailInfo=mailInfo;}

			private String gameUid;
            public String getGameUid(){return gameUid;}
            @JSONField(name = "game_uid")
            public void setGameUid(String gameUid){this.gameUid=gameUid;}

			private String dcAccountUid;
            public String getDcAccountUid(){return dcAccountUid;}
            @JSONField(name = "dc_account_uid")
            public void setDcAccountUid(String dcAccountUid){this.dcAccountUid=dcAccountUid;}

            public static class SocialInfo {

				private String type;
                public String getType(){return type;}
                @JSONField(name = "type")
                public void setType(String type){this.type=type;}

				private String socialUid;
                public String getSocialUid(){return socialUid;}
                @JSONField(name = "social_uid")
                public void setSocialUid(String socialUid){this.socialUid=socialUid;}

				private int bindTime;
                public int getBindTime(){return bindTime;}
                @JSONField(name = "bind_time")
                public void setBindTime(int bindTime){this.bindTime=bindTime;}
            }
            public static class MailInfo {

				private String mail;
                public String getMail(){return mail;}
                @JSONField(name = "mail")
                public void setMail(String mail){this.mail=mail;}

				private int mailType;
                public int getMailType(){return mailType;}
                @JSONField(name = "mail_type")
                public void setMailType(int mailType){this.mailType=mailType;}
            }
        }
    }
}

    class UsercenterAdminGetUserInfoByIdentityReqBean {

	private final String identity;
    @JSONField(name = "identity")
    public String getIdentity(){return identity;}

	private final String name;
    @JSONField(name = "name")
    public String getName(){return name;}

    public UsercenterAdminGetUserInfoByIdentityReqBean(String identity, String name) {
		this.identity = identity;
		this.name = name;
	}
}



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
