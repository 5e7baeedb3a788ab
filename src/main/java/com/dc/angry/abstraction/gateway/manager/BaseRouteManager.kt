/*
 * Fetches gateway route data (the list of regions and their endpoints) and turns it into
 * requesters bound to one region. getRouteData tries HTTPS host lists first, then DCRPC (TCP),
 * then DCDN. Each host list is filtered by getRegionConfigByType according to regionConfigType,
 * and a successful response is parsed into route data that is cached in the companion object, so
 * every instance shares it. getRequester uses that data to pick a region: by explicit name, by
 * cached region, or by the route's default region, and otherwise by probing every region's
 * transmitter. angryEventHttpsError is a separate diagnostic path: it probes each HTTPS host on a
 * single-thread Handler and logs one combined event per round.
 */
package com.dc.angry.abstraction.gateway.manager

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteServerData
import com.dc.angry.abstraction.gateway.bean.HttpsRouterFailedData
import com.dc.angry.abstraction.gateway.bean.NetConfig
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.bean.RouteStage
import com.dc.angry.abstraction.gateway.bean.SDKRouteBean
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester
import com.dc.angry.abstraction.gateway.util.angryLogEvent
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.INotifyService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.ConvertUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.NetworkUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import com.dc.angry.utils.time.WaitLock
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.net.InetAddress
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Instance state holds the three net configs and the host-filter mode. Game route data, the
 * pending IP-derived RegionInfo and the region-name-to-id mapping live in the companion, so they
 * outlive any one manager and are seen by all subclasses.
 */
abstract class BaseRouteManager : IRouteManager {

    /**
     * When this returns false, getRouteData(false) does no network work and returns mSdkRouteData
     * as stored. getRequester's probing loop also stops skipping regions whose regionId is zero or
     * negative.
     */
    open fun isNeedRequestRouter(): Boolean = true

    /**
     * Defaults to an empty name and id -1.
     */
    open fun getIpRecommendRegionInfo(): IBaseGatewayService.RegionInfo {
        return IBaseGatewayService.RegionInfo("", -1)
    }

    /**
     * getRouteData reads this default (empty name, id -1) in several places. When a response has
     * no guide, an unoverridden subclass yields guide "-1" and an empty region. An empty
     * regionName is also what lets the IP-recommended region be matched and stored.
     */
    open fun getGameRegionInfo(): IBaseGatewayService.RegionInfo {
        return IBaseGatewayService.RegionInfo("", -1)
    }

    override fun updateTcpConfig(tcpNetConfig: NetConfig?) {
        this.tcpNetConfig = tcpNetConfig
    }

    override fun updateHttpsConfig(httpsNetConfig: NetConfig?) {
        this.httpsNetConfig = httpsNetConfig
    }

    override fun updateDCDNConfig(dcdnNetConfig: NetConfig?) {
        this.dcdnNetConfig = dcdnNetConfig
    }

    /**
     * Stored without validation.
     */
    override fun setConnectTimeout(connect_timeout: Int) {
        connectTimeout = connect_timeout
    }

    override fun getConnectTimeout(): Int = connectTimeout

    /**
     * Values of 4 or less are ignored and the current value is kept. For example,
     * setRequestTimeout(3) after the default leaves 15000.
     */
    override fun setRequestTimeout(request_timeout: Int) {
        if (request_timeout <= 4) {
            return
        }
        requestTimeout = request_timeout
    }

    override fun getRequestTimeout(): Int = requestTimeout

    /**
     * A null config makes the matching stage of getRouteData throw configDataError, which passes
     * control to the next protocol stage.
     */
    private var dcdnNetConfig: NetConfig? = null

    private var httpsNetConfig: NetConfig? = null

    private var tcpNetConfig: NetConfig? = null

    private var mClient: OkHttpClient? = null

    private var requestTimeout: Int = 15000

    private var connectTimeout: Int = 10000

    /**
     * Keys are region names. In GET_REGION_CONFIG_NOT_MATCH mode, only hosts whose region is a key
     * survive filtering. The map is cleared after every successful route parse.
     */
    private val regionInfoMap = HashMap<String, IBaseGatewayService.RegionInfo>()

    private var isFirstGetRouteData: Boolean = true

