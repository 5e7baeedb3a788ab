/*
 * Declares one call that sends a gateway request to a base URL and path and returns the gateway
 * response as a task.
 */
package com.dc.angry.abstraction.gateway.requester.ok_http;

import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.task.ITask;

// 直接将请求交给okhttpclient 发送
public interface IOkHttpClientTransmitter {
    ITask<IBaseGatewayService.GatewayRespondInfo> request(String gateUrl, String reqPath, IBaseGatewayService.GatewayRequestInfo reqInfo);
}
