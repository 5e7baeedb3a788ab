// Stand-in for com.qiyukf.unicorn.api.event.EventProcessFactory (Qiyu customer-service SDK, not served).
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {
    /** Handler of SDK event {@code eventType} (5: permission request), or null for the SDK's own handling. */
    UnicornEventBase eventOf(int eventType);
}