    /**
     * Host-filter mode, a small state machine. ALL becomes CACHE when a cached region exists,
     * CACHE becomes EXCEPT_CACHE after a failed round, and any final failure returns it to ALL.
     * Error code 802011 sets NOT_MATCH, and a successful parse resets it to ALL.
     */
    private var regionConfigType = GET_ALL_REGION_CONFIG

    /**
     * Returns a host list filtered by the current mode without touching the input. Example: hosts
     * in regions A, B and C with cached region A. In mode ALL the mode switches to CACHE and only
     * A's hosts come back. After a failed round the mode is EXCEPT_CACHE and B and C come back. In
     * the cache-based modes an empty result falls back to the unfiltered config. NOT_MATCH mode
     * can return an empty list.
     */
    private fun getRegionConfigByType(netConfig: NetConfig?): NetConfig? {
        if (netConfig == null) {
            return null
        }
        // Only the two timeouts are copied. allHost is replaced by the filtered list below.
        val newNetConfig =
            NetConfig(netConfig.request_timeout, netConfig.connect_timeout)
        val list: MutableList<NetConfig.HostAndPortBean> = ArrayList()
        if (GET_REGION_CONFIG_NOT_MATCH == regionConfigType) {
            for (hostAndPortBean in netConfig.allHost) {
                if (regionInfoMap.containsKey(hostAndPortBean.region)) {
                    list.add(hostAndPortBean)
                }
            }
            newNetConfig.allHost = list
            return newNetConfig
        }
        // With no cached region name, the config is returned unchanged and the mode is left as it
        // is.
        val cacheRegionName = getCurrentRegionName()
        if (TextUtils.isEmpty(cacheRegionName)) {
            return netConfig
        } else if (GET_ALL_REGION_CONFIG == regionConfigType) {
            regionConfigType = GET_CACHE_REGION_CONFIG
        }
        for (hostAndPortBean in netConfig.allHost) {
            if (GET_CACHE_REGION_CONFIG == regionConfigType && cacheRegionName == hostAndPortBean.region) {
                list.add(hostAndPortBean)
            }
            if (GET_EXCEPT_CACHE_REGION_CONFIG == regionConfigType && cacheRegionName != hostAndPortBean.region) {
                list.add(hostAndPortBean)
            }
        }
        // Happens, for example, when the cached region has no hosts, or when EXCEPT_CACHE leaves
        // nothing because every host is in the cached region.
        if (list.size == 0) {
            return netConfig
        }
        newNetConfig.allHost = list
        return newNetConfig
    }

    /**
     * Depends only on the companion-level game route data, so one successful fetch by any instance
     * switches every instance to APP_ROUTE.
     */
    override fun getRouteStage(): RouteStage {
        return if (mGameRouteData != null) {
            RouteStage.APP_ROUTE
        } else {
            RouteStage.WEB_CONFIG
        }
    }

    override fun setSDKRouteData(gatewayRouteEntireData: GatewayRouteEntireData) {
        mSdkRouteData = gatewayRouteEntireData
    }

    override fun setNeedIPPriority(needIPPriority: Boolean) {
        this.needIPPriority = needIPPriority
    }

    /**
     * Read-only view of the SDK route data set through setSDKRouteData.
     */
    val SDKCacheRouteData: GatewayRouteEntireData?
        get() = mSdkRouteData

    override fun isNeedIPPriority(): Boolean {
        return needIPPriority
    }

    var mNotifyService: INotifyService? = null

    /**
     * Lazy lookup. If the finder returns null, the lookup is repeated on the next call and
     * notifications are silently skipped.
     */
    private fun getNotifyService(): INotifyService? {
        if (mNotifyService == null) {
            mNotifyService = ServiceFinderProxy.findService(INotifyService::class.java)
        }
        return mNotifyService
    }

    /** SDK侧大区路由数据 */
    private var mSdkRouteData: GatewayRouteEntireData? = null

    private var needIPPriority = false

    /**
     * Wraps a filtered host list and protocol name into wiring data flagged as local
     * configuration, for the getXxxRespondInfo calls.
     */
    private fun createConfiguredWiringData(
        hostAndPortBeans: List<NetConfig.HostAndPortBean>? = null,
        protocol: String
    ): GatewayProtocolWiringData {
        val wiringData = GatewayProtocolWiringData()
        wiringData.resetLocalHosts(hostAndPortBeans)
        wiringData.protocol = protocol
        wiringData.isLocalConfig = true
        return wiringData
    }

