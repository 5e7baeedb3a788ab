/*
 * Adapts the DcAdService ad library to IAdManagerService under the "privenix" provider key.
 * onServiceLoad stores the Config. onServiceStart must run after it, because its
 * application-create subscription reads mConfig to initialise DcAdService; it also forwards
 * activity create, pause and resume. Ads are handled by string refs: createWithType returns one,
 * and load and show wrap the library's callbacks into ITask results.
 */
package com.dc.angry.plugin_ad_dc

import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.api.service.external.IAdManagerService.AdExFactory
import com.dc.angry.api.service.external.IAdManagerService.AdLoadResult
import com.dc.angry.api.service.external.IAdManagerService.AdType
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.lib_ad_dc.core.AdShowStatus
import com.dc.angry.lib_ad_dc.core.DcAdService
import com.dc.angry.lib_ad_dc.core.DcAdType
import com.dc.angry.lib_ad_dc.utils.UIUtils

@ServiceProvider(extra = "privenix", value = [IAdManagerService::class])
class PrivenixAdService : IServiceLifecycle<PrivenixAdService.Config>, IAdManagerService {

    /**
     * Must be assigned before onServiceStart, whose lifecycle subscriptions read it.
     */
    lateinit var mAndroidService: IAndroidService

    /**
     * Read only inside the activity-create subscription, to get the screen orientation.
     */
    lateinit var mPackageInnerService: IPackageInnerService

    private lateinit var mConfig: Config

    override fun onServiceLoad(config: Config) {
        mConfig = config
    }

    /**
     * Built from JSON through the annotated constructor; all four values are passed unchanged to
     * DcAdService.init.
     */
    data class Config @JSONCreator constructor(
        @JSONField(name = "urls") val urls: Array<String>,
        @JSONField(name = "dc_ad_game_title") val dc_ad_game_title: String,
        @JSONField(name = "dc_ad_game_detail") val dc_ad_game_detail: String,
        @JSONField(name = "dc_ad_game_describe") val dc_ad_game_describe: String
    )

    override fun onServiceStart() {
        mAndroidService.getLifeCycle().onApplicationCreate.subscribe {
            DcAdService.init(
                mConfig.urls,
                mConfig.dc_ad_game_title,
                mConfig.dc_ad_game_detail,
                mConfig.dc_ad_game_describe
            )
            UIUtils.getInstance(mAndroidService.getApplication())
        }
        /**
         * Relies on DcAdService having been initialised by the application-create subscription
         * above, since getInstance is used here.
         */
        mAndroidService.getLifeCycle().onCreate.subscribe {
            // -404 means no screen orientation is configured
            if (-404 != mPackageInnerService.getScreenOrientation()) {
                // Passes the configured orientation only when one exists; otherwise the
                // single-argument overload is used.
                DcAdService.getInstance().onCreate(
                    mAndroidService.getActivity(),
                    mPackageInnerService.getScreenOrientation()
                )
            } else DcAdService.getInstance().onCreate(mAndroidService.getActivity())
        }
        mAndroidService.getLifeCycle().onPause.subscribe { DcAdService.getInstance().onPause() }
        mAndroidService.getLifeCycle().onResume.subscribe { DcAdService.getInstance().onResume() }
    }

    /**
     * Unload, events and regulation flags are accepted and ignored by this provider.
     */
    override fun onServiceUnload() {}
    override fun setEvent(name: String?, data: Map<String, Any>?) {}
    override fun setRegulationsStatus(statusCOPPA: Boolean, statusCCPA: Boolean, statusGDPR: Boolean) {}
    override fun destroy(ref: String) {
        DcAdService.getInstance().destroy(ref)
    }

    override fun getStatus(ref: String): Boolean {
        return DcAdService.getInstance().getStatus(ref)
    }

    /**
     * The task succeeds only when the library reports a reward. Without a reward, a cancel status
     * becomes AD_USER_CANCEL_WATCH and any other status becomes AD_NOT_PERMIT_REWARD. Both errors
     * carry a message that includes the ref.
     */
    override fun show(ref: String?): ITask<AngryVoid> {
        return Tasker.empty<Any>()
            .hookMap<AngryVoid> { _, await ->
                DcAdService.getInstance().show(ref) { hasReward, adShowStatus ->
                    if (hasReward) {
                        await.onSuccess(null)
                    } else if (adShowStatus == AdShowStatus.AD_CANCEL_WATCH) {
                        await.onError(AdExFactory.AD_USER_CANCEL_WATCH.create(null, null, "广告名称：$ref"))
                    } else {
                        await.onError(AdExFactory.AD_NOT_PERMIT_REWARD.create(null, null, "广告名称：$ref"))
                    }
                }
            }.toTask()
    }

    override fun create(placementId: String?): String {
        // Plain create always asks for a reward ad.
        return createWithType(placementId, AdType.REWARD.name)
    }

    override fun createWithType(placementId: String?, type: String?): String {
        if (TextUtils.isEmpty(type)) {
            return ""
        }
        // type may carry a jump url: "<type>privenix<jump_url>"
        val split = type?.split("privenix", limit = 2)
        var adType = type
        var subType = ""
        if (split != null && split.size == 2) {
            adType = split[0]
            subType = split[1]
        }
        // Names match AdType case-insensitively, so "interstitial" selects INTERSTITIAL. Any other
        // type yields an empty ref, and DcAdService is not called.
        return when {
            AdType.REWARD.name.equals(adType, true) -> DcAdService.getInstance().create(
                placementId,
                DcAdType.REWARD, subType

            )
            AdType.INTERSTITIAL.name.equals(adType, true) -> DcAdService.getInstance().create(
                placementId,
                DcAdType.INTERSTITIAL, subType
            )
            else -> {
                ""
            }
        }

    }

    /**
     * The task always completes through onSuccess, copying the library's flag, code and reason, so
     * a failed load shows up in the result's flag rather than as a task error. The timeout is
     * passed through unchanged.
     */
    override fun load(ref: String?, timeout: Int): ITask<AdLoadResult> {
        return Tasker.empty<String>().hookMap<AdLoadResult> { _, await ->
            DcAdService.getInstance().load(ref,timeout) { adLoadResult ->
                await.onSuccess(
                    AdLoadResult(
                        adLoadResult.isFlag,
                        adLoadResult.code,
                        adLoadResult.reason
                    )
                )
            }
        }.toTask()

    }
}
