package com.dc.angry.api.service.external;

import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

/**
 * Game gateway requests. distribute sends a request, distributeTo targets a named region, and
 * distributeWithConvert returns a Tuple2 holding the response and its value converted to the given
 * class. Regions can be listed and chosen, their cache can be cleared, and they can be looked up
 * for requester info per key. The request timeout, gateway key and secret are exposed alongside.
 */
public interface IGameGatewayService extends IBaseGatewayService {

    ITask<GatewayRespondInfo> distribute(GatewayRequestInfo info);

    ITask<GatewayRespondInfo> distributeTo(GatewayRequestInfo info, String regionName);

    <T> ITask<Tuple2<GatewayRespondInfo, T>> distributeWithConvert(GatewayRequestInfo request, Class<T> tClass);

    ITask<GatewayRespondInfo> distributeDiagnosis(GatewayRequestInfo request);

    ITask<AngryVoid> chooseRegion(String regionName);

    ITask<List<String>> getRegionList();

    void cleanRegionCache();

    String getGameRegionName();

    int getGameRegionId();

    Map<String, List<RequesterInfo>> getIPsByRegionName(String regionName);

    void setRequestTimeout(int sdkTime);

    String getGwKey();

    String getGwSecret();

    String getRequestInfo();

    RequesterInfo getPushRequestInfo();

    boolean isGame();
}
