/*
 * Lazily created singleton over one private SharedPreferences file that writes values by their
 * runtime type and reads ints.
 */
package com.dc.angry.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能描述：SharedPreferences 简单封装（默认文件）
 */
public final class SPUtils {

    private static final String SP_NAME = "dc_sp_utils";
    private static volatile SPUtils sInstance;
    private final SharedPreferences sp;

    private SPUtils() {
        sp = Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        // Double-checked locking; the volatile field lets other threads see a fully built
        // instance.
        if (sInstance == null) {
            synchronized (SPUtils.class) {
                if (sInstance == null) sInstance = new SPUtils();
            }
        }
        return sInstance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Types other than Integer, Boolean, Long and Float are stored as String.valueOf text, so
        // a Double 1.5 is kept as "1.5", and getInt on that key throws ClassCastException.
        if (value == null) editor.remove(key);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, String.valueOf(value));
        // apply writes to disk asynchronously, while the in-memory value is visible at once.
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
