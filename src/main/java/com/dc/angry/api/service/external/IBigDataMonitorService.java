package com.dc.angry.api.service.external;

import java.util.Map;

/**
 * Reports one monitoring message, identified by a tag and carrying an extra key-value map.
 */
public interface IBigDataMonitorService {
    void doMonitor(String msgTag, Map<String, Object> extra);
}
