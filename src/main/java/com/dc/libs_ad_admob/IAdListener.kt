/*
 * Every ad-level callback identifies the ad by unit id, type and a caller-supplied ref string, and
 * the methods differ only in which extras they carry, all of them nullable. Only the load-fail and
 * open-fail methods receive an AdError, and only the paid event receives an AdValue. The two
 * SDK-init methods take no ad identity.
 */
package com.dc.libs_ad_admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.initialization.InitializationStatus

/** AdMob funnel callbacks, one per step of init, load and show. */
interface IAdListener {
    fun admob_sdk_init_start()
    fun admob_sdk_init_complete(initializationStatus: InitializationStatus)
    fun admob_ad_request(adUnitId: String, adType: AdMobAdType, ref: String)
    fun admob_ad_load_success(adUnitId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?)
    fun admob_ad_load_fail(adUnitId: String, adType: AdMobAdType, ref: String, adError: AdError?)
    fun admob_cancel_watch(adUnitId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?)
    /**
     * Carries both the response info and the AdValue of the impression.
     */
    fun admob_ad_ad_paid_event(adUnitId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?, adValue: AdValue?)
    fun admob_ad_open_success(adUnitId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?)
    fun admob_ad_open_fail(adUnitId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?, adError: AdError?)
    fun admob_ad_close_with_reward(adUnitId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?)
    fun admob_ad_close_without_reward(adUnitId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?)
    fun admob_reward_earn(adUnitId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?)
}
