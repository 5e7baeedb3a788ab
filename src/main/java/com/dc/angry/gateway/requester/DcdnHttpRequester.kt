/*
 * Sets up the gateway HTTP requester for the DCDN protocol. It gives the base class an
 * HttpsWiringSelector built from the region's DCDN source item, and it reports DCDN as its
 * protocol.
 */
package com.dc.angry.gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.requester.AbsGatewayHttpRequester
import com.dc.angry.abstraction.gateway.selector.AbsGatewayHttpWiringSelector
import com.dc.angry.gateway.keepalive.HttpsWiringSelector

/**
 * 网关的http请求器
 */
class DcdnHttpRequester (
    mRegionData: GatewayRouteRegionData,
) : AbsGatewayHttpRequester(
    mRegionData,
    HttpsWiringSelector(mRegionData.getSourceItem(ProtocolType.DCDN)) as AbsGatewayHttpWiringSelector
) {
    /**
     * This always returns false, and setConnectState ignores its argument, so this requester never
     * reports itself as connected.
     */
    override fun isConnectState(): Boolean = false
    override fun isGame(): Boolean = false
    override fun protocol(): ProtocolType = ProtocolType.DCDN

    // dcdn不需要设置协议状态
    override fun setConnectState(state: Boolean) {}
}
