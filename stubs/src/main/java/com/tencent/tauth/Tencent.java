/* STAND-IN for the Tencent QQ SDK (com.tencent.tauth.Tencent). No QQ app and no Tencent server: a log-in signs in the device's QQ
 * user (deviceUser) for the app id: open id from user and app id, token from open id and scope, and answers at once
 * (the listener is kept, as the SDK keeps it for onActivityResultData). A share reports what it was given
 * ({"ret":0, "kind", and the bundle's values}) and is kept in lastShare. Test switches: installed, nextAnswer
 * ("cancel" / "error") for the next log-in or share. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    public static String deviceUser = "QQ Player";
    public static boolean installed = true;
    public static String nextAnswer;
    public static JSONObject lastShare;
    private static IUiListener pendingListener;
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        return installed;
    }

    public boolean isSessionValid() {
        return token.openId != null && token.accessToken != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        pendingListener = listener;
        if (answered(listener)) return 0;
        String openId = Integer.toHexString((deviceUser + "/" + token.appId).hashCode()).toUpperCase();
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", openId)
                    .put("access_token", Integer.toHexString((openId + scope).hashCode())).put("expires_in", "7776000"));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    public void logout(Context context) {
        token.openId = null;
        token.accessToken = null;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public String getAccessToken() {
        return token.accessToken;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public String getOpenId() {
        return token.openId;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone_publish", params, listener);
    }

    private static boolean answered(IUiListener listener) {
        String answer = nextAnswer;
        nextAnswer = null;
        if ("cancel".equals(answer)) listener.onCancel();
        else if ("error".equals(answer)) listener.onError(new UiError(-6, "refused", null));
        else return false;
        return true;
    }

    private static void share(String kind, Bundle params, IUiListener listener) {
        if (answered(listener)) return;
        try {
            JSONObject o = new JSONObject().put("ret", 0).put("kind", kind);
            for (String key : params.keySet()) o.put(key, String.valueOf(params.get(key)));
            lastShare = o;
            listener.onComplete(o);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
