package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/*
 * Request and response beans of the user center's login and admin account
 * operations (binding, lookup, token verification).
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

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

}
