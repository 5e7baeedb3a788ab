package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

/*
 * Maps the user-center v4 HTTP endpoints to request and response beans.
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

}
