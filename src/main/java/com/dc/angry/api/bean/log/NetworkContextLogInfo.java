package com.dc.angry.api.bean.log;

import com.alibaba.fastjson.JSONObject;

/** Request and respond of one gateway call, logged together. */
public class NetworkContextLogInfo extends AbsLogInfo {
    public String trace_key;
    public JSONObject request;
    public JSONObject respond;
}
