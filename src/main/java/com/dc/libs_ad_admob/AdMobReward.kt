/*
 * Wraps one rewarded ad from the Google Mobile Ads SDK behind IAdMobAd. loadAd requests the ad and
 * races the SDK result against a timer task. show displays the loaded ad and turns SDK callbacks
 * into AdShowStatus events. destroy permanently disables the instance. The loaded RewardedAd, its
 * expiry time and the destroyed flag form the shared state that isLoaded and isExpired read, and
 * every step is also reported through logAction. The expected order is load, then a single show;
 * after dismissal the stored ad is cleared, so a new load is needed before showing again.
 */
package com.dc.libs_ad_admob

import android.app.Activity
import com.dc.libs_ad_admob.api.IAdMobAd
import com.dc.libs_ad_admob.utils.ITimer
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class AdMobReward(
    private val activity: Activity,
    override val adUnitId: String,
    private val timer: ITimer,
    internal val logAction:((tag: String) -> Unit)
) : IAdMobAd {

    /**
     * Once set by destroy it is never reset. From then on loadAd reports PLUGIN_ERROR and show
     * reports AD_INVALID.
     */
    private var isDestroyed = false
    internal var mRewardedAd: RewardedAd? = null
    /**
     * Absolute wall-clock time in milliseconds. 0 means no valid ad, so isExpired is true.
     */
    private var millisUntilExpiration = 0L

    override val adType: AdMobAdType = AdMobAdType.REWARD

    override fun isLoaded(): Boolean {
        logAction.invoke("isLoaded: 获取激励广告对象是否已加载, mRewardedAd = $mRewardedAd, isDestroyed = $isDestroyed")
        return mRewardedAd != null && !isDestroyed
    }

    override fun isExpired(): Boolean {
        logAction.invoke("isExpired: 判断激励广告是否已过期, isDestroyed = $isDestroyed, millisUntilExpiration = $millisUntilExpiration")
        // Expiry is measured from the moment of load. For example, an ad loaded at 1,000,000 ms
        // expires at 4,600,000 ms, and from then on this returns true.
        return mRewardedAd == null || isDestroyed || System.currentTimeMillis() >= millisUntilExpiration
    }

    override fun loadAd(
        adRequest: AdRequest,
        timeout: Int,
        callback: ((adLoadError: AdLoadError, callbackResult: Boolean) -> Unit)
    ) {
        logAction.invoke("loadAd: 开始加载激励广告对象")
        if (isDestroyed) {
            callback.invoke(AdLoadError.PLUGIN_ERROR, false)
            return
        }
        // This flag is shared with the timeout task, and both load callbacks drop their result
        // when it reads true.
        val isTimeOut = AtomicReference<Boolean?>(false)
        val timeOutTask = AdMobRewardLoadAdTimeOutTaskClosure(isTimeOut, this, callback)

        // timeout is in seconds and is converted here to milliseconds, so 10 schedules the task
        // after 10,000 ms.
        timer.schedule(
            timeOutTask,
            timeout * 1000L
        )

        val rewardedAdLoadCallback = object : RewardedAdLoadCallback() {

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                logAction.invoke("onAdLoaded: 激励广告加载成功, name = ${rewardedAd.responseInfo.mediationAdapterClassName}, id = ${rewardedAd.responseInfo.responseId}, isTimeOut = ${isTimeOut.get()}")
                // A result that arrives after the timeout is discarded, so the ad is not stored
                // and the callback is not invoked a second time.
                if (isTimeOut.get() == true) {
                    return
                }
                // 清除超时任务
                logAction.invoke("onAdLoaded: 取消超时任务")
                timeOutTask.cancel()
                mRewardedAd = rewardedAd
                // The loaded ad is treated as valid for one hour (3,600,000 ms) after this moment.
                millisUntilExpiration = System.currentTimeMillis() + 3600000L
                callback.invoke(
                    AdLoadError.SUCCESS.setResponseInfo(rewardedAd.responseInfo),
                    true
                )
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                logAction.invoke("onAdFailedToLoad: 激励广告加载失败 errorCode = ${adError.code}, isTimeOut = ${isTimeOut.get()}")
                if (isTimeOut.get() == true) {
                    return
                }
                logAction.invoke("onAdFailedToLoad: 取消超时任务")
                timeOutTask.cancel()
                mRewardedAd = null
                // SDK error codes 0 to 3 map to their matching AdLoadError, and any other code
                // maps to UNKNOWN. The second argument is true here just as on success; only the
                // destroyed path passes false.
                when (adError.code) {
                    0 -> {
                        callback.invoke(
                            AdLoadError.INTERNAL_ERROR.setAdError(adError),
                            true
                        )
                    }
                    1 -> {
                        callback.invoke(
                            AdLoadError.INVALID_REQUEST.setAdError(adError),
                            true
                        )
                    }
                    2 -> {
                        callback.invoke(
                            AdLoadError.NETWORK_ERROR.setAdError(adError),
                            true
                        )
                    }
                    3 -> {
                        callback.invoke(
                            AdLoadError.NO_FILL.setAdError(adError),
                            true
                        )
                    }
                    else -> {
                        callback.invoke(
                            AdLoadError.UNKNOWN.setAdError(adError),
                            true
                        )
                    }
                }
            }
        }
        // The SDK load call is posted to the UI thread, so the result callbacks arrive after this
        // method has returned.
        activity.runOnUiThread {
            RewardedAd.load(activity, adUnitId, adRequest, rewardedAdLoadCallback)
        }
    }

    override fun show(activity: Activity, callback: ((adShowStatus: AdShowStatus) -> Unit)) {
        logAction.invoke("show: 开始展示激励广告对象")
        if (isDestroyed) {
            callback.invoke(AdShowStatus.AD_INVALID)
            return
        }
        // The reward listener sets this flag, and it is read on dismissal to choose between a
        // rewarded close and a cancelled watch.
        val hasUserEarnedReward = AtomicBoolean()
        mRewardedAd?.let { ad ->
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    logAction.invoke("onAdShowedFullScreenContent: 打开激励广告")
                    callback.invoke(AdShowStatus.AD_OPEN_SUCCESS.setResponseInfo(ad.responseInfo))
                }

                override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                    logAction.invoke("onAdFailedToShowFullScreenContent: 激励广告播放失败 errorCode = ${adError.code}")
                    // The error code only changes the log text; the caller receives AD_OPEN_FAIL
                    // with the error in every case.
                    when (adError.code) {
                        3 -> {
                            logAction.invoke("onAdFailedToShowFullScreenContent: 应用未在前台运行时，广告无法展示")
                        }
                        1 -> {
                            logAction.invoke("onAdFailedToShowFullScreenContent: 激励广告已展示。广告对象是一次性对象，且仅可展示一次。将新的广告实例化并进行加载，即可展示新的广告")
                        }
                        0 -> {
                            logAction.invoke("onAdFailedToShowFullScreenContent: 内部出现问题")
                        }
                        2 -> {
                            logAction.invoke("onAdFailedToShowFullScreenContent: 广告尚未成功加载")
                        }
                        else -> {
                            logAction.invoke("onAdFailedToShowFullScreenContent: 未知错误")
                        }
                    }
                    callback.invoke(
                        AdShowStatus.AD_OPEN_FAIL.setResponseInfo(ad.responseInfo)
                            .setAdError(adError)
                    )
                }

                override fun onAdDismissedFullScreenContent() {
                    logAction.invoke("onAdDismissedFullScreenContent: 关闭激励广告")
                    // A dismissal without a reward is reported as AD_CANCEL_WATCH rather than
                    // AD_CLOSE_WITHOUT_REWARD, so through AdMobManagerShowClosure1x1 it yields
                    // callbackResult(false). With a reward earned, it yields true.
                    callback.invoke(
                        if (hasUserEarnedReward.get()) {
                            AdShowStatus.AD_CLOSE_WITH_REWARD.setResponseInfo(ad.responseInfo)
                        } else {
                            AdShowStatus.AD_CANCEL_WATCH.setResponseInfo(ad.responseInfo)
                        }
                    )
                    // The ad is single-use. Clearing it makes isLoaded false and isExpired true,
                    // and a later show returns AD_INVALID until loadAd succeeds again.
                    mRewardedAd = null
                }
            }

            activity.runOnUiThread {
                // The paid-event listener is attached before show so that revenue events during
                // the display are forwarded.
                ad.setOnPaidEventListener { adValue ->
                    callback.invoke(AdShowStatus.AD_PAID_EVENT.setResponseInfo(ad.responseInfo).setAdValue(adValue))
                }
                ad.show(activity) { rewardItem ->
                    logAction.invoke("show: 用户获得激励广告的激励")
                    hasUserEarnedReward.set(true)
                    callback.invoke(AdShowStatus.AD_REWARD_EARN.setResponseInfo(ad.responseInfo))
                }
            }
        } ?: run {
            // This branch is reached when no ad is loaded or the ad was already dismissed.
            logAction.invoke("show: 激励广告未准备完成")
            callback.invoke(AdShowStatus.AD_INVALID)
        }
    }

    /**
     * Only drops the reference and zeroes the expiry, so isLoaded returns false and isExpired
     * returns true afterwards.
     */
    override fun destroy() {
        logAction.invoke("destroy: 销毁激励广告对象")
        isDestroyed = true
        mRewardedAd = null
        millisUntilExpiration = 0L
    }

}