    override fun getGameRouteData(): GatewayRouteEntireData? = mGameRouteData

    /**
     * If game route data is already cached, the game path returns it and the SDK path returns
     * mSdkRouteData, with no network call. With nothing cached, a game caller fails at once, and
     * only an SDK caller runs the fetch chain. The fetch result is stored into the companion game
     * route data, not into mSdkRouteData. When isNeedRequestRouter is false and isGame is false,
     * mSdkRouteData is returned directly.
     */
    override fun getRouteData(isGame: Boolean): ITask<GatewayRouteEntireData> {
        return if (isGame || isNeedRequestRouter()) {
            if (mGameRouteData != null) {
                if (isGame) {
                    // A RegionInfo taken from the IP-recommended match is saved once, on the first
                    // game call after the fetch, and then cleared so it is not saved again.
                    mRegionInfo?.let {
                        saveRegionInfo(it)
                        mRegionInfo = null
                    }
                    Tasker.success(mGameRouteData)
                } else {
                    Tasker.success(mSdkRouteData)
                }
            } else {
                if (isGame) {
                    Tasker.error(
                        GatewayConnectException.configDataUnreachable("Game route is not found")
                    )
                } else {

                    // Collects the HTTPS and TCP failures so the final exception carries them.
                    // Each call, including each recursive retry below, starts with a fresh list.
                    val suppressedErrorList = CopyOnWriteArrayList<Throwable>()
                    val tempBean = SDKRouteBean().apply {
                        // The trace id is this manager's hashCode, so every event from the same
                        // manager shares one id across calls and retries.
                        traceId = hashCode()
                    }
                    // First step: emits the start notification and the START event before any host
                    // list is built.
                    Tasker.just {
                        if (!isGame) {
                            Agl.i("--gateway isGame: $isGame getRouteData start")
                            getNotifyService()?.notify("region_get_start", null, null)
                            tempBean.process = GET_SDK_ROUTE_START
                            angryLogEvent(SDK_ROUTE, tempBean)
                        }
                        Tasker.success(null)
                    }.map {
                        // A missing HTTPS config throws here. That error is caught by the next
                        // doOnError, so the chain still moves on to TCP.
                        val httpsConfig = getRegionConfigByType(httpsNetConfig)
                            ?: throw GatewayConnectException.configDataError("https 线路未配置！")
                        createConfiguredWiringData(httpsConfig.allHost, ProtocolType.HTTPS.name)
                    }
                        // 先执行https，如果失败就执行TCP
                        .taskMap {
                            Agl.d("--gateway isGame: $isGame  请求Https开始")
                            tempBean.process = GET_SDK_ROUTE_PROCESS
                            tempBean.protocol = ProtocolType.HTTPS.name
                            angryLogEvent(SDK_ROUTE, tempBean)
                            getHttpsRespondInfo(it).toTask()
                        }.doOnError {
                            Agl.w("--gateway isGame: $isGame  请求Https异常，开始请求TCP\n  %s", Log.getStackTraceString(it))
                            GatewayErrorMapperManager.fillWithSuppressedErrors(
                                suppressedErrorList,
                                it
                            )
                            Tasker.just {
                                val tcpConfig = getRegionConfigByType(tcpNetConfig)
                                    ?: throw GatewayConnectException.configDataError("tcp 线路未配置！")
                                createConfiguredWiringData(tcpConfig.allHost, ProtocolType.DCRPC.name)
                            }
                                .taskMap {
                                    tempBean.process = GET_SDK_ROUTE_PROCESS
                                    tempBean.protocol = ProtocolType.DCRPC.name
                                    angryLogEvent(SDK_ROUTE, tempBean)
                                    getTcpRespondInfo(it).toTask()
                                }.toTask()
                        }
                        // CDN 兜底
                        .doOnError {
                            GatewayErrorMapperManager.fillWithSuppressedErrors(
                                suppressedErrorList,
                                it
                            )
                            Agl.w(
                                "--gateway isGame: $isGame 请求TCP异常，开始请求DCDN  \n%s",
                                Log.getStackTraceString(it)
                            )
                            Tasker.just {
                                val dcdnConfig = getRegionConfigByType(dcdnNetConfig)
                                    ?: throw GatewayConnectException.configDataError("dcdn 线路未配置！")
                                if (dcdnConfig.allHost.size == 0) {
                                    throw GatewayConnectException.configDataError("dcdn 线路未配置！")
                                } else {
                                    createConfiguredWiringData(dcdnConfig.allHost, ProtocolType.DCDN.name)
                                }
                            }.taskMap {
                                tempBean.process = GET_SDK_ROUTE_PROCESS
                                tempBean.protocol = ProtocolType.DCDN.name
                                angryLogEvent(SDK_ROUTE, tempBean)
                                getDCDNRespondInfo(it).toTask()
                            }.toTask()
                        }
                        .map {
                            // The response is accepted only when the gateway check passes and the
                            // parsed body reports success with at least one route item. Every
                            // other case throws, which ends in the final doOnError.
                            if (GatewayAuxiliaryFunction.isGatewayRespondSuccess(it)) {
                                GatewayAuxiliaryFunction.dumpRespondHeaders(it.header, isGame)
                                val routeServerData =
                                    JSON.parseObject(it.body, GatewayRouteServerData::class.java)
                                if (!routeServerData.isRespondSuccess) {
                                    throw GatewayConnectException.serverDataError(
                                        "server route data error, respond data is: " +
                                                MapUtils.toJsonString(it)
                                    )
                                }
                                val routeEntireData = routeServerData.data

                                if ((routeEntireData == null || routeEntireData.routeItemDataList.isNullOrEmpty())) {
                                    throw GatewayConnectException.serverDataError(
                                        "server route data error, respond data is: " +
                                                MapUtils.toJsonString(it)
                                    )
                                }
                                // The region is resolved in four cases. With no guide, the game's
                                // cached region is filled in. Without IP priority, the data is
                                // kept as returned. With IP priority and a region the game already
                                // holds, that region wins. Otherwise the guide is matched against
                                // regionIds.
                                val gameCurrentRegionName = getGameRegionInfo().regionName
                                Agl.i(
                                    "--gateway isGame: $isGame BaseRouteManager 是否开启优先通过IP获取大区路由： isIPPriority： %s",
                                    it.isIPPriority
                                )

                                // The game's regionId becomes the guide string. With the default
                                // RegionInfo this gives guide "-1" and an empty region.
                                if (TextUtils.isEmpty(routeEntireData.guide)) {
                                    routeEntireData.guide = getGameRegionInfo().regionId.toString()
                                    routeEntireData.region = getGameRegionInfo().regionName
                                    Agl.i(
                                        "--gateway isGame: $isGame BaseRouteManager guide is null 将缓存的RegionInfo设置到请求回来的数据中 regionName:%s; regionId:%s",
                                        routeEntireData.guide,
                                        routeEntireData.region
                                    )
                                    mGameRouteData = routeEntireData
                                    return@map routeEntireData
                                }
                                if (it.isIPPriority) {
                                    Agl.i("--gateway isGame: $isGame 请求大区路由成功 勾选了IP推荐")
                                    routeEntireData.region = gameCurrentRegionName
                                    routeEntireData.guide =
                                        if (!TextUtils.isEmpty(routeEntireData.guide)) {
                                            routeEntireData.guide
                                        } else {
                                            getGameRegionInfo().regionId.toString()
                                        }
                                } else {
                                    Agl.i("--gateway isGame: $isGame 请求大区路由成功 没有勾选了IP推荐")
                                    mGameRouteData = routeEntireData
                                    return@map routeEntireData
                                }

                                // A region the game already holds overrides the IP recommendation.
                                // The guide computed above is still kept.
                                if (!TextUtils.isEmpty(gameCurrentRegionName)) {
                                    mGameRouteData = routeEntireData
                                    return@map routeEntireData
                                }

                                var isFound = false;
                                Agl.i(
                                    "--gateway isGame: $isGame BaseRouteManager  guide : %s--isIPPriority:%s",
                                    routeEntireData.guide,
                                    it.isIPPriority
                                )
                                // Example: guide "12" with items [{eu, 12}, {us, 7}] under IP
                                // priority. "12" equals String(12) for eu, so the region becomes
                                // "eu". If the game has no region, RegionInfo(eu, 12) is stored
                                // and passed to the subclass hook.
                                for (gatewayRouteRegionData in routeEntireData.routeItemDataList) {
                                    val regionName = gatewayRouteRegionData.regionName
                                    val regionId = gatewayRouteRegionData.regionId
                                    val regionInfo =
                                        IBaseGatewayService.RegionInfo(regionName, regionId)
                                    var hasGetGategyRegionId: String = if (it.isIPPriority) {
                                        routeEntireData.guide
                                    } else {
                                        routeEntireData.region
                                    }
                                    var thisGetGategyRegionId: String = if (it.isIPPriority) {
                                        regionId.toString()
                                    } else {
                                        regionName
                                    }
                                    if (!TextUtils.isEmpty(thisGetGategyRegionId) && thisGetGategyRegionId == hasGetGategyRegionId
                                    ) {
                                        isFound = true
                                        routeEntireData.region = gatewayRouteRegionData.regionName
                                        mGameRouteData = routeEntireData
                                        // Only when the game has no region yet. The stored
                                        // RegionInfo is saved by the next getRouteData(true).
                                        if (it.isIPPriority && TextUtils.isEmpty(getGameRegionInfo().regionName)) {
                                            mRegionInfo = regionInfo
                                            saveRegionInfoFromIpAndSetGameRegionId(regionInfo)
                                        }
                                        break
                                    }
                                }
                                // With no match the region is blanked. getRequester then finds no
                                // default region by name and, unless a cached region exists, falls
                                // back to probing every region.
                                if (!isFound) {
                                    Agl.i(
                                        "--gateway isGame: $isGame BaseRouteManager isFound: $isFound  guide: %s",
                                        routeEntireData.guide
                                    )
                                    routeEntireData.region = ""
                                    mGameRouteData = routeEntireData
                                }
                                // A successful parse resets the filter state, so the next fetch
                                // starts again from all hosts or the cached region.
                                regionInfoMap.clear()
                                isFirstGetRouteData = true
                                regionConfigType = GET_ALL_REGION_CONFIG
                                mGameRouteData!!
                            } else {
                                // Error code and text come from the Gw-Code and Gw-Info headers,
                                // read case-insensitively. The code string is converted to an int.
                                throw GatewayConnectException.gatewayRespondError(
                                    ConvertUtils.s2i(
                                        GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(
                                            it.header,
                                            "Gw-Code"
                                        )
                                    ),
                                    GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(
                                        it.header,
                                        "Gw-Info"
                                    )
                                )
                            }
                        }.map {
                            // Success path: sends the end notification and an END event with state
                            // 1.
                            Agl.d("--gateway isGame: $isGame  获取大区路由成功 ")
                            if (!isGame) {
                                getNotifyService()?.notify("region_get_end", null, null)
                                tempBean.state = 1
                                tempBean.process = GET_SDK_ROUTE_END
                                angryLogEvent(SDK_ROUTE, tempBean)
                            }
                            it
                        }
                        .doOnError {

                            // The END event with state 0 is logged on every failure, including
                            // those that trigger a retry below.
                            tempBean.state = 0
                            tempBean.process = GET_SDK_ROUTE_END
                            angryLogEvent(SDK_ROUTE, tempBean)

                            if (it is GatewayConnectException) {
                                // This code switches the host filter to NOT_MATCH and reruns the
                                // whole HTTPS, TCP, DCDN chain through a recursive getRouteData
                                // call.
                                if (it.code == (802011)) {
                                    regionConfigType = GET_REGION_CONFIG_NOT_MATCH
                                    return@doOnError getRouteData(isGame)
                                }
                            }
                            //如果有缓存区服，首次优先请求缓存区服的网关，如果请求失败，再次请求除缓存区服以外的其他网关
                            if (regionConfigType == GET_CACHE_REGION_CONFIG) {
                                // Trace: with cached region "eu", the first round uses only eu
                                // hosts. If it fails, the mode becomes EXCEPT_CACHE and a second
                                // round tries the other regions. If that also fails, the mode
                                // returns to ALL and the error carries only the second round's
                                // suppressed errors.
                                regionConfigType = GET_EXCEPT_CACHE_REGION_CONFIG
                                return@doOnError getRouteData(isGame)
                            }

                            regionConfigType = GET_ALL_REGION_CONFIG;
                            Agl.e(
                                "--gateway isGame: $isGame  请求大区路由策底失败 \n%s",
                                Log.getStackTraceString(it)
                            )
                            GatewayErrorMapperManager.printErrorChain(it)
                            // Non-gateway exceptions are wrapped as unknown, so callers always
                            // receive a GatewayConnectException.
                            val exception = (it as? GatewayConnectException)
                                ?: GatewayConnectException.unknown(it)
                            exception.addAllSuppressException(suppressedErrorList)
                            Tasker.error(exception)
                        }.toTask()
                }
            }
        } else {
            Tasker.success(mSdkRouteData)
        }
    }

