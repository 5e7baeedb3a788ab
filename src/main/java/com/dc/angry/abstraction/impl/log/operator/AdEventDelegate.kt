/*
 * Reports ad lifecycle events to two destinations. The static log methods send maps to AKLogger
 * under the "android_ad" category, and several of them stamp the current time. The client SDK
 * methods go through sendClientSDKEvent, which serializes the payload to a JSON string and sends
 * it through the injected big-data service. Adjust revenue calls are forwarded to a callback that
 * a caller must register first.
 */
package com.dc.angry.abstraction.impl.log.operator

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.NetworkUtils
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.utils.log.Agl

@Suppress("unused")
object AdEventDelegate {

    /**
     * Runs the first time the object is accessed, so bigDataMonitorService is injected before any
     * method here runs. If it is not filled, sendClientSDKEvent throws
     * UninitializedPropertyAccessException.
     */
    init {
        InjectUtil.inject(this)
    }

    @JvmStatic
    fun logStartPreload(count: Int, isPersonalized: Boolean) {
        // netType is read when this is called, so it shows the network at the time of preload.
        AKLogger.event("android_ad", "ad_start_preload", mapOf(
                "startTime" to System.currentTimeMillis(),
                "count" to count,
                "isPersonalized" to isPersonalized,
                "netType" to NetworkUtils.getNetworkType()
        ))
    }

    @JvmStatic
    fun logAdCache(startTime: Long, group: String, type:String, platform: String, placeId: String, isSuccess: Boolean, errCode: Int?, errMsg: String?) {
        // startTime comes from the caller and endTime is stamped here, so duration is their
        // difference. For example, startTime 1000 logged at 1450 gives 450 ms. errCode and errMsg
        // stay as null entries on success.
        AKLogger.event("android_ad", "ad_cache", mapOf(
            "startTime" to startTime,
            "endTime" to System.currentTimeMillis(),
            "group" to group,
            "type" to type,
            "platform" to platform,
            "placeId" to placeId,
            "netType" to NetworkUtils.getNetworkType(),
            "isSuccess" to isSuccess,
            "errCode" to errCode,
            "errMsg" to errMsg
        ))
    }

    @JvmStatic
    fun logAdCheckExpired(cacheTime: Long, group: String, type:String, platform: String, placeId: String, ref: String) {
        // expiredTime is stamped now, so expiredTime minus cacheTime gives how long the ad was
        // cached.
        AKLogger.event("android_ad", "ad_check_expired", mapOf(
            "cacheTime" to cacheTime,
            "group" to group,
            "type" to type,
            "expiredTime" to System.currentTimeMillis(),
            "platform" to platform,
            "placeId" to placeId,
            "ref" to ref
        ))
    }

    @JvmStatic
    fun logAdChangeStatus(status: Map<String, Int>) {
        AKLogger.event("android_ad", "ad_change_status", mapOf(
            "changeTime" to System.currentTimeMillis(),
            "status" to status
        ))
    }

    @JvmStatic
    fun logAdNoCached(count: Int) {
        AKLogger.event("android_ad", "ad_no_cached", mapOf(
            "time" to System.currentTimeMillis(),
            "count" to count
        ))
    }

    @JvmStatic
    fun logAdShowStart(startTime: Long, count: Int, group: String, type:String, platform: String, placeId: String, ref: String) {
        // The caller should pass the same startTime to logAdShowResult so the start and result
        // events can be paired.
        AKLogger.event("android_ad", "ad_show_start", mapOf(
            "startTime" to startTime,
            "count" to count,
            "group" to group,
            "type" to type,
            "platform" to platform,
            "placeId" to placeId,
            "ref" to ref
        ))
    }

    @JvmStatic
    fun logAdShowResult(startTime: Long, count: Int, group: String, type:String, platform: String, placeId: String, ref: String, isSuccess: Boolean, error: String?) {
        AKLogger.event("android_ad", "ad_show_result", mapOf(
            "startTime" to startTime,
            "endTime" to System.currentTimeMillis(),
            "count" to count,
            "group" to group,
            "type" to type,
            "platform" to platform,
            "placeId" to placeId,
            "ref" to ref,
            "isSuccess" to isSuccess,
            "error" to error
        ))
    }

    @InjectSer(clazz = IBigDataMonitorService::class)
    lateinit var bigDataMonitorService: IBigDataMonitorService

