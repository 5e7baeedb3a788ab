/*
 * Runs one ad manager per app process, built through Singleton3 from an activity, a set of
 * mediation plugin names and an optional listener. Construction creates the selected plugins,
 * starts the Google Mobile Ads SDK and pushes the stored consent and age settings to every plugin.
 * Callers then use string refs: create makes a rewarded or interstitial ad under a random ref,
 * load requests it with privacy extras, getStatus and isExpired query it, show plays it, and
 * destroy drops it. The shared ads map and the saved GDPR and CCPA flags carry state between these
 * calls, and a non-empty showRef blocks showing and destroying while an ad plays.
 */
package com.dc.libs_ad_admob

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.dc.libs_ad_admob.Ads.AppLovinAd
import com.dc.libs_ad_admob.Ads.FacebookAd
import com.dc.libs_ad_admob.Ads.IronSourceAd
import com.dc.libs_ad_admob.Ads.PangleAd
import com.dc.libs_ad_admob.Ads.TapjoyAd
import com.dc.libs_ad_admob.Ads.UnityAd
import com.dc.libs_ad_admob.Ads.VungleAd
import com.dc.libs_ad_admob.api.IAdMobAd
import com.dc.libs_ad_admob.utils.Logger
import com.dc.libs_ad_admob.utils.SPUtils
import com.dc.libs_ad_admob.utils.Singleton3
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import java.util.UUID

