/*
 * Sends game gateway requests over one of several transport requesters (HTTPS, TCP, WebSocket,
 * DCDN). The requesters sit in a static map keyed by protocol constant, and when none is connected
 * the code opens a new connection, stepping down through the protocols until one works. distribute
 * picks a requester for the request's type and sends on it. When the network is unavailable it
 * parks the request in a retry map and calls prepareConnectGateway, which finds a requester;
 * refreshRequester then installs it and replays the parked requests. isPreparingRequester allows
 * one connection attempt at a time, and a second caller either waits in mGatewayConnectListenerSet
 * or fails. Push traffic uses the long-connection requester whose map key is kept in
 * mProtocolName, and onServiceLoad must run first because getGwSecret and the retry check read
 * mConfig.
 */
package com.dc.angry.game_gateway;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.gateway.BaseGatewayService;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.bean.RouteWiringData;
import com.dc.angry.abstraction.gateway.beeper.ISystemNetworkChangeListener;
import com.dc.angry.abstraction.gateway.beeper.SystemNetworkStatusDetector;
import com.dc.angry.abstraction.gateway.exception.ConnectingIdentifyException;
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException;
import com.dc.angry.abstraction.gateway.exception.NetworkUnavailableException;
import com.dc.angry.abstraction.gateway.exception.RetryFailedException;
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction;
import com.dc.angry.abstraction.gateway.manager.GatewayErrorMapperManager;
import com.dc.angry.abstraction.gateway.newlog.ConnectGatewayLogProcessor;
import com.dc.angry.abstraction.gateway.newlog.DistributeLogProcessorDelegate;
import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.operator.LaunchEventDelegate;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.manager.DefaultAwaitManager;
import com.dc.angry.base.arch.manager.IAwaitManager;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.game_gateway.manager.GameRegionStore;
import com.dc.angry.game_gateway.manager.GameRouteManager;
import com.dc.angry.game_gateway.requester.DcdnRequester;
import com.dc.angry.game_gateway.requester.HttpsRequester;
import com.dc.angry.game_gateway.requester.TcpRequester;
import com.dc.angry.game_gateway.requester.WebSocketRequester;
import com.dc.angry.utils.common.ConvertUtils;
import com.dc.angry.utils.common.ExHandleUtils;
import com.dc.angry.utils.common.MapUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.angry.utils.time.SingleThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@ServiceProviders({@ServiceProvider(IGameGatewayService.class), @ServiceProvider(IGameGatewayInnerService.class)})
public class GameGatewayServiceImpl extends BaseGatewayService
        implements IServiceLifecycle<BaseGatewayService.Config>,
        IGameGatewayService, IGameGatewayInnerService {

    // Request-type value meaning "any long connection". It is not a key of mRequesterMap:
    // distribute resolves it through getAvailableLongRequester, and a connection attempt for it
    // steps down through TCP then WebSocket only.
    public static final String LONG_CONNECTION_REQUESTER_TYPE = "long_connection_requester_type";

    // This key and the next three are the only keys the static block seeds into mRequesterMap.
    // findRequesterWithRequesterType maps each one to the requester class that is built for it.
    public static final String TCP_REQUESTER_TYPE = "tcp_requester_type";

    public static final String HTTPS_REQUESTER_TYPE = "https_requester_type";

    public static final String DCDN_REQUESTER_TYPE = "dcdn_requester_type";

    public static final String WEBSOCKET_REQUESTER_TYPE = "websocket_requester_type";

    // Request type for push traffic. It is not looked up directly: distribute swaps it for the
    // requester stored under mProtocolName, and push requests never enter the retry queue.
    public static final String PUSH_REQUESTER_TYPE = "push_requester_type";

    // Codes saying what started a connection attempt, stored as the connect log's type. KEEP_ALIVE
    // also turns off the start, success and failure connect logs in prepareConnectGateway.
    private static final int GATEWAY_INIT = 1;

    private static final int INITIALIZE_SDK_WITH_MIGRATE = 2;

    private static final int REQUEST_RETRY_QUEUE = 3;

    private static final int KEEP_ALIVE = 4;

    private static final int CHOOSE_REGION = 5;

    // Awaits of callers that asked to connect while another attempt was running. The set is
    // guarded by gatewayConnectionLock and emptied by the success or failure notice, so each
    // waiter is completed at most once.
    protected final Set<IAwait<Unit>> mGatewayConnectListenerSet = new HashSet<>();

    // True while a prepareConnectGateway attempt runs. It is tested and set under the instance
    // lock, so a concurrent attempt fails with ConnectingIdentifyException instead of opening a
    // second connection.
    private final AtomicBoolean isPreparingRequester = new AtomicBoolean(false);

    // Parked requests waiting for a new connection, keyed by the wrapper (so duplicate detection
    // depends on the wrapper's equality) with the caller's await as value. It is touched only
    // inside synchronized methods of this instance.
    private final Map<GatewayRequestInfoWrapper,
            IAwait<IBaseGatewayService.GatewayRespondInfo>> mDistributeRetryMap = new HashMap<>();

    // Static, so the same map is shared by every instance: one slot per protocol key, null when
    // that protocol has no requester. LinkedHashMap keeps the seeding order TCP, HTTPS, DCDN,
    // WebSocket, which is the order loops over keySet follow.
    public static final Map<String, IGatewayRequester> mRequesterMap = new LinkedHashMap<>();

    // Copied into every distribute log as associatedId, and reset to 0 after the retry queue is
    // replayed.
    private int associatedId;

    // Map key of the requester that carries push traffic. It is set after a successful
    // long-connection request and reset to "" when push disconnects, and it is volatile so that
    // other threads see the latest key. The empty value matches no seeded key, so a lookup with it
    // returns null.
    private volatile String mProtocolName = "";

    static {
        // Seeding the slots with null fixes the iteration order and lets loops over keySet visit
        // every protocol before any requester exists.
        mRequesterMap.put(TCP_REQUESTER_TYPE, null);
        mRequesterMap.put(HTTPS_REQUESTER_TYPE, null);
        mRequesterMap.put(DCDN_REQUESTER_TYPE,null);
        mRequesterMap.put(WEBSOCKET_REQUESTER_TYPE,null);
    }

    @Override
    public boolean isGame() {
        return true;
    }

    @Override
    public void onServiceLoad(Config mConfig) {
        this.mConfig = mConfig;
        // 获取保存的requestTimeout数据，优先使用保存数据，如果本地无数据，使用云控数据
        Integer sdkTime = PreferManager.get("sdk_request_time", 0);
        // The saved value is in seconds, e.g. 8 becomes 8000 ms. The default 0 means nothing was
        // saved, so the config value is used; with no saved value and no config the timeout is
        // left unchanged.
        if (sdkTime > 0){
            GameRouteManager.INSTANCE.setRequestTimeout(sdkTime*1000);
        }else if (mConfig != null) {
            GameRouteManager.INSTANCE.setRequestTimeout(mConfig.request_timeout * 1000);
        }

    }


    @Override
    public void onServiceUnload() {

    }

    @Override
    public void registerGatewayMonitor(IGatewayNetworkChangeListener callback) {
        monitorOperator.add(callback);
    }

    @Override
    public void onServiceStart() {
        // Everything below runs only in the main process; other processes never start the network
        // monitor, the health checker or keep-alive.
        if (!LaunchEventDelegate.INSTANCE.isMainProcess(mAndroidService.getApplication())) {
            Agl.i("--game 非主进程  什么都不做");
            return;
        }
        Agl.i("--game 主进程 做一些初始化操作");
        GatewayHealthChecker.init(this);
        // In mainland China, network monitoring and keep-alive wait for the agree-protocol event
        // from the lifecycle; elsewhere they start at once. Both branches run the same four steps
        // in the same order.
        if (mDeviceService.isChineseMainland()){
            mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(agreed -> {
                Agl.i("--game getOnAgreeProtocol");
                dcEventManagerService.addEventAction();
                SystemNetworkStatusDetector.getInstant().startMonitor();
                registerNetworkStatusListener();
                initLinkKeepAlive();
            });
        }else{

            dcEventManagerService.addEventAction();
            SystemNetworkStatusDetector.getInstant().startMonitor();
            registerNetworkStatusListener();
            initLinkKeepAlive();
        }

    }

    // The HTTPS route switch is scheduled only when the health checker exists and there is no
    // connected HTTPS requester. A connected one leaves nothing to schedule here.
    private void initLinkKeepAlive() {
        GatewayHealthChecker checker = GatewayHealthChecker.Companion.getInstance();
        if (checker != null){
            IGatewayRequester requester = getAvailableRequester(HTTPS_REQUESTER_TYPE);
            if (requester == null|| !requester.isConnectState()){
                Agl.i("--game distribute start request 开始 https保活");
                checker.switchRouteDelayed();
            }
        }
    }


    @Override
    public ITask<List<String>> getRegionList() {
        // Fetches route data (true is passed through to GameRouteManager) and returns region names
        // in route order, skipping empty names. A null or empty route list gives an empty list
        // rather than an error, and failures come back as mapped gateway exceptions.
        return Tasker.from(GameRouteManager.INSTANCE.getRouteData(true))
                .map(data -> {
                    List<String> regionNameList = new ArrayList<>();
                    List<GatewayRouteRegionData> routeItemDataList = data.getRouteItemDataList();
                    if (routeItemDataList == null || routeItemDataList.isEmpty()) {
                        return regionNameList;
                    }
                    for (GatewayRouteRegionData routeData : routeItemDataList) {
                        if (!TextUtils.isEmpty(routeData.getRegionName())) {
                            regionNameList.add(routeData.getRegionName());
                        }
                    }
                    return regionNameList;
                })
                .doOnError(e -> Tasker.error(GatewayErrorMapperManager.mapToGatewayException(e)))
                .toTask();
    }

    @Override
    public void cleanRegionCache() {
        Agl.lm("--game cleanRegionCache");
        // Drops the stored region and then every requester, so the next ordinary request finds no
        // requester and parks in the retry queue while a new connection is made.
        GameRegionStore.instance.removeRegionInfo();
        releaseAllRequester();
    }

    @Override
    public String getGwKey() {
        // Returns "" instead of null when no game route data is loaded.
        GatewayRouteEntireData data = GameRouteManager.INSTANCE.getGameRouteData();
        if (data != null) {
            return data.getGwKey();
        } else {
            return "";
        }
    }

    @Override
    public String getGwSecret() {
        // Reads the config set in onServiceLoad; mConfig must be non-null by now.
        return mConfig.gw_secret;
    }

    @Override
    public void setRequestTimeout(int sdkTime) {
        // Values of 4 or less are ignored. Larger values are saved in seconds, and in this class
        // they are read back only by onServiceLoad.
        if (sdkTime <= 4) {
            return;
        }
        PreferManager.set("sdk_request_time", sdkTime);
    }

    @Override
    public void unregisterGatewayMonitor(IGatewayNetworkChangeListener callback) {
        monitorOperator.remove(callback);
    }

    @Override
    public void pushDisconnected(Throwable e) {
        Agl.i("--GAME --PushLog 推送健康检查异常超过次数，开始清理数据");
        // The key is read once so that the release and the nulling of the slot use the same
        // protocol even if another thread changes the field. With an empty key the lookup gives
        // null and the release does nothing. The push service is told before the key is cleared,
        // and later push requests then find no requester.
        String protocolName = mProtocolName;
        releaseRequester(mRequesterMap.get(protocolName));
        if (!TextUtils.isEmpty(protocolName)){
            mRequesterMap.put(protocolName,null);
        }

        if (mIPushInnerService != null) {
            mIPushInnerService.onDisconnected(e);
        }
        // 清空推送标识
        mProtocolName = "";
    }

    @Override
    public ITask<GatewayRespondInfo> pushKeepLive(GatewayRequestInfo request) {
        // 推送协议
        String protocolName = mProtocolName;
        // Sends on the push requester directly, skipping distribute, so none of its logging, retry
        // or gateway-code check applies. With no push requester it fails at once with a disconnect
        // socket error.
        IGatewayRequester requester = mRequesterMap.get(protocolName);
        if (requester ==null){
            return Tasker.error(com.dc.angry.abstraction.gateway.exception.SocketException.Companion.disconnect("no push requester", null, null));
        }

        return Tasker.from( () -> requester.request(request))
                .map( respondInfo -> respondInfo)
                .doOnError(e -> Tasker.error(e))
                .taskMap( respondInfo -> Tasker.success(respondInfo))
                .toTask();
    }

    @Override
    public String getRequestInfo() {
        // Uses the first connected requester in HTTPS, TCP, DCDN order, which may be null when
        // none is connected.
        IGatewayRequester requester = getAvailableRequester();
        return getRequestInfo(requester);
    }

    @Override
    public ITask<GatewayRespondInfo> distributeDiagnosis(GatewayRequestInfo request) {
        // Diagnosis runs on the same preferred requester as getRequestInfo, which may be null.
        IGatewayRequester requester = getAvailableRequester();
        return diagnosis(request,requester);
    }

    @Override
    public Map<String, List<RequesterInfo>> getIPsByRegionName(String regionName) {
        // Looks up the addresses for the named region in the current game route data through the
        // base class helper.
        return getIPByRegionName(GameRouteManager.INSTANCE.getGameRouteData(), regionName);
    }

    @Override
    public String getGameRegionName() {
        return getCurrentRegion().regionName;
    }

    @Override
    public int getGameRegionId() {
        return getCurrentRegion().regionId;
    }

    @Override
    public <T> ITask<Tuple2<GatewayRespondInfo ,  T>> distributeWithConvert(GatewayRequestInfo request , Class<T> tClass){
        // Sends through the public distribute path, then parses the response body as tClass and
        // pairs it with the raw response.
        return Tasker.from( distribute(request))
                .map(resJson -> new Tuple2<>(resJson, MapUtils.INSTANCE.convertJsonToObject(resJson.body, tClass)))
                .toTask();
    }

    private void registerNetworkStatusListener() {
        SystemNetworkStatusDetector.getInstant().registerSystemNetworkListener(new ISystemNetworkChangeListener() {
            @Override
            public void onSystemNetworkDisconnect() {
                // Does nothing until the package service reports initialised. DCDN and WebSocket
                // requesters are skipped; the others lose their transmitters but keep their
                // connect state.
                if (mPackageInnerService.isInitialized()) {
                    Map<String, IGatewayRequester> requesterList = getAllRequester();
                    for (String protocolName : requesterList.keySet()) {
                        if (DCDN_REQUESTER_TYPE.equals(protocolName)||WEBSOCKET_REQUESTER_TYPE.equals(protocolName)){
                            continue;
                        }
                        IGatewayRequester requester = requesterList.get(protocolName);
                        if (requester != null) {
                            requester.destroyTransmitter();
                        }
                    }
                }
            }

            @Override
            public void onSystemNetworkConnected() {
                // Same filter as on disconnect: only non-DCDN, non-WebSocket requesters prepare
                // their transmitters again, and the result is ignored through a stub await.
                if (mPackageInnerService.isInitialized()) {
                    Map<String, IGatewayRequester> requesterList = getAllRequester();
                    for (String protocolName : requesterList.keySet()) {
                        if (DCDN_REQUESTER_TYPE.equals(protocolName)||WEBSOCKET_REQUESTER_TYPE.equals(protocolName)){
                            continue;
                        }
                        IGatewayRequester requester = requesterList.get(protocolName);
                        if (requester != null) {
                            requester.prepareTransmitter().await( new Tasker.StubAwait<>() );
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean isGatewayPrepared() {
        // Prepared means at least one requester of any protocol, long connections included,
        // reports a connected state.
        for (String protocolName : mRequesterMap.keySet()) {
            IGatewayRequester requester = mRequesterMap.get(protocolName);
            if (requester != null && requester.isConnectState()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLogicalRegionId() {
        return GameRegionStore.instance.getCurrentRegionId();
    }

    // Runs on a sub thread after a new requester is installed. Each parked request is sent again
    // with isRetry true, so a failure goes straight back to its caller instead of re-entering the
    // queue, and the result is forwarded to the caller's await. The 20 ms sleep spaces the sends.
    // The whole replay holds the instance lock, so new insertions wait until the map is cleared.
    private synchronized void noticeRetryQueueTryAgain() {
        for (Map.Entry<GatewayRequestInfoWrapper, IAwait<GatewayRespondInfo>> retryItems : mDistributeRetryMap.entrySet() ) {
            GatewayRequestInfoWrapper info = retryItems.getKey();
            if (retryItems.getValue() != null){
                distribute(info,true,false)
                        .await(new Tasker.StubAwait<GatewayRespondInfo>() {
                            @Override
                            public void onSuccess(GatewayRespondInfo value) {
                                retryItems.getValue().onSuccess(value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                retryItems.getValue().onError(e);
                            }
                        });
            }
            UIHandler.INSTANCE.sleep(20);
        }
        // The map is cleared only after the loop, because during the loop its entries are only
        // read.
        associatedId = 0;
        AKLogger.info("RETRY: request retry again");
        mDistributeRetryMap.clear();
    }

    // Called when a connection attempt fails: every parked request gets the connection error and
    // the queue is emptied.
    private synchronized void noticeRequestRetryQueueGiveUp(Throwable err) {
        for (Map.Entry<GatewayRequestInfoWrapper, IAwait<GatewayRespondInfo>> retryItems : mDistributeRetryMap.entrySet() ) {
            if (retryItems.getValue() != null){
                retryItems.getValue().onError(err);
            }
        }
        AKLogger.warn("RETRY: request give up retry");
        mDistributeRetryMap.clear();
    }

    // 按协议队列依次尝试连接，失败时降级到下一个协议
    private ITask<Tuple3<IGatewayRequester, Long, String>> findRequesterWithRequesterType(String regionName, Set<String> degradeSet,String requestType) {
        // Logs the requested protocol type before choosing between the degrading path and the
        // single-protocol path.
        Agl.lm("--game findRequesterWithRequesterType　requesterType：" + requestType);
        // Only an empty type or the long-connection type steps down through a protocol queue. Any
        // specific protocol goes to the two-argument overload, which tries only that protocol.
        if (TextUtils.isEmpty(requestType) || LONG_CONNECTION_REQUESTER_TYPE.equals(requestType)) {

            // Empty type gives HTTPS, TCP, WebSocket, DCDN; long-connection type gives TCP,
            // WebSocket.
            Class<? extends IGatewayRequester>[] protocolQueue = getRequesterClass(requestType);
            AtomicInteger index = new AtomicInteger(0);
            // 这个的作用是，指定从哪个协议开始降级 【降级到某个协议开始，每次只去尝试创建该协议的连接，不再访问它之前的协议】
            IGatewayRequester availableRequester = getAvailableRequester();
            // Starts the queue at the position of the currently connected requester. For example,
            // with TCP connected and an empty type the index is 1, so HTTPS is not tried again.
            // getAvailableRequester never returns WebSocket, so for the long queue only TCP, at
            // index 0, can match.
            if (availableRequester != null){
                for (int ii = 0;ii < protocolQueue.length;ii++){
                    if (availableRequester.getClass().getName().equals(protocolQueue[ii].getName())){
                        index.set(ii);
                        break;
                    }
                }
            }

            // The shared index is read each time this supplier runs, so after retryWhen advances
            // it the next pass picks the next class.
            return Tasker.just(() -> {
                Class<? extends IGatewayRequester> requesterClass = protocolQueue[index.get()];
                AKLogger.info("--GAME_DEGRADE: requester class: " + requesterClass.getName()
                        + "protocolQueue size: " + protocolQueue.length + " index: " + index.get());
                return requesterClass;
            }).<Tuple3<IGatewayRequester, Long, String>>hookMap((requesterClass, await)->{
                // Both the 10-second TCP timeout and the connection result report through this
                // manager, which wraps the caller's await.
                final IAwaitManager awaitManager = new DefaultAwaitManager<>();
                awaitManager.offer( await );

                Runnable runnable = () -> {
                    awaitManager.withError( GatewayConnectException.Companion.degradeGateway("降级到tcp网关时，总连接等待超过10s！") );
                };

                // 连接tcp时，总连接等待超过10s则报错
                if (requesterClass == TcpRequester.class){
                    // The timer is armed only for TCP. The same runnable is also handed to the
                    // completion closure.
                    SingleThread.INSTANCE.asyncWait(10*1000L,runnable);
                }
                
                // Asks the route manager for a requester of this class in regionName (null when
                // called from prepareConnectGateway), then prepares its transmitter. The Long from
                // the prepare result is carried in the tuple and later given to the success log.
                Tasker.<IGatewayRequester>from((ITask<IGatewayRequester>) GameRouteManager.INSTANCE.getRequester(requesterClass, regionName,true))
                        .taskMap(requester -> {
                                    // Turns the class back into its map key; a class outside the
                                    // four known ones gives "".
                                    String requestKey = requesterClass == TcpRequester.class ? TCP_REQUESTER_TYPE :
                                            requesterClass == HttpsRequester.class ? HTTPS_REQUESTER_TYPE :
                                            requesterClass == DcdnRequester.class ? DCDN_REQUESTER_TYPE :
                                                    requesterClass == WebSocketRequester.class ? WEBSOCKET_REQUESTER_TYPE :"";

                                    return Tasker.from(requester.prepareTransmitter())
                                            .map( tuple -> new Tuple3<>(requester, tuple.getItem2(), requestKey) )
                                            .toTask();
                                }
                        ).await(new GameGatewayServiceImplClosure3(this, awaitManager, runnable));
            }).retryWhen(( e,  retryCount)->{
                        // The index is advanced before the check. The chain gives up with the last
                        // error once the index has passed the last class and retryCount is above
                        // zero; otherwise it records the error and retries with the next class.
                        // Example with an empty type and nothing connected: HTTPS at 0 fails, then
                        // TCP at 1, WebSocket at 2 and DCDN at 3; after DCDN fails the index is 4
                        // ≥ 4 and the error is returned.
                        if (index.addAndGet(1) >= protocolQueue.length
                                && retryCount > 0) {
                            AKLogger.info("--GAME_DEGRADE: stop GAME_DEGRADE to: , retry count: " + retryCount);
                            return Tasker.error(e);
                        }
                        AKLogger.info("--GAME_DEGRADE: start GAME_DEGRADE to: ");

                        // degradeSet gathers formatted messages from every failed protocol,
                        // including suppressed errors of business exceptions. It is later given to
                        // the failure log; distributeTo passes null, which turns collection off.
                        if (degradeSet != null) {
                            degradeSet.add(GatewayErrorMapperManager.formatErrorMessage(e));
                            if (e instanceof AbsBusinessCodeException) {
                                for (Throwable throwable : ((AbsBusinessCodeException) e).takeSuppressedErrors()) {
                                    if (throwable != null) {
                                        degradeSet.add(GatewayErrorMapperManager.formatErrorMessage(throwable));
                                    }
                                }
                            }
                        }

                        return Tasker.success(Unit.INSTANCE);
            })
                    .toTask();
        }
        // A specific protocol type is handed to the overload that tries only that protocol.
        return findRequesterWithRequesterType(regionName, requestType);
    }

    private Class<? extends IGatewayRequester> [] getRequesterClass(String requestType) {
        Class<? extends IGatewayRequester>[] protocolQueue;
        // Any type other than long-connection gets the four-protocol queue, though only the empty
        // type reaches this call.
        if (!LONG_CONNECTION_REQUESTER_TYPE.equals(requestType)){
            protocolQueue = new Class[]{HttpsRequester.class, TcpRequester.class, WebSocketRequester.class, DcdnRequester.class};
        }else {
            protocolQueue = new Class[]{TcpRequester.class,WebSocketRequester.class};
        }
        return protocolQueue;
    }

    private ITask<Tuple3<IGatewayRequester, Long, String>> findRequesterWithRequesterType(String regionName, String requestType) {
        // Tries a single protocol with no stepping down and no timeout. TCP is the default for any
        // type it does not recognise, and item3 is the requestType as given, so refreshRequester
        // stores the requester under that key.
        AKLogger.info("--GAME_DEGRADE: current protocol: " + requestType);
        return Tasker.just(() -> {
            Class<? extends IGatewayRequester> requesterClass = TcpRequester.class;
            if (HTTPS_REQUESTER_TYPE.equals(requestType)) {
                requesterClass = HttpsRequester.class;
            } else if (DCDN_REQUESTER_TYPE.equals(requestType)) {
                requesterClass = DcdnRequester.class;
            }else if (WEBSOCKET_REQUESTER_TYPE.equals(requestType)) {
                requesterClass = WebSocketRequester.class;
            }

            AKLogger.info("--GAME_DEGRADE: requester class: " + requesterClass.getName());
            return requesterClass;
        }).<Tuple3<IGatewayRequester, Long, String>>hookMap((requesterClass, await)-> {
            final IAwaitManager awaitManager = new DefaultAwaitManager<>();
            awaitManager.offer( await );
            Tasker.<IGatewayRequester>from((ITask<IGatewayRequester>) GameRouteManager.INSTANCE.getRequester(requesterClass, regionName,true))
                        .taskMap(requester ->
                                Tasker.from(requester.prepareTransmitter())
                                        .map( tuple -> new Tuple3<>(requester, tuple.getItem2(),requestType))
                                        .toTask()
                        )
                    .await(new GameGatewayServiceImplClosure4(this, awaitManager));
        }).toTask();
    }


    @Override
    public ITask<Unit> checkGatewayConnection() {
        // Non-main processes report success without connecting.
        if (!LaunchEventDelegate.INSTANCE.isMainProcess(mAndroidService.getApplication())) {
            Agl.i("--game 非主进程  直接返回成功");
            return Tasker.success(Unit.INSTANCE);
        }
        Agl.i("--game 主进程  预加载");
        // When a requester is already connected, success is returned at once. Otherwise the
        // attempt allows queueing, so a concurrent attempt is waited on instead of failing.
        if (this.isGatewayPrepared()) {
            return Tasker.success(Unit.INSTANCE);
        }
        return Tasker.from(prepareConnectGateway(INITIALIZE_SDK_WITH_MIGRATE, null, true,""))
                .toTask();
    }

    private void prepareConnectGatewayWithoutResult(GatewayRequestInfo info,String requesterType) {
        // Fire-and-forget connection used by the retry queue with queueing off. If an attempt is
        // already running this call simply fails unseen, and the parked request is served when the
        // running attempt finishes.
        prepareConnectGateway(REQUEST_RETRY_QUEUE, info, false,requesterType)
                .await(new Tasker.StubAwait<>());
    }



    private ITask<Unit> prepareConnectGateway(int requestFrom, GatewayRequestInfo info,
                                              boolean isCanInsertToQueue,String requesterType) {
        Agl.lm("--game  prepareConnectGateway requesterType:" + requesterType);
        // traceId is the request's hashCode, left unset when there is no request.
        final NewDistributeLog.ConnectGateway connectGatewayLog = new NewDistributeLog.ConnectGateway();
        connectGatewayLog.type = requestFrom;
        if (info != null) {
            connectGatewayLog.traceId = info.hashCode();
        }

        // Collects error messages from each protocol that failed during this attempt, for the
        // failure log.
        final Set<String> degradeProtocols = new CopyOnWriteArraySet<>();
        return Tasker.just(() -> {
            // Test and set happen under the instance lock so two callers cannot both start. The
            // loser throws ConnectingIdentifyException, which doOnError handles.
            synchronized (this) {
                if (isPreparingRequester.get()) {
                    throw new ConnectingIdentifyException();
                }
                isPreparingRequester.set(true);
            }
            if (requestFrom != KEEP_ALIVE) {
                ConnectGatewayLogProcessor.logStart(connectGatewayLog, "game");
            }
            return Unit.INSTANCE;
        })
                .taskMap(v -> {
                    // 指定协议时只重置该协议的连接状态
                    if (!TextUtils.isEmpty(requesterType)){
                        // Only this protocol's old requester is marked disconnected, so the others
                        // stay usable while it reconnects.
                        IGatewayRequester oldRequester = mRequesterMap.get(requesterType);
                        if (oldRequester != null){
                            oldRequester.setConnectState(false);
                        }
                        // 给定协议就需要开始请求对应路由请求器
                        return findRequesterWithRequesterType(null, degradeProtocols, requesterType);
                    }
                    // requesterType为空 就重置所有协议的连接状态
                    for (String protocolName : mRequesterMap.keySet()) {
                        // An empty type marks every requester disconnected before the queue
                        // search, so getAvailableRequester in the search finds nothing connected
                        // and the queue starts at index 0.
                        IGatewayRequester protocolRequester = mRequesterMap.get(protocolName);
                        if (protocolRequester != null) {
                            protocolRequester.setConnectState(false);
                        }
                    }
                    return findRequesterWithRequesterType(null, degradeProtocols, requesterType);
                })
                .map(tuple -> {
                    // On success the flag is cleared, the new requester is installed (which also
                    // replays parked requests), and queued connect waiters are told they
                    // succeeded.
                    isPreparingRequester.set(false);
                    refreshRequester(tuple.getItem1(),tuple.getItem3());
                    noticeGatewayConnectionQueueSuccess();
                    if (requestFrom != KEEP_ALIVE) {
                        ConnectGatewayLogProcessor.logSuccess(connectGatewayLog, tuple.getItem1(), tuple.getItem2(),GameRouteManager.INSTANCE.getRouteStage().name());
                    }
                    return Unit.INSTANCE;
                })
                .doOnError(throwable -> {
                    // With no specific type, every failure, including a duplicate attempt,
                    // releases the DCDN slot, which also schedules a DCDN restart through the
                    // health checker.
                    if (TextUtils.isEmpty(requesterType)){
                        String requestKey = DCDN_REQUESTER_TYPE;
                        releaseRequester(requestKey);
                    }

                    // A duplicate attempt does not clear the flag, because the running attempt
                    // owns it; it either joins the wait queue or fails.
                    if (throwable instanceof ConnectingIdentifyException) {
                        if (isCanInsertToQueue) {
                            return insertToGatewayConnectionQueue();
                        } else {
                            return Tasker.error(GatewayConnectException.Companion.failedWhenQueue("网关连接时，刚好有其他连接请求已经在进行中！"));
                        }
                    }
                    // For a real failure: clear the flag, normalise the error to
                    // GatewayConnectException, fail parked requests and waiting callers, log
                    // unless this is keep-alive, and start diagnosis without UI (3 is passed
                    // through).
                    isPreparingRequester.set(false);
                    GatewayConnectException err;
                    if (!(throwable instanceof GatewayConnectException)) {
                        err = GatewayConnectException.Companion.unknown(throwable);
                    } else {
                        err = ((GatewayConnectException) throwable);
                    }
                    noticeRequestRetryQueueGiveUp(err);
                    noticeGatewayConnectionQueueFailed(err);
                    if (requestFrom != KEEP_ALIVE) {
                        ConnectGatewayLogProcessor.logFailed(connectGatewayLog, throwable, degradeProtocols,GameRouteManager.INSTANCE.getRouteStage().name(),GameRegionStore.instance.getCurrentRegionId());
                    }
                    if (mNetworkDiagnosisService != null){
                        mNetworkDiagnosisService.startDiagnosisNoUI(3);
                    }
                    return Tasker.error(err);
                })
                .toTask();
    }

    private void noticeGatewayConnectionQueueSuccess() {
        // Completes every waiter with success under the lock, then clears the set so none is
        // completed twice.
        synchronized (gatewayConnectionLock) {
            for (IAwait<Unit> await : mGatewayConnectListenerSet) {
                await.onSuccess(Unit.INSTANCE);
            }
            AKLogger.info("CONNECTION: GAME网关连接监听被告知成功了...");
            mGatewayConnectListenerSet.clear();
        }
    }

    private void noticeGatewayConnectionQueueFailed(Throwable err) {
        // Completes every waiter with the error under the lock, then clears the set.
        synchronized (gatewayConnectionLock) {
            for (IAwait<Unit> await : mGatewayConnectListenerSet) {
                await.onError(err);
            }
            AKLogger.info("CONNECTION: GAME网关连接监听被告知失败了...");
            mGatewayConnectListenerSet.clear();
        }
    }

    private ITask<Unit> insertToGatewayConnectionQueue() {
        return Tasker.empty()
                .<Unit>hookMap((unit, await) -> {
                    // If an attempt is still running, the await is parked. If it has finished and
                    // something is connected, the await succeeds at once. Otherwise the attempt
                    // has already failed, so the await fails.
                    synchronized (gatewayConnectionLock) {
                        if (isPreparingRequester.get()) {
                            AKLogger.info("CONNECTION: 网关连接监听被插入等待队列中...");
                            mGatewayConnectListenerSet.add(await);
                            return;
                        } else if (isGatewayPrepared()) {
                            await.onSuccess(Unit.INSTANCE);
                            return;
                        }
                        await.onError( GatewayConnectException.Companion.failedWhenQueue("插入网关连接监听队列时，网关通知连接失败了！") );
                    }
                })
                .toTask();
    }

    // 将请求放入重试队列，未在连接中时触发网关连接
    private synchronized void insertToRequestRetryQueue(GatewayRequestInfoWrapper info,
                                                        IAwait<GatewayRespondInfo> callback, boolean isKeepLive) {
        // Error-log and tracking service paths, and keep-alive requests, are never queued.
        // servicePath must be non-null here, because equals is called on it.
        if (info.info.servicePath.equals("adtrace.v2") || (info.info.servicePath.equals("sdkerr")) ||
            isKeepLive) {
            callback.onError(RetryFailedException.Companion.reject("错误日志及埋点接口被拒绝放入重试队列中！"));
            return;
        }
        // A wrapper that is already queued makes the new caller fail with an "exists" error.
        // Otherwise the request is parked and a connection is started if none is running.
        if (mDistributeRetryMap.containsKey(info) && mDistributeRetryMap.get(info) != null) {
            callback.onError(RetryFailedException.Companion.exist("插入重试队列时，在重试队列中检测到该请求已存在！"));
        } else {
            AKLogger.info("RETRY: request insert to queue");
            mDistributeRetryMap.put(info, callback);
            if (!isPreparingRequester.get()) {
                prepareConnectGatewayWithoutResult(info.info,info.requesterType);
            }
        }
    }

    // 重试队列中不存在该请求时，才允许将请求放入重试队列中等待重试
    private synchronized ITask<GatewayRespondInfo> checkBeforeToRequestRetryQueue(
            GatewayRequestInfoWrapper info, NetworkUnavailableException exception, boolean isKeepLive) {
        Agl.lm("--game  checkBeforeToRetryQueue requesterType:" + info.requesterType);
        // A duplicate fails with the original network exception when one was given, or else with
        // an "exists" error. Otherwise hookMap hands the caller's await to
        // insertToRequestRetryQueue, so the task completes only when the request is replayed or
        // the queue gives up.
        if (mDistributeRetryMap.containsKey(info) && mDistributeRetryMap.get(info) != null) {
            AbsBusinessCodeException e;
            if (exception == null) {
                e = RetryFailedException.Companion.exist("插入重试队列前，在重试队列中检测到该请求已存在！");
            } else {
                e = exception;
            }
            AKLogger.warn("RETRY: insert to queue failed, exist another one already. info: "
                    + JSON.toJSONString(info.info));
            return Tasker.error(e);
        }
        return Tasker.empty()
                .<GatewayRespondInfo>hookMap((unit, await) -> insertToRequestRetryQueue(info, await,isKeepLive))
                .toTask();
    }

    @SuppressWarnings("CodeBlock2Expr")
    private ITask<GatewayRespondInfo> distribute(GatewayRequestInfoWrapper info, boolean isRetry, boolean isKeepLive) {
        // 保活请求走https保活流程
        if (isKeepLive){
            // The keep-alive path ignores the request body and only reconnects the given type
            // through prepareConnectGateway.
            return httpsKeepLive(info.requesterType);
        }
        final String requesterType = info.requesterType;
        Agl.lm("game distribute start request..."
                + "requesterType: " + requesterType + "formRetry: " + isRetry + " -- ");
        NewDistributeLog.DistributeLog log = new NewDistributeLog.DistributeLog();
        // Takes the current associatedId for this log.
        log.associatedId = associatedId;
        // 推送请求使用长连接成功后记录的mProtocolName
        IGatewayRequester requester;
        // The requester is resolved once, before the task runs. Push uses the mProtocolName slot,
        // long-connection uses getAvailableLongRequester, empty uses the first connected of HTTPS,
        // TCP, DCDN, and a specific type uses that slot whether it is connected or not.
        if (PUSH_REQUESTER_TYPE.equals(requesterType)){
            requester = mRequesterMap.get(mProtocolName);
        }else if (LONG_CONNECTION_REQUESTER_TYPE.equals(requesterType)){
            requester = getAvailableLongRequester();
        }else{
             requester = getAvailableRequester(requesterType);
        }
        return Tasker.from(() -> {
            DistributeLogProcessorDelegate.gameProcessor()
                    .logStart(log, info.info, requester, isRetry);
            // A null request fails with a parameter error, after the start log has already been
            // written.
            if (info.info == null) {
                return Tasker.error(GatewayExFactory.GATEWAY_PARAM_ERROR.create());
            }
            // A connected requester is used directly.
            if (requester != null && requester.isConnectState()) {
                return requester.request(info.info);
            }
            // 推送线路异常直接回去 不需要走重试
            if (PUSH_REQUESTER_TYPE.equals(requesterType) || isRetry) {
                // Retries end here, so the replay of the queue never puts a request back into it.
                return Tasker.error(GatewayConnectException.Companion.userNetworkUnreachable("推送线路异常"));
            }

            // With no requester, or with a connection attempt running, the request is parked until
            // the connection is ready.
            if (requester == null || isPreparingRequester.get()) {
                return checkBeforeToRequestRetryQueue(info, null,isKeepLive);
            }

            // A requester that exists but is not marked connected, with no attempt running, is
            // still tried; if it succeeds, the code below marks it connected.
            return requester.request(info.info);
        })
                .map(resultInfo -> {
                    // A successful long-connection request records the push key: the DCRPC
                    // protocol maps to the TCP key and any other protocol to the WebSocket key.
                    // The first assignment is always overwritten by the branch that follows it.
                    if (LONG_CONNECTION_REQUESTER_TYPE.equals(requesterType) && requester != null) {
                        // 给推送协议赋值
                        mProtocolName = requester.protocol().name();
                        if (ProtocolType.DCRPC.name().equals(requester.protocol().name())){
                            mProtocolName = TCP_REQUESTER_TYPE;
                        }else {
                            mProtocolName = WEBSOCKET_REQUESTER_TYPE;
                        }

                        Agl.i("--game 推送连中。。distribute。"+"protocol:" + requester.protocol().name());
                        Agl.i("--game 推送连中。。distribute。"+"requester hashcode:" + requester.hashCode());
                    }
                    if (requester != null) {
                        // Any successful response marks the requester used as connected again.
                        requester.setConnectState(true);
                    }
                    // A transport success with a failing gateway code becomes a GatewayEx built
                    // from the headers, unless the request is one-way.
                    if (!GatewayAuxiliaryFunction.INSTANCE.isGatewayRespondSuccess(resultInfo)
                            // 单向请求不校验网关code
                            && !info.info.isOneWay) {
                        throw asGatewayRespondError(resultInfo.header);
                    }
                    // Success is logged on a sub thread so the result is not held up by logging.
                    UIHandler.INSTANCE.runOnSubThread(() -> {
                        DistributeLogProcessorDelegate.gameProcessor()
                                .logSuccess(log, info.info, requester, resultInfo, isRetry);
                    });
                    return resultInfo;
                })
                .doOnError(err -> {
                    UIHandler.INSTANCE.runOnSubThread(() -> {
                        DistributeLogProcessorDelegate.gameProcessor()
                                .logFailed(log, info.info, requester, isRetry, err);
                    });
                    // Push errors are returned as they are, with no retry.
                    if (PUSH_REQUESTER_TYPE.equals(requesterType)) {
                        return Tasker.error(err);
                    }
                    // 走重试队列的逻辑，当前只判断网络不可达的异常才走重试
                    if (!isRetry && err instanceof NetworkUnavailableException
                            && mConfig.enable_game_retry) {
                        // Only a first attempt that fails with a network-unavailable error, with
                        // game retry enabled in config, is parked; the caller then waits for the
                        // replay. mConfig must be non-null here.
                        AKLogger.warn("请求时发生网络不可达异常，错误信息【" + ExHandleUtils.exMsg(err) + "】");
                        return checkBeforeToRequestRetryQueue(info, (NetworkUnavailableException) err,false);
                    }
                    Agl.e("--game distribute start request..."
                            + "requesterType: error, " + requesterType + " formRetry: " + isRetry + "--");
                    return Tasker.error(err);
                })
                .taskMap(resultInfo -> {
                    Agl.lm("--game distribute start request..."
                            + "requesterType: success, " + requesterType + " formRetry: "
                            + isRetry + "--");
                    return Tasker.success(resultInfo);
                })
                .toTask();
    }

    private GatewayEx asGatewayRespondError(Map<String, String> responseHeader) {
        // Headers are read ignoring case. Gw-Code becomes the numeric status through
        // ConvertUtils.s2i, and the message is the Trace-Id in brackets followed by Gw-Info, e.g.
        // Trace-Id "abc" and Gw-Info "bad" give "[abc]bad".
        String dataStatus = GatewayAuxiliaryFunction.INSTANCE.readValueFromMapIgnoreCase(responseHeader, "Gw-Code");
        String tranceId = "[" + GatewayAuxiliaryFunction.INSTANCE.readValueFromMapIgnoreCase(responseHeader, "Trace-Id") + "]";
        String errorMessage = tranceId;
        errorMessage += GatewayAuxiliaryFunction.INSTANCE.readValueFromMapIgnoreCase(responseHeader, "Gw-Info");
        return GatewayExFactory.GATEWAY_RESPOND_ERROR.create(null, ConvertUtils.s2i(dataStatus), errorMessage);
    }

    private synchronized IGatewayRequester getAvailableRequester(String requesterType){
        // Long-connection goes to the long lookup and an empty type to the HTTPS, TCP, DCDN
        // preference. Any other type returns its raw slot, which may be null or disconnected.
        if (LONG_CONNECTION_REQUESTER_TYPE.equals(requesterType)){
            return getAvailableLongRequester();
        }
        if (TextUtils.isEmpty(requesterType)){
            return getAvailableRequester();
        }
        return mRequesterMap.get(requesterType);
    }

    @Override
    public ITask<GatewayRespondInfo> distribute(GatewayRequestInfo info) {
        // The public entry uses the empty type, so any connected short-connection protocol can
        // carry the request.
        return distributeForType(info, "");
    }

    private ITask<GatewayRespondInfo> distributeForType(GatewayRequestInfo info,
                                                        String requesterType) {
        Agl.lm("game distribute start request..."
                + "requesterType: into method ");
        // The wrapper holds the request and its type and is the key used by the retry map.
        GatewayRequestInfoWrapper infoWrapper = new GatewayRequestInfoWrapper(info,requesterType);
        return Tasker.just(() -> {
            // The request is counted before the first send and counted again as a success
            // afterwards. Replays from the queue go through the private distribute and are not
            // counted here.
            DistributeLogProcessorDelegate.gameProcessor()
                    .statisticsTotalCountWithoutRetry(info);
            return info;
        })
                .taskMap(requestInfo -> distribute(infoWrapper,false,false))
                .map(resultInfo -> {
                    DistributeLogProcessorDelegate.gameProcessor()
                            .statisticsSuccessCountWithoutRetry(info);
                    return resultInfo;
                })
                .doOnError(err -> Tasker.error(GatewayErrorMapperManager.mapToGatewayException(err)))
                .toTask();
    }

    @Override
    public ITask<GatewayRespondInfo> distributeKeepAlive(GatewayRequestInfo info, String protocolName) {
        // For HTTPS with an existing requester, that requester is torn down first. If its region
        // differs from the current region the slot is also nulled, so the reconnect builds a
        // requester for the new region. The keep-alive flag then routes into prepareConnectGateway
        // for this protocol.
        GatewayRequestInfoWrapper infoWrapper = new GatewayRequestInfoWrapper(info, protocolName);

        Map<String, IGatewayRequester> requesterMap = GameGatewayServiceImpl.mRequesterMap;

        IGatewayRequester requester = requesterMap.get(protocolName);
        if (requester != null&&HTTPS_REQUESTER_TYPE.equals(protocolName)){
            releaseRequester(requester);
            if (!getCurrentRegion().regionName.equals(requester.getRegionName())){
                // 置空数据
                requesterMap.put(protocolName, null);
            }
        }

        return distribute(infoWrapper, false, true);
    }

    @Override
    public ITask<GatewayRespondInfo> distributePushConnection(GatewayRequestInfo info) {
        // The long-connection type lets success record mProtocolName, which later push requests
        // use.
        return distribute(new GatewayRequestInfoWrapper(info, LONG_CONNECTION_REQUESTER_TYPE), false, false);
    }

    @Override
    public ITask<GatewayRespondInfo> distributePushRequest(GatewayRequestInfo info) {
        // Push requests go to the recorded push requester and never enter the retry queue.
        return distribute(new GatewayRequestInfoWrapper(info,PUSH_REQUESTER_TYPE),false, false);
    }

    @Override
    public ITask<GatewayRespondInfo> distributeTo(GatewayRequestInfo info, String regionName) {
        Agl.d("--game " + "tcp distributeTo...regionName: " + regionName);
        // A null request or an empty region fails at once with a parameter error.
        if (info == null || TextUtils.isEmpty(regionName)) {
            return Tasker.error(GatewayExFactory.GATEWAY_PARAM_ERROR.create());
        }
        // Builds a separate requester for the region, stepping down through the four-protocol
        // queue from the currently connected protocol's position, without error collection. It is
        // not stored in mRequesterMap, and its transmitter is destroyed after success or failure,
        // so the current connection is not touched.
        return Tasker.from(() -> findRequesterWithRequesterType(regionName,null,""))
                .taskMap( requesterPair -> Tasker.from(requesterPair.getItem1().request(info))
                        .map(value -> {
                            requesterPair.getItem1().destroyTransmitter();
                            return value;
                        })
                        .doOnError(err -> {
                            requesterPair.getItem1().destroyTransmitter();
                            return Tasker.error(err);
                        })
                        .toTask())
                .map(result -> {
                    // Same gateway-code check as distribute: a failing code becomes a GatewayEx
                    // unless the request is one-way.
                    if (!GatewayAuxiliaryFunction.INSTANCE.isGatewayRespondSuccess(result)
                            // 单向请求不校验网关code
                            && !info.isOneWay) {
                        throw asGatewayRespondError(result.header);
                    }
                    return result;
                })
                .doOnError(err -> Tasker.error(GatewayErrorMapperManager.mapToGatewayException(err)))
                .toTask();
    }

    @Override
    public ITask<AngryVoid> chooseRegion(String regionName) {
        Agl.d("--game chooseRegion region： " + regionName);
        // An empty region name fails at once with a parameter error.
        if (TextUtils.isEmpty(regionName)) {
            return Tasker.error(GatewayExFactory.GATEWAY_PARAM_ERROR.create());
        }

        IGatewayRequester requester = getAvailableRequester();
        if (requester != null) {
            Agl.d("--game chooseRegion requesterProtocol：%s; requesterRegionName: %s;",
                    requester.protocol().name(), requester.getRegionName());
        }
        // When the preferred connected requester (HTTPS, TCP or DCDN) already serves that region,
        // nothing changes.
        if (requester != null && requester.getRegionName().equals(regionName)) {
            return Tasker.success(AngryVoid.instance);
        }
        return Tasker.from(GameRouteManager.INSTANCE.getRouteData(true))
                .map(data -> {
                    // Finds the region by exact name in fresh route data, saves it and drops all
                    // requesters before reconnecting. A name with no match throws regionNotFound
                    // with the route data as JSON.
                    for (GatewayRouteRegionData routeData : data.getRouteItemDataList()) {
                        if (routeData.getRegionName().equals(regionName)) {
                            GameRegionStore.instance.saveRegionInfo(
                                    new IBaseGatewayService.RegionInfo(routeData.getRegionName(), routeData.getRegionId()));
                            Agl.d("--game 重新选择region :%s 成功",regionName);
                            releaseAllRequester();
                            return Unit.INSTANCE;
                        }
                    }
                    throw GatewayConnectException.Companion.regionNotFound("region info mismatch, choose region is: " + regionName
                            + ", route data is: " + MapUtils.INSTANCE.toJsonString(data));
                })
                // 切换线路，从第一条线路开始，和初始化流程一致
                .taskMap(value -> prepareConnectGateway(CHOOSE_REGION, null, true,""))
                .map(value -> AngryVoid.instance)
                .doOnError(err -> Tasker.error(GatewayErrorMapperManager.mapToGatewayException(err)))
                .toTask();
    }

    // Only connected requesters count, checked in HTTPS, TCP, DCDN order. WebSocket is never
    // returned, and the result is null when none is connected.
    private IGatewayRequester getAvailableRequester(){
        IGatewayRequester requester = mRequesterMap.get(HTTPS_REQUESTER_TYPE);
        if (requester != null && requester.isConnectState()){
            return requester;
        }

        requester =mRequesterMap.get(TCP_REQUESTER_TYPE);
        if (requester != null && requester.isConnectState()){
            return requester;
        }

        requester =mRequesterMap.get(DCDN_REQUESTER_TYPE);
        if (requester != null && requester.isConnectState()){
            return requester;
        }
        return null;
    }

    private IGatewayRequester getAvailableLongRequester(){

        // WebSocket is checked first, then TCP, each only if connected.
        IGatewayRequester requester = mRequesterMap.get(WEBSOCKET_REQUESTER_TYPE);
        if (requester != null && requester.isConnectState()){
            return requester;
        }

         requester = mRequesterMap.get(TCP_REQUESTER_TYPE);
        if (requester != null && requester.isConnectState()){
            return requester;
        }

        // When neither is connected, the TCP slot is returned whatever its state, possibly null,
        // and distribute then handles it through its connect-state check.
        requester =mRequesterMap.get(TCP_REQUESTER_TYPE);

        return requester;
    }

    private void releaseRequester(String requestType){
        // Releasing by key also schedules follow-up work: an HTTPS route switch or a DCDN restart.
        // The map slot itself is not nulled here.
        if (HTTPS_REQUESTER_TYPE.equals(requestType)){
            if (GatewayHealthChecker.Companion.getInstance() != null) GatewayHealthChecker.Companion.getInstance().switchRouteDelayed();
        } else if (DCDN_REQUESTER_TYPE.equals(requestType)) {
            if (GatewayHealthChecker.Companion.getInstance() != null) GatewayHealthChecker.Companion.getInstance().scheduleDcdnRestart();
        }
        releaseRequester(mRequesterMap.get(requestType));
    }

    private synchronized void releaseRequester(IGatewayRequester requester){
        Agl.d("--game 清空单个请求器数据 指定requester");
        if (requester != null) {
            // The connected flag is cleared before the transmitter is destroyed, so the disconnect
            // listener from refreshRequester sees false and does not treat this as a push drop.
            requester.setConnectState(false);
            requester.destroyTransmitter();
            requester.removeGatewayConnectListener();
        }
    }

    private synchronized void releaseAllRequester(){

        Agl.i("--game 清空所有请求器数据");
        // Pending health-checker messages are cleared first. The per-key releases in the loop then
        // schedule a new HTTPS route switch and DCDN restart.
        if (GatewayHealthChecker.Companion.getInstance() != null) GatewayHealthChecker.Companion.getInstance().clearMessages();
        for (String key : mRequesterMap.keySet()) {
            // Putting a value for a key that already exists is not a structural change to an
            // insertion-ordered LinkedHashMap, so nulling slots while iterating keySet does not
            // throw.
            releaseRequester( key);
            // 置空数据
            mRequesterMap.put(key, null);
        }

    }


    private Map<String, IGatewayRequester> getAllRequester() {
        // Returns the live static map, not a copy.
        return mRequesterMap;
    }

    private synchronized void refreshRequester(IGatewayRequester newRequester,String requestType) {
        Map<String, IGatewayRequester> requesterMap = GameGatewayServiceImpl.mRequesterMap;

        // The old requester in the same slot is torn down before the new one takes its place.
        IGatewayRequester requester = requesterMap.get(requestType);
        Agl.d("--game gateway refreshRequester requestKey "+ requestType);

        releaseRequester(requester);

        newRequester.setConnectState(true);
        RouteWiringData wiringData = newRequester.getInUseRouteWiringData();

        // The HTTPS health check starts only when the new requester has wiring data, using its
        // host, port and region.
        if (HTTPS_REQUESTER_TYPE.equals(requestType)&&wiringData!= null){
            if (GatewayHealthChecker.Companion.getInstance() != null) GatewayHealthChecker.Companion.getInstance().startHealthCheck(wiringData.getHost(),wiringData.getPort(), newRequester.getRegionName());
        }

        newRequester.registerGatewayConnectListener(new IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
            @Override
            public void onDisconnected(Throwable throwable) {
                // 推送线路断开：停止推送保活，清理后重连推送
                if (newRequester.isConnectState() && newRequester == mRequesterMap.get(mProtocolName)) { // not its own release
                    GameGatewayServiceImpl.this.onDisconnected();
                    pushDisconnected(throwable);
                }
            }
        });
        requesterMap.put(requestType, newRequester);

        // 新请求器就绪后，重试队列中的请求
        UIHandler.INSTANCE.runOnSubThread(this::noticeRetryQueueTryAgain);


    }




    @Override
    public RegionInfo getCurrentRegion() {
        return GameRegionStore.instance.getRegionInfo();
    }

    @Override
    public RequesterInfo getPushRequestInfo() {
        // All fields stay at their defaults when there is no push key, no requester or no wiring
        // data.
        RequesterInfo requesterInfo = new RequesterInfo();
        // 推送
        IGatewayRequester requester =null;
        if (!TextUtils.isEmpty(mProtocolName)){
            requester = mRequesterMap.get(mProtocolName);
        }

        if (requester!= null&& requester.getInUseRouteWiringData()!=null){
            RouteWiringData routeWiringData = requester.getInUseRouteWiringData();
            requesterInfo.host = routeWiringData.getHost();
            requesterInfo.port = routeWiringData.getPort();
            requesterInfo.requestHashCode = requester.hashCode();
            requesterInfo.requestType = requester.protocol().name();
        }
        return requesterInfo;
    }

    @Override
    public void onDisconnected() {
        // Only stops push keep-alive; pushDisconnected does the cleanup of the requester and key.
        Agl.w("--game 推送已断开。。。:" +mProtocolName );
        GatewayHealthChecker gatewayHealthChecker = GatewayHealthChecker.Companion.getInstance();
        if (gatewayHealthChecker != null){
            gatewayHealthChecker.cancelPushKeepAlive();
        }

    }

    @Override
    public void onConnected() {
        Agl.i("--game --PushService 推送连接成功。。。:" + mProtocolName);
        // 保证推送连接状态正确
        if (mRequesterMap.get(mProtocolName)!= null){
            mRequesterMap.get(mProtocolName).setConnectState(true);
        }
        GatewayHealthChecker gatewayHealthChecker = GatewayHealthChecker.Companion.getInstance();
        if (gatewayHealthChecker != null){
            gatewayHealthChecker.pushKeepAlive();
        }
    }


    // Runs a KEEP_ALIVE connection with queueing off and no connect logs; if another attempt is
    // running, this one fails with a queue error. The request never reaches the network: only the
    // reconnect result is passed to the closure.
    private ITask<GatewayRespondInfo> httpsKeepLive(String requesterType){
        return Tasker.empty()
                .<GatewayRespondInfo>hookMap((unit,await)-> prepareConnectGateway(KEEP_ALIVE, null, false,requesterType)
                        .await(new GameGatewayServiceImplClosure5(this, await)))
                .toTask();
    }

}
