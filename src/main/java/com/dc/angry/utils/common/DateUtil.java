/*
 * Formats dates, millisecond timestamps and the current time as strings, with every formatting
 * overload ending in date(Date, String). It also returns the current epoch time in milliseconds or
 * seconds.
 */
package com.dc.angry.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能描述：日期格式化
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static String date(Date date, String pattern) {
        // A new SimpleDateFormat per call means no formatter instance is shared between threads.
        // The default locale decides the digits and names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** 毫秒时间戳按 pattern 格式化 */
    public static String date(long timeMillis, String pattern) {
        return date(new Date(timeMillis), pattern);
    }

    /** 当前时间按 pattern 格式化 */
    public static String date(String pattern) {
        return date(new Date(), pattern);
    }

    /** ISO 8601，如 2024-01-02T03:04:05.678+08:00 */
    public static String getISO8601Timestamp(Date date) {
        // Locale.US keeps the digits ASCII. XXX yields an offset with a colon, or Z for UTC.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(date);
    }

    /** 当前时间戳，millis 为 false 时为秒 */
    public static long timestamp(boolean millis) {
        long now = System.currentTimeMillis();
        // Integer division truncates, e.g. 12999 ms gives 12 s.
        return millis ? now : now / 1000L;
    }

    public static String year() {
        return year(System.currentTimeMillis());
    }

    /** 毫秒时间戳所在年份 */
    public static String year(long timeMillis) {
        return date(new Date(timeMillis), "yyyy");
    }
}
