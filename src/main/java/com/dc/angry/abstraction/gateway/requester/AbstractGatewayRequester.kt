/*
 * Sends gateway requests for one region through a transmitter, and records start and end network
 * statistics for each call. request reuses the installed transmitter, or gets one from
 * prepareTransmitter through the subclass's wiring selector. It then copies the request, rebuilds
 * its headers and transmits it. After that it dumps the response headers and closes the log entry,
 * on success or on error. Subclasses own the transmitter through getTransmitter and
 * updateTransmitter, while this class holds only the region data, one connect listener and lazily
 * looked-up services.
 */
package com.dc.angry.abstraction.gateway.requester

import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.RouteWiringData
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog
import com.dc.angry.abstraction.gateway.selector.IRouteWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.api.bean.log.NetworkLogInfo
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGameGatewayService
import com.dc.angry.api.service.internal.IBackendLogService
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.NetworkUtils

/**
 * T is the transmitter's type argument, fixed by each subclass; region name and id are read from
 * mRegionData on every call.
 */
abstract class AbstractGatewayRequester<T>(
    private val mRegionData: GatewayRouteRegionData
) : IGatewayRequester
{
    // These handles start null and are filled on first access by the getters at the end of the
    // class; while a lookup yields null, each access looks up again.
    private var mBackendLogService: IBackendLogService? = null
    private var mDataProcessorService: IDataProcessorService? = null
    private var mGameGatewayService: IGameGatewayService? = null
    private var mDeviceInnerService: IDeviceInnerService? = null

    // Only one listener is kept, so registering replaces the previous one; prepareTransmitter and
    // subclasses notify it through connectListener.
    private var mGatewayConnectListener: IGatewayNetworkChangeListener? = null
    protected val connectListener get() = mGatewayConnectListener

    protected abstract fun getWiringSelector(): IRouteWiringSelector<out ITransmitter<T>>
    protected abstract fun getTransmitter(): ITransmitter<T>?
    protected abstract fun updateTransmitter(transmitter: ITransmitter<T>)
    abstract fun isGame(): Boolean

    // Opens a network log entry under key. One-way calls, the sdkerr path and health checks are
    // skipped, so statisticsLogEnd finds no entry for them and returns early.
    private fun statisticsLogStart(
        key: String,
        info: IBaseGatewayService.GatewayRequestInfo
    ) {
        try {
            if (info.isOneWay) {
                return
            }

            if ("sdkerr" == info.servicePath) {
                return
            }

            if (NewDistributeLog.isHealthCheck(info)) {
                return
            }

            val initialInfo = NetworkLogInfo().apply {
                req_ip = deviceInnerService?.clientIPAddress
                req_path = info.servicePath
                req_net_type = NetworkUtils.getNetworkType().name
                req_host = getTransmitter()?.host ?: ""
                req_port = getTransmitter()?.port ?: ""
                req_compress = dataProcessorService.compressType.name
                req_crypt = dataProcessorService.encryptType.name
            }

            val requestContext = JSONObject().apply {
                put("traceKey", key)
                put("header", info.header)
                // A null body is logged as an empty string instead of failing the entry.
                val bodyBits = info.getBodyByte() ?: ByteArray(0)
                put("body", String(bodyBits))
            }
            initialInfo.setNetworkContext(requestContext, true)

            backendLogService?.networkDetector?.start(key, initialInfo)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Completes the entry opened under key. With a response, it records the response context, the
    // Gw-Datahandle-Type header (read ignoring case) and the gateway success flag. With null, it
    // marks failure and stores errorMessage.
    private fun statisticsLogEnd(
        key: String,
        info: IBaseGatewayService.GatewayRespondInfo?,
        errorMessage: String?
    ) {
        try {
            // A missing entry means the start was skipped or failed, so nothing is ended for this
            // key.
            val partialInfo = backendLogService
                ?.networkDetector
                ?.getLogInfo(key) ?: return

            if (info != null) {
                val respondContext = JSONObject().apply {
                    put("traceKey", key)
                    put("header", info.header)
                    put("body", info.body)
                }

                partialInfo.rsp_crypt = GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(
                    map = info.header,
                    key = "Gw-Datahandle-Type"
                )
                partialInfo.setNetworkContext(respondContext, false)
                partialInfo.isSuccess = GatewayAuxiliaryFunction.isGatewayRespondSuccess(info)
            } else {
                partialInfo.isSuccess = false
                partialInfo.net_error_stack = errorMessage
            }

            backendLogService?.networkDetector?.end(key)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Builds a separate request so the header rewrite in request leaves the caller's object
    // unchanged; the body is passed on as a String built from its bytes.
    private fun deepCopyRequestInfo(origin: IBaseGatewayService.GatewayRequestInfo): IBaseGatewayService.GatewayRequestInfo {
        return IBaseGatewayService.GatewayRequestInfo().also { newRequestInfo ->
            newRequestInfo.servicePath           = origin.servicePath
            newRequestInfo.httpPath              = origin.httpPath
            newRequestInfo.isOneWay              = origin.isOneWay
            newRequestInfo.isGame                = origin.isGame
            newRequestInfo.isTraefikAndHttpRequest = origin.isTraefikAndHttpRequest
            newRequestInfo.header.putAll(origin.header)
            newRequestInfo.setBody(origin.getBodyByte().let { String(it) })
        }
    }

    override fun request(originInfo: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo> {
        // The same key links statisticsLogStart and statisticsLogEnd for this one call.
        val loggerKey = originInfo.hashCode().toString()

        return Tasker.from<ITransmitter<T>> {
                // 确定可用的数据传送器
                val nowAvailableTransmitter = getTransmitter()
                // A transmitter that is already installed is reused. Only when none is set does
                // the request go through prepareTransmitter, which also installs the one it picks.
                if (nowAvailableTransmitter != null) {
                    Tasker.success(nowAvailableTransmitter)
                } else {
                    Tasker.from(prepareTransmitter()).map {
                        @Suppress("UNCHECKED_CAST")
                        it.item1 as ITransmitter<T>
                    }.toTask()
                }
            }

            // 深度拷贝请求数据及填充额外的请求Header信息
            .map { transmitter ->
                val clonedInfo = deepCopyRequestInfo(originInfo)
                // Headers are computed from the copy with the region id, the game flag and the
                // chosen transmitter's host, and then replace the copy's headers entirely.
                val fillUpHeaders = GatewayAuxiliaryFunction.fillUpRequestHeaders(
                    info = clonedInfo,
                    regionId = getRegionId(),
                    isGame = isGame(),
                    host = transmitter.host
                )

                clonedInfo.header.clear()
                clonedInfo.header.putAll(fillUpHeaders)

                // Logging starts only after the headers are final, so the entry records the
                // headers actually sent.
                statisticsLogStart(loggerKey, clonedInfo)

                Tuple2(transmitter, clonedInfo)
            }

            // 发送请求数据
            .taskMap {
                @Suppress("UNCHECKED_CAST")
                val transmitter = it.item1 as ITransmitter<T>
                val requestInfo = it.item2
                transmitter.transmit(requestInfo)
            }

            // 打印应答Header
            .map {
                GatewayAuxiliaryFunction.dumpRespondHeaders(
                    respondHead = it.header,
                    isGame = isGame()
                )

                statisticsLogEnd(loggerKey, it, null)
                it
            }
            
            // 发生错误时统计信息
            .doOnError { t -> 
                statisticsLogEnd(loggerKey, null, ExHandleUtils.exMsg(t))
                // The failure is logged first, and then the same error is returned so the task
                // still fails for the caller.
                Tasker.error(t)
            }
            .toTask()
    }

    // Asks the wiring selector for a transmitter with argument 3, installs it, tells the listener
    // it is connected, and pairs it with the elapsed time. For example, a start at 1000 ms and a
    // finish at 1250 ms yields 250.
    override fun prepareTransmitter(): ITask<Tuple2<ITransmitter<*>, Long>> {
        return Tasker.just(System.currentTimeMillis())
            .taskMap { startTime ->
                Tasker.from(getWiringSelector().getTransmitter(3))
                    .map { transmitter ->
                        updateTransmitter(transmitter)
                        connectListener?.onConnected()
                        Tuple2<ITransmitter<*>, Long>(transmitter, System.currentTimeMillis() - startTime)
                    }.toTask()
            }
            .toTask()
    }

    // Null while no transmitter is installed.
    override fun getInUseRouteWiringData(): RouteWiringData? {
        return getTransmitter()?.let { transmitter ->
            RouteWiringData(transmitter.host, transmitter.port)
        }
    }

    override fun getRegionName(): String {
        return mRegionData.regionName
    }

    override fun getRegionId(): Int {
        return mRegionData.regionId
    }

    // Host and port appear only while a transmitter is installed; the protocol name comes from the
    // subclass.
    override fun dump(): String {
        val infoBuilder = JSONObject()
        infoBuilder["regionName"] = getRegionName()
        infoBuilder["regionId"] = getRegionId()
        getTransmitter()?.let { transmitter ->
            infoBuilder["host"] = transmitter.host
            infoBuilder["port"] = transmitter.port
        }
        infoBuilder["protocol"] = protocol().name
        return infoBuilder.toJSONString()
    }

    override fun registerGatewayConnectListener(listener: IGatewayNetworkChangeListener) {
        this.mGatewayConnectListener = listener
    }

    override fun removeGatewayConnectListener() {
        this.mGatewayConnectListener = null
    }

    private val backendLogService: IBackendLogService?
        get() {
            if (mBackendLogService == null) {
                mBackendLogService = ServiceFinderProxy.findService(IBackendLogService::class.java)
            }
            return mBackendLogService
        }

    // Unlike the other lookups, this one asserts non-null, so a missing data processor service
    // throws; inside statisticsLogStart, that exception is caught.
    private val dataProcessorService: IDataProcessorService
        get() {
            if (mDataProcessorService == null) {
                mDataProcessorService = ServiceFinderProxy.findService(IDataProcessorService::class.java)
            }
            return mDataProcessorService!!
        }

    // Public lazy lookup, repeated on each call while the cached value is null.
    fun getGatewayService(): IGameGatewayService? {
        if (mGameGatewayService == null) {
            mGameGatewayService = ServiceFinderProxy.findService(IGameGatewayService::class.java)
        }
        return mGameGatewayService
    }

    private val deviceInnerService: IDeviceInnerService?
        get() {
            if (mDeviceInnerService == null) {
                mDeviceInnerService = ServiceFinderProxy.findService(IDeviceInnerService::class.java)
            }
            return mDeviceInnerService
        }
}
