/*
 * Exposes the WeChat SDK handle and app ID, plus slots where callers register pay and login
 * listeners for the entry activity to pop.
 */
package com.dc.angry.plugin_lp_wechat.core;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public interface WechatApi {
    IWXAPI getWXApi();
    String getAppId();
    void registerPayListener(PayListener payListener);
    void registerLoginListener(LoginListener loginListener);
    PayListener popPayListener();
    LoginListener popLoginListener();
}
