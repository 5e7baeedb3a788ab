/*
 * Serves as the single route manager for the gateway. It builds requesters for each protocol,
 * fetches region route responses, and reads and writes region info through
 * GatewayRegionCache.manager. Each respond-info method builds a fresh wiring selector from the
 * given wiring data and sends a region route request. It then ends the transmitter that answered
 * and returns the response. Whether an IGameGatewayService can be found decides which region info
 * is used, whether routing is requested, and whether cached region info may be cleared.
 */
package com.dc.angry.gateway.route

import android.text.TextUtils
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.manager.BaseRouteManager
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester
import com.dc.angry.abstraction.gateway.transmitter.AbsHttpTransmitter
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGameGatewayService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.requester.DcdnHttpRequester
import com.dc.angry.gateway.requester.DcrpcTcpRequester
import com.dc.angry.gateway.requester.HttpsRequester
import com.dc.angry.gateway.keepalive.DcdnWiringSelector
import com.dc.angry.gateway.keepalive.HttpsWiringSelector
import com.dc.angry.gateway.keepalive.TcpWiringSelector
import com.dc.angry.utils.log.Agl

/**
 * 一个具体的区服信息管理着
 * 负责管理多协议发送请求
 */
object GatewayRouteManager : BaseRouteManager() {
    /**
     * 0 未初始化
     * 1 未找到 IGameGatewayService 服务
     * 2 已找到 IGameGatewayService 服务
     */
    private var gameServiceState = 0

    /**
     * The match is on the exact class object, so any class other than DcrpcTcpRequester and
     * HttpsRequester gets a DcdnHttpRequester. The unchecked cast lets a single when expression
     * return the caller's T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : IGatewayRequester> createRequesterByClass(
        clazz: Class<T>,
        info: GatewayRouteRegionData
    ): T = when (clazz) {
        // Both TimeoutConfig arguments receive the same connect timeout, converted to Long.
        DcrpcTcpRequester::class.java -> DcrpcTcpRequester(
            info, TimeoutConfig(getConnectTimeout().toLong(), getConnectTimeout().toLong())
        ) as T
        HttpsRequester::class.java -> HttpsRequester(info) as T
        else -> DcdnHttpRequester(info) as T
    }

    override fun getTcpRespondInfo(
        it: GatewayProtocolWiringData
    ): Tasker<IBaseGatewayService.GatewayRespondInfo> = Tasker.just(it)
        .taskMap {
            // A new selector is built on every call, and the map step below shuts down the
            // connection this request used.
            val wiringSelector = TcpWiringSelector(
                it!!, TimeoutConfig(getConnectTimeout().toLong(), getConnectTimeout().toLong()), bizId = "sdk"
            )
            // The first flag is false. The second is the IP-priority flag. The third is true only
            // when the game region name is non-empty. The HTTPS and DCDN variants pass an extra
            // true that this call does not.
            wiringSelector.multipleWiringTransmit(
                GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(
                    false,
                    isNeedIPPriority(),
                    !TextUtils.isEmpty(getGameRegionInfo().regionName)
                )
            )
        }
        .map {
            // 关闭用于请求的 tcp 连接
            if (it.item1 is IConnectStateManager) {
                (it.item1 as IConnectStateManager).shutdown()
            }
            // item1 holds the transmitter that answered and item2 holds the response. Shutdown
            // only happens when item1 implements IConnectStateManager.
            it.item2 as IBaseGatewayService.GatewayRespondInfo
        }

    override fun getHttpsRespondInfo(
        it: GatewayProtocolWiringData
    ): Tasker<IBaseGatewayService.GatewayRespondInfo> = Tasker.just(it)
        .taskMap{
            // This builds the same request as the TCP path, plus a trailing true.
            HttpsWiringSelector(it).multipleWiringTransmit(
                GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(
                    false,
                    isNeedIPPriority(),
                    !TextUtils.isEmpty(getGameRegionInfo().regionName),
                    true
                )
            )
        }
        .map {
            (it.item2 as IBaseGatewayService.GatewayRespondInfo).isIPPriority = isNeedIPPriority()
            (it.item1 as AbsHttpTransmitter).interrupt() // 结束任务
            // Only the HTTPS path overwrites isIPPriority on the response, using the current flag,
            // before it is returned.
            it.item2 as IBaseGatewayService.GatewayRespondInfo
        }

    override fun getDCDNRespondInfo(
        it: GatewayProtocolWiringData
    ): Tasker<IBaseGatewayService.GatewayRespondInfo> = Tasker.just(it)
        .taskMap {
            // This uses DcdnWiringSelector and the same four-argument request as the HTTPS path.
            DcdnWiringSelector(it).multipleWiringTransmit(
                GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(
                    false,
                    isNeedIPPriority(),
                    !TextUtils.isEmpty(getGameRegionInfo().regionName),
                    true
                )
            )
        }
        .map {
            (it.item1 as AbsHttpTransmitter).interrupt() // 结束任务
            // Unlike the HTTPS path, isIPPriority keeps whatever value the response carried.
            it.item2 as IBaseGatewayService.GatewayRespondInfo
        }

    override fun getCurrentRegionName(): String = GatewayRegionCache.manager.currentRegionName

    override fun getCurrentRegionId(): Int = GatewayRegionCache.manager.currentRegionId

    /**
     * 没有游戏网关服务且存在授权 token 时，清除缓存的区服信息
     */
    override fun clearRegionInfo(): Boolean {
        // Returns true only when the cache was actually cleared.
        if (isInnerAuthorizedOnly()) {
            GatewayRegionCache.manager.removeRegionInfo()
            return true
        }
        return false
    }

