/*
 * Holds the SDK gateway's region. The chosen name and id persist through PreferManager under two
 * fixed keys, while the region recommended by IP lives only in memory. getCurrentRegionId reads
 * the persisted id, which is -1 when none was saved or after removeRegionInfo.
 */
package com.dc.angry.gateway.route

import com.dc.angry.api.gateway.IBaseGatewayService.RegionInfo
import com.dc.angry.utils.sp.PreferManager

/** The SDK gateway's chosen region, kept across starts (PreferManager), and the region recommended by IP. */
object GatewayRegionCache {

    val manager = Manager()

    fun getCurrentRegionId(): Int = manager.currentRegionId

    class Manager {
        private val keyName = "sdk_gateway_region_name"
        private val keyId = "sdk_gateway_region_id"

        /**
         * Memory only: it starts with id -1 and changes only through cacheRegionInfo.
         */
        var regionInfoByIp: RegionInfo = RegionInfo("", -1)
            private set

        val currentRegionName: String
            get() = PreferManager.get(keyName, "") ?: ""

        val currentRegionId: Int
            get() = PreferManager.get(keyId, -1) ?: -1

        val gameRegionInfo: RegionInfo
            get() = RegionInfo(currentRegionName, currentRegionId)

        fun saveRegionInfo(info: RegionInfo) {
            // A null region name is stored as an empty string, so currentRegionName never yields
            // null.
            PreferManager.set(keyName, info.regionName ?: "")
            PreferManager.set(keyId, info.regionId)
        }

        fun cacheRegionInfo(info: RegionInfo) {
            regionInfoByIp = info
        }

        /**
         * Writes the same defaults the getters fall back to, so later reads match a fresh install.
         */
        fun removeRegionInfo() {
            PreferManager.set(keyName, "")
            PreferManager.set(keyId, -1)
        }
    }
}
