/*
 * Carries one failure to observers, either copied from a ResultBean response or built from a code,
 * a message and a resource id. The negative CODE_ERROR constants name local failure kinds. The
 * fields are public and mutable, so producers may fill extra, flag or throwable after
 * construction.
 */
package com.dc.angry.plugin_lp_privenix.mvvm;

import android.text.TextUtils;

import com.dc.angry.plugin_lp_privenix.bean.ResultBean;

public class ErrorInfo {
  public static final int CODE_ERROR_NETWORK = -2;
  public static final int CODE_ERROR_TIMEOUT = -3;
  public static final int CODE_ERROR_PARSE = -4;
  public static final int CODE_ERROR_UNKNOWN = -5;

  public int code;
  public String msg;
  public String body;
  public String requestPath = "";
  public String extra = "";
  public int resId;
  public Throwable throwable;
  public int flag;
  public int pluginCode;


  public ErrorInfo(ResultBean response) {
    this.msg = TextUtils.isEmpty(response.getInfo()) ? "" : response.getInfo();
    this.code = response.angrySDkCode;
    this.resId = response.getResId();
    this.body = TextUtils.isEmpty(response.getInfo()) ? response.getInfo() : response.getBody();
    this.pluginCode = response.getPluginCode();
    // requestPath falls back to an empty string, so it stays non-null as its field initializer
    // made it.
    this.requestPath = !TextUtils.isEmpty(response.httpPath) ? response.httpPath : "";
  }

  public ErrorInfo() {
  }

  public ErrorInfo(int code, String msg, int resId) {
    // A null or empty message becomes an empty string in both msg and body, so readers need no
    // null check.
    this.msg = TextUtils.isEmpty(msg) ? "" : msg;
    this.body = TextUtils.isEmpty(msg) ? "" : msg;
    this.code = code;
    this.resId = resId;
  }
}
