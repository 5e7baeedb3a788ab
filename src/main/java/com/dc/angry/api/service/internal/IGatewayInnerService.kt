package com.dc.angry.api.service.internal

interface IGatewayInnerService : IBaseGatewayInnerService {

    val authorizationToken: String

    val gameRegionId: String

    fun releaseRequester()

}
