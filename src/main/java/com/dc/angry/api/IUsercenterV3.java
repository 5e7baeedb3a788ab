/*
 * Declares four gateway calls as annotated interface methods. Each takes a request bean and
 * returns an ITask of a respond bean, and the route comes from @ServicePath on the type and
 * @HttpPath on each method. Request beans hold only final public fields, set once by their
 * constructors. Respond beans have mutable public fields and no constructor. TokenLoginRespBean
 * and SocialBindListRespBean both extend StatRespBean, so stat and info can be read on any respond
 * before its payload fields.
 */
package com.dc.angry.api;

import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * The old (v3) user centre, reached through the SDK gateway by {@code DynamicBackend}: token login and social
 * bind/unbind/list. Every request carries its command number ({@code cmd}); every respond has {@code stat}
 * (0 = success) and {@code info}.
 */
@ServicePath("usercenter-v3")
public interface IUsercenterV3 {

    @HttpPath("/usercenter/token/login")
    ITask<TokenLoginRespBean> tokenLogin(TokenLoginReqBean req);

    @HttpPath("/usercenter/social/bind")
    ITask<StatRespBean> socialBind(SocialBindReqBean req);

    @HttpPath("/usercenter/social/unbind")
    ITask<StatRespBean> socialUnbind(SocialUnbindReqBean req);

    @HttpPath("/usercenter/social/list")
    ITask<SocialBindListRespBean> socialBindList(SocialBindListReqBean req);

    /**
     * Request of tokenLogin: the DC device id, the engine device id, the stored refresh token and
     * the engine language go with the command number, and the constructor checks none of them for
     * null.
     */
    class TokenLoginReqBean {
        public final int cmd;
        public final String dcDeviceId;
        public final String engineDeviceId;
        public final String refreshToken;
        public final String engineLanguage;

        public TokenLoginReqBean(int cmd, String dcDeviceId, String engineDeviceId, String refreshToken,
                                 String engineLanguage) {
            this.cmd = cmd;
            this.dcDeviceId = dcDeviceId;
            this.engineDeviceId = engineDeviceId;
            this.refreshToken = refreshToken;
            this.engineLanguage = engineLanguage;
        }
    }

    /**
     * Carries two login types, loginTypeNew and loginTypeOld, next to the third-party uid and
     * token, the gateway session token gwToken and a free attach string.
     */
    class SocialBindReqBean {
        public final int cmd;
        public final String engineDeviceId;
        public final String loginTypeNew;
        public final String uid;
        public final String gwToken;
        public final String token;
        public final String attach;
        public final String dcDeviceId;
        public final String loginTypeOld;
        public final String engineLanguage;

        public SocialBindReqBean(int cmd, String engineDeviceId, String loginTypeNew, String uid, String gwToken,
                                 String token, String attach, String dcDeviceId, String loginTypeOld,
                                 String engineLanguage) {
            this.cmd = cmd;
            this.engineDeviceId = engineDeviceId;
            this.loginTypeNew = loginTypeNew;
            this.uid = uid;
            this.gwToken = gwToken;
            this.token = token;
            this.attach = attach;
            this.dcDeviceId = dcDeviceId;
            this.loginTypeOld = loginTypeOld;
            this.engineLanguage = engineLanguage;
        }
    }

    /**
     * Names the social account to drop only by its platform string, while gwToken identifies the
     * session.
     */
    class SocialUnbindReqBean {
        public final int cmd;
        public final String platform;
        public final String gwToken;
        public final String engineLanguage;

        public SocialUnbindReqBean(int cmd, String platform, String gwToken, String engineLanguage) {
            this.cmd = cmd;
            this.platform = platform;
            this.gwToken = gwToken;
            this.engineLanguage = engineLanguage;
        }
    }

    class SocialBindListReqBean {
        public final int cmd;
        public final String gwToken;
        public final String engineLanguage;

        public SocialBindListReqBean(int cmd, String gwToken, String engineLanguage) {
            this.cmd = cmd;
            this.gwToken = gwToken;
            this.engineLanguage = engineLanguage;
        }
    }

    /**
     * stat is a plain int, so it reads 0, the success value, until something sets it.
     */
    class StatRespBean {
        public int stat;
        public String info;
    }

    /**
     * Adds the account uid, a session token and a refreshToken; this field is separate from the
     * refreshToken sent in TokenLoginReqBean.
     */
    class TokenLoginRespBean extends StatRespBean {
        public String uid;
        public String sessionToken;
        public String refreshToken;
    }

    class SocialBindListRespBean extends StatRespBean {
        /**
         * Stays null until filled; each ThirdInfo names one bound social account by its uidType.
         */
        public List<ThirdInfo> thirdList;

        public static class ThirdInfo {
            public String uidType;
        }
    }
}
