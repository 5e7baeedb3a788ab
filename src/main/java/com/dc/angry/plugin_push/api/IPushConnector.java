package com.dc.angry.plugin_push.api;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.base.task.ITask;

import kotlin.Unit;

/** The push long link's commands (Java, so that Kotlin reads {@code isPushConnected} as a property). */
public interface IPushConnector {
    void setEngineConnectData(JSONObject data);

    void setPushDataMonitor(IPushDataMonitor monitor);

    ITask<Unit> connect();

    void disConnect();

    void addPushLabel(String label);

    void removePushLabel(String label);

    void cleanLabels();

    void monitorNetworkStatus();

    void registerMonitor(IGatewayNetworkChangeListener monitor);

    void removeMonitor();

    boolean isPushConnected();
}
