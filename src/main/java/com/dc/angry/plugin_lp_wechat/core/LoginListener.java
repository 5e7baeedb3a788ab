/*
 * Receives the outcome of one WeChat login: a code, an error or a cancel.
 */
package com.dc.angry.plugin_lp_wechat.core;

public interface LoginListener {
    void onCode(String code);
    void onError(Throwable e, int errorCode, String errorMsg);
    void onCancel(int code);
}
