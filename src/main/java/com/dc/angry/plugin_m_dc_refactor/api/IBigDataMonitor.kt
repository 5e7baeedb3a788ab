package com.dc.angry.plugin_m_dc_refactor.api

/**
 * 大数据打点的数据：自定义打点 CustomInfo，应用打开 ClientOpenInfo（附 AndroidReserveInfo 的 JSON）
 */
interface IBigDataMonitor {

    data class CustomInfo(
        val time: Long,
        val appKey: String,
        val deviceId: String,
        val msgTag: String,
        val extra: Map<String, Any?>
    )

    data class ClientOpenInfo(
        val userAgent: String?,
        val ip: String?,
        val uuid: String?,
        val afId: String?,
        val packageName: String?,
        val dcDeviceId: String?,
        val virtualRetailId: String?,
        val networkType: String?,
        val deviceOs: String?,
        val deviceLanguage: String?,
        val deviceType: String?,
        val osVersion: String?,
        val deviceIdType: String?,
        val androidId: String?,
        val model: String?,
        val sdkVersion: String?,
        val appKey: String?,
        val operatorCode: String?,
        val eventTime: String?,
        val clientTime: Long,
        val timezone: String?,
        val clientVersion: String?,
        val isEmulator: Int,
        val isRooted: Int,
        val resolutionShort: Int,
        val resolutionLong: Int,
        val memoryUsed: Long,
        val memoryTotal: Long,
        val storageTotal: Long,
        val storageUsed: Long,
        val isFirstActive: Boolean,
        val aaid: String?,
        val oaid: String?,
        val afPreInstalled: String?,
        val reserve: String?,
        val engineType: String?,
        val engineVersion: String?
    )

    data class AndroidReserveInfo(
        val product: String?,
        val supportedAbis: Array<String>,
        val device: String?,
        val brand: String?,
        val board: String?,
        val manufacturer: String?,
        val user: String?,
        val hardware: String?,
        val host: String?,
        val sdkInt: Int,
        val bootloader: String?,
        val radioVersion: String?,
        val operatorName: String?,
        val serialNumber: String?,
        val simSerialNumber: String?,
        val subscriberId: String?,
        val deviceId: String?,
        val glEsVersion: String?,
        val trackingIoDeviceId: String?,
        val adjustId: String?,
        val openTimes: Int,
        val isAndroidOnPC: Int
    )
}
