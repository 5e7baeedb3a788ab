package com.dc.angry.abstraction.gateway.transmitter;

import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.ITask;

/** One line (host and port) of one protocol: sends a request and gives its answer. */
public interface ITransmitter<T> {
    String getHost();

    String getPort();

    ProtocolType getProtocolType();

    ITask<IBaseGatewayService.GatewayRespondInfo> transmit(IBaseGatewayService.GatewayRequestInfo info);

    ITask<T> prepare();

    void registerTransmitterStatusListener(ITransmitterStatusListener listener);

    void removeTransmitterStatusListener();
}
