/*
 * A DCDN-protocol HTTP requester for the game gateway. It passes the base class a
 * GameGatewayHttpsWiringSelector built from the region's DCDN source item, so DCDN traffic uses
 * the HTTPS selector type.
 */
package com.dc.angry.game_gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.requester.AbsGatewayHttpRequester
import com.dc.angry.game_gateway.selector.GameGatewayHttpsWiringSelector

import java.util.concurrent.atomic.AtomicBoolean

class DcdnRequester(mRegionData: GatewayRouteRegionData) : AbsGatewayHttpRequester(
    mRegionData,
    GameGatewayHttpsWiringSelector(mRegionData.getSourceItem(ProtocolType.DCDN))
) {
    override fun protocol(): ProtocolType {
        return ProtocolType.DCDN
    }

    /**
     * The connect flag starts false and lives in an AtomicBoolean, so each get sees the latest set
     * from any thread.
     */
    private val connectState = AtomicBoolean(false)

    override fun isConnectState(): Boolean {
        return connectState.get()
    }

    override fun setConnectState(state: Boolean) {
        connectState.set(state)
    }

    override fun isGame(): Boolean {
        return true
    }

}
