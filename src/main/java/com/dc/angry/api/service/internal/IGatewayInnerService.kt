/*
 * Adds to the base inner gateway contract an authorization token, a game region id, a way to
 * release the requester, and a typed distribute that returns the raw response paired with the
 * converted body.
 */
package com.dc.angry.api.service.internal

import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask

interface IGatewayInnerService : IBaseGatewayInnerService {

    val authorizationToken: String

    val gameRegionId: String

    fun releaseRequester()

    /** distribute 后把回答的 body 转成 tClass */
    fun <T> distributeWithConvert(request: IBaseGatewayService.GatewayRequestInfo, tClass: Class<T>): ITask<Tuple2<IBaseGatewayService.GatewayRespondInfo, T>>

}
