// Stand-in for com.qiyukf.unicorn.api.Unicorn (Qiyu customer-service SDK, not served). No Qiyu server and no chat
// screen: `config` keeps the app key and options, `initSdk` starts the SDK (after the privacy consent), `setUserInfo`
// checks the user's data (a JSON array) and keeps it, `openServiceActivity` opens a ChatSession (the stand-in of the
// chat screen) with the user, language and source, and marks the staff messages read; unread counts come from
// ChatSession.staffMessage and reach the listeners added here.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.nimlib.sdk.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Unicorn {
    static Context appContext;
    static String appKey;
    static YSFOptions options;
    static boolean initialised;
    static YSFUserInfo userInfo;
    static String language;
    static String country;
    static int unreadCount;
    static final List<UnreadCountChangeListener> listeners = new CopyOnWriteArrayList<>();

    private Unicorn() {
    }

    public static synchronized boolean config(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader imageLoader) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        Context app = context.getApplicationContext();
        if (appContext != null && appContext != app) {
            // another application (process): the SDK starts afresh
            initialised = false;
            userInfo = null;
            language = null;
            country = null;
            unreadCount = 0;
            listeners.clear();
            ChatSession.current = null;
        }
        appContext = app;
        appKey = key;
        options = ysfOptions == null ? new YSFOptions() : ysfOptions;
        return true;
    }

    public static synchronized void initSdk() {
        if (appKey == null) {
            throw new IllegalStateException("Unicorn.config must come first");
        }
        initialised = true;
    }

    public static synchronized void setLocalLanguage(String languageCode, String countryCode) {
        language = languageCode;
        country = countryCode;
    }

    public static boolean setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        synchronized (Unicorn.class) {
            if (!initialised) {
                if (callback != null) {
                    callback.onException(new IllegalStateException("Unicorn SDK not initialised"));
                }
                return false;
            }
            if (info != null && info.data != null) {
                try {
                    new JSONArray(info.data);
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.onFailed(400);
                    }
                    return false;
                }
            }
            userInfo = info;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        synchronized (Unicorn.class) {
            if (!initialised) {
                throw new IllegalStateException("Unicorn SDK not initialised");
            }
            ChatSession.current = new ChatSession(context, title, source, userInfo, language, country);
        }
        setUnread(0);
    }

    public static synchronized int getUnreadCount() {
        return unreadCount;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean register) {
        if (register) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

    static void setUnread(int count) {
        synchronized (Unicorn.class) {
            if (unreadCount == count) {
                return;
            }
            unreadCount = count;
        }
        for (UnreadCountChangeListener listener : listeners) {
            listener.onUnreadCountChange(count);
        }
    }
}
