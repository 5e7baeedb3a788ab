/*
 * The contract of a gateway requester bound to one region and protocol. prepareTransmitter yields
 * a transmitter paired with a Long, request sends requests, and destroyTransmitter drops the line.
 * It also carries a connect-state flag, a network-change listener that is registered and removed,
 * and a dump string for logs.
 */
package com.dc.angry.abstraction.gateway.requester;

import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.bean.RouteWiringData;
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;

/** Sends the requests of one region over one protocol, through the transmitter it prepared. */
public interface IGatewayRequester {
    ProtocolType protocol();

    ITask<IBaseGatewayService.GatewayRespondInfo> request(IBaseGatewayService.GatewayRequestInfo info);

    ITask<Tuple2<ITransmitter<?>, Long>> prepareTransmitter();

    void destroyTransmitter();

    RouteWiringData getInUseRouteWiringData();

    String getRegionName();

    int getRegionId();

    boolean isConnectState();

    void setConnectState(boolean state);

    void registerGatewayConnectListener(IGatewayNetworkChangeListener listener);

    void removeGatewayConnectListener();

    /**
     * ConnectGatewayLogProcessor.logSuccess prints this text when a connect succeeds.
     */
    String dump();
}
