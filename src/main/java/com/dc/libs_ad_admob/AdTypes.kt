/*
 * Shared AdMob types: ad kinds, readiness, load and show outcomes with numeric codes and reasons,
 * a timeout timer, and the rewarded-load timeout task. The outcome constants are enum singletons.
 * Their setters therefore change state seen by every holder of that constant, and they return the
 * same constant so calls can be chained. A rewarded-load timeout runs on a timer thread, marks the
 * shared flag, and then reports through the given callback.
 */
package com.dc.libs_ad_admob

import com.dc.libs_ad_admob.utils.ITimer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference

enum class AdMobAdType { REWARD, INTERSTITIAL }

enum class AdStatus { READY, INVALID }

/** Show outcome; each constant carries the extras of the last ad that reported it. */
enum class AdShowStatus(private val code: Int, private val reason: String) {
    SUCCESS(0, "success"),
    AD_PARAM_ERROR(1, "ref param error"),
    AD_BUSY(2, "another ad is showing"),
    AD_INVALID(3, "ad not loaded or destroyed"),
    AD_OPEN_SUCCESS(4, "ad opened"),
    AD_OPEN_FAIL(5, "ad failed to open"),
    AD_PAID_EVENT(6, "ad paid event"),
    AD_REWARD_EARN(7, "reward earned"),
    AD_CANCEL_WATCH(8, "closed before the reward"),
    AD_CLOSE_WITH_REWARD(9, "closed with reward"),
    AD_CLOSE_WITHOUT_REWARD(10, "closed");

    /**
     * Volatile makes a value set on one thread visible to the others. A set and a later read are
     * still separate steps, so another report in between can replace the extras.
     */
    @Volatile private var responseInfo: ResponseInfo? = null
    @Volatile private var adError: AdError? = null
    @Volatile private var adValue: AdValue? = null

    /**
     * Of the three setters here, only this one accepts null, which clears the extra. adError and
     * adValue, once set, stay until they are replaced.
     */
    fun setResponseInfo(info: ResponseInfo?): AdShowStatus = apply { responseInfo = info }
    fun setAdError(error: AdError): AdShowStatus = apply { adError = error }
    fun setAdValue(value: AdValue): AdShowStatus = apply { adValue = value }
    fun responseInfo(): ResponseInfo? = responseInfo
    fun adError(): AdError? = adError
    fun adValue(): AdValue? = adValue
    fun code(): Int = code
    fun reason(): String = reason
}

/** Load outcome; each constant carries the extras of the last load that reported it. */
enum class AdLoadError(private val code: Int, private val reason: String) {
    SUCCESS(0, "success"),
    REF_PARAM_ERROR(1, "ref param error"),
    TIMEOUT_PARAM_ERROR(2, "timeout param error"),
    PLUGIN_ERROR(3, "ad object missing or destroyed"),
    UNKNOWN(4, "unknown error or timeout"),
    INTERNAL_ERROR(5, "internal error"),
    INVALID_REQUEST(6, "invalid request"),
    NETWORK_ERROR(7, "network error"),
    NO_FILL(8, "no fill");

    @Volatile private var responseInfo: ResponseInfo? = null
    @Volatile private var adError: AdError? = null

    /**
     * Also takes the error's own response info, so responseInfo() then returns the one attached to
     * the failed load.
     */
    fun setAdError(error: LoadAdError): AdLoadError = apply { adError = error; responseInfo = error.responseInfo }
    fun setResponseInfo(info: ResponseInfo): AdLoadError = apply { responseInfo = info }
    fun responseInfo(): ResponseInfo? = responseInfo
    fun adError(): AdError? = adError
    fun code(): Int = code
    fun reason(): String = reason
}

/** Load timeouts on one daemon [Timer]. */
class AdTimer : ITimer {
    /**
     * Uses a daemon thread, so pending timeouts don't keep the process alive. One thread runs
     * every task in turn, so a slow task delays the rest.
     */
    private val timer = Timer("admob-ad-timer", true)
    override fun schedule(task: TimerTask, delay: Long) = timer.schedule(task, delay)
}

/** Rewarded-ad load timeout: marks the load timed out and reports [AdLoadError.UNKNOWN] as final. */
class AdMobRewardLoadAdTimeOutTaskClosure(
    private val isTimeOut: AtomicReference<Boolean?>,
    private val reward: AdMobReward,
    private val callback: (AdLoadError, Boolean) -> Unit
) : TimerTask() {
    override fun run() {
        // The flag is set before the callback runs, so code that reads it from inside the callback
        // already sees true.
        isTimeOut.set(true)
        reward.logAction("loadAd: 激励广告加载超时")
        callback(AdLoadError.UNKNOWN, true)
    }
}
