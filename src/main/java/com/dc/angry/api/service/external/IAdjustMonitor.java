package com.dc.angry.api.service.external;

import java.util.Map;

/**
 * Tracking calls: an id getter, plain events, and purchases given as order id, float total and
 * currency, each with an overload that also takes two string-to-string maps.
 */
public interface IAdjustMonitor {

    String getAdjustId();

    void trackEvent(String eventName);

    void trackEvent2(String eventName, Map<String, String> params, Map<String, String> partnerParams);

    void trackPurchase(String orderId, float orderTotal, String currency);

    void trackPurchase2(String orderId, float orderTotal, String currency, Map<String, String> params, Map<String, String> partnerParams);
}
