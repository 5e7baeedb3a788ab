/*
 * Supplies the game side of route management: it builds a requester for each protocol from region
 * route data, and fetches region route info over TCP, HTTPS or DCDN through wiring selectors. Each
 * fetch method wraps the wiring data in a Tasker and runs the selector's multipleWiringTransmit
 * with a region route request. It then releases the object returned as item1 and passes item2 on
 * as the GatewayRespondInfo. Region name, id and saving are delegated to GameRegionStore.
 */
package com.dc.angry.game_gateway.manager

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.manager.BaseRouteManager
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo
import com.dc.angry.api.gateway.IBaseGatewayService.RegionInfo
import com.dc.angry.base.task.Tasker
import com.dc.angry.game_gateway.requester.DcdnRequester
import com.dc.angry.game_gateway.requester.HttpsRequester
import com.dc.angry.game_gateway.requester.TcpRequester
import com.dc.angry.game_gateway.requester.WebSocketRequester
import com.dc.angry.game_gateway.selector.GameGatewayDCDNWiringSelector
import com.dc.angry.game_gateway.selector.GameGatewayHttpsWiringSelector
import com.dc.angry.game_gateway.selector.GameGatewayTcpWiringSelector

object GameRouteManager : BaseRouteManager() {

    override fun <T : IGatewayRequester> createRequesterByClass(
        clazz: Class<T>,
        info: GatewayRouteRegionData
    ): T {
        // The requested class picks the concrete requester, and the result is cast to T without a
        // check. Any class other than TcpRequester, WebSocketRequester or HttpsRequester falls
        // through to a DcdnRequester.
        return when (clazz) {
            TcpRequester::class.java -> {
                // Both TimeoutConfig arguments take the same connect timeout, converted to Long;
                // WebSocket below is built the same way.
                TcpRequester(info, TimeoutConfig(GameRouteManager.getConnectTimeout().toLong(), GameRouteManager.getConnectTimeout().toLong()))
            }
            WebSocketRequester::class.java -> {
                WebSocketRequester(
                    info,
                    TimeoutConfig(GameRouteManager.getConnectTimeout().toLong(), GameRouteManager.getConnectTimeout().toLong())
                )
            }
            HttpsRequester::class.java -> {
                HttpsRequester(info)
            }
            else -> {
                DcdnRequester(info)
            }
        } as T
    }

    override fun getTcpRespondInfo(it: GatewayProtocolWiringData): Tasker<GatewayRespondInfo> {
        // data!! throws if the wiring data inside the task is null; the HTTPS and DCDN paths pass
        // data on without this assertion.
        return Tasker.just(it).taskMap { data ->
            //获取路由信息
            val selector = GameGatewayTcpWiringSelector(
                data!!,
                TimeoutConfig(GameRouteManager.getConnectTimeout().toLong(), GameRouteManager.getConnectTimeout().toLong()),
                "game"
            )
            selector.multipleWiringTransmit(GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(true))
        }.map {
            // item1 is shut down only when it implements IConnectStateManager, and is otherwise
            // left as is, before item2 is returned as the route answer.
            if (it.item1 is IConnectStateManager) {
                (it.item1 as IConnectStateManager).shutdown()
            }
            it.item2
        }
    }

    override fun getHttpsRespondInfo(it: GatewayProtocolWiringData): Tasker<GatewayRespondInfo> {
        return Tasker.just(it).taskMap { data ->
            val selector = GameGatewayHttpsWiringSelector(data)
            selector.multipleWiringTransmit(GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(true))
        }.map {
            // HTTPS and DCDN call interrupt on item1 every time, with no type check, before
            // returning item2.
            it.item1.interrupt()
            it.item2
        }
    }

    override fun getDCDNRespondInfo(it: GatewayProtocolWiringData): Tasker<GatewayRespondInfo> {
        return Tasker.just(it).taskMap { data ->
            //获取路由信息
            val selector = GameGatewayDCDNWiringSelector(data)
            selector.multipleWiringTransmit(GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(true))
        }.map {
            it.item1.interrupt()
            it.item2
        }
    }

    /**
     * Region name, and the id below, are read from GameRegionStore on every call, so they follow
     * whatever saveRegionInfo last stored there.
     */
    override fun getCurrentRegionName(): String {
        return GameRegionStore.currentRegionName
    }

    override fun getCurrentRegionId(): Int {
        return GameRegionStore.currentRegionId
    }

    override fun saveRegionInfo(regionInfo: RegionInfo) {
        GameRegionStore.saveRegionInfo(regionInfo)
    }

    /**
     * Always returns false and leaves GameRegionStore untouched.
     */
    override fun clearRegionInfo(): Boolean {
        return false
    }
}
