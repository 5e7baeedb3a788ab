/*
 * Parses a string as an int after trimming whitespace, with 0 for null or unparsable input, e.g. "
 * 42 " gives 42 and "4.2" gives 0.
 */
package com.dc.angry.utils.common;

/**
 * 功能描述：类型转换
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** 字符串转 int，无法转换时返回 0 */
    public static int s2i(String s) {
        if (s == null) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
