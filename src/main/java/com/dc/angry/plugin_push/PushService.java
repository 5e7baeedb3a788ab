package com.dc.angry.plugin_push;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.gateway.PushMessage;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.external.IPushService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IPushInnerService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_push.connector.PushConnectorImpl;
import com.dc.angry.utils.log.Agl;

import java.util.Map;

import kotlin.Unit;

/** The game's push: owns the push connector; the long links hand it their pushes; a lost link is connected again. */
public class PushService implements IPushService, IPushInnerService, IServiceLifecycle<Object> {
    public IAndroidService mAndroidService;
    public IGameGatewayService gameGatewayService;
    public IGameGatewayInnerService gatewayInnerService;

    private final PushConnectorImpl connector = new PushConnectorImpl();
    private volatile Map<String, Object> connectData;

    @Override
    public void onServiceLoad(Object config) {
    }

    @Override
    public void onServiceStart() {
        // the link connected: the game gateway keeps it alive; lost: the keep-alive stops
        connector.registerMonitor(new IGatewayNetworkChangeListener() {
            @Override
            public void onConnected() {
                gatewayInnerService.onConnected();
            }

            @Override
            public void onDisconnected(Throwable throwable) {
                gatewayInnerService.onDisconnected();
            }
        });
    }

    @Override
    public void onServiceUnload() {
        disconnectPush();
    }

    @Override
    public ITask<Unit> connectPush(Map<String, Object> data, Action1<String> onPush) {
        connectData = data;
        connector.setPushDataMonitor(onPush::call);
        connector.setEngineConnectData(new JSONObject(data));
        return connector.connect();
    }

    @Override
    public void addPushLabel(String label) {
        connector.addPushLabel(label);
    }

    @Override
    public void removePushLabel(String label) {
        connector.removePushLabel(label);
    }

    @Override
    public boolean isPushConnected() {
        return connector.isPushConnected();
    }

    @Override
    public void disconnectPush() {
        connectData = null;
        connector.disConnect();
    }

    @Override
    public void handlePushRespond(PushMessage message) {
        connector.handlePushRespond(message, code -> Agl.d("--PushService push handled: " + code));
    }

    @Override
    public void onDisconnected(Throwable throwable) {
        Map<String, Object> data = connectData;
        Agl.i("--PushService push link lost: " + throwable + (data == null ? "" : ", connecting again"));
        if (data != null) {
            connector.setEngineConnectData(new JSONObject(data));
            connector.connect().await(new Tasker.StubAwait<>());
        }
    }
}
