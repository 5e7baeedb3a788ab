/*
 * Holds the ResponseCallback and a mutable parameter map for a request. fromJson parses JSON into
 * the given class with fastjson; if parsing throws, it logs the message and returns null instead.
 */
package com.dc.angry.plugin_lp_privenix.base;

import com.alibaba.fastjson.JSON;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.utils.log.Agl;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共请求基类
 */

public abstract class BaseRequest<T> {

    /**
     * 响应监听
     */
    protected ResponseCallback<T> listener;

    /**
     * 请求参数
     */
    public Map<String, Object> params = new HashMap<>();

    public BaseRequest(ResponseCallback<T> listener) {
        this.listener = listener;
    }

    public <J> J fromJson(String json, Class<J> clas) {
        try {
            return JSON.parseObject(json, clas);
        } catch (Exception e) {
            Agl.e(e.getMessage());
        }
        return null;
    }
}
