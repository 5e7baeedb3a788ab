/*
 * Keeps the game user, the user-centre ("longe") user and the gateway token in memory, mirrors
 * each change to preferences, and loads all three lazily on first access so that a restart
 * restores them. User records are stored as JSON objects, written by write and parsed back by read
 * using the same five keys. The persisted values are read and changed under this service's lock.
 * The unregister record is a volatile field outside that lock, and it is neither saved nor cleared
 * with the cache.
 */
package com.dc.angry.inner.service.internal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.utils.sp.PreferKey;
import com.dc.angry.utils.sp.PreferManager;

/**
 * The users of this device: the game user (gateway login), the "longe" user (user-centre login) and the gateway
 * token. All three are kept in the default preferences so that a restart keeps the login; the user being unregistered
 * (user-centre code 389) is kept only in memory.
 */
public class UserService implements IUserService {

    ILoginHelper mLoginHelper;

    private ILoginService.UserInfo gameUser;
    private ILoginService.UserInfo longeUser;
    private String gwToken;
    /**
     * Set before the reads in load, so the preferences are read at most once per instance.
     */
    private boolean loaded;
    /**
     * Volatile so its unsynchronized getter and setter see the latest value across threads.
     */
    private volatile UnregisterUserInfo unregisterUserInfo;

    /**
     * Called at the top of every synchronized accessor, so whichever runs first does the one-time
     * read.
     */
    private synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        gameUser = read(PreferKey.People.LASTED_LOGIN_USER_INFO);
        longeUser = read(PreferKey.People.LASTED_LONGE_LOGIN_USER_INFO);
        gwToken = PreferManager.get(PreferKey.People.TOKEN, (String) null);
    }

    @Override
    public boolean isGameUserLogin() {
        // Judged only by a record being present; the token inside it is not checked.
        return getGameUserInfo() != null;
    }

    @Override
    public boolean isLongeUserLogin() {
        return getLongeUserInfo() != null;
    }

    @Override
    public boolean isCurrentUnregisterUser() {
        return unregisterUserInfo != null;
    }

    @Override
    public synchronized ILoginService.UserInfo getGameUserInfo() {
        load();
        return gameUser;
    }

    @Override
    public synchronized ILoginService.UserInfo getLongeUserInfo() {
        load();
        return longeUser;
    }

    @Override
    public synchronized void updateGameUserInfo(ILoginService.UserInfo userInfo) {
        load();
        gameUser = userInfo;
        // Passing null drops the game user in memory and removes the stored record, because write
        // clears the key on null.
        write(PreferKey.People.LASTED_LOGIN_USER_INFO, userInfo);
    }

    @Override
    public synchronized void updateLongeUserInfo(ILoginService.UserInfo userInfo) {
        load();
        longeUser = userInfo;
        write(PreferKey.People.LASTED_LONGE_LOGIN_USER_INFO, userInfo);
    }

    @Override
    public String getLongeToken() {
        ILoginService.UserInfo user = getLongeUserInfo();
        return user == null ? null : user.getToken();
    }

    @Override
    public String getUserId() {
        ILoginService.UserInfo user = getGameUserInfo();
        // The game user's uid, not the user-centre one; null when no game user is known.
        return user == null ? null : user.getUid();
    }

    @Override
    public synchronized String getGWToken() {
        load();
        return gwToken;
    }

    @Override
    public synchronized void updateGWToken(String token) {
        load();
        gwToken = token;
        PreferManager.set(PreferKey.People.TOKEN, token);
    }

    @Override
    public synchronized void cleanUserCache() {
        // Clears all three in memory and in preferences; the unregister record is left as it is.
        load();
        gameUser = null;
        longeUser = null;
        gwToken = null;
        PreferManager.set(PreferKey.People.LASTED_LOGIN_USER_INFO, null);
        PreferManager.set(PreferKey.People.LASTED_LONGE_LOGIN_USER_INFO, null);
        PreferManager.set(PreferKey.People.TOKEN, null);
    }

    @Override
    public UnregisterUserInfo getUnregisterUserInfo() {
        return unregisterUserInfo;
    }

    @Override
    public void updateUnregisterUserInfo(UnregisterUserInfo info) {
        unregisterUserInfo = info;
    }

    private static ILoginService.UserInfo read(String key) {
        String json = PreferManager.get(key, (String) null);
        // A missing or empty value means no user; a value that fails to parse also yields null
        // instead of failing the caller.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = JSONObject.parseObject(json);
            // A missing isTourist reads as false through getBooleanValue, and missing string
            // fields become null.
            return new ILoginService.UserInfo(o.getString("uid"), o.getString("token"),
                o.getBooleanValue("isTourist"), o.getString("serviceProvider"), o.getString("refreshToken"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void write(String key, ILoginService.UserInfo user) {
        if (user == null) {
            // A null user clears the key, which read then reports as no user.
            PreferManager.set(key, null);
            return;
        }
        // These keys must match the ones read parses; renaming one here loses the stored login on
        // the next start.
        JSONObject o = new JSONObject();
        o.put("uid", user.getUid());
        o.put("token", user.getToken());
        o.put("isTourist", user.isTourist());
        o.put("serviceProvider", user.getServiceProvider());
        o.put("refreshToken", user.getRefreshToken());
        PreferManager.set(key, o.toJSONString());
    }
}
