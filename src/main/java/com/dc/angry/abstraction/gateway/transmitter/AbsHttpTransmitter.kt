/*
 * Base for transmitters that send gateway requests over HTTP. transmit first runs the subclass
 * hook transmitStart, then passes the request, host and port to the subclass's OkHttp client and
 * returns its task. interrupt only forwards to interruptStart, and prepare succeeds at once.
 */
package com.dc.angry.abstraction.gateway.transmitter

import com.dc.angry.abstraction.gateway.requester.ok_http.HttpsHeartBeat
import com.dc.angry.abstraction.gateway.requester.ok_http.IOkHttpClientTransmitter
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

abstract class AbsHttpTransmitter(host: String, port: String) : AbsTransmitter<Unit>(host, port) {

    //外放心跳控制
    protected var mGatewayService: IGatewayService? = null
    /**
     * The heartbeat looks up the gateway service on first use, caches it in mGatewayService, and
     * throws if the lookup returns null.
     */
    protected val okHttpHeartBeat = HttpsHeartBeat({
                                                       mGatewayService ?: ServiceFinderProxy.findService(IGatewayService::class.java)
                                                           .also { mGatewayService = it }!!
                                                   }, host to port)
    abstract fun getOkHttpClient(): IOkHttpClientTransmitter

    /**
     * The hook runs before the request is issued.
     */
    override fun transmit(info: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo> {
        transmitStart()
        return getOkHttpClient().request(host, port, info)
    }

    fun interrupt() {
        interruptStart()
    }

    abstract fun transmitStart()
    abstract fun interruptStart()
    override fun prepare(): ITask<Unit> {
        return Tasker.success(Unit)
    }
}
