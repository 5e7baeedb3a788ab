/*
 * Turns each show-status event from an ad into a call on the manager's optional listener and
 * decides which events end the show. Every listener call carries the ad's unit id and type, the
 * caller's ref and the status's response data. Open success, paid and reward-earned events only
 * notify the listener. Open failure and cancelled watch report false through callbackResult, and
 * both close events report true. Any other status reports false without notifying the listener. A
 * paid event also records ref as manager.showRef while AdMobManager.ads still holds that ref.
 */
package com.dc.libs_ad_admob

import com.dc.libs_ad_admob.api.IAdMobAd

/**
 * Implements the plain (AdShowStatus) -> Unit function type, so an instance can be passed wherever
 * a show callback of that shape is expected, such as AdMobReward.show.
 */
internal class AdMobManagerShowClosure1x1(
    private val ref: String,
    private val manager: AdMobManager,
    private val ad: IAdMobAd,
    private val callbackResult:((status: Boolean, adShowStatus: AdShowStatus) -> Unit)
) : ((AdShowStatus) -> Unit) {
    override fun invoke(status: AdShowStatus) {
        when (status) {
            AdShowStatus.AD_OPEN_SUCCESS -> {
                manager.adListener?.admob_ad_open_success(
                    adUnitId = ad.adUnitId,
                    adType = ad.adType,
                    ref = ref,
                    responseInfo = status.responseInfo()
                )
            }
            AdShowStatus.AD_OPEN_FAIL -> {
                manager.adListener?.admob_ad_open_fail(
                    adUnitId = ad.adUnitId,
                    adType = ad.adType,
                    ref = ref,
                    responseInfo = status.responseInfo(),
                    adError = status.adError()
                )
                callbackResult(false, status)
            }
            AdShowStatus.AD_PAID_EVENT -> {
                // showRef is updated only if the ref is still registered in the shared ads map, so
                // a ref already removed from it leaves showRef unchanged.
                if (AdMobManager.ads[ref] != null) {
                    manager.showRef = ref
                }
                manager.adListener?.admob_ad_ad_paid_event(
                    adUnitId = ad.adUnitId,
                    adType = ad.adType,
                    ref = ref,
                    responseInfo = status.responseInfo(),
                    adValue = status.adValue()
                )
            }
            AdShowStatus.AD_REWARD_EARN -> {
                manager.adListener?.admob_reward_earn(
                    adUnitId = ad.adUnitId,
                    adType = ad.adType,
                    ref = ref,
                    responseInfo = status.responseInfo()
                )
            }
            AdShowStatus.AD_CANCEL_WATCH -> {
                manager.adListener?.admob_cancel_watch(
                    adUnitId = ad.adUnitId,
                    adType = ad.adType,
                    ref = ref,
                    responseInfo = status.responseInfo()
                )
                // A cancelled watch ends the show as unsuccessful. AdMobReward reports this status
                // when the ad is dismissed before a reward was earned.
                callbackResult(false, status)
            }
            AdShowStatus.AD_CLOSE_WITH_REWARD -> {
                manager.adListener?.admob_ad_close_with_reward(
                    adUnitId = ad.adUnitId,
                    adType = ad.adType,
                    ref = ref,
                    responseInfo = status.responseInfo()
                )
                callbackResult(true, status)
            }
            AdShowStatus.AD_CLOSE_WITHOUT_REWARD -> {
                manager.adListener?.admob_ad_close_without_reward(
                    adUnitId = ad.adUnitId,
                    adType = ad.adType,
                    ref = ref,
                    responseInfo = status.responseInfo()
                )
                // Closing without a reward still counts as a completed show, unlike
                // AD_CANCEL_WATCH.
                callbackResult(true, status)
            }
            else -> {
                // Statuses not listed above end the show as false and are not forwarded to the
                // listener. One example is AD_INVALID, which AdMobReward.show sends when the ad is
                // destroyed or not loaded.
                callbackResult(false, status)
            }
        }
    }

}
