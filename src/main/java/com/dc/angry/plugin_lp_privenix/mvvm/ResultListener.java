/*
 * The hooks a screen gets for each request: error, success, and the start and end of loading.
 */
package com.dc.angry.plugin_lp_privenix.mvvm;

/**
 * 界面接收请求结果
 */
public interface ResultListener<T> {
    void accessError(ErrorInfo error);

    void accessSuccess(ResponseBean<T> responseBean);

    void loading();

    void finishLoading();
}
