package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

/*
 * Request and response beans for the user-center endpoints (binding, unbinding, account switching,
 * token verification) and the HTTP-mapped service methods that use them.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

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

    /* ======================================== frontend -> usercenter ======================================== */

    class FrontendUserCenterReqBean {

    }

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
}
