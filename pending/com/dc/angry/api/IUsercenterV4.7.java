package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/*
 * Request and response bean classes for the user-center account operations: cancellation,
 * binding email and phone, identity checks, password changes and resets, tourist, email,
 * phone and normal registration, and device login.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {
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
}