    fun logAdmobAdLoadSuccess(extra: Map<String, String>) {
        AKLogger.event("android_ad", "admob_ad_load_success", extra)
    }

    fun logAdMobAdOpenSuccess(clientData: Map<String, *>?, extra: Map<String, *>) {
        // A null clientData contributes nothing. Any key in extra replaces the same key from
        // clientData.
        AKLogger.event("android_ad", "admob_ad_open_success", combineData(clientData, extra))
    }

    fun logAdMobAdOpenFail(clientData: Map<String, *>?, extra: Map<String, *>) {
        AKLogger.event("android_ad", "admob_ad_open_fail", combineData(clientData, extra))
    }

    /**
     * Holds the most recently registered action; each registration replaces it. Until one is
     * registered, logAdAdjust only logs.
     */
    private var adjustAction: Action2<Long, String>? = null

    fun logAdAdjust(valueMicros:Long?, currencyCode:String?){
        Agl.d("logAdAdjust adjustAction valueMicros : $valueMicros")
        Agl.d("logAdAdjust adjustAction currencyCode : $currencyCode")
        // Null values are passed through to the action unchanged.
        adjustAction?.call(valueMicros,currencyCode)
    }

    @JvmStatic
    fun adjustRegisterAdSuccess(action: Action2<Long, String>){
        adjustAction = action
    }

    fun logAdLoadSuccess(aggPlatform: String, uuid: String, sourceName: String?, unitId: String, placement: String, requestId: String?, responseId: String?, type: String) {
        sendClientSDKEvent("ad_load_success", mapOf(
            "ad_agg_platform" to aggPlatform,
            "ad_uuid" to uuid,
            "ad_source_name" to sourceName,
            "ad_unit_id" to unitId,
            "ad_placement" to placement,
            "ad_request_id" to requestId,
            "ad_response_id" to responseId,
            "ad_type" to type
        ))
    }

    fun logAdGetPrice(aggPlatform: String, uuid: String, sourceName: String?, unitId: String, placement: String, requestId: String?, responseId: String?, value: String?, valueCurrency: String?, precision: String, type: String, ecpmUSD: String?, ecpmCNY: String?, ecpmLevel: String?) {
        // Price and eCPM values are sent as the caller's strings, with no numeric conversion.
        sendClientSDKEvent("ad_get_price", mapOf(
            "ad_agg_platform" to aggPlatform,
            "ad_uuid" to uuid,
            "ad_source_name" to sourceName,
            "ad_unit_id" to unitId,
            "ad_placement" to placement,
            "ad_request_id" to requestId,
            "ad_response_id" to responseId,
            "ad_value" to value,
            "ad_value_currency" to valueCurrency,
            "ad_precision" to precision,
            "ad_type" to type,
            "ad_ecpm_usd" to ecpmUSD,
            "ad_ecpm_cny" to ecpmCNY,
            "ad_ecpm_level" to ecpmLevel
        ))
    }

    fun logAdPlayStart(uuid: String) {
        sendClientSDKEvent("ad_play_start", mapOf(
            "ad_uuid" to uuid
        ))
    }

    fun logAdPlayFinish(uuid: String) {
        sendClientSDKEvent("ad_play_finish", mapOf(
            "ad_uuid" to uuid
        ))
    }

    fun logAdPlayCancel(uuid: String) {
        sendClientSDKEvent("ad_play_cancel", mapOf(
            "ad_uuid" to uuid
        ))
    }

    // Values from higher override those from lower on equal keys
    private fun combineData(lower: Map<String, *>?, higher: Map<String, *>?): Map<String, String?> {
        // For example, lower {a=1, b=2} and higher {b="x"} give {a="1", b="x"}. A null map counts
        // as empty, and null values stay null rather than becoming "null".
        return HashMap<String, String?>().apply {
            putAll(lower?.mapValues { it.value?.toString() } ?: mapOf())
            putAll(higher?.mapValues { it.value?.toString() } ?: mapOf())
        }
    }

    private fun sendClientSDKEvent(eventName: String, eventPayload: Map<String, *>) {
        // Every client SDK event is wrapped in the same two keys. For example,
        // logAdPlayStart("u1") sends event_name "ad_play_start" and event_payload
        // {"ad_uuid":"u1"}.
        bigDataMonitorService.doMonitor("client_sdk_event", mapOf(
            "event_name" to eventName,
            "event_payload" to JSONObject(eventPayload).toJSONString()
        ))
    }
}
