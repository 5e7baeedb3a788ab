/*
 * Checks whether a gateway host and port can be reached. It first resolves the host name to an
 * address under a DNS timeout, then tries a native ping and, when the time budget allows, falls
 * back to a TCP socket connect. The public superPing runs the whole path: it fills one PingLog,
 * reports the start to the SDK or game log processor, resolves the host, runs a staged ping under
 * an overall deadline, and reports the end or the error to the same processor. pingWithDegrade
 * builds a fresh PingHelper for each attempt, so each attempt gets its own share of the timeout.
 * Every step writes its timings and outcome into the shared PingLog.
 */
package com.dc.angry.abstraction.gateway.ping

import android.text.TextUtils
import com.dc.angry.abstraction.gateway.exception.DNSException
import com.dc.angry.abstraction.gateway.exception.PingException
import com.dc.angry.abstraction.gateway.newlog.GamePingLogProcessor
import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog
import com.dc.angry.abstraction.gateway.newlog.PingLogProcessor
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.base.task.api.IDisposable
import com.dc.angry.utils.common.ConvertUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds timeoutConfig, which supplies the DNS timeout and the overall deadline, and the
 * PingOptions whose timeoutMillis bounds each single ping. The private constructor lets
 * pingWithDegrade give each attempt a timeout that differs from timeoutConfig.pingTimeout.
 */
