/*
 * Lists the ad type names that ResolvedAdConfig treats as remote-config rewards.
 */
package com.dc.angry.plugin_ad

enum class RewardSourceType {
    REWARD_FIREBASE
}
