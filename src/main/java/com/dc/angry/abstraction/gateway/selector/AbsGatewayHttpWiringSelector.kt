/*
 * Picks a working HTTP gateway line by racing one transmitter per configured host and keeping the
 * first that answers. multipleWiringTransmit builds transmitters from either the local or the
 * server host list, fails at once if none can be built, then sends the same request through all of
 * them off the main thread. The first success completes the task with that transmitter and its
 * response; only when every line has failed does the task fail. For non-game HTTPS wiring, that
 * total failure also triggers angryEventHttpsError, which resolves each failed host and uploads
 * per-host failure codes as a logging event.
 */
package com.dc.angry.abstraction.gateway.selector

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.bean.HttpsRouterFailedData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException
import com.dc.angry.abstraction.gateway.exception.HttpRequestException
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.transmitter.AbsHttpTransmitter
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * @desc Http网关
 */
abstract class AbsGatewayHttpWiringSelector(private val mWiringData: GatewayProtocolWiringData): IRouteWiringSelector<AbsHttpTransmitter> {

    /**
     * Set while angryEventHttpsError is building and sending a report; a call that finds it set
     * returns without reporting, and it is cleared after the event is sent.
     */
    val startAngryEvent = AtomicBoolean(false)

    override fun getTransmitter(): ITask<AbsHttpTransmitter> {
        return getTransmitter(3)
    }

    /**
     * The selection request comes from generateRegionRouteRequestInfo for this gateway kind; only
     * the winning transmitter is kept and its response is dropped.
     */
    override fun getTransmitter(count: Int): ITask<AbsHttpTransmitter> {
        val regionRequestData = GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(isGame(), true)
        return Tasker.from(multipleWiringTransmit(regionRequestData))
            .map { it.item1 }
            .toTask()
    }