    override fun saveRegionInfo(regionInfo: IBaseGatewayService.RegionInfo) {
        GatewayRegionCache.manager.saveRegionInfo(regionInfo)
    }

    override fun saveRegionInfoFromIpAndSetGameRegionId(
        regionInfo: IBaseGatewayService.RegionInfo
    ) {
        Agl.i(
            "BaseRouteManager RouteManager 缓存 regionName : %s， regionID: %s",
            regionInfo.regionName,
            regionInfo.regionId
        )
        GatewayRegionCache.manager.cacheRegionInfo(regionInfo)
        // If no IGatewayService is found, the region is still cached but no game region id is set.
        // The id is stored as the text of regionId, so 12 becomes "12".
        ServiceFinderProxy.findService(IGatewayService::class.java)?.let {
            it.gameRegionId = regionInfo.regionId.toString()
        }
    }

    override fun getIpRecommendRegionInfo(): IBaseGatewayService.RegionInfo
        = GatewayRegionCache.manager.regionInfoByIp

    override fun getGameRegionInfo(): IBaseGatewayService.RegionInfo {
        // The service lookup runs only on the first call. After that the cached state is reused,
        // so a later change in the lookup result goes unnoticed here.
        if (gameServiceState == 0) {
            gameServiceState = if (ServiceFinderProxy.findService(
                    IGameGatewayService::class.java
                ) != null
            )  2 else 1
        }
        // State 1 means there is no game gateway service, so the IP-recommended region is returned
        // in place of the game region.
        if (gameServiceState == 1) {
            return getIpRecommendRegionInfo()
        }
        return GatewayRegionCache.manager.gameRegionInfo
    }

    /**
     * 是否需要请求路由
     *
     * 存在游戏网关服务：需要
     * 授权模式（授权 token 不为空）：不需要
     * IP 优先：IP 推荐的区域名称为空时需要
     */
    override fun isNeedRequestRouter(): Boolean {
        // Unlike getGameRegionInfo, this check looks the service up again on every call.
        if (ServiceFinderProxy.findService(IGameGatewayService::class.java) != null) {
            return true
        }
        val innerService = ServiceFinderProxy.findService(
            IGatewayInnerService::class.java
        )
        // 授权 token 不为空，则表明为授权模式
        if (!TextUtils.isEmpty(innerService?.authorizationToken)) {
            return false
        }
        // For example, with IP priority on and an empty recommended region name, this returns
        // true. If a name is already cached, it returns false.
        if (isNeedIPPriority()) {
            return TextUtils.isEmpty(getIpRecommendRegionInfo().regionName)
        }
        return true
    }

    /**
     * 游戏网关服务不存在，且内部网关服务持有授权 token
     */
    private fun isInnerAuthorizedOnly(): Boolean {
        // The game service check comes first, so a present game service always makes this false,
        // even when a token exists.
        if (ServiceFinderProxy.findService(IGameGatewayService::class.java) != null) {
            return false
        }
        val service = ServiceFinderProxy.findService(
            IGatewayInnerService::class.java
        )
        return !TextUtils.isEmpty(service?.authorizationToken)
    }


}
