/*
 * Builds absolute paths of subdirectories under the app's private cache directory, for the log and
 * crash-log folders or any named subfolder.
 */
package com.dc.angry.utils.common;

import java.io.File;

/**
 * 功能描述：SDK 缓存目录（应用私有 cache 目录下）
 */
public final class CachePathUtils {

    public static final String DC_LOG_CACHE_ROOT = "DCLogCache";
    private static final String DC_LOG = "DCLog";
    private static final String DC_CRASH_LOG = "DCCrashLog";

    private CachePathUtils() {
    }

    public static String getLogDirPath() {
        return getCacheDirPath(DC_LOG, true);
    }

    public static String getCrashLogDirPath() {
        return getCacheDirPath(DC_CRASH_LOG, true);
    }

    /** 应用 cache 目录下的子目录路径，create 为 true 时不存在则创建 */
    public static String getCacheDirPath(String sub, boolean create) {
        File dir = new File(Utils.getApp().getCacheDir(), sub);
        // The path is returned whether or not the directory exists afterwards, for example when
        // create is false.
        if (create && !dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
