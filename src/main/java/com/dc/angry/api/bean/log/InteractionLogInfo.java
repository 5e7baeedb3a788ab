package com.dc.angry.api.bean.log;

/** A user interaction worth logging (screen and action). */
public class InteractionLogInfo extends AbsLogInfo {
    public String page;
    public String action;
    public String detail;
}