    /**
     * Runs on SingleThread's looper, so probes execute one at a time in the order they are due.
     * Each message carries a host bean in obj, its index in arg1 and the host count in arg2. Each
     * probe does a blocking DNS lookup and then a HEAD request to /healthcheck.
     */
    var handler: Handler = object : Handler(SingleThread.getLooper()) {
        override fun handleMessage(msg: Message) {
            val data = msg.obj as NetConfig.HostAndPortBean
            val totalSize = msg.arg2
            val pos = msg.arg1
            val httpsInfo = HttpsRouterFailedData.HttpsInfo()
            httpsInfo.network_type = NetworkUtils.getNetworkType().name
            val url = data.host
            httpsInfo.url = url
            httpsInfo.port = data.port.toString()
            val host = data.host
            Agl.i("RouteManager handleMessage分析数据 pos:%d totalSize:%d; host:%s; port: %d", pos, totalSize, data.host, data.port)
            try {
                // A DNS failure is caught by the outer catch, records -1006, and skips the HTTP
                // request.
                val address = InetAddress.getByName(host)
                var dnsIP = address.hostAddress
                if (TextUtils.isEmpty(dnsIP)) {
                    dnsIP = address.hostName
                }
                if (!TextUtils.isEmpty(dnsIP)) {
                    httpsInfo.dns_resolve_ip = dnsIP
                }
                val request = Request.Builder()
                    .url("https://" + data.host + ":" + data.port + "/healthcheck")
                    .method("HEAD", null).build()
                var response: Response? = null
                try {
                    // With no client, no request is made and only the DNS result is recorded.
                    val call: Call? = mClient?.newCall(request)
                    if (call != null) {
                        response = call.execute()
                    }
                    if (response != null) {
                        httpsInfo.code = response.code()
                        if (!response.isSuccessful) {
                            httpsInfo.des = response.message()
                        }
                    }
                } catch (e: Exception) {
                    httpsInfo.des = e.message
                    httpsInfo.class_type = e.javaClass.name
                    // Order matters. NoRouteToHostException is a subclass of SocketException, so
                    // it must be tested before the general SocketException branch.
                    if (e is SocketTimeoutException) {
                        httpsInfo.code = -1001
                    } else if (e is NoRouteToHostException) {
                        httpsInfo.code = -1003
                    } else if (e is UnknownHostException) {
                        httpsInfo.code = -1004
                    } else if (e is UnknownServiceException) {
                        httpsInfo.code = -1011
                    } else if (e is SocketException) {
                        httpsInfo.code = -1017
                    } else {
                        httpsInfo.code = -1
                    }
                }
            } catch (e: Exception) {
                httpsInfo.code = -1006
                httpsInfo.des = e.message
            }
            https_info_lists.add(httpsInfo)
            // The message with the last index completes the round. The list is turned into a map
            // through a JSON round trip for AKLogger.event, and the flag is cleared so another
            // round can start.
            if (totalSize == pos + 1) {
                AKLogger.event("android_net", "https_router_failed", JSON.parseObject(JSON.toJSONString(HttpsRouterFailedData(https_info_lists))) as Map<String, String>)
                startAngryEvent.set(false)
            }
        }
    }
    /**
     * Cleared at the start of each round in angryEventHttpsError and appended on the handler
     * thread.
     */
    val https_info_lists: ArrayList<HttpsRouterFailedData.HttpsInfo> = ArrayList<HttpsRouterFailedData.HttpsInfo>()
    /**
     * Set while a probe round is in progress. It makes overlapping calls to angryEventHttpsError
     * return without doing anything.
     */
    val startAngryEvent = AtomicBoolean(false)