class PingHelper private constructor(
    private val timeoutConfig: TimeoutConfig,
    private val pingOptions: PingOptions,
) {

    /**
     * For public callers, the per-ping timeout is the whole configured pingTimeout, converted from
     * Long to Int.
     */
    constructor(timeoutConfig: TimeoutConfig) : this(timeoutConfig, PingOptions(timeoutConfig.pingTimeout.toInt()))

    /**
     * 原生的ping
     */
    fun startNativePing(
        address: InetAddress,
        nativePingLog: NewDistributeLog.PingLog
    ): ITask<PingResult?> {
        // Wraps the address in a task so that the blocking PingNative.ping runs on a UIHandler sub
        // thread. PingNative gets this helper's pingOptions and fills nativePingLog.
        return Tasker.just(address)
            .runOnSubThread(UIHandler.sub())
            .map{ ping ->
                PingNative.ping(
                    ping,
                    pingOptions,
                    nativePingLog
                )
            }.toTask()
    }

    /**
     * java socket connect
     */
    fun startJavaPing(
        address: InetAddress,
        port: String?,
        nativePingLog: NewDistributeLog.PingLog
    ): ITask<PingResult?> {
        // Works like the native overload, but the probe is a TCP connect through doJavaPing,
        // bounded by pingOptions.timeoutMillis.
        return Tasker.just(address)
            .runOnSubThread(UIHandler.sub())
            .map{ ping -> doJavaPing(ping, port, pingOptions, nativePingLog) }.toTask()
    }

    /**
     * 解析host后进行原生的ping
     */
    fun startNativePing(
        hostName: String,
        pingLog: NewDistributeLog.PingLog
    ): ITask<PingResult?> {
        // If resolveHostIpAddress fails or times out, the task ends before any ping runs.
        // Otherwise the resolved address goes to the address overload.
        return Tasker.from(resolveHostIpAddress(timeoutConfig.resolveHostTimeout, hostName, pingLog))
            .taskMap{ address: InetAddress -> startNativePing(address, pingLog) }
            .toTask()
    }

    /**
     * java socket connect
     */
    fun startJavaPing(
        hostName: String,
        port: String?,
        pingLog: NewDistributeLog.PingLog
    ): Tasker<PingResult?> {
        // Unlike the native overload, this returns the Tasker chain itself without calling
        // toTask().
        return Tasker.from(resolveHostIpAddress(timeoutConfig.resolveHostTimeout, hostName, pingLog))
            .taskMap{ address -> startJavaPing(address, port, pingLog) }
    }


    /**
     * Splits pingOptions.timeoutMillis between native and socket attempts. The result is whatever
     * the last attempt that ran produced.
     */
    private fun superPing(address: InetAddress, port: String?, pingLog: NewDistributeLog.PingLog): ITask<PingResult?> {
        val nativePingTask = Tasker.just(address).taskMap { addr->

            val configTimeOut = pingOptions.timeoutMillis
            pingLog.configPingTimeout = configTimeOut.toLong()
            // With a long budget, a quick 1000 ms native try and a 1000 ms socket try run first.
            // If the host is still unreachable, one native try runs with the budget minus those
            // 2000 ms. For example, 6000 ms gives 1000 plus 1000, then a 4000 ms native try.
            if (configTimeOut >= 5000) {
                var nativeTimeOut = 1000
                var javaTimeOut = 1000
                Tasker.from(pingWithDegrade(addr, port, timeoutConfig, nativeTimeOut, javaTimeOut, pingLog))
                        .taskMap{ result ->
                            if (result?.isReachable != true) {
                                // ping失败，需要再降级一次
                                nativeTimeOut = configTimeOut - 2000
                                javaTimeOut = 0
                                // A javaTimeOut of 0 makes pingWithDegrade skip the socket
                                // fallback, so this retry is native only.
                                pingWithDegrade(address, port, timeoutConfig, nativeTimeOut, javaTimeOut, pingLog)
                            } else {
                                // The host was reachable on the quick pass, so the second stage is
                                // skipped.
                                Tasker.success(result)
                            }
                        }.toTask()
            } else {
                // ping的时长按3：2 分配
                val nativeTimeout = configTimeOut * 3 / 5
                // Uses integer arithmetic, and the socket share takes the remainder so the two add
                // up to the budget. For example, 3000 ms gives 1800 native and 1200 socket, and
                // 4999 ms gives 2999 and 2000.
                val javaTimeout = configTimeOut - nativeTimeout
                pingWithDegrade(addr, port, timeoutConfig, nativeTimeout, javaTimeout, pingLog)
            }}
                .toTask()
        return nativePingTask
    }


    /**
     * item1 of hostWithPort is the host name and item2 is the port string. gatewayType selects
     * PingLogProcessor when it equals GATEWAY_TYPE_SDK and GamePingLogProcessor for any other
     * value.
     */
    fun superPing(
        hostWithPort: Tuple2<String, String>, gatewayType: String
    ): ITask<PingResult?> {
        Agl.d("dc_gateway PingHelper superPing start %s", gatewayType)
        val pingLog = NewDistributeLog.PingLog().apply {
            pingHost = hostWithPort.item1
            pingPort = hostWithPort.item2
            this.gatewayType = gatewayType
            configPingTimeout = timeoutConfig.pingTimeout
        }
        if (NewDistributeLog.GATEWAY_TYPE_SDK == gatewayType) {
            PingLogProcessor.pingStart(pingLog)
        } else {
            GamePingLogProcessor.pingStart(pingLog)
        }
        // A DNSException is raised again as PingException.dnsError. Other errors pass on unchanged
        // to the final doOnError.
        return Tasker.from (resolveHostIpAddress(timeoutConfig.resolveHostTimeout, hostWithPort.item1, pingLog))
                .doOnError{ e: Throwable ->
                    val consumerError = if (e is DNSException) {
                        PingException.dnsError(e)
                    } else {
                        e
                    }
                    Tasker.error(consumerError)
                }
            .hookMap {
                iNetAddress, await ->
                // 用于ping总超时时主动回调错误
                val timeoutTask = DefaultAwaitManager<PingResult?>()
                // The downstream await goes to the manager, so both the deadline runnable and the
                // ping callbacks complete it through one place.
                timeoutTask.push(await)

                // ping任务总超时，主动取消
                val command = Runnable {
                    timeoutTask.withError(
                        PingException.timeout(
                            "ip \"${iNetAddress.hostAddress}\", ping total time more than config time(${timeoutConfig.pingTimeout})"
                        )
                    )
                }
                // The deadline starts only after DNS has resolved, so it covers the ping stage
                // alone. It uses the same pingTimeout that the staged ping divides up.
                SingleThread.asyncWait(timeoutConfig.pingTimeout, command)

                superPing(iNetAddress, hostWithPort.item2, pingLog).await(
                    object : Tasker.StubAwait<PingResult>(){

                        override fun onSuccess(t: PingResult?) {
                            // On success, the pending deadline runnable is cancelled before the
                            // result is passed on.
                            SingleThread.cancel(command)
                            timeoutTask.withSuccess(t)

                        }

                        override fun onError(e: Throwable?) {
                            timeoutTask.withError(e)
                        }
                    }
                )
            }
            .map {

                Agl.d("dc_gateway PingHelper superPing end %s", gatewayType)
                // On success, the end is reported with a null error to the same processor chosen
                // at the start.
                if (NewDistributeLog.GATEWAY_TYPE_SDK == gatewayType) {
                    PingLogProcessor.pingEnd(pingLog, null)
                } else {
                    GamePingLogProcessor.pingEnd(pingLog, null)
                }

                it
            }
            .doOnError {
                Agl.d("dc_gateway PingHelper superPing error  %s", gatewayType)
                if (NewDistributeLog.GATEWAY_TYPE_SDK == gatewayType) {
                    PingLogProcessor.pingEnd(pingLog, it)
                } else {
                    GamePingLogProcessor.pingEnd(pingLog, it)
                }

                // Every failure, including DNS errors and the overall timeout, leaves here as a
                // PingException. Any other throwable is wrapped as unknown, keeping its message
                // and cause.
                val consumerError = if (it is PingException) {
                    it
                } else {
                    PingException.unknown(it.message, it)
                }
                Tasker.error(consumerError)

            }
            .toTask()
    }

    companion object {
        /**
         * A TCP connect that completes within pingOptions.timeoutMillis counts as reachable. Any
         * Exception from the connect is returned as an unreachable result with its message rather
         * than thrown. The start time, end time, timeout, TTL and outcome are written to
         * nativePingLog.
         */
        fun doJavaPing(address: InetAddress, port: String?, pingOptions: PingOptions, nativePingLog: NewDistributeLog.PingLog): PingResult {
            nativePingLog.javaPingStartTime = System.currentTimeMillis()
            nativePingLog.javaPingTimeout = pingOptions.timeoutMillis
            nativePingLog.javaPingTTL = pingOptions.timeToLive

            val result = PingResult(address)

            var socket: Socket? = null
            val time = System.nanoTime()
            try {
                AKLogger.info("start java ping by socket connect, address: " + address.hostAddress + ", port: " + port + ", timeout: " + pingOptions.timeoutMillis)
                socket = Socket()
                // Socket.connect treats a timeout of 0 as no timeout. pingWithDegrade only calls
                // this with a positive value.
                socket.connect(InetSocketAddress(address, ConvertUtils.s2i(port)), pingOptions.timeoutMillis)
                // Elapsed nanoseconds divided by 1e6 give milliseconds as a float. For example,
                // 12,500,000 ns becomes 12.5 ms.
                result.timeTaken = (System.nanoTime() - time) / 1e6f
                result.isReachable = true
            } catch (e: Exception) {
                e.printStackTrace()
                result.isReachable = false
                // timeTaken is set on failure too, so a timed-out connect reports about the
                // timeout value.
                result.timeTaken = (System.nanoTime() - time) / 1e6f
                result.error = "socket connect failed: " + e.message
                nativePingLog.javaPingErrMsg = result.error
                AKLogger.info("failed java ping by socket connect, address: " + address.hostAddress + ", port: " + port + ", because: " + e.message + ", time taken: " + result.timeTaken)
            } finally {
                // The socket is closed whether or not the connect succeeded. Errors from close are
                // ignored so they cannot replace the result.
                try {
                    socket?.close()
                } catch (ignored: Exception) {
                }
            }

            nativePingLog.javaPingEndTime = System.currentTimeMillis()
            nativePingLog.javaPingIsSuccess = result.isReachable
            return result
        }

        /**
         * First runs a native ping with nativePingTimeout. Only if that result is not reachable,
         * or is null, and javaPingTimeout is positive, a socket connect runs with javaPingTimeout
         * and its result replaces the native one. Each attempt gets its own PingHelper so that its
         * PingOptions carry that attempt's timeout.
         */
        fun pingWithDegrade(address: InetAddress, port: String?, timeoutConfig: TimeoutConfig, nativePingTimeout: Int, javaPingTimeout: Int, pingLog: NewDistributeLog.PingLog): ITask<PingResult?> {
            return Tasker.from(
                PingHelper(timeoutConfig, PingOptions(nativePingTimeout)).startNativePing(address, pingLog)
            ).taskMap { result->
                if (result?.isReachable != true && javaPingTimeout > 0) {
                    PingHelper(timeoutConfig, PingOptions(javaPingTimeout)).startJavaPing(address, port, pingLog)
                } else {
                    Tasker.success(result)
                }
            }.toTask()
        }

        /**
         * 解析host的ip地址
         */
        fun resolveHostIpAddress(timeout: Long, host: String?, pingLog: NewDistributeLog.PingLog): ITask<InetAddress> {
            pingLog.pingDnsStartTime = System.currentTimeMillis()
            // An empty or null host fails at once with DNSException.hostError, before any lookup
            // or timer starts. The end time and success flag are written only by the handlers
            // below.
            if (TextUtils.isEmpty(host)) {
                return Tasker.error(DNSException.hostError("host is null"))
            }

            // 把 dns解析丢到子线程
            val actualTask = Tasker.empty<InetAddress>()
                    .hookMap {
                        _, await ->
                        UIHandler.runOnSubThread {
                            try {
                                // InetAddress.getByName blocks for the lookup. An
                                // UnknownHostException is reported as DNSException.hostError, with
                                // a fallback message if the exception has none.
                                await.onSuccess(InetAddress.getByName(host))
                            } catch (e: UnknownHostException) {
                                e.printStackTrace()
                                await.onError(DNSException.hostError(e.message ?: "unknownHost!", e))
                            }
                        }
                    }.toTask()


            // 加超时判断
            return Tasker.from(runWithTimeout(timeout, actualTask, { startTime: Long ->
                Tasker.error(DNSException.timeout("host \"" + host
                        + "\", resolve exhausted time: "
                        + (System.currentTimeMillis() - startTime) + "ms, max timeout: " + timeout))
            }))
        .map{ result ->
                pingLog.pingDnsEndTime = System.currentTimeMillis()
                // The end timestamp is written in both branches, so the log always shows how long
                // resolution took. Only success records the resolved IP.
                pingLog.dnsIsSuccess = true
                pingLog.pingDNSIp = result.hostAddress
                result
        }.doOnError{ t: Throwable ->
                pingLog.pingDnsEndTime = System.currentTimeMillis()
                pingLog.dnsIsSuccess = false
                Tasker.error(t)
        }.toTask()
        }

        /**
         * Races the task against a timer, and whichever finishes first completes await. isDone
         * stops the timer from acting once the task has answered. isTimeout drops task callbacks
         * that arrive late and ignores a disposable that arrives after the deadline. onTimeout
         * gets the start time so it can build its own result, here an error that includes the
         * elapsed time.
         */
        private fun <T> runWithTimeout(timeout: Long, task: ITask<T>, onTimeout: Func1<ITask<T>, Long>): ITask<T> {
            return Tasker.from<T> { await: IAwait<T> ->
                val startTime = System.currentTimeMillis()
                val disposableRef = AtomicReference<IDisposable?>()
                val isTimeout = AtomicBoolean(false)
                val isDone = AtomicBoolean(false)
                // The deadline check is posted through UIHandler.postDelay to run after timeout
                // milliseconds.
                UIHandler.postDelay({
                    if (isDone.get()) {
                        return@postDelay
                    }

                    isTimeout.set(true)
                    // Cancels the running task if it has already subscribed, then completes await
                    // with the task returned by onTimeout.
                    if (disposableRef.get() != null) {
                        disposableRef.get()!!.cancel()
                    }
                    onTimeout.call(startTime).await(await)
                }, timeout)

                task.await(object : IAwait<T> {
                    override fun onSuccess(tr: T) {
                        // A result that arrives after the timer fired is dropped, so await is
                        // completed only by the timeout task.
                        if (!isTimeout.get()) {
                            isDone.set(true)
                            await.onSuccess(tr)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (!isTimeout.get()) {
                            isDone.set(true)
                            await.onError(e)
                        }
                    }

                    // The disposable is kept only while the deadline has not passed, so that the
                    // timer can cancel the task.
                    override fun onSubscribe(disposable: IDisposable) {
                        if (!isTimeout.get()) {
                            disposableRef.set(disposable)
                        }
                    }
                })
            }.toTask()
        }
    }
}
