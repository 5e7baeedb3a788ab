package com.dc.angry.inner.service.external;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.base.arch.action.Action3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's notification bus towards the game (and inner listeners): {@link #observe} gives a token,
 * {@link #notify} calls every listener still observing, in the order they came, with (sender, key, data).
 */
public class NotifyService implements INotifyService {

    private final Map<String, Action3<String, String, JSONObject>> listeners = new LinkedHashMap<>();

    @Override
    public String observe(Action3<String, String, JSONObject> listener) {
        String token = UUID.randomUUID().toString();
        synchronized (listeners) {
            listeners.put(token, listener);
        }
        return token;
    }

    @Override
    public void remove(String token) {
        synchronized (listeners) {
            listeners.remove(token);
        }
    }

    @Override
    public void notify(String sender, String key, JSONObject data) {
        List<Action3<String, String, JSONObject>> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners.values());
        }
        for (Action3<String, String, JSONObject> listener : current) {
            try {
                listener.call(sender, key, data);
            } catch (RuntimeException e) {
                // one failing listener does not keep the others from the notification
                e.printStackTrace();
            }
        }
    }
}
