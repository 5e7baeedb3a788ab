package com.dc.angry.api.service.internal;

import com.dc.angry.api.bean.gateway.PushMessage;

/** Where the long links hand their pushes. */
public interface IPushInnerService {
    void handlePushRespond(PushMessage message);

    void onDisconnected(Throwable throwable);
}
