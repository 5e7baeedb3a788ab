/*
 * Sends two kinds of monitoring records to AKLogger.doMonitor: an app-open record and custom
 * tagged events. The app-open path builds a ClientOpenInfo, passes it through
 * ClientOpenStore.consumeClientOpen, then reports it, and any failure is only logged. The same
 * ClientOpenStore instance is shared by the builder and the enrichment step.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import android.util.Log
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor
import com.dc.angry.plugin_m_dc_refactor.monitor.ClientOpenInfoBuilder
import com.dc.angry.plugin_m_dc_refactor.monitor.ClientOpenStore
import com.dc.angry.plugin_m_dc_refactor.monitor.CustomInfoBuilder

class BigDataMonitorHelper(
    deviceService: IDeviceService,
    androidService: IAndroidService,
    flyer: IAppsFlyer?,
    packageService: IPackageService,
    private val clientOpenHelper: ClientOpenStore
) {

    /**
     * Bound method reference, so one CustomInfoBuilder holding the app key is created once and
     * reused by every monitor call.
     */
    private val customInfoFunction = CustomInfoBuilder(packageService.appKey, deviceService)::buildCustomInfo

    /**
     * The store given here is the same instance enrichOpenInfo uses, so building and consuming see
     * shared state.
     */
    private val clientOpenTaskFunction = ClientOpenInfoBuilder(
        androidService,
        deviceService,
        packageService,
        flyer,
        clientOpenHelper
    )::build

    fun monitorAppOpen() {
        // The info is built at call time; Tasker then maps it through the store and hands the
        // result to reportOpenInfo, with logError as the failure callback.
        Tasker.from(clientOpenTaskFunction.invoke())
                .map(::enrichOpenInfo)
                .await(::reportOpenInfo, ::logError)
    }

    private fun enrichOpenInfo(info: IBigDataMonitor.ClientOpenInfo): IBigDataMonitor.ClientOpenInfo {
        return clientOpenHelper.consumeClientOpen(info)
    }

    private fun reportOpenInfo(info: IBigDataMonitor.ClientOpenInfo) {
        AKLogger.doMonitor(info)
    }

    private fun logError(throwable: Throwable) {
        // The error is logged at info level with its full stack trace and is not rethrown, so
        // callers of monitorAppOpen never see it.
        AKLogger.info("BigDataMonitorHelper monitorOfAppOpen: ${Log.getStackTraceString(throwable)}")
    }

    fun monitor(msgTag: String, data: Map<String, Any?>) {
        // Each call turns the tag and data into one record and reports it straight away.
        AKLogger.doMonitor(customInfoFunction.invoke(msgTag, data))
    }

}
