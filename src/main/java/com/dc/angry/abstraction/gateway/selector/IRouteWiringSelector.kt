package com.dc.angry.abstraction.gateway.selector

import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask

/** Picks, among the lines of one protocol, the transmitter that answers first. */
interface IRouteWiringSelector<T : ITransmitter<*>> {
    fun getTransmitter(): ITask<T>

    fun getTransmitter(count: Int): ITask<T>

    fun multipleWiringTransmit(requestInfo: IBaseGatewayService.GatewayRequestInfo): ITask<Tuple2<T, IBaseGatewayService.GatewayRespondInfo>>

    fun isGame(): Boolean
}
