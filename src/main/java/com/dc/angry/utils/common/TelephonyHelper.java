/*
 * Reads SIM operator, serial and subscriber values, with every read wrapped by safe so that a null
 * result or any Throwable, such as a SecurityException for a missing permission, becomes an empty
 * string.
 */
package com.dc.angry.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 功能描述：运营商与 SIM 信息；没有权限或读取失败时返回空串
 */
public class TelephonyHelper {

    private final TelephonyManager tm;

    public TelephonyHelper(Context context) {
        // tm can be null when the service is unavailable, so the TelephonyManager getters check it
        // first.
        tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private interface Reader {
        String read();
    }

    private static String safe(Reader reader) {
        try {
            String s = reader.read();
            return s == null ? "" : s;
        } catch (Throwable t) {
            return "";
        }
    }

    /** MCC+MNC */
    public String getOperatorCode() {
        return tm == null ? "" : safe(tm::getSimOperator);
    }

    public String getOperatorName() {
        return tm == null ? "" : safe(tm::getSimOperatorName);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public String getSerialNumber() {
        // API 26 and above use Build.getSerial, which needs the phone-state permission; without it
        // the exception is caught and "" is returned.
        return safe(() -> Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getSimSerialNumber() {
        return tm == null ? "" : safe(tm::getSimSerialNumber);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getSubscribeId() {
        return tm == null ? "" : safe(tm::getSubscriberId);
    }
}
