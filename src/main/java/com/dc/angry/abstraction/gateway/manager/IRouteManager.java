/*
 * Contract for the route handling of one gateway, either the SDK gateway or the game gateway. It
 * holds the TCP, HTTPS and DCDN configs and the timeouts, the route data and the current region,
 * and it creates requesters for a region. Route data and requesters come back as ITask results,
 * and each protocol's lines yield a Tasker of the gateway response info.
 */
package com.dc.angry.abstraction.gateway.manager;

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData;
import com.dc.angry.abstraction.gateway.bean.NetConfig;
import com.dc.angry.abstraction.gateway.bean.RouteStage;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

/** Route data, region cache and requester creation of one gateway (SDK or game). */
public interface IRouteManager {
    /**
     * Each protocol, TCP, HTTPS and DCDN, has its own config update method taking a NetConfig.
     */
    void updateTcpConfig(NetConfig config);

    void updateHttpsConfig(NetConfig config);

    void updateDCDNConfig(NetConfig config);

    void setConnectTimeout(int connectTimeout);

    int getConnectTimeout();

    void setRequestTimeout(int requestTimeout);

    int getRequestTimeout();

    RouteStage getRouteStage();

    void setSDKRouteData(GatewayRouteEntireData data);

    void setNeedIPPriority(boolean needIPPriority);

    boolean isNeedIPPriority();

    GatewayRouteEntireData getGameRouteData();

    ITask<GatewayRouteEntireData> getRouteData(boolean isGame);

    <T extends IGatewayRequester> ITask<T> getRequester(Class<T> clazz, String regionName, boolean isGame);

    <T extends IGatewayRequester> T createRequesterByClass(Class<T> clazz, GatewayRouteRegionData info);

    /**
     * Each protocol has its own method here, taking that protocol's lines as a
     * GatewayProtocolWiringData.
     */
    Tasker<IBaseGatewayService.GatewayRespondInfo> getTcpRespondInfo(GatewayProtocolWiringData data);

    Tasker<IBaseGatewayService.GatewayRespondInfo> getHttpsRespondInfo(GatewayProtocolWiringData data);

    Tasker<IBaseGatewayService.GatewayRespondInfo> getDCDNRespondInfo(GatewayProtocolWiringData data);

    String getCurrentRegionName();

    int getCurrentRegionId();

    /**
     * The boolean result tells the caller whether region info was cleared.
     */
    boolean clearRegionInfo();

    void saveRegionInfo(IBaseGatewayService.RegionInfo regionInfo);
}
