/*
 * Leveled log calls from trace to fatal, plus event and vital records keyed by a type and an id,
 * with extra data.
 */
package com.dc.angry.api.service.internal;

import java.util.Map;

public interface ILogService {

    /**
     * 事件日志内容
     */
    class EventBean {
        public final String content;

        public EventBean(String content) {
            this.content = content;
        }
    }

    void trace(String info);

    void debug(String info);

    void info(String info);

    void warn(String info);

    void error(String info);

    void fatal(String info);

    void event(String eventType, String eventId, Map<String, Object> extra);

    /**
     * Overload whose extra is an EventBean holding one content string instead of a map.
     */
    void event(String eventType, String eventId, EventBean extra);

    void vital(String vitalType, String vitalId, Map<String, Object> extra);
}
