// Stand-in for com.qiyukf.unicorn.api.event.SDKEvents (Qiyu customer-service SDK, not served).
package com.qiyukf.unicorn.api.event;

public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
