/*
 * Routes log, event, vital and monitor calls to four loggers, echoing most of them to the console
 * through Agl first. onServiceLoad must run first, because it stores the config that every logger
 * and uploader reads. onServiceStart builds the loggers only when the Android onCreate signal
 * fires. It then runs any stored init callback and, 10 seconds later, asks all four loggers to
 * send. Any logging call made before initContext fails, because the lateinit loggers are not yet
 * assigned.
 */
package com.dc.angry.plugin_log

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.ILogInnerService
import com.dc.angry.api.service.internal.ILogService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.apt.ano.ServiceProviders
import com.dc.angry.base.task.ITask
import com.dc.angry.plugin_log.api.ISendListener
import com.dc.angry.plugin_log.api.IUploader
import com.dc.angry.plugin_log.api.logger.IBigDataLogger
import com.dc.angry.plugin_log.api.logger.IEventLogger
import com.dc.angry.plugin_log.api.logger.ISystemLogger
import com.dc.angry.plugin_log.api.logger.IVitalLogger
import com.dc.angry.plugin_log.scheduler.DelayedRunner
import com.dc.angry.plugin_log.log.GatewayHosts
import com.dc.angry.plugin_log.log.LogUploaderImpl
import com.dc.angry.plugin_log.log.logger.BigDataLoggerImpl
import com.dc.angry.plugin_log.log.logger.EventLogger
import com.dc.angry.plugin_log.log.logger.SystemLogger
import com.dc.angry.plugin_log.log.logger.VitalLogger
import com.dc.angry.utils.common.AppUtils
import com.dc.angry.utils.log.Agl

@ServiceProviders(
    ServiceProvider(ILogService::class),
    ServiceProvider(ILogInnerService::class)
)
class LogServiceImpl : IServiceLifecycle<LogServiceImpl.Config>, ILogInnerService, ILogService {

    /**
     * Built by fastjson through the annotated constructor from the keys "is_test" and "hosts".
     * Either key may be absent, which leaves that value null.
     */
    data class Config @JSONCreator constructor(
        @JSONField(name = "is_test") val isTest: Boolean?,
        @JSONField(name = "hosts") val hosts: GatewayHosts.Config?
    )

    /**
     * Set to true only at the end of initContext, after all loggers are assigned.
     */
    @Volatile
    private var initialized: Boolean = false
    /**
     * Holds one pending init callback; a later registration before init replaces an earlier one.
     */
    @Volatile
    private var listener: ((ILogService) -> Int)? = null
    /**
     * If the loggers already exist, the callback runs at once on the caller's thread; otherwise it
     * waits for initContext. The Int it returns is ignored in both cases.
     */
    override fun registerInitCallback(popCachedLogs: (ILogService) -> Int) {
        if (this.initialized) {
            popCachedLogs.invoke(this)
        } else {
            this.listener = popCachedLogs
        }
    }

    override fun internal(throwable: Throwable) {
        Agl.d("angry_event_internal: throwable = $throwable")
        eventLogger.internal(throwable)
    }

    override fun trace(info: String) {
        // Trace and debug reach the system logger only in debug builds; info and above are always
        // logged.
        if (AppUtils.isAppDebug()) {
            Agl.d("angry_log_trace: info = $info")
            systemLogger.log(ISystemLogger.LogLevel.TRACE, info)
        }
    }

    override fun debug(info: String) {
        if (AppUtils.isAppDebug()) {
            Agl.d("angry_log_debug: info = $info")
            systemLogger.log(ISystemLogger.LogLevel.DEBUG, info)
        }
    }

    override fun info(info: String) {
        Agl.i("angry_log_info: info = $info")
        systemLogger.log(ISystemLogger.LogLevel.INFO, info)
    }

    override fun warn(info: String) {
        Agl.w("angry_log_warn: info = $info")
        systemLogger.log(ISystemLogger.LogLevel.WARN, info)
    }

