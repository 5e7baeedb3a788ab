/* STAND-IN for the Tencent QQ SDK (com.tencent.connect.auth): QQToken (app id, open id, access token). */
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String openId, accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
