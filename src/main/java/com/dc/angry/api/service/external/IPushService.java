package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;

import java.util.Map;

import kotlin.Unit;

public interface IPushService {
    void disconnectPush();

    /** Opens the push long link with the game's connect data ({@code Jwt} …); each push's data (JSON) goes to {@code onPush}. */
    ITask<Unit> connectPush(Map<String, Object> connectData, Action1<String> onPush);

    void addPushLabel(String label);

    void removePushLabel(String label);

    boolean isPushConnected();
}
