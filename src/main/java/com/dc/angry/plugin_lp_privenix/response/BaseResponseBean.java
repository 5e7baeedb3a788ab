/*
 * A generic envelope. The response beans extend it with T set to their nested DataEntity, which
 * gives the JSON binder a concrete type for data.
 */
package com.dc.angry.plugin_lp_privenix.response;

/** A user-centre answer {code, info, data}, bound by fastjson. */
public class BaseResponseBean<T> {
    private int code;
    private String info;
    private T data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
