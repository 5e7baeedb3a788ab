/*
 * Turns app lifecycle moments into AKLogger events of one fixed type. Each event carries a trace
 * id and the current time, and the background and foreground transitions also carry a count.
 */
package com.dc.angry.abstraction.impl.log.operator;

import com.dc.angry.abstraction.impl.log.AKLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用前后台、ANR、退出事件（event type android_app，ids 见 EventActionId.app）
 */
public final class AppEventDelegate {
    private static final String EVENT_TYPE = "android_app";

    private AppEventDelegate() {
    }

    public static void logAppAnr(String traceId) {
        log(EventActionId.app.app_anr, traceId, null);
    }

    public static void logAppEnterBackground(int count, String traceId) {
        log(EventActionId.app.app_enter_background, traceId, count);
    }

    public static void logAppEnterForeground(int count, String traceId) {
        log(EventActionId.app.app_enter_foreground, traceId, count);
    }

    public static void logAppOnDestroy(String traceId) {
        log(EventActionId.app.app_destroy, traceId, null);
    }

    /**
     * count is boxed so that null can mean "no count key"; the two transition methods always pass
     * a value.
     */
    private static void log(String actionId, String traceId, Integer count) {
        // A LinkedHashMap keeps trace_id, time_millis and count in insertion order, and AKLogger
        // copies it again before queuing.
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("trace_id", traceId);
        extra.put("time_millis", System.currentTimeMillis());
        if (count != null) {
            extra.put("count", count);
        }
        AKLogger.event(EVENT_TYPE, actionId, extra);
    }
}
