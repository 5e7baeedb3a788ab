/*
 * STAND-IN for the user centre's social and third login (part of the server stand-in, service usercenter-v4):
 * - /usercenter/client/SocialLogin: a social sign-in (login type + social uid + social token) gets the user-centre
 *   account of that social id, made on its first sign-in (newUserTag) and found again afterwards (one account per
 *   social id, kept with the user centre's accounts so that its FastLogin and bind calls know it); a WeChat sign-in (no uid) is known by the open id its code carries ("<openid>.<state>"). Answers the
 *   account's uid, a fresh longe token and refresh token; a banned account or one being deleted is refused as the
 *   user centre's logins refuse it (386/385, 389).
 * - /usercenter/client/ThirdLogin: the longe token of that uid (type "100") gives the game's user token and refresh token,
 *   kept with the account as the user centre keeps its own (so that its RefreshUserToken refreshes them).
 * Empty tokens or unknown longe tokens are refused (code 40101).
 */
package com.dc.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SocialLogin {
    public static final String SOCIAL_PATH = "/usercenter-v4/usercenter/client/SocialLogin";
    public static final String THIRD_PATH = "/usercenter-v4/usercenter/client/ThirdLogin";

    private final Map<String, String> longeTokens = new ConcurrentHashMap<>();
    private final UserCentre userCentre;

    public SocialLogin(UserCentre userCentre) {
        this.userCentre = userCentre;
    }

    /** The user centre's own third login (Privenix accounts), asked for tokens this one did not hand out. */
    private StubGameServer.Handler otherThird;

    public void register(StubGameServer server) {
        otherThird = server.handlerOf(THIRD_PATH);
        server.handle(SOCIAL_PATH, this::social);
        server.handle(THIRD_PATH, this::third);
    }

    private static String field(JSONObject req, String camel, String snake) {
        String v = req.getString(camel);
        return v == null ? req.getString(snake) : v;
    }

    private static JSONObject refused(String info) {
        JSONObject r = new JSONObject();
        r.put("code", 40101);
        r.put("info", info);
        return r;
    }

    private JSONObject social(StubGameServer.Request request) {
        JSONObject req = request.json();
        String type = field(req, "loginTypeId", "login_type_id");
        String uid = field(req, "socialUid", "social_uid");
        String token = field(req, "socialToken", "social_token");
        if (token == null || token.isEmpty() || type == null) return refused("social token missing");
        if (uid == null || uid.isEmpty()) {
            int dot = token.indexOf('.');
            if (dot <= 0) return refused("code not exchangeable");
            uid = token.substring(0, dot);
        }
        UserCentre.Account account = userCentre.socialAccount(type, uid);
        JSONObject barred = userCentre.barred(account);
        if (barred != null) return barred;
        boolean isNew = account.refreshToken == null;
        account.longeToken = "lt-" + UUID.randomUUID();
        account.refreshToken = "rt-" + UUID.randomUUID();
        longeTokens.put(account.longeToken, account.uid);
        JSONObject data = new JSONObject();
        data.put("uid", account.uid);
        data.put("longe_token", account.longeToken);
        data.put("refresh_token", account.refreshToken);
        data.put("account", type + ":" + uid);
        data.put("new_user_tag", isNew);
        JSONObject r = new JSONObject();
        r.put("code", 0);
        r.put("info", "ok");
        r.put("data", data);
        return r;
    }

    private JSONObject third(StubGameServer.Request request) {
        JSONObject req = request.json();
        String uid = field(req, "thirdUid", "third_uid");
        String token = field(req, "thirdToken", "third_token");
        if (token == null || uid == null || !uid.equals(longeTokens.get(token))) {
            return otherThird != null ? otherThird.answer(request) : refused("longe token unknown");
        }
        UserCentre.Account account = userCentre.account(uid);
        account.userToken = "ut-" + UUID.randomUUID();
        account.userRefreshToken = "rt-" + UUID.randomUUID();
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("user_token", account.userToken);
        data.put("refresh_token", account.userRefreshToken);
        data.put("attach", field(req, "attach", "attach"));
        data.put("new_user_tag", false);
        JSONObject r = new JSONObject();
        r.put("code", 0);
        r.put("info", "ok");
        r.put("data", data);
        return r;
    }
}
