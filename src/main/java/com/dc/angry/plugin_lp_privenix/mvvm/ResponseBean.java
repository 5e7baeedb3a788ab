package com.dc.angry.plugin_lp_privenix.mvvm;

/** What a request hands its screen: the parsed body and a flag saying which outcome it is. */
public class ResponseBean<T> {
    public T body;
    public int flag;
    public boolean flagBool;
    public String requestPath;
    public String dataStr;

    public ResponseBean() {
    }

    public ResponseBean(T body) {
        this.body = body;
    }

    public ResponseBean(T body, int flag) {
        this.body = body;
        this.flag = flag;
    }

    public ResponseBean(T body, String requestPath) {
        this.body = body;
        this.requestPath = requestPath;
    }
}
