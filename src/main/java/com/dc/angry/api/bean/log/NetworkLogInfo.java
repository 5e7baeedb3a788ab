package com.dc.angry.api.bean.log;

import com.alibaba.fastjson.JSONObject;

/** One gateway request as seen by the network log: where it went, how it was packed, and how it ended. */
public class NetworkLogInfo extends AbsLogInfo {
    public String req_ip;
    public String req_path;
    public String req_net_type;
    public String req_host;
    public String req_port;
    public String req_compress;
    public String req_crypt;
    public String rsp_crypt;
    public String net_error_stack;
    public boolean isSuccess;
    /** The request's trace key, header and body. */
    public JSONObject req_context;
    /** The respond's trace key, header and body. */
    public JSONObject rsp_context;

    public void setNetworkContext(JSONObject context, boolean isRequest) {
        if (isRequest) {
            req_context = context;
        } else {
            rsp_context = context;
        }
    }
}
