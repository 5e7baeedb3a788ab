package com.dc.angry.inner.service.internal;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.internal.IDCEventManagerService;

/**
 * Forwards the SDK's notifications (login, region, pay steps: {@link INotifyService} keys) to the DC monitor as
 * tracking events, once the game gateway asks for it ({@link #addEventAction()}, after the protocol is agreed).
 */
public class DCEventManagerService implements IDCEventManagerService, IServiceLifecycle<Object> {

    INotifyService mNotifyService;
    IDcMonitor dcMonitorService;

    private String token;

    @Override
    public void onServiceLoad(Object config) {
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
        if (token != null && mNotifyService != null) {
            mNotifyService.remove(token);
            token = null;
        }
    }

    @Override
    public synchronized void addEventAction() {
        if (token != null || mNotifyService == null) {
            return;
        }
        token = mNotifyService.observe((sender, key, data) -> {
            IDcMonitor monitor = dcMonitorService;
            if (monitor != null) {
                JSONObject extra = data == null ? new JSONObject() : data.clone();
                extra.put("sender", sender);
                monitor.doMonitor(key, sender, extra);
            }
        });
    }
}