class AdMobManager private constructor(
    private val activity: Activity,
    subPlugins: Set<String>,
    internal val adListener: IAdListener?
) {

    /**
     * Because they live in the companion, the ads map and both privacy flags are shared by the
     * whole class rather than held by each instance.
     */
    companion object: Singleton3<AdMobManager, Activity, Set<String>, IAdListener>(::AdMobManager) {
        // 用来保存正在使用的广告对象
        internal val ads: MutableMap<String, IAdMobAd> = HashMap()

        private const val GDPR_STATUS_KEY = "GDPR_STATUS_KEY"
        private const val CCPA_STATUS_KEY = "CCPA_STATUS_KEY"
        private const val IS_AGE_RESTRICTED_USER_KEY = "IS_AGE_RESTRICTED_USER_KEY"
        /**
         * When nothing is stored, both flags start true, so a first run treats GDPR and CCPA as
         * applying and reports no user consent.
         */
        private var GDPRStatus: Boolean = SPUtils.getInstance().getBoolean(GDPR_STATUS_KEY, true)
        private var CCPAStatus: Boolean = SPUtils.getInstance().getBoolean(CCPA_STATUS_KEY, true)
    }

    private val adTimer = AdTimer()
    private val plugins: List<IAd>
    var showRef: String? = null

    init {
        // Each entry is a factory lambda, so only the plugins that are asked for are ever
        // constructed.
        val all = mapOf<String, () -> IAd>(
            "applovin" to { AppLovinAd(activity) },
            "facebook" to { FacebookAd() },
            "ironsource" to { IronSourceAd(activity) },
            "unity" to { UnityAd(activity) },
            "vungle" to { VungleAd() },
            "tapjoy" to { TapjoyAd() },
            "pangle" to { PangleAd() },
        )
        // Names in subPlugins with no matching key are ignored. Plugins are built in this map's
        // order, not in the order of subPlugins. plugins must be assigned before the consent and
        // age calls below, because those calls iterate over it.
        this.plugins = all.filterKeys { subPlugins.contains(it) }.values.map { it() }

        // 正式初始化 SDK
        adListener?.admob_sdk_init_start()
        // The SDK reports completion through this callback, which forwards the status to the
        // listener.
        MobileAds.initialize(activity) { status ->
            adListener?.admob_sdk_init_complete(status)
        }

        // 设置是否同意启用个性化广告
        setHasUserConsent(!GDPRStatus && !CCPAStatus)

        // 设置用户是否属于年龄限制类别，默认 true
        setIsAgeRestrictedUser(SPUtils.getInstance().getBoolean(IS_AGE_RESTRICTED_USER_KEY, true))
    }

    fun onResume() {
        plugins.forEach { it.onResume() }
    }

    fun onPause() {
        plugins.forEach { it.onPause() }
    }

    /**
     * Consent is true only when neither privacy flag is set. For example, GDPR false and CCPA true
     * gives false.
     */
    private fun setHasUserConsent(hasUserConsent: Boolean) {
        Logger.i("setHasUserConsent: 设置用户是否同意启用个性化广告 hasUserConsent = $hasUserConsent")
        plugins.forEach { it.setHasUserConsent(hasUserConsent) }
    }

    /**
     * The new value is pushed to the plugins first and then persisted, so later loads and restarts
     * see it.
     */
    fun setGDPRStatus(status: Boolean) {
        Logger.i("setGDPRStatus: 设置是否遵循GDPR法案 status = $status")
        GDPRStatus = status
        setHasUserConsent(!GDPRStatus && !CCPAStatus)
        SPUtils.getInstance().put(GDPR_STATUS_KEY, GDPRStatus)
    }

    fun setCCPAStatus(status: Boolean) {
        Logger.i("setCCPAStatus: 设置是否遵循CCPA法案 status = $status")
        CCPAStatus = status
        setHasUserConsent(!GDPRStatus && !CCPAStatus)
        SPUtils.getInstance().put(CCPA_STATUS_KEY, CCPAStatus)
    }

    fun setIsAgeRestrictedUser(isAgeRestrictedUser: Boolean) {
        Logger.i("setIsAgeRestrictedUser: 设置用户是否属于年龄限制类别 isAgeRestrictedUser = $isAgeRestrictedUser")
        // Starts from the current request configuration and changes only the child-directed tag,
        // so other global settings are kept.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(if (isAgeRestrictedUser) (RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE) else (RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)).build())
        SPUtils.getInstance().put(IS_AGE_RESTRICTED_USER_KEY, isAgeRestrictedUser)
        plugins.forEach { it.setIsAgeRestrictedUser(isAgeRestrictedUser) }
    }

    /**
     * 创建一个 Ad 对象
     * @param adUnitId 广告 id
     * @param type 广告类型 [AdMobAdType]
     * @return 广告对象的 ref
     */
    fun create(
        adUnitId: String,
        type: AdMobAdType
    ): String? {
        // An empty unit id creates nothing and returns null, so callers must null-check the ref.
        if (TextUtils.isEmpty(adUnitId)) {
            Logger.i("create: 创建一个广告对象，adUnitId = $adUnitId，创建失败")
            return null
        }
        // A random UUID keeps refs unique even when the same adUnitId is created twice.
        val ref = UUID.randomUUID().toString()
        synchronized(ads) {
            // Every ad shares the manager's adTimer and logs through a lambda that prefixes the
            // ref.
            ads[ref] = when (type) {
                AdMobAdType.REWARD -> AdMobReward(
                    activity,
                    adUnitId,
                    adTimer,
                    { Logger.i("ref = $ref: $it") }
                )
                AdMobAdType.INTERSTITIAL -> AdMobInterstitial(
                    activity,
                    adUnitId,
                    adTimer,
                    { Logger.i("ref = $ref: $it") }
                )
            }
        }
        Logger.i("ref = $ref: 创建一个广告对象，adUnitId = $adUnitId")
        return ref
    }

    /**
     * 加载一个广告对象
     * @param ref 广告 ref
     * @param timeout 加载过期时间
     * @param callback 加载结果的回调
     */
    fun load(
        ref: String,
        timeout: Int,
        callback: (Boolean, Int, String, String?, String?) -> Unit
    ) {
        // Checks run in a fixed order: empty ref, then a non-positive timeout, then an unknown
        // ref. Each failure reports straight to the raw callback and returns.
        if (TextUtils.isEmpty(ref)) {
            Logger.i("ref = $ref: 加载一个广告对象，加载失败，错误码: ${AdLoadError.REF_PARAM_ERROR.code()}，原因: ${AdLoadError.REF_PARAM_ERROR.reason()}")
            callback(false, AdLoadError.REF_PARAM_ERROR.code(), AdLoadError.REF_PARAM_ERROR.reason(), null, null)
            return
        }
        if (timeout <= 0) {
            Logger.i("ref = $ref: 加载一个广告对象，timeout = $timeout，加载失败，错误码: ${AdLoadError.TIMEOUT_PARAM_ERROR.code()}，原因: ${AdLoadError.TIMEOUT_PARAM_ERROR.reason()}")
            callback(false, AdLoadError.TIMEOUT_PARAM_ERROR.code(), AdLoadError.TIMEOUT_PARAM_ERROR.reason(), null, null)
            return
        }
        Logger.i("ref = $ref: 加载一个广告对象，timeout = $timeout")
        // The ad's load callback can fire more than once, including non-final failures. The caller
        // hears only the first report, so an early failure settles the result as false.
        val onceCallback = OnceCallback5(callback)
        val ad = ads[ref]
        if (ad == null) {
            Logger.i("ref = $ref: 加载一个广告对象，加载失败，错误码: ${AdLoadError.PLUGIN_ERROR.code()}，原因: ${AdLoadError.PLUGIN_ERROR.reason()}")
            callback(false, AdLoadError.PLUGIN_ERROR.code(), AdLoadError.PLUGIN_ERROR.reason(), null, null)
            return
        }
        // The listener is told about the request only after the ref has resolved to a known ad.
        adListener?.admob_ad_request(ad.adUnitId, ad.adType, ref)
        val adRequestBuilder = AdRequest.Builder()
        val extraBundle = Bundle()
        // GDPR asks AdMob for non-personalised ads through npa=1, and CCPA adds rdp=1. With both
        // flags true, the bundle carries both keys.
        if (GDPRStatus) {
            // 只请求非个性化广告
            extraBundle.putString("npa", "1")
        }
        if (CCPAStatus) {
            extraBundle.putString("rdp", "1")
        }
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extraBundle)
        val adRequest = adRequestBuilder.build()
        val adLoadCallback: (AdLoadError, Boolean) -> Unit = { adLoadError, isFinalFail ->
            if (adLoadError == AdLoadError.SUCCESS) {
                Logger.i("ref = $ref: 广告加载成功, onceCallback(true)，错误码: ${adLoadError.code()}，原因: ${adLoadError.reason()}，响应信息：${adLoadError.responseInfo()}}")
                // Puts the loaded ad back under its ref.
                ads[ref] = ad
                // Success passes the mediation adapter class name and the response id, read from
                // responseInfo, which may be null.
                onceCallback(true, adLoadError.code(), adLoadError.reason(), adLoadError.responseInfo()?.mediationAdapterClassName, adLoadError.responseInfo()?.responseId)
                adListener?.admob_ad_load_success(ad.adUnitId, ad.adType, ref, adLoadError.responseInfo())
            } else {
                Logger.i("ref = $ref: 广告加载失败, onceCallback(false)，错误码: ${adLoadError.code()}，原因: ${adLoadError.reason()}")
                onceCallback(false, adLoadError.code(), adLoadError.reason(), null, null)
                // The caller's callback may already have fired on an earlier failure. The listener
                // gets a load-fail event only when the ad marks the failure as final.
                if (isFinalFail) {
                    adListener?.admob_ad_load_fail(ad.adUnitId, ad.adType, ref, adLoadError.adError())
                }
            }
        }
        ad.loadAd(adRequest, timeout, adLoadCallback)
    }

    /**
     * 获取广告的状态
     * @return 广告状态 [AdStatus]
     */
    fun getStatus(ref: String): AdStatus {
        Logger.i("ref = $ref: getStatus: 获取广告对象状态")
        // While any ad is showing, every ref reports INVALID, even one that is loaded.
        if (!TextUtils.isEmpty(showRef)) {
            Logger.i("ref = $ref: getStatus: 当前还有正在播放的广告 showRef = $showRef")
            return AdStatus.INVALID
        }
        val ad = ads[ref]
        return if (ad?.isLoaded() == true) {
            Logger.i("ref = $ref: getStatus: AdStatus.READY")
            AdStatus.READY
        } else {
            Logger.i("ref = $ref: getStatus: AdStatus.INVALID")
            AdStatus.INVALID
        }
    }

    /**
     * 判断广告是否成功加载过并且当前已过期
     * @return 广告是否过期, 返回 true 表示已过期
     */
    fun isExpired(ref: String): Boolean {
        Logger.i("ref = $ref: isExpired: 判断广告是否成功加载过并且当前已过期")
        val ad = ads[ref]
        // An unknown or destroyed ref counts as expired.
        return ad == null || ad.isExpired()
    }

    /**
     * 显示一个广告对象
     * @param ref 广告 ref
     * @param callback 结果回调
     */
    fun show(
        ref: String,
        callback: (Boolean, AdShowStatus) -> Unit
    ) {
        // Guards run in this order: empty ref, then another ad already showing, then a missing or
        // unloaded ad.
        if (TextUtils.isEmpty(ref)) {
            callback(false, AdShowStatus.AD_PARAM_ERROR)
            return
        }
        if (!TextUtils.isEmpty(showRef)) {
            Logger.i("ref = $ref: 广告展示失败，如果当前正在播放其他广告, showRef = $showRef")
            callback(false, AdShowStatus.AD_BUSY)
            return
        }
        val onceCallback = OnceCallback2(callback)
        val ad = ads[ref]
        if (ad == null || !ad.isLoaded()) {
            Logger.i("ref = $ref: 广告展示失败，广告对象为空，或者未准备完成")
            onceCallback(false, AdShowStatus.AD_INVALID)
            return
        }
        // Clearing showRef before forwarding the result lets the next show or destroy go ahead.
        val callbackResult: (Boolean, AdShowStatus) -> Unit = { isSuccess, status ->
            if (isSuccess) {
                Logger.i("ref = $ref: 广告展示成功")
            } else {
                Logger.i("ref = $ref: 广告展示失败，原因: ${status.reason()}, 错误码: ${status.code()}")
            }
            showRef = null
            onceCallback(isSuccess, status)
        }
        // The closure gets the ref, this manager, the ad and callbackResult. Outcomes reach the
        // caller only through callbackResult, and at most once.
        ad.show(activity, AdMobManagerShowClosure1x1(ref, this, ad, callbackResult))
    }

    /**
     * 销毁广告对象
     * @param ref 广告 ref
     */
    fun destroy(ref: String) {
        Logger.i("ref = $ref: destroy: 销毁广告对象 ref = $ref")
        // An empty ref, or the ref currently showing, is ignored. A ref with no ad only reaches
        // remove, which does nothing.
        if (TextUtils.isEmpty(ref) || ref == showRef) {
            return
        }
        ads[ref]?.destroy()
        // Removing the entry makes later getStatus calls return INVALID and isExpired return true
        // for this ref.
        ads.remove(ref)
        Logger.i("ref = $ref: destroy: 成功销毁广告对象 ref = $ref")
    }

    // 只执行第一次调用的回调
    class OnceCallback2<T0, T1>(
        private val realAction: (T0, T1) -> Unit
    ) : (T0, T1) -> Unit {
        /**
         * The flag is cleared before realAction runs, so a re-entrant call made from inside
         * realAction is dropped.
         */
        private var isFirst = true

        override fun invoke(t0: T0, t1: T1) {
            if (isFirst) {
                isFirst = false
                realAction(t0, t1)
            }
        }
    }

    // 只执行第一次调用的回调
    class OnceCallback5<T0, T1, T2, T3, T4>(
        private val realAction: (T0, T1, T2, T3, T4) -> Unit
    ) : (T0, T1, T2, T3, T4) -> Unit {
        /**
         * Works the same way as OnceCallback2 but with five arguments, as used for load results.
         */
        private var isFirst = true

        override fun invoke(t0: T0, t1: T1, t2: T2, t3: T3, t4: T4) {
            if (isFirst) {
                isFirst = false
                realAction(t0, t1, t2, t3, t4)
            }
        }
    }

}
