package com.dc.angry.plugin_push.api;

import com.dc.angry.api.bean.gateway.PushMessage;
import com.dc.angry.base.arch.action.Action1;

/** Takes a push the long link received; tells the result code to {@code result}. */
public interface IPushDataHandler {
    void handlePushRespond(PushMessage message, Action1<Integer> result);
}
