// Stand-in for com.qiyukf.unicorn.api.event.EventCallback (Qiyu customer-service SDK, not served).
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
    /** The app handled the event; the SDK goes on (for a permission event: asks the system). */
    void onProcessEventSuccess(T entry);

    /** The app stops the event; the SDK does nothing more. */
    void onInterceptEvent();
}
