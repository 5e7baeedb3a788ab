/*
 * Collects device identifiers and environment facts, caching most results in the device-scoped
 * preferences from PreferManager.useDevice() so later calls skip the lookup. getDeviceId is the
 * hub: it tries the IMEI, then the Android ID, then a persisted random UUID, and stores the chosen
 * value together with its type. getDeviceIdType and isDeviceIdFromCache call it first so their
 * answers are settled. A mock id set through mockADeviceId overrides the lookup. The class also
 * reads asset text and manifest meta-data, checks for su files and emulator builds, and appends
 * logins to a JSON account file.
 */
package com.dc.angry.utils.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.utils.sp.PreferKey;
import com.dc.angry.utils.sp.PreferManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 功能描述：设备信息
 */
public final class DeviceUtil {

    /**
     * Preference key under which getUUID keeps its generated UUID, separate from the stored device
     * id.
     */
    private static final String KEY_UUID = "DCUUID";
    /**
     * Type labels are saved with the device id so getDeviceIdType can report which source produced
     * it.
     */
    private static final String DEVICE_ID_TYPE_ANDROID_ID = "androidId";
    private static final String DEVICE_ID_TYPE_IMEI = "imei";
    private static final String DEVICE_ID_TYPE_UUID = "uuid";

    /**
     * Shared counter behind getStackThreadId; incrementAndGet gives unique numbers across threads,
     * starting at 1.
     */
    private static final AtomicLong sThreadSeq = new AtomicLong();
    /**
     * Set through setChineseMainland. While it is false, getIMEI does not query the telephony
     * service.
     */
    private static volatile boolean sChineseMainland = false;
    private static volatile String sMockDeviceId = null;
    /**
     * Tells whether the id returned was read from storage that this process did not write itself.
     * It changes only inside the synchronized getDeviceId.
     */
    private static volatile boolean sDeviceIdFromCache = false;
    /**
     * Marks that this process generated and stored the id.
     */
    private static volatile boolean sDeviceIdGenerated = false;

    private DeviceUtil() {
    }