    /**
     * Starts one diagnostic round. It lazily builds a client with 5-second timeouts and filters
     * the HTTPS hosts with the current mode. The filter can promote mode ALL to CACHE as a side
     * effect. Host i is scheduled after i*300 ms, so three hosts are due at 0, 300 and 600 ms.
     */
    fun angryEventHttpsError() {
        if (startAngryEvent.get()) {
            return
        }
        startAngryEvent.set(true)
        https_info_lists.clear()
        if (mClient == null) {
            mClient = OkHttpClient.Builder().readTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .connectTimeout(5000, TimeUnit.MILLISECONDS).build()
        }
        val sliteGroup = getRegionConfigByType(httpsNetConfig)
        if (sliteGroup != null) {
            val allHost = sliteGroup.allHost
            for (i in allHost.indices) {
                val data = allHost[i]
                val message = handler.obtainMessage()
                message.obj = data
                message.arg1 = i
                message.arg2 = allHost.size
                Agl.i("RouteManager sendMessage分析数据 pos:%d totalSize:%d; host:%s; port: %d", i, allHost.size, data.host, data.port)
                handler.sendMessageDelayed(message, i * 300L)
            }
        }
    }

    /**
     * Resolves route data and returns a requester for one region. An explicit regionName must
     * match a route item or the task fails, with no fallback. Otherwise the cached region name is
     * tried, then the route's region field, and finally every region is probed. All errors are
     * normalized to GatewayConnectException.
     */
    override fun <T : IGatewayRequester> getRequester(
            clazz: Class<T>, regionName: String?, isGame: Boolean
    ): ITask<T> {
        Agl.i("--gateway isGame:%s 请求大区路由开始 getRequester", isGame)
        val taskRequester = Tasker.from<GatewayRouteEntireData>(getRouteData(isGame))
            .taskMap<T> { var itItem = it
                //游戏外大区路由数据，需要将region对应的regionId给填充上
                if (!isGame && mRegionNameMapping.size == 0 && mGameRouteData != null) {
                    for (gatewayRouteRegionData in mGameRouteData!!.routeItemDataList) {
                        mRegionNameMapping[gatewayRouteRegionData.regionName] = gatewayRouteRegionData.regionId;
                        Agl.i(
                            "--gateway isGame:false 遍历将获取到的大区缓存到mRegionNameMapping中 regionName : %s-- regionId:%s",
                            gatewayRouteRegionData.regionName,
                            gatewayRouteRegionData.regionId
                        )
                    }
                    if (mSdkRouteData != null) {
                        Agl.i("--gateway isGame:false 将获取到的大区regionId映射到mSdkRouteData中")
                        for (gatewayRouteRegionData in mSdkRouteData!!.routeItemDataList) {
                            if (gatewayRouteRegionData.regionId <= 0) {
                                if (mRegionNameMapping.containsKey(gatewayRouteRegionData.regionName)) {
                                    val regionId =
                                        mRegionNameMapping[gatewayRouteRegionData.regionName]
                                    gatewayRouteRegionData.regionId = regionId!!
                                    Agl.i(
                                        "--gateway isGame:false 找到开始开始映射到mSdkRouteData中 regionName:%s；regionId:%s",
                                        gatewayRouteRegionData.regionName,
                                        gatewayRouteRegionData.regionId
                                    )
                                }
                            }
                            Agl.i(
                                "--gateway isGame:false mSdkRouteData!!.routeItemDataList  gatewayRouteRegionData regionName : %s",
                                gatewayRouteRegionData.regionName
                            )
                        }
                    }
                }
                if (!isGame) {
                    // Non-game callers always resolve against mSdkRouteData, whatever the route
                    // task produced.
                    itItem = mSdkRouteData!!
                }
                val selectedCachedRegionName = getCurrentRegionName()
                val selectedRegionId = getCurrentRegionId()

                Agl.d("--gateway isGame:%s getRequester cacheRegionName: %s", isGame, selectedCachedRegionName)

                var defaultRouteRegion: GatewayRouteRegionData? = null

                if (regionName != null) {
                    for (data in itItem.getRouteItemDataList()) {
                        if (data.regionName == regionName) {
                            return@taskMap Tasker.success(createRequesterByClass(clazz, data))
                        }
                    }
                    return@taskMap Tasker.error(GatewayConnectException.regionNotFound("select region is: " + regionName + ", but region data is: "
                                    + MapUtils.toJsonString(itItem)))
                } else if (!TextUtils.isEmpty(selectedCachedRegionName)) {
                    for (data in itItem.getRouteItemDataList()) {
                        if (data.regionName == selectedCachedRegionName) {
                            // 缓存的regionId与路由数据中的不一致时重新保存
                            if (selectedRegionId != data.regionId){
                                // Re-saves the cached region when its id differs from the route
                                // data's id, so later lookups use the current id.
                                saveRegionInfo(selectedCachedRegionName, data.regionId)
                            }
                            return@taskMap Tasker.success(createRequesterByClass(clazz, data))
                        }
                        // While looking for the cached name, this also remembers the route's
                        // default region, which is used only when the cached name is absent.
                        if (data.regionName == itItem.region) {
                            defaultRouteRegion = data
                        }
                    }
                } else {
                    for (data in itItem.getRouteItemDataList()) {
                        if (data.regionName == itItem.region) {
                            defaultRouteRegion = data
                        }
                    }
                }
                // The chosen default is saved as the selected region, so later calls take the
                // cached-region path.
                defaultRouteRegion?.let {
                    saveRegionInfo(it.regionName, it.regionId)
                    Agl.d(
                        "gateway--game getRequester 返回数据中直接有 regionName: %s  requestProtocol11 ",
                        it.regionName
                    );
                    return@taskMap Tasker.success(
                        createRequesterByClass(
                            clazz,
                            it
                        )
                    )
                }
                // Runs off the calling thread on UIHandler.sub(). Each eligible region gets a
                // requester whose transmitter result is passed to the closure together with the
                // shared WaitLock and the await callback.
                return@taskMap Tasker.just(itItem).runOnSubThread(UIHandler.sub()).hookMap<T> { routeData, await ->
                    val waitLock = WaitLock(routeData.routeItemDataList.size)
                    for (data in routeData.routeItemDataList) {
                        // 需要请求路由且没有regionId时跳过，不进行测速
                        if (isNeedRequestRouter() && data.regionId <= 0) {
                            continue
                        }
                        val requester = createRequesterByClass(clazz, data)
                        Tasker.from(requester.prepareTransmitter())
                            .map { requesterTransmitterTuple2 -> requesterTransmitterTuple2.item2 }
                            .await(BaseRouteManagerGetRequesterClosure1x1x2(waitLock, requester, this@BaseRouteManager, await))
                    }
                    // A false result from lockWithExpect ends the task with serverDataUnreachable,
                    // listing the whole route data.
                    if (!waitLock.lockWithExpect()) { // 没有等着，说明所有大区都请求失败了
                        await.onError(GatewayConnectException.serverDataUnreachable(
                            clazz.simpleName + " find route failed, entire route data: "
                                    + MapUtils.toJsonString(routeData)))
                    }
                }.toTask()
            }.doOnError {
                val throwable: GatewayConnectException = if (it is GatewayConnectException) {
                    it
                } else {
                    GatewayConnectException.unknown(it)
                }
                return@doOnError Tasker.error(throwable)
            }.toTask()
        return taskRequester
    }