    override fun multipleWiringTransmit(requestInfo: IBaseGatewayService.GatewayRequestInfo): ITask<Tuple2<AbsHttpTransmitter, IBaseGatewayService.GatewayRespondInfo>> {
        return Tasker.just(mWiringData).map { wiringData ->
            val transmitterList = ArrayList<AbsHttpTransmitter>()
            // Local configuration uses localHosts split without a default port, while server data
            // uses hosts split with wiringData.port supplied.
            if (wiringData.isLocalConfig) {
                wiringData.localHosts.forEach {
                    val hostPortTuple = GatewayAuxiliaryFunction.splitHostIfWithPort(it)
                    // An entry is skipped unless the split yields both a non-empty host and a
                    // non-empty port, so malformed entries never become transmitters.
                    if (!TextUtils.isEmpty(hostPortTuple.item1) && !TextUtils.isEmpty(hostPortTuple.item2)) {
                        transmitterList.add(createTransmitter(hostPortTuple.item1!!, hostPortTuple.item2!!))
                    }
                }
            } else {
                val port = wiringData.port
                wiringData.hosts.forEach {
                    val hostPortTuple = GatewayAuxiliaryFunction.splitHostIfWithPort(it, port)
                    if (!TextUtils.isEmpty(hostPortTuple.item1) && !TextUtils.isEmpty(hostPortTuple.item2)) {
                        transmitterList.add(createTransmitter(hostPortTuple.item1!!, hostPortTuple.item2!!))
                    }
                }
            }
            // If no entry survived, the task fails before any request is sent, with the error kind
            // chosen by whether the data was local config or server data.
            if (transmitterList.isEmpty()) {
                if (wiringData.isLocalConfig) {
                    throw GatewayConnectException.configDataError("config data error, wiring data:" + MapUtils.toJsonString(wiringData))
                } else {
                    throw GatewayConnectException.serverDataError("server data error, wiring data:" + MapUtils.toJsonString(wiringData))
                }
            }
            transmitterList
        }
          .runOnSubThread(UIHandler.sub())
          .hookMap<Tuple2<AbsHttpTransmitter, IBaseGatewayService.GatewayRespondInfo>> { transmitList, await ->
              val suppressedErrors = CopyOnWriteArrayList<Throwable>()
              // A random id tags every log line of this selection round so concurrent rounds can
              // be told apart.
              val uuid = DeviceUtil.getRandomId()
              Agl.d("OkHttpClientTransmitter uuid:%s; 开始https选路 isGame %s; transmit.size(%s)", uuid, isGame(), transmitList.size)
              // The two counters are shared by all transmitter callbacks: successTask decides
              // whether a response is the first, and errorTask counts failures towards the
              // all-failed condition.
              val errorTask = AtomicInteger(0)
              val successTask = AtomicInteger(0)
              transmitList.forEach {
                  Agl.d("OkHttpClientTransmitter uuid:%s; 选路开始，线路为（%d）", uuid, it.hashCode())
                  // The loop registers a callback on each transmitter's task and moves on, and the
                  // outer await is completed from inside whichever callback decides the result.
                  it.transmit(requestInfo).await(object: Tasker.StubAwait<IBaseGatewayService.GatewayRespondInfo>() {
                      override fun onSuccess(t: IBaseGatewayService.GatewayRespondInfo) {
                          // A response arriving after a success has been counted has its
                          // transmitter interrupted and is dropped, so the caller receives one
                          // transmitter.
                          if (successTask.get() > 0) {
                              Agl.d("OkHttpClientTransmitter uuid:%s 选路成功，线路（%d） isGame %s; 已经有成功直接丢弃", uuid, it.hashCode(), isGame())
                              it.interrupt()
                          } else {
                              Agl.d("OkHttpClientTransmitter uuid:%s 选路成功，线路（%d） isGame %s;", uuid, it.hashCode(), isGame())
                              successTask.addAndGet(1)
                              await.onSuccess(Tuple2(it, t))
                          }
                      }

                      // A failed line is interrupted and its error kept for the final exception
                      // and the failure report.
                      override fun onError(e: Throwable?) {
                          Agl.d("OkHttpClientTransmitter uuid %s; 选路失败，线路（%d）", uuid, it.hashCode())
                          val code = errorTask.addAndGet(1)
                          it.interrupt()
                          suppressedErrors.add(e)
                          // The task fails only when failures reach the number of transmitters;
                          // with 3 hosts, the third error gives code 3 and fails the task, but if
                          // one host succeeded the count stops at 2 and nothing is raised.
                          if (code == transmitList.size) {
                              Agl.d("OkHttpClientTransmitter uuid %s; https选路失败", uuid)
                              await.onError(
                                if (mWiringData.isLocalConfig)
                                    GatewayConnectException.configDataUnreachable( "wiring data: ${ JSON.toJSONString(mWiringData)}").apply {
                                        // Every collected line error is attached to the
                                        // unreachable exception so the caller sees why each host
                                        // failed.
                                        addAllSuppressException(suppressedErrors)
                                    }
                                else
                                    GatewayConnectException.serverDataUnreachable("wiring data: ${ JSON.toJSONString(mWiringData)}").apply {
                                        addAllSuppressException(suppressedErrors)
                                    })
                              // Reporting runs after the caller has already been given the error.
                              angryEventHttpsError(suppressedErrors)
                          }
                      }
                  })
              }
          }.toTask()
    }

    /**
     * 创建相应的Transmitter
     */
    protected abstract fun createTransmitter(host: String, port: String): AbsHttpTransmitter

    /**
     *  @return 连接超时时间
     */
    protected abstract fun getConnectTimeout(): Int

    /**
     * @return 请求超时时间
     */
    protected abstract fun getRequestTimeout(): Int

