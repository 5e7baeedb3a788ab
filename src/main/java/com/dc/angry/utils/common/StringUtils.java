/*
 * Checks device ids for placeholder values, and checks that text parses with fastjson to an object
 * or an array.
 */
package com.dc.angry.utils.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * 功能描述：字符串判断
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** 设备 id 为空、全 0 / 全同一字符、或是已知的无效值时视为“脏” id */
    public static boolean isDirtyDeviceId(String id) {
        if (TextUtils.isEmpty(id)) return true;
        String s = id.trim();
        if (s.isEmpty() || "unknown".equalsIgnoreCase(s) || "null".equalsIgnoreCase(s)
                || "9774d56d682e549c".equalsIgnoreCase(s) || "02:00:00:00:00:00".equals(s)) {
            return true;
        }
        // Separators are dropped before the repeat check: "00-00-00" becomes "000000" and counts
        // as dirty, and a one-character id is dirty too.
        String plain = s.replace("-", "").replace(":", "");
        if (plain.isEmpty()) return true;
        char first = plain.charAt(0);
        for (int i = 1; i < plain.length(); i++) {
            if (plain.charAt(i) != first) return false;
        }
        return true;
    }

    public static boolean isValidJson(String text) {
        if (TextUtils.isEmpty(text)) return false;
        try {
            Object o = JSON.parse(text);
            // Scalars such as "123" or "\"a\"" parse but return false.
            return o instanceof com.alibaba.fastjson.JSONObject || o instanceof com.alibaba.fastjson.JSONArray;
        } catch (Exception e) {
            return false;
        }
    }
}
