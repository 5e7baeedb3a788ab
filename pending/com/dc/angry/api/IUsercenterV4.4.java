package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/*
 * Nested request and response bean classes used for user center calls: account cancellation,
 * password reset, mail binding and checks, login, registration and device or account lookups.
 * The other members of the interface are declared in its other parts.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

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

    class UsercenterDcsdkChangeBindEmailAndTypeRespBean {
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

    class UsercenterDcsdkBindMailAndTypeRespBean {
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

    class UsercenterDcsdkBindMailAndTypeReqBean {
        @JSONField(name="longe_token")
        private final String longeToken;

        @JSONField(name="email")
        private final String email;

        @JSONField(name="captcha")
        private final String captcha;

        @JSONField(name="mail_type")
        private final int mailType;

        public UsercenterDcsdkBindMailAndTypeReqBean(String longeToken, String email, String captcha, int mailType) {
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

    class UsercenterDcsdkCheckDeviceRegisteredReqBean {
        @JSONField(name="device_id")
        private final String deviceId;

        public UsercenterDcsdkCheckDeviceRegisteredReqBean(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceId() {
            return deviceId;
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

    class UsercenterDcsdkCancelCancellationByAccountReqBean {
        @JSONField(name="account")
        private final String account;

        @JSONField(name="password")
        private final String password;

        @JSONField(name="device_id")
        private final String deviceId;

        @JSONField(name="device_type")
        private final String deviceType;

        @JSONField(name="device_os")
        private final String deviceOs;

        public UsercenterDcsdkCancelCancellationByAccountReqBean(String account, String password, String deviceId, String deviceType, String deviceOs) {
            this.account = account;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        public String getAccount() {
            return account;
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
}