    override fun error(info: String) {
        Agl.e("angry_log_error: info = $info")
        systemLogger.log(ISystemLogger.LogLevel.ERROR, info)
    }

    override fun fatal(info: String) {
        Agl.e("angry_log_fatal: info = $info")
        systemLogger.log(ISystemLogger.LogLevel.FATAL, info)
    }

    override fun event(eventType: String, eventId: String, extra: Map<String, Any>?) {
        Agl.d("angry_event: eventType = $eventType , eventId = $eventId , extra = $extra")
        eventLogger.log(eventType, eventId, extra)
    }

    /**
     * Same routing as the Map overload; only the type of extra differs.
     */
    override fun event(eventType: String, eventId: String, extra: ILogService.EventBean?) {
        Agl.d("angry_event: eventType = $eventType , eventId = $eventId , extra = $extra")
        eventLogger.log(eventType, eventId, extra)
    }

    override fun vital(vitalType: String, vitalId: String, extra: Map<String, Any>?) {
        Agl.d("angry_vital: vitalType = $vitalType , vitalId = $vitalId , extra = $extra")
        vitalLogger.logVital(vitalType, vitalId, extra)
    }

    override fun sendDcMonitor(httpPath: String, extra: Map<String, Any>): ITask<Boolean> {
        Agl.d("sendDcMonitor: httpPath = $httpPath ,  extra = $extra")
        // Creates a fresh uploader per call with the current isTest flag, so config must already
        // be loaded.
        return LogUploaderImpl(config.isTest).send(httpPath, extra)
    }

    override fun doMonitor(extra: Any) {
        Agl.d("angry_do_monitor: extra = $extra")
        bigDataLogger.log(extra)
    }

    //========以上为接口实现, 以下处理生命周期===============

    private lateinit var config: Config
    private lateinit var systemLogger: ISystemLogger
    private lateinit var eventLogger: IEventLogger
    private lateinit var vitalLogger: IVitalLogger
    private lateinit var bigDataLogger: IBigDataLogger
    private lateinit var sendListener: ISendListener

    /**
     * Must be assigned from outside before onServiceStart, since both the lifecycle signal and the
     * Context come from it.
     */
    lateinit var androidService: IAndroidService

    /**
     * Each logger needs the config's isTest flag, and three of them also need the Android Context.
     */
    private fun initContext() {
        systemLogger = SystemLogger(config.isTest)
        eventLogger = EventLogger(androidService.getContext(), config.isTest)
        vitalLogger = VitalLogger(androidService.getContext(), config.isTest)
        bigDataLogger = BigDataLoggerImpl(androidService.getContext(), config.isTest)

        // The casts hold because the four fields were just assigned these concrete classes.
        sendListener = ISendListener {
            (systemLogger as SystemLogger).send()
            (eventLogger as EventLogger).send()
            (vitalLogger as VitalLogger).send()
            (bigDataLogger as BigDataLoggerImpl).send()
        }
        // The flag is set after the loggers exist, so a callback may log through this service.
        // Clearing listener afterwards keeps the same callback from running twice.
        this.initialized = true
        this.listener?.invoke(this)
        this.listener = null
    }

    override fun onServiceLoad(config: Config) {
        this.config = config
        // Publishes the hosts into GatewayHosts' shared state before any uploader can use it.
        GatewayHosts.config = config.hosts
    }

    override fun onServiceStart() {
        // Logger setup waits for onCreate because the Context is only requested there.
        androidService.lifeCycle.onCreate.subscribe {
            initContext()
            // The delay is 10 * 1000 = 10,000 ms after the loggers are created.
            DelayedRunner.instance.runDelayed(
                10 * 1000L
            ) {
                sendListener.send()
            }
        }
    }

    /**
     * Nothing is released here; the loggers and the scheduled send stay as they are.
     */
    override fun onServiceUnload() {

    }
}