    /**
     * Synchronized on this instance, so concurrent all-failed callbacks build reports one at a
     * time.
     */
    @Synchronized
    private fun angryEventHttpsError(suppressedErrors: CopyOnWriteArrayList<Throwable>) {
        // Game gateway selection never uploads this event.
        if (isGame()) {
            Agl.d("OkHttpClientTransmitter angryEventHttpsError 游戏网关https选路不上传埋点")
            return
        }
        // Case-sensitive comparison of the protocol string with the enum name HTTPS; any other
        // protocol returns without reporting.
        if (!ProtocolType.HTTPS.name.equals(mWiringData.protocol)) {
            Agl.d("OkHttpClientTransmitter angryEventHttpsError 只上传HTTPS失败埋点，其它忽略 protocol:%s", mWiringData.protocol)
            return
        }
        if (suppressedErrors.size == 0) {
            return
        }
        if (startAngryEvent.get()) {
            return
        }
        startAngryEvent.set(true)
        val httpsInfoList = ArrayList<HttpsRouterFailedData.HttpsInfo>()
        Agl.d("OkHttpClientTransmitter angryEventHttpsError 开始上传https选路失败日志 size: %s", suppressedErrors.size)
        suppressedErrors.forEach {
            // Only HttpRequestException errors carry a host and port, so other errors are left out
            // of the report.
            if ((it !is HttpRequestException)) {
                return@forEach
            }
            val throwable = it.e
            val httpsInfo = HttpsRouterFailedData.HttpsInfo()
            httpsInfoList.add(httpsInfo)
            httpsInfo.url = it.host
            httpsInfo.port = it.port
            val host = it.host
            Agl.i("OkHttpClientTransmitter angryEventHttpsError" +
                "分析数据 host:%s; port: %d", it.host, it.port)
            // Blocking DNS lookup of the failed host, recording the resolved address or, if that
            // is empty, the host name.
            try {
                val inetAddress = InetAddress.getByName(host)
                var hostAddress = inetAddress.hostAddress
                if (TextUtils.isEmpty(hostAddress)) {
                    hostAddress = inetAddress.hostName
                }
                if (!TextUtils.isEmpty(hostAddress)) {
                    httpsInfo.dns_resolve_ip = hostAddress
                }
            } catch (e: Exception) {
                // A lookup failure sets -1006 with its message, but when the request error is
                // present the block below overwrites both code and description.
                httpsInfo.code = -1006
                httpsInfo.des = e.message
            }
            if (throwable != null) {
                httpsInfo.des = throwable.message
                httpsInfo.class_type = throwable.javaClass.name
                // First matching branch wins, so subclasses come before their parents:
                // SocketTimeoutException before InterruptedIOException, and NoRouteToHostException
                // before SocketException; a DNS failure followed by a socket timeout ends with
                // code -1001.
                when (throwable) {
                    is SocketTimeoutException -> {
                        httpsInfo.code = -1001
                    }
                    is NoRouteToHostException -> {
                        httpsInfo.code = -1003
                    }
                    is UnknownHostException -> {
                        httpsInfo.code = -1004
                    }
                    is UnknownServiceException -> {
                        httpsInfo.code = -1011
                    }
                    is SocketException -> {
                        httpsInfo.code = -1017
                    }
                    is InterruptedIOException -> {
                        // Any other interrupted I/O counts as a timeout (-1001) only when the
                        // request error's userMessage is exactly "timeout", otherwise -1.
                        httpsInfo.code =
                            if ("timeout" == it.userMessage) -1001 else -1
                    }
                    else -> {
                        httpsInfo.code = -1
                    }
                }
            } else {
                // Without an underlying cause the entry gets -1006 and the request error's user
                // message as its description.
                httpsInfo.code = -1006
                httpsInfo.des = it.userMessage
            }
        }
        // The report is serialized to a JSON string and parsed back into a JSON object, the form
        // passed to AKLogger.event.
        AKLogger.event("android_net", "https_router_failed",
            JSON.parseObject(JSON.toJSONString(HttpsRouterFailedData(httpsInfoList))))
        startAngryEvent.set(false)
    }
}
