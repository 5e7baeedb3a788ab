package com.dc.angry.api.service.external;

import java.util.Map;

/**
 * Sends one named event that carries a map of key-value data.
 */
public interface IFirebase {
    void sendEvent(String eventName, Map<String, Object> data);
}
