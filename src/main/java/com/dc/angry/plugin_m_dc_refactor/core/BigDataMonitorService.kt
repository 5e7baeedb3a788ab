/*
 * Provides IBigDataMonitorService by wiring the injected device, Android, package and optional
 * AppsFlyer services into a BigDataMonitorHelper. The helper is created only when the
 * application-create event fires. Inside that callback it reports an app open each time protocol
 * agreement fires, and sends a before_protocol event in the main process when no device id is set.
 * doMonitor forwards to the helper, so it needs the create callback to have run first.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONCreator
import com.dc.angry.abstraction.impl.log.operator.LaunchEventDelegate
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.plugin_m_dc_refactor.monitor.ClientOpenStore
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.log.Agl

@ServiceProvider(
    api = IBigDataMonitorService::class
)
class BigDataMonitorService :
    IServiceLifecycle<BigDataMonitorService.Config>,
    IBigDataMonitorService {

    /**
     * lateinit: these must be assigned before onServiceStart, or reading them throws.
     */
    lateinit var deviceService: IDeviceService

    lateinit var androidService: IAndroidService

    lateinit var packageService: IPackageService

    /**
     * Nullable and passed to the helper as is.
     */
    @JvmField
    var appsFlyer: IAppsFlyer? = null

    /**
     * Assigned only inside the application-create callback; using it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var monitorHelper: BigDataMonitorHelper

    override fun onServiceLoad(config: Config) {
    }

    override fun onServiceStart() {
        androidService.lifeCycle.onApplicationCreate.subscribe {
            monitorHelper = BigDataMonitorHelper(deviceService,
                androidService,
                appsFlyer,
                packageService,
                ClientOpenStore())
            // Subscribed inside the create callback, so agreement is only observed once the helper
            // exists; every emission triggers a new app-open report.
            androidService.lifeCycle.onAgreeProtocol.subscribe {
                Agl.i("Sensitive information BigDataMonitorService onAgreeProtocol()  mock = %s", it)
                monitorHelper.monitorAppOpen()
            }
            // No device id yet in the main process: report an event before the protocol is accepted
            if (LaunchEventDelegate.isMainProcess(androidService.application) &&
                TextUtils.isEmpty(deviceService.dcDeviceId)){
                val event = HashMap<String,Any>()
                event["event_name"] = "before_protocol"
                val payloadObj = JSONObject()
                payloadObj["uuid"] = DeviceUtil.getUUID()
                // The payload is serialized to a JSON string, so event_payload holds a String, not
                // a nested object.
                event["event_payload"] = payloadObj.toJSONString()
                Agl.d("protocol client_sdk_event-before_protocol")
                monitorHelper.monitor("client_sdk_event",event)
            }
        }
    }

    override fun onServiceUnload() {
    }

    override fun doMonitor(msgTag: String, extra: Map<String, Any>) {
        monitorHelper.monitor(msgTag, extra)
    }

    /**
     * A no-arg constructor for fastjson; onServiceLoad ignores the config it gets.
     */
    class Config @JSONCreator constructor()
}
