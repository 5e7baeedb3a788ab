/*
 * A single-method callback that receives a successful request's result wrapped in a ResponseBean.
 */
package com.dc.angry.plugin_lp_privenix.mvvm;

/**
 * 请求成功回调
 */
public interface AccessCallback<T> {
    void accessSucceed(ResponseBean<T> value);
}
