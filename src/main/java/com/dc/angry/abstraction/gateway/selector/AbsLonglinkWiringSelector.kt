/*
 * Picks one working long-link transmitter from a set of gateway hosts by racing them against each
 * other. The wiring data becomes one transmitter per usable host. On a sub thread, every
 * transmitter sends the same request, and the first one to succeed wins. The winner's host and
 * port are kept in mPreferWiringData, and the winner is returned together with its response; later
 * successes and all failures shut their transmitters down. If no host can be built, an error is
 * thrown at once; if none answers, an unreachable error carries the collected failures as
 * suppressed exceptions.
 */
package com.dc.angry.abstraction.gateway.selector

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.bean.RouteWiringData
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.ping.PingHelper
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.WaitLock
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Subclasses supply only createTransmitter; building the host list and running the race happen
 * here.
 */
abstract class AbsLonglinkWiringSelector<Y>(
    private val mWiringData: GatewayProtocolWiringData,
    timeoutConfig: TimeoutConfig,
    private val gatewayType: String
) : IRouteWiringSelector<ITransmitter<Y>> {

    /**路由选择器所持有的上次选择的接入点*/
    @JvmField
    var mPreferWiringData: RouteWiringData? = null
    protected val pingHelper = PingHelper(timeoutConfig)
    /**
     * Time limit handed to the wait lock: 1000 * 30 = 30000 ms, so one selection waits at most 30
     * seconds.
     */
    private val MAX_SELECT_MILLISECOND = 1000 * 30

    override fun getTransmitter(): ITask<ITransmitter<Y>> = getTransmitter(3)
    /**
     * Builds a region route request from isGame(), races it through multipleWiringTransmit, and
     * keeps only the winning transmitter, dropping its response.
     */
    override fun getTransmitter(count: Int): ITask<ITransmitter<Y>> {
        return Tasker.from(
            multipleWiringTransmit(GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(isGame()))
        )
            .map { it.item1 }
            .toTask()
    }

    /**
     * The wiring data must yield at least one usable host; otherwise the map step throws before
     * any transmit starts.
     */
    override fun multipleWiringTransmit(requestInfo: IBaseGatewayService.GatewayRequestInfo): ITask<Tuple2<ITransmitter<Y>, IBaseGatewayService.GatewayRespondInfo>> = Tasker.just(mWiringData)
        .map {
            val transmitterList = ArrayList<ITransmitter<Y>>()
            // Local hosts are split with no default port, while server hosts get it.port as the
            // default.
            if (it.isLocalConfig) {
                for (localHost in it.localHosts) {
                    val hostWithPort = GatewayAuxiliaryFunction.splitHostIfWithPort(localHost)
                    // Entries whose host or port part is empty are skipped, so three hosts with
                    // one empty port give two transmitters.
                    if (TextUtils.isEmpty(hostWithPort.item1)||TextUtils.isEmpty(hostWithPort.item2))
                        continue

                    val transmitter = createTransmitter(hostWithPort.item1, hostWithPort.item2!!, gatewayType)
                    Agl.d("--GAME isLocalConfig create--transmitter--%d--", transmitter.hashCode())

                    transmitterList.add(transmitter)
                }
            } else {
                val defaultPort = it.port
                for (host in it.hosts) {
                    val hostWithPort = GatewayAuxiliaryFunction.splitHostIfWithPort(host, defaultPort)
                    if (TextUtils.isEmpty(hostWithPort.item1)||TextUtils.isEmpty(hostWithPort.item2))
                        continue

                    val transmitter = createTransmitter(hostWithPort.item1, hostWithPort.item2!!, gatewayType)

                    Agl.d("--GAME create--transmitter--%d--", transmitter.hashCode())

                    transmitterList.add(transmitter)
                }
            }

            // The exception type shows whether the bad data came from local config or from the
            // server, and its message carries the wiring data as JSON.
            if (transmitterList.isEmpty())
                if (it.isLocalConfig) {
                    throw GatewayConnectException.configDataError("config data error, wiring data:" + MapUtils.toJsonString(it))
                } else {
                    throw GatewayConnectException.serverDataError("server data error, wiring data:" + MapUtils.toJsonString(it))
                }

            return@map transmitterList
        }
        .runOnSubThread(UIHandler.sub())
        .hookMap<Tuple2<ITransmitter<Y>, IBaseGatewayService.GatewayRespondInfo>> { transmitterList, await ->
            val waitLock = WaitLock(transmitterList.size, MAX_SELECT_MILLISECOND.toLong())
            // Gathers the failure passed to each onError callback; the list is later attached to
            // the unreachable error.
            val suppressedExceptions = CopyOnWriteArrayList<Throwable>()
            // Every transmitter sends the same request, and results arrive through the callbacks
            // below rather than in list order.
            for (transmitter in transmitterList) {
                transmitter.transmit(requestInfo)
                    .await(object : Tasker.StubAwait<IBaseGatewayService.GatewayRespondInfo>() {

                        override fun onSuccess(t: IBaseGatewayService.GatewayRespondInfo) {
                            // Locking on the selector makes the terminated check and the interrupt
                            // one step, so only the first success reaches await.onSuccess.
                            synchronized(this@AbsLonglinkWiringSelector) {
                                if (waitLock.terminated()) {
                                    //这里表示获取路由和握手成功的接入点是别的，因此结束本通道
                                    (transmitter as IConnectStateManager).shutdown()
                                    return
                                }

                                // Interrupting the lock marks the race as won, so later successes
                                // find terminated() true and shut their channel down.
                                waitLock.interrupt()
                                // Remembers the winning host and port as the preferred access
                                // point.
                                mPreferWiringData = RouteWiringData(
                                    transmitter.getHost(),
                                    transmitter.getPort()
                                )

                                Agl.d("--GAME available--transmitter--%d--selector--%d--", transmitter.hashCode(), this@AbsLonglinkWiringSelector.hashCode())
                                await.onSuccess(Tuple2(transmitter, t))
                            }
                        }

                        // A failed transmitter ticks the lock and is shut down, and its error is
                        // kept for the final report.
                        override fun onError(e: Throwable?) {
                            waitLock.tick()

                            (transmitter as IConnectStateManager).shutdown()

                            suppressedExceptions.add(e)
                        }
                    })
            }

            // When lockWithExpect returns false, the race is reported as unreachable, with the
            // exception type again chosen by isLocalConfig.
            if (!waitLock.lockWithExpect()){
                await.onError(
                    if(mWiringData.isLocalConfig){
                        GatewayConnectException
                            .configDataUnreachable("wiring data: " + JSON.toJSONString(mWiringData))
                            .apply { addAllSuppressException(suppressedExceptions) }
                    }else{
                        GatewayConnectException
                            .serverDataUnreachable("wiring data: " + JSON.toJSONString(mWiringData))
                            .apply { addAllSuppressException(suppressedExceptions) }
                    })
            }
        }
        .toTask()

    /**
     * Called once per usable host on the sub thread; port is never empty here because such entries
     * were skipped.
     */
    abstract fun createTransmitter(host: String, port: String, gatewayType: String): ITransmitter<Y>

}
