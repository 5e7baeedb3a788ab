/* STAND-IN for the Tencent QQ SDK (com.tencent.connect): UserInfo, answers the nickname of the token's user. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answers at once with only ret and nickname; the QQ SDK asks Tencent's server.
     */
    public void getUserInfo(IUiListener listener) {
        if (token.openId == null) {
            listener.onError(new UiError(100030, "no open id", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("nickname", Tencent.deviceUser));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
