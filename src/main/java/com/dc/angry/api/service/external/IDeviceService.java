package com.dc.angry.api.service.external;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * Device and app queries covering hardware, OS, locale, network, memory, CPU, identifiers and the
 * clipboard, mostly as synchronous getters. Some results arrive later: the permission request and
 * three id lookups report through Action1 callbacks, while saving an image and the mute check
 * return tasks. SafeRectArea and DcMemory are its two result holders. Device ids can be written as
 * well as read, through setEngineDeviceId and mockDeviceId.
 */
public interface IDeviceService {

    /**
     * 屏幕安全区域（刘海屏）
     */
    class SafeRectArea {
        public final int left;
        public final int right;
        public final int top;
        public final int bottom;

        /**
         * JSONCreator with named JSONField parameters lets fastjson build this immutable class. It
         * maps the keys left, right, top and bottom to constructor arguments, since the final
         * fields cannot be set afterwards.
         */
        @JSONCreator
        public SafeRectArea(@JSONField(name = "left") int left,
                            @JSONField(name = "right") int right,
                            @JSONField(name = "top") int top,
                            @JSONField(name = "bottom") int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
    }

    /**
     * 当前内存占用
     */
    class DcMemory {
        /**
         * Public mutable floats that stay 0 until an implementation fills them.
         */
        public float uniqueMemory;
        public float totalMemory;
    }

    String getDeviceType();

    String getOsVersion();

    String getDeviceOs();

    boolean isNotchScreen();

    String getIpAddress();

    String getIMSI();

    String getIMEI();

    float getPower();

    String getDeviceLanguage();

    String getDeviceLanguageCode();

    String getDeviceCountryCode();

    boolean isGDPRPermissionRequired();

    /**
     * Returns an int rather than a boolean, as isEmulator does.
     */
    int isAndroidOnPC();

    String getMacAddress();

    String getClientVersion();

    String getClientVersionCode();

    String getPackageResourcePath();

    /**
     * The callback gets one Boolean for the whole list, not a result per permission.
     */
    void requestPermission(List<String> permissions, Action1<Boolean> callback);

    boolean isPermissionGranted(List<String> permissions);

    void relaunchApplication();

    void getAaid(Action1<String> callback);

    void getOaid(Action1<String> callback);

    int isEmulator();

    String getVirtualRetailId();

    boolean isSupportGoogleServices();

    void copyClipboard(String data);

    String pasteClipboard();

    String getAndroidId();

    String getDcDeviceId();

    void setEngineDeviceId(String deviceId);

    String getEngineDeviceId();

    void hideBar();

    SafeRectArea getSafeRectArea();

    String getNetworkType();

    String getPackageName();

    boolean isStorageEnough(long mb);

    void exit();

    boolean isRoot();

    long getTotalMemory();

    DcMemory getCurrentMemory();

    void setMemoryWarningMonitor(Action0 monitor);

    long getCPUMaxFrequency();

    long getCPUMinFrequency();

    String getNetworkCode();

    void getAfPreInstalled(Action1<String> callback);

    void mockDeviceId(String deviceId);

    ITask<Void> saveImageToPhoto(String path);

    ITask<Boolean> isMuted();

    float getDeviceVolume();

    String getTimeZone();

    String getAppsflyerId();

    String getAdjustId();

    /**
     * 是否国内
     */
    boolean isChineseMainland();
}
