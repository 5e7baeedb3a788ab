/*
 * Base for gateway services, holding the SDK config, a monitor, a connection lock and public
 * references to other services, plus three helpers that read no instance fields and depend only on
 * their arguments. getRequestInfo formats a requester's protocol and in-use host:port into a text
 * line. diagnosis runs one request through a given requester as a task. getIPByRegionName turns
 * the route table of one region into lists of host and port pairs keyed by protocol name.
 */
package com.dc.angry.abstraction.gateway;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData;
import com.dc.angry.abstraction.gateway.bean.Protocol2Data;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.bean.RouteWiringData;
import com.dc.angry.abstraction.gateway.beeper.GatewayMonitorOperator;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.INetworkDiagnosisService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IPushInnerService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseGatewayService {

    /** 网络诊断器 */
    protected final GatewayMonitorOperator monitorOperator = new GatewayMonitorOperator();

    /**
     * 网络连接锁
     */
    protected final Object gatewayConnectionLock = new Object();

    /**
     * sdk 配置
     */
    protected Config mConfig;

    public IDCEventManagerService dcEventManagerService;

    /**
     * Public and non-final, so they are assigned from outside; none of them are read by the
     * methods of this class.
     */
    public IDeviceService mDeviceService;
    public IAndroidService mAndroidService;
    public IGameGatewayInnerService mGameGatewayInnerService;
    public IPackageInnerService mPackageInnerService;
    public IMigrateDataHelper mMigrateDataHelper;

    public IPushInnerService mIPushInnerService;
    public INetworkDiagnosisService mNetworkDiagnosisService;

    /**
     * sdk 配置
     */
    public static class Config {
        /** 网关 key */
        public final String gw_key;
        public final String authorizationToken; // 网关授权token

        public final boolean ip_priority; // IP 优先
        public final String gw_secret;          // 网关密钥
        public final int request_timeout;       // 消息请求网关超时
        /**
         * Taken as given by the JSON, so it is null when the key is absent.
         */
        public final List<Protocol2Data> sDKRouteDatas;
        public final boolean enable_game_retry;

        @JSONCreator
        public Config(@JSONField(name = "gw_key") String gw_key,
                      @JSONField(name = "ip_priority") boolean ip_priority,
                      @JSONField(name = "enable_game_retry") boolean enable_game_retry,
                      @JSONField(name = "request_timeout") int request_timeout,
                      @JSONField(name = "SDKRouteDatas") List<Protocol2Data> sDKRouteDatas,
                      @JSONField(name = "authorization") String authorizationToken,
                      @JSONField(name = "gw_secret") String gw_secret) {
            this.gw_key = gw_key;
            this.ip_priority = ip_priority;
            this.gw_secret = gw_secret;
            this.request_timeout = request_timeout;
            this.sDKRouteDatas = sDKRouteDatas;
            this.enable_game_retry = enable_game_retry;
            this.authorizationToken = authorizationToken;
        }
    }

    protected String getRequestInfo(IGatewayRequester requester) {
        // A null requester gives an empty string rather than a partial label.
        if (null == requester) {
            return "";
        }
        ProtocolType protocolType = requester.protocol();
        // Example result: "线程信息：HTTPS", a tab, then host:port; with no in-use wiring data, the
        // string ends at the tab.
        StringBuilder builder = new StringBuilder("线程信息：" + protocolType.name() + "\t");
        RouteWiringData wiringData = requester.getInUseRouteWiringData();
        if (null != wiringData) {
            builder.append(wiringData.getHost()).append(":").append(wiringData.getPort());
        }
        return builder.toString();
    }

    /**
     * 诊断任务
     *
     * @param in 传输数据
     */
    protected ITask<IBaseGatewayService.GatewayRespondInfo> diagnosis(IBaseGatewayService.GatewayRequestInfo in, IGatewayRequester requester) {
        // A null requester yields a failed task carrying an IllegalArgumentException instead of a
        // thrown exception.
        if (requester == null) {
            return Tasker.error(new IllegalArgumentException("requester is null"));
        }
        // The response from requester.request is passed through unchanged as the task's success
        // value.
        return Tasker.from(() -> requester.request(in))
                .map(gatewayResponseData -> gatewayResponseData).doOnError(error -> Tasker.error(error))
                .taskMap(object -> Tasker.success(object)).toTask();
    }

    public Map<String, List<IBaseGatewayService.RequesterInfo>> getIPByRegionName(GatewayRouteEntireData routeEntireData, String regionName) {
        // Insertion order keeps the four standard protocols first, in the order DCRPC, HTTPS,
        // WEBSOCKET, DCDN, with any other protocol name from the sources after them.
        Map<String, List<IBaseGatewayService.RequesterInfo>> map = new LinkedHashMap<>();
        // A null table gives an empty map, while an unknown region gives the four keys with null
        // values, so callers can see either shape.
        if (routeEntireData == null) {
            return map;
        }
        map.put(ProtocolType.DCRPC.name(), null);
        map.put(ProtocolType.HTTPS.name(), null);
        map.put(ProtocolType.WEBSOCKET.name(), null);
        map.put(ProtocolType.DCDN.name(), null);
        boolean findInEntire = false;
        GatewayRouteRegionData routeRegionData = null;
        List<GatewayRouteRegionData> routeItemDataList = routeEntireData.getRouteItemDataList();
        // The first region whose name equals regionName is used; the comparison is case-sensitive.
        for (GatewayRouteRegionData region : routeItemDataList) {
            if (region.getRegionName().equals(regionName)) {
                findInEntire = true;
                routeRegionData = region;
                break;
            }
        }
        if (!findInEntire) {
            return map;
        }
        List<GatewayProtocolWiringData> protocolWiringDataList = routeRegionData.getSources();
        // Each source with a non-null host list replaces its protocol's entry, so a later source
        // with the same protocol overwrites an earlier one, and protocols without hosts stay null.
        for (GatewayProtocolWiringData data : protocolWiringDataList) {
            String protocolStr = data.getProtocol();
            if (data.getHosts() != null) {
                List<String> hosts = data.getHosts();
                List<IBaseGatewayService.RequesterInfo> requesterInfos = new ArrayList<>();
                for(String temp : hosts) {
                    String[] ipPort = temp.split(":");
                    IBaseGatewayService.RequesterInfo requesterInfo = null;
                    if (ipPort != null && ipPort.length == 2) {
                        requesterInfo = new IBaseGatewayService.RequesterInfo(ipPort[0], ipPort[1]);
                    } else {
                        requesterInfo = new IBaseGatewayService.RequesterInfo(temp, data.getPort());
                    }
                    requesterInfos.add(requesterInfo);
                }
                map.put(protocolStr, requesterInfos);
            }
        }
        return map;
    }
}
