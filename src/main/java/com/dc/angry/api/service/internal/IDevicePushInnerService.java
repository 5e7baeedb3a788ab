/*
 * Inner device-push contract with a single call that stops the push service.
 */
package com.dc.angry.api.service.internal;

public interface IDevicePushInnerService {
    void stopPushService();
}
