/*
 * Receives the outcome of one WeChat payment: success, error or cancel.
 */
package com.dc.angry.plugin_lp_wechat.core;

public interface PayListener {
    void onSuccess();
    void onError(int code, String msg);
    void onCancel(int code);
}
