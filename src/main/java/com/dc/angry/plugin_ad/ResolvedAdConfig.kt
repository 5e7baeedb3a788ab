/*
 * Copies an ad config into fixed fields. An entry whose type is REWARD_FIREBASE becomes a plain
 * REWARD entry, and its placement may be replaced from remote config.
 */
package com.dc.angry.plugin_ad

import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.api.service.external.IAdService

class ResolvedAdConfig(adConfig: IAdService.AdConfig) {

    @JvmField val group: String = adConfig.group
    @JvmField val platform: String = adConfig.platform
    @JvmField val jump_url: String = adConfig.jump_url
    /**
     * The comparison ignores case, so "reward_firebase" also becomes REWARD.
     */
    @JvmField val type: String = RewardSourceType.REWARD_FIREBASE.name.equals(adConfig.type, true).let {
        if (it) IAdManagerService.AdType.REWARD.name else adConfig.type
    }
    // Firebase-sourced rewards prefer the ad unit from remote config, falling back to the configured one
    @JvmField val placementId: String = RewardSourceType.REWARD_FIREBASE.name.equals(adConfig.type, true).let {
        try {
            if(it) runCatching {
                // If the service is missing, the value is blank or the call throws, the configured
                // placementId is used instead.
                RemoteConfigHolder.getRemoteConfigService()?.getString("personalized_adunit_reward").orEmpty().ifBlank { adConfig.placementId }
            }.getOrDefault(adConfig.placementId)
            else {
                adConfig.placementId
            }
        }catch (e:Throwable){
            adConfig.placementId
        }

    }
}