    /** 每次调用生成一个新的随机 id（32位 hex），用作 traceId / 日志 id */
    public static String getRandomId() {
        // Dashes are stripped from the 36-character UUID string, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 本机持久化的 uuid：第一次生成后存入设备存储 */
    public static synchronized String getUUID() {
        // Being synchronized keeps two first calls from each generating and storing a different
        // UUID.
        String uuid = PreferManager.useDevice().get(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferManager.useDevice().set(KEY_UUID, uuid);
        }
        return uuid;
    }

    /** 线程名用的递增序号 */
    public static long getStackThreadId() {
        return sThreadSeq.incrementAndGet();
    }

    /** 读取 assets 中的文本文件，不存在时返回空串 */
    public static String readAssets(Context context, String path) {
        // try-with-resources closes the asset stream. Any error, including a missing asset, yields
        // an empty string.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static void setChineseMainland(boolean chineseMainland) {
        sChineseMainland = chineseMainland;
    }

    /** IMEI：仅国内包尝试读取（需要系统权限，读取失败返回空串） */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        String cached = PreferManager.useDevice().get(PreferKey.Device.DEVICE_IMEI, "");
        // A cached IMEI is returned in any region. Outside the mainland with nothing cached, the
        // empty value is returned and no query is made.
        if (!TextUtils.isEmpty(cached) || !sChineseMainland) return cached;
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            // API 26 and later use getImei, older releases use getDeviceId. Missing permission and
            // other failures are swallowed and leave the empty string.
            if (tm != null) imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
        } catch (Throwable ignored) {
        }
        if (imei == null) imei = "";
        // Only non-empty values are cached, so a failed read is retried on the next call.
        if (!imei.isEmpty()) PreferManager.useDevice().set(PreferKey.Device.DEVICE_IMEI, imei);
        return imei;
    }

    public static String getMacAddress() {
        String cached = PreferManager.useDevice().get(PreferKey.Device.DEVICE_MAC_ADDRESS, "");
        if (!TextUtils.isEmpty(cached)) return cached;
        String mac = "";
        try {
            // Only the interface named wlan0 is formatted, as lowercase colon-separated hex pairs.
            // If it has no hardware address, the scan stops with an empty result.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] hw = ni.getHardwareAddress();
                if (hw == null) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : hw) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02x", b));
                }
                mac = sb.toString();
            }
        } catch (Throwable ignored) {
        }
        // This exact value is discarded like an empty result, so it is neither returned nor
        // cached.
        if ("02:00:00:00:00:00".equals(mac)) mac = "";
        if (!mac.isEmpty()) PreferManager.useDevice().set(PreferKey.Device.DEVICE_MAC_ADDRESS, mac);
        return mac;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String cached = PreferManager.useDevice().get(PreferKey.Device.DEVICE_ANDROID_ID, "");
        if (!TextUtils.isEmpty(cached)) return cached;
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id, or one rejected by StringUtils.isDirtyDeviceId, returns empty without
        // caching, so it is looked up again next time.
        if (id == null || StringUtils.isDirtyDeviceId(id)) return "";
        PreferManager.useDevice().set(PreferKey.Device.DEVICE_ANDROID_ID, id);
        return id;
    }

    /**
     * DC 设备 id：模拟值优先，其次本地缓存；否则按 imei(国内) / androidId / uuid 顺序生成并缓存
     */
    public static synchronized String getDeviceId() {
        // A non-empty mock comes first; an empty mock string is ignored.
        if (!TextUtils.isEmpty(sMockDeviceId)) return sMockDeviceId;
        String cached = PreferManager.useDevice().get(PreferKey.Device.DEVICE_ID, "");
        if (!TextUtils.isEmpty(cached)) {
            // An id stored by an earlier run and read first in this process gives true. Once this
            // process has generated and stored the id, later reads give false.
            sDeviceIdFromCache = !sDeviceIdGenerated;
            return cached;
        }
        // The IMEI is tried first. Outside the mainland, getIMEI gives an empty string unless one
        // was cached, leaving the choice to the Android ID.
        String id = getIMEI();
        String type = DEVICE_ID_TYPE_IMEI;
        if (StringUtils.isDirtyDeviceId(id)) {
            id = getAndroidID();
            type = DEVICE_ID_TYPE_ANDROID_ID;
        }
        if (StringUtils.isDirtyDeviceId(id)) {
            // The UUID fallback is taken without a further check and ends the chain.
            id = getUUID();
            type = DEVICE_ID_TYPE_UUID;
        }
        // Id and type are stored together, and from the next call on the cached branch above
        // returns this id.
        PreferManager.useDevice().set(PreferKey.Device.DEVICE_ID, id);
        PreferManager.useDevice().set(PreferKey.Device.DEVICE_ID_TYPE, type);
        sDeviceIdFromCache = false;
        sDeviceIdGenerated = true;
        return id;
    }

    public static String getDeviceIdType() {
        // Checking the mock first reports mock without touching storage.
        if (!TextUtils.isEmpty(sMockDeviceId)) return "mock";
        // Called for its side effect of storing the id type. If no type was stored, the result
        // defaults to uuid.
        getDeviceId();
        return PreferManager.useDevice().get(PreferKey.Device.DEVICE_ID_TYPE, DEVICE_ID_TYPE_UUID);
    }

    public static boolean isDeviceIdFromCache() {
        // Calling getDeviceId first makes the flag reflect a completed lookup.
        getDeviceId();
        return sDeviceIdFromCache;
    }

    /** 调试用：之后 getDeviceId 返回该值 */
    public static void mockADeviceId(String deviceId) {
        // Passing null or an empty string turns the mock off again.
        sMockDeviceId = deviceId;
    }

    public static String getModel() {
        String model = Build.MODEL;
        // The regex removes all whitespace, so a model name with spaces comes back joined into one
        // word.
        return model == null ? "" : model.trim().replaceAll("\\s*", "");
    }

    /** 读取 AndroidManifest 中 application 的 meta-data（如 engineType / engineVersion），没有时返回空串 */
    public static String getEngineInfo(String key) {
        try {
            Application app = Utils.getApp();
            // GET_META_DATA is needed for metaData to be filled. Values of any type come back
            // through String.valueOf, and a missing key, missing bundle or failed lookup gives an
            // empty string.
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isDeviceRooted() {
        // Returns true as soon as an su file exists in any of these directories.
        String[] locations = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/system/sbin/",
                "/usr/bin/", "/vendor/bin/"};
        for (String location : locations) {
            if (new File(location + "su").exists()) return true;
        }
        return false;
    }

    /** 1：模拟器，0：真机，-1：无法判断 */
    public static int isEmulator() {
        // -2 marks that nothing is cached, since the real results are 1, 0 and -1.
        int cached = PreferManager.useDevice().get(PreferKey.Device.DEVICE_IS_EMULATOR, -2);
        if (cached != -2) return cached;
        int result;
        try {
            boolean emulator = Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)
                    || Build.HARDWARE.contains("goldfish")
                    || Build.HARDWARE.contains("ranchu");
            result = emulator ? 1 : 0;
        } catch (Throwable t) {
            // A failure returns -1 without caching it, so a later call checks the build properties
            // again.
            return -1;
        }
        PreferManager.useDevice().set(PreferKey.Device.DEVICE_IS_EMULATOR, result);
        return result;
    }

    /** 同意协议后预取设备信息并缓存 */
    public static void preGetDeviceInfo() {
        // Runs the caching lookups once, so later calls read from storage.
        getDeviceId();
        getMacAddress();
        isEmulator();
    }

    /** 游戏区 id，-1 表示没有 */
    public static int getGameRegionId() {
        // The stored value is read through its string form, so 5 and "5" both give 5, while a
        // missing or non-numeric value gives -1.
        Object value = PreferManager.get(PreferKey.Network.GAME_REGION_ID, (Object) null);
        if (value == null) return -1;
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 把登录信息追加到旧版缓存文件 dataDir/app_data/longe9.json 的 accounts 列表（[账号, 登录类型, 标记]）
     */
    public static synchronized void cacheLoginInfoToLong9Json(String uid, String loginType, int flag) {
        try {
            // The file is app_data/longe9.json inside the app's data directory.
            File file = new File(Utils.getApp().getApplicationInfo().dataDir + File.separator + "app_data", "longe9.json");
            JSONObject root = null;
            if (file.exists()) {
                try {
                    // An unreadable or unparsable file is treated as absent and replaced by a
                    // fresh object when written.
                    root = JSON.parseObject(FileIOUtils.readFile2String(file));
                } catch (Exception ignored) {
                }
            }
            if (root == null) root = new JSONObject();
            JSONArray accounts = root.getJSONArray("accounts");
            if (accounts == null) {
                accounts = new JSONArray();
                root.put("accounts", accounts);
            }
            // Walking backwards lets entries be removed without skipping the next one. Every entry
            // whose first element equals uid is removed, so this uid ends up listed once, at the
            // end.
            for (int i = accounts.size() - 1; i >= 0; i--) {
                JSONArray item = accounts.getJSONArray(i);
                if (item != null && !item.isEmpty() && uid.equals(item.getString(0))) accounts.remove(i);
            }
            JSONArray item = new JSONArray();
            item.add(uid);
            item.add(loginType);
            // The flag is stored as a string, e.g. 1 becomes "1".
            item.add(String.valueOf(flag));
            accounts.add(item);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            // The whole document is rewritten as UTF-8; any failure in this method is only
            // printed.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(root.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 屏幕真实宽高（含系统栏） */
    public static Point getScreenWidthAndHeightFormActivity(Activity activity) {
        Point point = new Point();
        // getRealSize includes the system bars in the reported size.
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point;
    }
}