    /**
     * Convenience overload that wraps the name and id in a RegionInfo.
     */
    fun saveRegionInfo(regionName: String?, newRegionId: Int) {
        saveRegionInfo(IBaseGatewayService.RegionInfo(regionName, newRegionId))
    }

    /**
     * No-op by default. Called during IP-priority matching when the game has no region, with the
     * matched RegionInfo.
     */
    open fun saveRegionInfoFromIpAndSetGameRegionId(regionInfo: IBaseGatewayService.RegionInfo) {
    }

    companion object {
        /**
         * Host-filter modes used by regionConfigType. They are held as mutable vars in the
         * companion.
         */
        private var GET_ALL_REGION_CONFIG = 1
        private var GET_CACHE_REGION_CONFIG = 2
        private var GET_EXCEPT_CACHE_REGION_CONFIG = 3
        private var GET_REGION_CONFIG_NOT_MATCH = 4

        /** 游戏内大区路由 */
        private var mGameRouteData: GatewayRouteEntireData? = null

        /**
         * Set only by IP-priority matching in getRouteData. It is consumed and cleared by the next
         * getRouteData(true).
         */
        private var mRegionInfo: IBaseGatewayService.RegionInfo? = null

        /** 大区名称到 regionId 的映射 */
        private val mRegionNameMapping: HashMap<String, Int> = HashMap()

        /**
         * Event name for every angryLogEvent call in getRouteData. The three values below label
         * its START, PROCESS and END phases.
         */
        private var SDK_ROUTE = "sdk_route"

        private var GET_SDK_ROUTE_START = "START"

        private var GET_SDK_ROUTE_PROCESS = "PROCESS";

        private var GET_SDK_ROUTE_END = "END"
    }

}
