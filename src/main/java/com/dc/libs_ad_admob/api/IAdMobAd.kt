/*
 * A full-screen ad is loaded with an AdRequest, a timeout and a callback that takes an outcome and
 * a Boolean flag. It is then shown on an Activity with outcome callbacks, and finally destroyed.
 */
package com.dc.libs_ad_admob.api

import android.app.Activity
import com.dc.libs_ad_admob.AdLoadError
import com.dc.libs_ad_admob.AdMobAdType
import com.dc.libs_ad_admob.AdShowStatus
import com.google.android.gms.ads.AdRequest

/** One AdMob full-screen ad (rewarded or interstitial). */
interface IAdMobAd {
    val adUnitId: String
    val adType: AdMobAdType
    fun isLoaded(): Boolean
    fun isExpired(): Boolean
    fun loadAd(adRequest: AdRequest, timeout: Int, callback: (AdLoadError, Boolean) -> Unit)
    fun show(activity: Activity, callback: (AdShowStatus) -> Unit)
    fun destroy()
}
