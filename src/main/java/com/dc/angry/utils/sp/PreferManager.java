/*
 * Three fixed Store objects each wrap one named private SharedPreferences file, fetched from
 * Utils.getApp() on every call. The static get, set and remove go to the default store. A Store
 * reads a key by the type of the default value given, and writes by the runtime type of the value,
 * with null meaning removal.
 */
package com.dc.angry.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dc.angry.utils.common.Utils;

/**
 * 功能描述：键值存储，基于 Utils.getApp() 的 SharedPreferences；值的类型由默认值决定
 */
@SuppressWarnings("unchecked")
public final class PreferManager {

    private static final Store DEFAULT = new Store("dc_prefer_default");
    private static final Store DEVICE = new Store("dc_prefer_device");
    private static final Store EVENTS = new Store("dc_prefer_events");

    private PreferManager() {
    }

    public static Store useDefault() {
        return DEFAULT;
    }

    public static Store useDevice() {
        return DEVICE;
    }

    public static Store useEvents() {
        return EVENTS;
    }

    public static <T> T get(String key, T def) {
        return DEFAULT.get(key, def);
    }

    public static void set(String key, Object value) {
        DEFAULT.set(key, value);
    }

    public static void remove(String key, Object def) {
        DEFAULT.set(key, null);
    }

    public static final class Store {
        private final String name;

        Store(String name) {
            this.name = name;
        }

        private SharedPreferences sp() {
            return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public <T> T get(String key, T def) {
            SharedPreferences sp = sp();
            // A missing key returns def without any type check.
            if (!sp.contains(key)) return def;
            // For example, an int 5 read with def 0L makes getLong throw ClassCastException, and
            // 0L is returned.
            try {
                if (def instanceof Boolean) return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) def));
                if (def instanceof Integer) return (T) Integer.valueOf(sp.getInt(key, (Integer) def));
                if (def instanceof Long) return (T) Long.valueOf(sp.getLong(key, (Long) def));
                if (def instanceof Float) return (T) Float.valueOf(sp.getFloat(key, (Float) def));
                if (def instanceof String) return (T) sp.getString(key, (String) def);
                // With def null, the stored value of any type is returned; for other def types,
                // such as a Set, it is returned only if it is an instance of def's class.
                Object value = sp.getAll().get(key);
                return def == null || def.getClass().isInstance(value) ? (T) value : def;
            } catch (ClassCastException e) {
                // 同一个键以其它类型存过
                return def;
            }
        }

        public void set(String key, Object value) {
            SharedPreferences.Editor editor = sp().edit();
            // Other types are stored as text: a Double 1.5 becomes "1.5", and reading it back with
            // def 0.0 returns 0.0 because the stored String is not a Double.
            if (value == null) editor.remove(key);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else editor.putString(key, String.valueOf(value));
            // apply commits asynchronously, while later reads on the same file see the new value
            // at once.
            editor.apply();
        }
    }
}
