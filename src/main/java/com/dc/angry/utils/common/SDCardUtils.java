/*
 * Reads free and total byte counts from StatFs: for external storage when it is mounted, otherwise
 * for the data directory, and for the data directory alone in the two size getters.
 */
package com.dc.angry.utils.common;

import android.os.Environment;
import android.os.StatFs;

/**
 * 功能描述：存储空间
 */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    /** 外部存储（不可用时为内部数据区）可用空间是否大于 bytes */
    public static boolean isSDCardEnough(long bytes) {
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : Environment.getDataDirectory().getAbsolutePath();
        // Strictly greater, so free space exactly equal to bytes returns false.
        return new StatFs(path).getAvailableBytes() > bytes;
    }

    public static long getInternalTotalSize() {
        return new StatFs(Environment.getDataDirectory().getAbsolutePath()).getTotalBytes();
    }

    public static long getInternalAvailableSize() {
        return new StatFs(Environment.getDataDirectory().getAbsolutePath()).getAvailableBytes();
    }
}
