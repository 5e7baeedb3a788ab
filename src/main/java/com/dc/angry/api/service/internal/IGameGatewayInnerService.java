/*
 * Joins the public gateway API with the inner gateway state. It adds keep-alive and push request
 * distribution, each resolving to a GatewayRespondInfo task, a push-disconnect report that carries
 * its cause, and connected and disconnected notices.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.ITask;

import kotlin.Unit;

/** The game gateway as the SDK's own services use it (members the tree calls). */
public interface IGameGatewayInnerService extends IBaseGatewayService, IBaseGatewayInnerService {
    /**
     * Same signature as in IBaseGatewayInnerService, so one method body implements both.
     */
    ITask<Unit> checkGatewayConnection();

    ITask<GatewayRespondInfo> distributeKeepAlive(GatewayRequestInfo request, String protocolName);

    RegionInfo getCurrentRegion();

    int getLogicalRegionId();

    void pushDisconnected(Throwable throwable);

    ITask<GatewayRespondInfo> pushKeepLive(GatewayRequestInfo request);

    ITask<GatewayRespondInfo> distributePushConnection(GatewayRequestInfo request);

    ITask<GatewayRespondInfo> distributePushRequest(GatewayRequestInfo request);

    void onConnected();

    void onDisconnected();
}
