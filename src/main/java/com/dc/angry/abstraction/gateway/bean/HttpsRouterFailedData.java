/*
 * Report body with one entry per failed HTTPS line, giving its network type, URL, port, resolved
 * IP, code, description and class type.
 */
package com.dc.angry.abstraction.gateway.bean;

import java.util.List;

/** Analytics of HTTPS route lines that all failed. */
public class HttpsRouterFailedData {
    public List<HttpsInfo> https_info;

    public HttpsRouterFailedData(List<HttpsInfo> list) {
        this.https_info = list;
    }

    public static class HttpsInfo {
        public String network_type;
        public String url;
        public String port;
        public String dns_resolve_ip;
        public int code;
        public String des;
        public String class_type;
    }
}
