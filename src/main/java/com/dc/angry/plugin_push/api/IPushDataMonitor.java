package com.dc.angry.plugin_push.api;

/** Gets the data of each push message (JSON). */
public interface IPushDataMonitor {
    void onRespond(String json);
}
