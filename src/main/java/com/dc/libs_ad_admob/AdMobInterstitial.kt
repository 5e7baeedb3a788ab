/*
 * Wraps one interstitial ad from the Google Mobile Ads SDK. loadAd starts an SDK load on the UI
 * thread and a timer task at the same time; each checks or cancels the other so that a late result
 * is ignored. A successful load stores the ad with a one-hour expiry. show attaches full-screen
 * and paid-event listeners, reports each stage as an AdShowStatus, and drops the ad when it is
 * dismissed. After destroy, loadAd and show fail at once.
 */
package com.dc.libs_ad_admob

import android.app.Activity

import com.dc.libs_ad_admob.api.IAdMobAd
import com.dc.libs_ad_admob.utils.ITimer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.TimerTask

class AdMobInterstitial(
    private val activity: Activity,
    override val adUnitId: String,
    private val timer: ITimer,
    private val logAction: (String) -> Unit
) : IAdMobAd {

    override val adType: AdMobAdType = AdMobAdType.INTERSTITIAL

    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Wall-clock time in milliseconds after which isExpired reports true. It is set to load time
     * plus 3600000 ms (one hour) and reset to 0 by destroy.
     */
    private var millisUntilExpiration = 0L

    /**
     * Only destroy sets this flag, and nothing clears it, so a destroyed instance cannot be
     * reused.
     */
    private var isDestroyed = false

    override fun isLoaded(): Boolean {
        logAction("isLoaded: 获取插屏广告对象是否已加载, mInterstitialAd = $mInterstitialAd, isDestroyed = $isDestroyed")
        return mInterstitialAd != null && !isDestroyed
    }

    override fun isExpired(): Boolean {
        logAction("isExpired: 判断插屏广告是否已过期, isDestroyed = $isDestroyed, millisUntilExpiration = $millisUntilExpiration")
        // For example, an ad loaded at time T is expired from T + 3600000 ms onward. A missing ad
        // or a destroyed instance also counts as expired.
        return mInterstitialAd == null || isDestroyed || System.currentTimeMillis() >= millisUntilExpiration
    }

    /**
     * timeout is in seconds. The Boolean passed to callback is false only when the instance is
     * already destroyed.
     */
    override fun loadAd(adRequest: AdRequest, timeout: Int, callback: (AdLoadError, Boolean) -> Unit) {
        logAction("loadAd: 开始加载插屏广告对象")
        if (isDestroyed) {
            callback(AdLoadError.PLUGIN_ERROR, false)
            return
        }
        // Set by the timer task, so an SDK result that arrives after the timeout was reported is
        // ignored.
        var isTimeOut = false
        val timeOutTask = object : TimerTask() {
            override fun run() {
                isTimeOut = true
                logAction("loadAd: 插屏广告加载超时")
                callback(AdLoadError.UNKNOWN, true)
            }
        }
        // Converts seconds to milliseconds: a timeout of 10 schedules the task after 10000 ms.
        timer.schedule(timeOutTask, timeout * 1000L)
        val adLoadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                logAction("onAdFailedToLoad: 插屏广告加载失败 errorCode = ${adError.code}, isTimeOut = $isTimeOut")
                if (isTimeOut) {
                    // 如果回调已经超时就不需要再回调了
                    return
                }
                logAction("onAdFailedToLoad: 取消超时任务")
                // Cancelled first so the timeout task does not report a second result after this
                // failure.
                timeOutTask.cancel()
                mInterstitialAd = null
                // Known SDK error codes map to their own AdLoadError, and any other code becomes
                // UNKNOWN; each result carries the raw error.
                when (adError.code) {
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                        callback(AdLoadError.INTERNAL_ERROR.setAdError(adError), true)
                    }
                    AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                        callback(AdLoadError.INVALID_REQUEST.setAdError(adError), true)
                    }
                    AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                        callback(AdLoadError.NETWORK_ERROR.setAdError(adError), true)
                    }
                    AdRequest.ERROR_CODE_NO_FILL -> {
                        callback(AdLoadError.NO_FILL.setAdError(adError), true)
                    }
                    else -> {
                        callback(AdLoadError.UNKNOWN.setAdError(adError), true)
                    }
                }
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                logAction("onAdLoaded: 插屏广告加载成功, name = ${interstitialAd.responseInfo.mediationAdapterClassName}, id = ${interstitialAd.responseInfo.responseId}, isTimeOut = $isTimeOut")
                if (isTimeOut) {
                    // 如果回调已经超时就不需要再回调了
                    return
                }
                logAction("onAdLoaded: 取消超时任务")
                timeOutTask.cancel()
                mInterstitialAd = interstitialAd
                millisUntilExpiration = System.currentTimeMillis() + 3600000
                callback(AdLoadError.SUCCESS.setResponseInfo(interstitialAd.responseInfo), true)
            }
        }
        // The timeout clock already runs from the call to loadAd, while the SDK load itself waits
        // for its turn on the UI thread.
        activity.runOnUiThread {
            InterstitialAd.load(activity, adUnitId, adRequest, adLoadCallback)
        }
    }

    override fun show(activity: Activity, callback: (AdShowStatus) -> Unit) {
        logAction("show: 开始展示插屏广告对象")
        if (isDestroyed) {
            callback(AdShowStatus.AD_INVALID)
            return
        }
        // A local copy, so the listeners below keep reporting this ad's responseInfo even after
        // the field is cleared.
        val ad = mInterstitialAd
        if (ad != null) {
            // Attached before show is posted, so opening, failure and dismissal all reach
            // callback.
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    logAction("onAdShowedFullScreenContent: 打开插屏广告")
                    callback(AdShowStatus.AD_OPEN_SUCCESS.setResponseInfo(ad.responseInfo))
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    logAction("onAdFailedToShowFullScreenContent: 插屏广告播放失败 errorCode = ${adError.code}")
                    when (adError.code) {
                        FullScreenContentCallback.ERROR_CODE_AD_REUSED -> {
                            logAction("onAdFailedToShowFullScreenContent: 插屏广告已展示。广告对象是一次性对象，且仅可展示一次。将新的广告实例化并进行加载，即可展示新的广告")
                        }
                        FullScreenContentCallback.ERROR_CODE_APP_NOT_IN_FOREGROUND -> {
                            logAction("onAdFailedToShowFullScreenContent: 应用未在前台运行时，广告无法展示")
                        }
                        FullScreenContentCallback.ERROR_CODE_INTERNAL_ERROR -> {
                            logAction("onAdFailedToShowFullScreenContent: 内部出现问题")
                        }
                        FullScreenContentCallback.ERROR_CODE_NOT_READY -> {
                            logAction("onAdFailedToShowFullScreenContent: 广告尚未成功加载")
                        }
                        else -> {
                            logAction("onAdFailedToShowFullScreenContent: 未知错误")
                        }
                    }
                    // Every failure code ends in AD_OPEN_FAIL; the branches above differ only in
                    // what they log.
                    callback(AdShowStatus.AD_OPEN_FAIL
                        .setResponseInfo(ad.responseInfo)
                        .setAdError(adError))
                }

                override fun onAdDismissedFullScreenContent() {
                    logAction("onAdDismissedFullScreenContent: 关闭插屏广告")
                    callback(AdShowStatus.AD_CLOSE_WITHOUT_REWARD.setResponseInfo(ad.responseInfo))
                    // Clearing the field makes isLoaded false and isExpired true, so a new loadAd
                    // is needed before the next show.
                    mInterstitialAd = null
                }
            }
            activity.runOnUiThread {
                // Paid events go to the same show callback as AD_PAID_EVENT, carrying the reported
                // value.
                ad.onPaidEventListener = OnPaidEventListener {
                    callback(AdShowStatus.AD_PAID_EVENT
                        .setResponseInfo(ad.responseInfo)
                        .setAdValue(it))
                }
                ad.show(activity)
            }
        } else {
            logAction("show: 插屏广告未准备完成")
            callback(AdShowStatus.AD_INVALID)
        }
    }

    override fun destroy() {
        logAction("destroy: 销毁插屏广告对象")
        // A load still in flight may store an ad afterwards, but isLoaded, isExpired and show all
        // check this flag, so that ad stays unusable.
        isDestroyed = true
        mInterstitialAd = null
        millisUntilExpiration = 0L
    }
}
