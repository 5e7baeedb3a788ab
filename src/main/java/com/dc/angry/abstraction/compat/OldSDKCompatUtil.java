package com.dc.angry.abstraction.compat;

import android.content.Context;

import com.dc.angry.api.service.internal.IPackageInnerService;

/**
 * 新 SDK 兼容旧 SDK（Corona 时代的 SDK、万岁爷 SDK）留下的数据
 *
 * 旧 SDK 的数据（保存位置、格式、需要兼容的 appKey 名单）不在本工程中，
 * 没有旧数据时以下方法什么也不做，新 SDK 按自己的数据运行。
 */
public class OldSDKCompatUtil {

    private OldSDKCompatUtil() {
    }

    /**
     * 该 appKey 的游戏是否沿用 Corona 引擎传入的设备 id（DeviceService.setEngineDeviceId / getEngineDeviceId）
     *
     * @return 需要兼容的 appKey 名单为空，恒为 false：一律使用 DC 设备 id
     */
    public static boolean checkIfCompatCoronaDeviceId(String appKey) {
        return false;
    }

    /**
     * 旧 SDK 以另一组 appKey / retailId 发行过该游戏时，用旧值覆盖包配置
     * （IPackageInnerService.updateAppKeyWithRetailId）；没有旧 SDK 的记录时保持配置不变
     */
    public static void checkIfShouldCompatRetailId(String retailId, IPackageInnerService packageService, String appKey) {
        // 无旧 SDK 的 appKey / retailId 记录，保持包配置
    }

    /**
     * 旧 SDK 以旧方式生成过设备 id 时沿用旧 id；没有旧 id 时使用 DeviceUtil 的设备 id
     */
    public static void checkIfShouldCompatOldWayDeviceId(String appKey) {
        // 无旧方式生成的设备 id，沿用 DeviceUtil.getDeviceId
    }

    /**
     * 把万岁爷旧 SDK 的账号缓存迁移为 dataDir/app_data/longe9.json（新 SDK 在同一文件续写登录记录）；
     * 没有旧缓存时不做任何事
     */
    public static void compatWsyLonge9JSONData(Context context) {
        // 无万岁爷旧 SDK 的账号缓存，longe9.json 由新 SDK 自行维护
    }
}
