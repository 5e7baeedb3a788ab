/*
 * Keeps one shared connection, the volatile requester, and routes every gateway call through it.
 * refreshRequester installs a requester and releaseRequester tears it down, both under the
 * instance lock, while distributeNow reads the field without locking when its task runs. A call is
 * parked in retryQueue when it arrives before any requester exists, or when its first try fails
 * for want of network. refreshRequester resends the queue on a sub thread, and noticeConnectFailed
 * fails the queue instead. A call made with isRetry set is failed rather than parked again.
 * onServiceLoad gives GatewayRouteManager the timeouts and configured lines that the route fetch
 * starts from.
 */
package com.dc.angry.gateway;

import android.text.TextUtils;

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.gateway.BaseGatewayService;
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData;
import com.dc.angry.abstraction.gateway.bean.NetConfig;
import com.dc.angry.abstraction.gateway.bean.Protocol2Data;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException;
import com.dc.angry.abstraction.gateway.exception.NetworkUnavailableException;
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.gateway.route.GatewayRegionCache;
import com.dc.angry.gateway.route.GatewayRouteManager;
import com.dc.angry.utils.common.ConvertUtils;
import com.dc.angry.utils.common.MapUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * The SDK gateway: every backend call of the SDK goes through {@link #distribute}. Without a connected requester
 * the call waits in the {@link RetryQueue} while the {@link GatewayConnector} connects (route fetch, region choice,
 * protocol degrade); a call that fails for want of network is queued again and resent after the reconnect.
 */
public class GatewayServiceImpl extends BaseGatewayService
        implements IGatewayService, IGatewayInnerService, IServiceLifecycle<BaseGatewayService.Config> {

    /**
     * Both helpers hold a back-reference to this service and reach it through the package-private
     * methods at the end of the class.
     */
    private final GatewayConnector connector = new GatewayConnector(this);
    private final RetryQueue retryQueue = new RetryQueue(this);
    /**
     * Null means not connected, and isGatewayPrepared tests only this. It is volatile so that
     * readers see the latest value without taking the lock that writers hold.
     */
    private volatile IGatewayRequester requester;
    /**
     * Never null, because setGameRegionId maps null to an empty string.
     */
    private volatile String gameRegionId = "";

    /**
     * Forwards link up and down events to monitorOperator, so every monitor added through
     * registerGatewayMonitor hears them.
     */
    private final IGatewayNetworkChangeListener connectListener = new IGatewayNetworkChangeListener() {
        @Override
        public void onConnected() {
            monitorOperator.onConnected();
        }

        @Override
        public void onDisconnected(Throwable throwable) {
            monitorOperator.onDisconnected(throwable);
        }
    };

    @Override
    public void onServiceLoad(Config config) {
        // mConfig is stored even when it is null, so getGwKey and getAuthorizationToken then fall
        // back to empty strings.
        mConfig = config;
        if (config == null) {
            return;
        }
        GatewayRouteManager route = GatewayRouteManager.INSTANCE;
        // Only a positive value replaces the route manager's timeout. It is scaled by 1000 first,
        // so 15 becomes 15000. This runs before netConfigOf, which copies the timeout.
        if (config.request_timeout > 0) {
            route.setRequestTimeout(config.request_timeout * 1000);
        }
        route.setNeedIPPriority(config.ip_priority);
        // A null list is treated as empty: every netConfigOf call then returns null, and the route
        // data has no regions.
        List<Protocol2Data> lines = config.sDKRouteDatas == null ? new ArrayList<>() : config.sDKRouteDatas;
        route.updateHttpsConfig(netConfigOf(lines, ProtocolType.HTTPS, route));
        route.updateTcpConfig(netConfigOf(lines, ProtocolType.DCRPC, route));
        route.updateDCDNConfig(netConfigOf(lines, ProtocolType.DCDN, route));
        route.setSDKRouteData(routeDataOf(lines));
    }

    /** The configured lines of one protocol as the bootstrap hosts of the route fetch; null when there are none. */
    private static NetConfig netConfigOf(List<Protocol2Data> lines, ProtocolType type, GatewayRouteManager route) {
        // Copies the route manager's timeouts at the moment of the call, so it picks up the
        // request timeout set just above.
        NetConfig config = new NetConfig(route.getRequestTimeout(), route.getConnectTimeout());
        for (Protocol2Data line : lines) {
            // The line's protocol string must equal the enum constant's name exactly, so "HTTPS"
            // matches ProtocolType.HTTPS and "https" matches nothing.
            if (!type.name().equals(line.protocol)) {
                continue;
            }
            for (String host : line.hosts) {
                // Each host becomes its own entry with the line's port and region. A line with
                // hosts a and b and port "443" yields a:443 and b:443.
                config.getAllHost().add(new NetConfig.HostAndPortBean(host, ConvertUtils.s2i(line.port), line.region));
            }
        }
        return config.getAllHost().isEmpty() ? null : config;
    }

    /** The configured lines grouped by region: the SDK's own route data. */
    private static GatewayRouteEntireData routeDataOf(List<Protocol2Data> lines) {
        // Insertion order is kept, so the first region named in the config becomes the default
        // region below.
        Map<String, GatewayRouteRegionData> regions = new LinkedHashMap<>();
        for (Protocol2Data line : lines) {
            // Lines are grouped by region name. The region id comes from the first line of each
            // region, and later lines do not change it.
            GatewayRouteRegionData region = regions.get(line.region);
            if (region == null) {
                region = new GatewayRouteRegionData();
                region.setRegionName(line.region);
                region.setRegionId(line.regionId);
                regions.put(line.region, region);
            }
            GatewayProtocolWiringData wiring = new GatewayProtocolWiringData();
            wiring.setProtocol(line.protocol);
            wiring.setHosts(new ArrayList<>(line.hosts));
            wiring.setPort(line.port);
            // One wiring source per configured line, with the host list copied.
            region.getSources().add(wiring);
        }
        GatewayRouteEntireData data = new GatewayRouteEntireData();
        data.setRouteItemDataList(new ArrayList<>(regions.values()));
        // The first region in config order is the default. It is an empty string when no lines
        // were configured.
        data.setRegion(regions.isEmpty() ? "" : regions.keySet().iterator().next());
        data.setGuide("");
        return data;
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
        releaseRequester();
    }

    // ---- IGatewayService

    @Override
    public ITask<GatewayRespondInfo> distribute(GatewayRequestInfo info) {
        // Calls from outside always count as first attempts, so a network failure may still park
        // them.
        return distribute(info, false);
    }

    @Override
    public <T> ITask<Tuple2<GatewayRespondInfo, T>> distributeWithConvert(GatewayRequestInfo request, Class<T> tClass) {
        // Pairs the raw response with its body converted to tClass. An error from distribute
        // passes through unchanged.
        return Tasker.from(distribute(request))
                .map(resJson -> new Tuple2<>(resJson, MapUtils.INSTANCE.convertJsonToObject(resJson.body, tClass)))
                .toTask();
    }

    /**
     * isRetry set means the call is a resend. distributeNow then fails it instead of parking it
     * again.
     */
    ITask<GatewayRespondInfo> distribute(GatewayRequestInfo info, boolean isRetry) {
        // the requester is read when the task runs, not when it is made
        return Tasker.from(() -> distributeNow(info, isRetry)).toTask();
    }

    private ITask<GatewayRespondInfo> distributeNow(GatewayRequestInfo info, boolean isRetry) {
        // A null request fails at once with the parameter error, without touching the requester.
        if (info == null) {
            return Tasker.error(GatewayExFactory.GATEWAY_PARAM_ERROR.create());
        }
        // One snapshot serves both the request and the error check. A requester swapped in
        // meanwhile is then not released by mistake.
        IGatewayRequester current = requester;
        if (current == null) {
            if (isRetry) {
                return Tasker.error(GatewayConnectException.Companion.failedWhenQueue("gateway lost again before the retry"));
            }
            // First attempts wait with no cause attached until a requester is installed or the
            // connect fails.
            return retryQueue.enqueue(info, null);
        }
        return Tasker.from(current.request(info))
                .map(GatewayServiceImpl::checkRespond)
                .doOnError(e -> onDistributeError(info, isRetry, current, e))
                .toTask();
    }

    /**
     * Any response that GatewayAuxiliaryFunction does not count as a success becomes an error. The
     * error carries the Gw-Code header, converted to an int, and Gw-Info as its message; both
     * headers are read ignoring case.
     */
    private static GatewayRespondInfo checkRespond(GatewayRespondInfo respond) {
        if (!GatewayAuxiliaryFunction.INSTANCE.isGatewayRespondSuccess(respond)) {
            String code = GatewayAuxiliaryFunction.INSTANCE.readValueFromMapIgnoreCase(respond.header, "Gw-Code");
            String msg = GatewayAuxiliaryFunction.INSTANCE.readValueFromMapIgnoreCase(respond.header, "Gw-Info");
            throw GatewayExFactory.GATEWAY_RESPOND_ERROR.create(null, ConvertUtils.s2i(code), msg);
        }
        return respond;
    }

    private ITask<GatewayRespondInfo> onDistributeError(GatewayRequestInfo info, boolean isRetry, IGatewayRequester used, Throwable e) {
        // Only a network failure on a first attempt is parked. Every other error, and every
        // failure of a resend, is passed on.
        if (!isRetry && e instanceof NetworkUnavailableException) {
            Agl.w("gateway distribute failed for want of network, queued for retry: %s", e.getMessage());
            // The requester is released only if it is still the one that failed. A newer one
            // installed by refreshRequester stays in place.
            if (requester == used) {
                releaseRequester();
            }
            return retryQueue.enqueue(info, (AbsBusinessCodeException) e);
        }
        return Tasker.error(e);
    }

    @Override
    public boolean isGame() {
        return false;
    }

    @Override
    public String getGameRegionId() {
        return gameRegionId;
    }

    @Override
    public void setGameRegionId(String gameRegionId) {
        this.gameRegionId = gameRegionId == null ? "" : gameRegionId;
    }

    // ---- IGatewayInnerService

    @Override
    public ITask<Unit> checkGatewayConnection() {
        // Succeeds at once when a requester is installed, and otherwise lets the connector run
        // prepareConnectGateway(true).
        if (isGatewayPrepared()) {
            return Tasker.success(Unit.INSTANCE);
        }
        return connector.prepareConnectGateway(true);
    }

    @Override
    public String getGwKey() {
        return mConfig == null || mConfig.gw_key == null ? "" : mConfig.gw_key;
    }

    @Override
    public String getAuthorizationToken() {
        return mConfig == null || mConfig.authorizationToken == null ? "" : mConfig.authorizationToken;
    }

    @Override
    public boolean isGatewayPrepared() {
        // True as soon as a requester is installed. This does not check that its link is still
        // alive.
        return requester != null;
    }

    @Override
    public int getLogicalRegionId() {
        IGatewayRequester current = requester;
        // Without a requester, falls back to the persisted region id, which is -1 when none was
        // saved.
        return current != null ? current.getRegionId() : GatewayRegionCache.INSTANCE.getCurrentRegionId();
    }

    @Override
    public void registerGatewayMonitor(IGatewayNetworkChangeListener listener) {
        monitorOperator.add(listener);
    }

    @Override
    public void unregisterGatewayMonitor(IGatewayNetworkChangeListener listener) {
        monitorOperator.remove(listener);
    }

    @Override
    public synchronized void releaseRequester() {
        // The field is cleared before teardown, so new calls see null and get parked instead of
        // reaching a requester that is being destroyed.
        IGatewayRequester current = requester;
        requester = null;
        if (current != null) {
            current.removeGatewayConnectListener();
            current.destroyTransmitter();
        }
    }

    // ---- used by GatewayConnector and RetryQueue

    IGatewayRequester getRequester() {
        return requester;
    }

    /**
     * Shares the instance lock with releaseRequester, so installing and tearing down never
     * overlap.
     */
    synchronized void refreshRequester(IGatewayRequester next) {
        IGatewayRequester old = requester;
        // The old requester is torn down only when it is a different object. Installing the same
        // one again keeps its transmitter.
        if (old != null && old != next) {
            old.removeGatewayConnectListener();
            old.destroyTransmitter();
        }
        requester = next;
        // The connect listener is registered on every call, including when the same requester is
        // installed again.
        next.registerGatewayConnectListener(connectListener);
        if (old != next) {
            connectListener.onConnected(); // its prepareTransmitter told no one: the listener was registered after it
        }
        Agl.i("gateway connected: %s", next.dump());
        // The queue is resent on a sub thread after the field is set, so each resend finds the new
        // requester.
        UIHandler.runOnSubThread(retryQueue::retryAll);
    }

    void noticeConnectFailed(GatewayConnectException cause) {
        // Every waiting call fails with the connect failure as its cause.
        retryQueue.failAll(cause);
    }

    void requestConnect() {
        // A connect starts only when none is running and no requester is installed, so repeated
        // calls start at most one connect.
        if (!connector.isConnecting() && !isGatewayPrepared()) {
            connector.prepareConnect();
        }
    }

    /** What the gateway is connected to, for diagnosis. */
    public String getRequestInfo() {
        // Returns an empty string when the helper gives null or empty. The volatile field is read
        // twice here.
        return TextUtils.isEmpty(getRequestInfo(requester)) ? "" : getRequestInfo(requester);
    }
}
