/*
 * Gateway state shared by inner gateway services: an asynchronous connection check, the gateway
 * key, a readiness flag, the logical region id and registration of network-change listeners.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.base.task.ITask;

import kotlin.Unit;

public interface IBaseGatewayInnerService {

    ITask<Unit> checkGatewayConnection();

    String getGwKey();

    boolean isGatewayPrepared();

    int getLogicalRegionId();

    void registerGatewayMonitor(IGatewayNetworkChangeListener listener);

    void unregisterGatewayMonitor(IGatewayNetworkChangeListener listener);
}
