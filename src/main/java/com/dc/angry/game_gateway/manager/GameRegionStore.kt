/*
 * Stores the chosen game region as a name and an id in preferences; an unset or removed region
 * reads as an empty name and id -1.
 */
package com.dc.angry.game_gateway.manager

import com.dc.angry.api.gateway.IBaseGatewayService.RegionInfo
import com.dc.angry.utils.sp.PreferManager

/** The game's chosen region, kept across starts (PreferManager). */
object GameRegionStore {
    /**
     * Lets Java callers reach the object as GameRegionStore.instance.
     */
    @JvmField
    val instance = this

    private const val KEY_NAME = "game_gateway_region_name"
    private const val KEY_ID = "game_gateway_region_id"

    val currentRegionName: String
        get() = PreferManager.get(KEY_NAME, "") ?: ""

    val currentRegionId: Int
        get() = PreferManager.get(KEY_ID, -1) ?: -1

    fun getRegionInfo(): RegionInfo = RegionInfo(currentRegionName, currentRegionId)

    fun saveRegionInfo(info: RegionInfo) {
        // A null name is stored as empty, the same value removal writes.
        PreferManager.set(KEY_NAME, info.regionName ?: "")
        PreferManager.set(KEY_ID, info.regionId)
    }

    fun removeRegionInfo() {
        PreferManager.set(KEY_NAME, "")
        PreferManager.set(KEY_ID, -1)
    }
}
