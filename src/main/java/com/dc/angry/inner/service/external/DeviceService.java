/*
 * Supplies device, locale, identifier, memory, audio, storage and exit facilities behind two
 * service interfaces. onServiceLoad keeps the JSON config, builds a per-model safe-area lookup and
 * defers a screen-cutout setup action. onServiceStart runs that action, loads the GDPR region
 * table on a sub thread, restores the stored agreement flag, tracks battery level and may fire a
 * synthetic agree-protocol event. Most identifier getters return "" while the device is in
 * mainland mode and the agreement is not given. Asynchronous getters answer through callbacks and
 * fall back to "" when a helper service is absent or fails. Any method that reads config needs
 * onServiceLoad to have run first.
 */
package com.dc.angry.inner.service.external;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.compat.OldSDKCompatUtil;
import com.dc.angry.api.interfaces.IExitMonitor;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDevicePushInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.BarUtils;
import com.dc.angry.utils.common.ClipboardUtils;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.FileUtils;
import com.dc.angry.utils.common.NetworkUtils;
import com.dc.angry.utils.common.PermissionUtils;
import com.dc.angry.utils.common.SDCardUtils;
import com.dc.angry.utils.common.StringUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import static com.dc.angry.base.ex.DcEx.DcCommonExFactory.COMMON_SAVE_IMAGE_TO_PHOTO_ERROR;

/**
 * One instance answers both IDeviceService and IDeviceInnerService lookups, so state set through
 * one interface is seen through the other.
 */
@ServiceProviders({
        @ServiceProvider(IDeviceService.class),
        @ServiceProvider(IDeviceInnerService.class)
})
class DeviceService implements IServiceLifecycle<DeviceService.Config>, IDeviceService, IDeviceInnerService {
    // Null until onServiceLoad runs, so isChineseMainland, getGameId and the deferred start action
    // all depend on that call happening first.
    private Config config;

    // Built by fastjson from the service's JSON configuration and kept unchanged after load.
    static class Config{
        // 是否是中国大陆
        private final boolean isChineseMainland;
        // 是否拦截退出
        private final boolean careExit;
        // 异型屏数据
        private final Map<String, IDeviceService.SafeRectArea> mappings;
        // 是否适配异型屏
        private final boolean screen;

        private final String gameId;

        /**
         * The creator annotation lets fastjson pass each JSON key straight into its parameter, so
         * the fields can stay final.
         */
        @JSONCreator
        Config(@JSONField(name = "is_chinese_mainland") boolean isChineseMainland, @JSONField(name = "intercept_exit") boolean careExit, @JSONField(name = "special_screen_mappings") Map<String, IDeviceService.SafeRectArea> mappings, @JSONField(name = "adapt_special_screen") boolean screen,@JSONField(name = "@game_id") String gameId) {
            this.isChineseMainland = isChineseMainland;
            this.careExit = careExit;
            this.mappings = mappings;
            this.screen = screen;
            this.gameId = gameId;
        }
    }

    // None of these references are assigned in this class. msaMdidService, mAppsFlyer,
    // mAdjustMonitor and devicePushInnerService are null-checked before use, while methods using
    // androidService or mPackageService assume they are set.
    IMsaMdidService msaMdidService;
    IAppsFlyer mAppsFlyer;
    IAdjustMonitor mAdjustMonitor;
    IDevicePushInnerService devicePushInnerService;
    IAndroidService androidService;
    IPackageService mPackageService;
    // Starts from the config's intercept_exit value, and exit() sets it to false before the
    // process is ended.
    private boolean mCareAboutExit;
    // Holds at most one monitor; registering a new one replaces the previous one, and
    // unregisterExitMonitor clears it.
    private IExitMonitor mExitMonitor;
    // Only written when the app-key compat check passes, and only read back under the same check.
    private String mEngineDeviceId;
    // Set by updateClientIp; getIpAddress reports null or empty as "".
    private String clientIp;
    private String virtualRetailId;
    // Keeps the synthetic agree-protocol event to one dispatch even if onCreate fires several
    // times, for example when the activity is recreated.
    private boolean isDispatchAgreeProtocol;
    // Volatile because setAgreeProtocol may write it on one thread while the sensitive getters
    // read it on another.
    private volatile boolean isAgreeProtocol;

    // Keys are upper-cased country codes and a value of "1" marks a GDPR region. The map is filled
    // on a sub thread, so until loading ends it can be empty, and then isGDPRPermissionRequired
    // returns true for every country.
    private final Map<String, String> GDPRRegionMap = new HashMap<>();

    // Battery charge as a fraction from 0 to 1, for example level 45 of scale 100 gives 0.45. It
    // stays 1.0 until the first battery broadcast arrives.
    private float powerScale = 1.0f;

    // Built in onServiceLoad but run only in onServiceStart, so the onCreate subscription is made
    // once start-up has begun.
    private Action0 onStartAction;
    // Maps a device model string to a configured safe area. It returns null for unknown models,
    // and for every model when the config has no mappings.
    private Func1<IDeviceService.SafeRectArea, String> specialScreenMappings;
    // Set only after the cutout layout mode is applied on API 28 or later; getSafeRectArea returns
    // all zeros while it is false.
    private boolean isAdapted = false;

    /*
      Google 广告 ID（aaid）缓存
     */
    private String googleId = null ;

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
        // Passes the mainland flag into DeviceUtil so its static helpers use the same rule as this
        // service.
        DeviceUtil.setChineseMainland(this.config.isChineseMainland);
        mCareAboutExit = this.config.careExit;
        // A missing mappings table becomes a lookup that always returns null, so getSafeRectArea
        // can call it without a null check.
        if (this.config.mappings != null){
            specialScreenMappings = this.config.mappings::get;
        } else {
            specialScreenMappings = s -> null;
        }
        onStartAction = () -> {
            if (this.config.screen){
                androidService.getLifeCycle().getOnCreate().subscribe(v -> {
                    // LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES exists only from API 28. On older
                    // devices isAdapted stays false and safe areas are reported as zeros.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        //允许页面内容延伸到刘海区域
                        final WindowManager.LayoutParams params = androidService.getActivity().getWindow().getAttributes();
                        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        androidService.getActivity().getWindow().setAttributes(params);
                        // Marks that content may now draw into the cutout, which makes cutout
                        // insets meaningful to getSafeRectArea.
                        isAdapted = true;
                    }
                });
            }
        };
    }

    @Override
    public void onServiceStart() {
        // The region table is read off the main thread. Clearing it first stops a repeated start
        // from keeping stale entries, and a failed read, such as a missing asset, is only printed
        // and leaves the map empty.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            // load properties
            try {
                GDPRRegionMap.clear();
                Properties properties = new Properties();
                properties.load(Utils.getApp().getAssets().open("region/gdpr.txt"));
                for (String n : properties.stringPropertyNames()){
                    // Keys are upper-cased here because every lookup upper-cases its country code
                    // too, so the file's case does not matter.
                    GDPRRegionMap.put(n.toUpperCase(), properties.getProperty(n));
                }
            } catch (Throwable t){
                t.printStackTrace();
            }
        });

        // Needs onStartAction, which only onServiceLoad builds, so calling start before load fails
        // here.
        this.onStartAction.call();
        // Restores the agreement choice persisted on an earlier run, so the gated getters behave
        // the same way after a restart.
        this.isAgreeProtocol = PreferManager.<Boolean>get("is_agree_to_the_agreement", false);
        // Subscribed before the synthetic dispatch below, so the pre-fetch of device info also
        // runs for that synthetic event and not only for a real agreement.
        androidService.getLifeCycle().getOnAgreeProtocol().subscribe(mock -> {
            Agl.i("Sensitive information DeviceService getOnAgreeProtocol() preGetDeviceInfo mock = %s", mock);
            DeviceUtil.preGetDeviceInfo();
        });

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the last known
        // battery state as soon as it is registered. The defaults level 0 and scale 100 give 0
        // when the extras are missing.
        androidService.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);

                // Guards the division, because a zero scale would make the float result Infinity
                // or NaN.
                if (scale == 0) {
                    powerScale = 0;
                } else {
                    powerScale = (float) level / scale;
                }
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Outside the mainland, or when agreement was already stored, no prompt is waited for. The
        // agree event is then dispatched on the first onCreate so listeners proceed as if the user
        // had agreed.
        if (!isChineseMainland() || isAgreeProtocol){
            androidService.getLifeCycle().getOnCreate().subscribe(bundle -> {
                if (!isDispatchAgreeProtocol){
                    Agl.i("Sensitive information DeviceService getOnCreate() mock OnAgreeProtocol()事件");
                    isDispatchAgreeProtocol = true;
                    androidService.getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(true);
                }
            });
        }
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public String getDeviceType() {
        return Build.MODEL;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getDeviceOs() {
        return "android";
    }

    @Override
    public void registerExitMonitor(Func0<Boolean> u) {
        registerExitMonitor(new IExitMonitor() {
            @Override
            public boolean willThirdPartInvokeExit() {
                return u.call();
            }

            @Override
            public boolean isProvideUI() {
                return true;
            }
        });
    }

    @Override
    public void registerExitMonitor(IExitMonitor monitor) {
        mExitMonitor = monitor;
    }

    @Override
    public void unregisterExitMonitor() {
        mExitMonitor = null;
    }

    @Override
    public boolean careAboutExit() {
        return mCareAboutExit;
    }

    @Override
    public boolean isNotchScreen() {
        return false;
    }

    // Returns the address last given to updateClientIp, with null or empty reported as "".
    @Override
    public String getIpAddress() {
        return TextUtils.isEmpty(clientIp) ? "" : clientIp;
    }

    @Override
    public String getIMSI() {
        return "";
    }

    // Same gate as the other sensitive getters: mainland mode without agreement gives "" and never
    // reaches DeviceUtil.
    @Override
    public String getIMEI() {
        if (isChineseMainland() && !isAgreeProtocol){
            Agl.i("Sensitive information getIMEI isAgree = false");
            return "";
        }
        return DeviceUtil.getIMEI();
    }

    @Override
    public float getPower() {
        return powerScale;
    }

    // A stored override wins and is lower-cased. Otherwise language and country are joined, for
    // example "en" and "US" give "en-us". With no country, only the language is used, with any
    // underscores turned into hyphens.
    @Override
    public String getDeviceLanguage() {
        String locale = PreferManager.get("dc_system_local", "");
        if (!TextUtils.isEmpty(locale)) {
            return locale.toLowerCase();
        }
        String lan = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            lan = lan.replace("_", "-");
        } else {
            lan += "-" + country;
        }
        return lan.toLowerCase();
    }

    // The stored override wins, otherwise the default locale's language; unlike getDeviceLanguage
    // the result is not lower-cased.
    @Override
    public String getDeviceLanguageCode() {
        String language = PreferManager.get("dc_system_lan", "");
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    @Override
    public String getDeviceCountryCode() {
        String country = PreferManager.get("dc_system_country", "");
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country;
    }

    @Override
    public void updateClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    /**
     * 判断是否GDPR区域，优先用网络/SIM国家码，
     * 其次用设备国家码
     */
    @Override
    public boolean isGDPRPermissionRequired() {
        TelephonyManager telephonyManager;
        String countryCodeByNet = "";
        // The local copy of the field is null-checked once, and telephony lookup is skipped when
        // it is null.
        IAndroidService androidService = this.androidService;
        if (androidService != null && (telephonyManager = (TelephonyManager) androidService.getActivity().getSystemService(Context.TELEPHONY_SERVICE)) != null) {
            countryCodeByNet = telephonyManager.getNetworkCountryIso();
            if (TextUtils.isEmpty(countryCodeByNet)) {
                countryCodeByNet = telephonyManager.getSimCountryIso();
            }
        }

        boolean isInEEA = false;
        // 国家码有值先用国家码匹配
        if (!TextUtils.isEmpty(countryCodeByNet)) {
            // Telephony ISO codes are lower case, so they are upper-cased to match the map keys.
            isInEEA = "1".equals(GDPRRegionMap.get(countryCodeByNet.toUpperCase()));
        }
        // 国家码无值或没有匹配到区域，用设备国家码判断，未收录的也视为需要
        if (!isInEEA) {
            String language = getDeviceCountryCode();
            isInEEA = GDPRRegionMap.get(language.toUpperCase()) == null ||
                "1".equals(GDPRRegionMap.get(language.toUpperCase()));
        }
        return isInEEA;
    }

    // Returns 1 or 0 for the presence of the PC play-feature flag, and -1 when the package manager
    // is null or any error is thrown.
    @Override
    public int isAndroidOnPC() {
        try {
            PackageManager packageManager = androidService.getContext().getPackageManager();
           if (packageManager != null) {
                String PC_FEATURE = "com.google.android.play.feature.HPE_EXPERIENCE";
                return packageManager.hasSystemFeature(PC_FEATURE) ? 1 : 0;
            }
        } catch (Throwable e) {
            Agl.i("Error getting information about whether Google PC: " + Log.getStackTraceString(e));
        }
        return -1;
    }

    @Override
    public String getMacAddress() {
        if (isChineseMainland() && !isAgreeProtocol){
            Agl.i("Sensitive information1 getMacAddress isAgree = false");
            return "";
        }
        return DeviceUtil.getMacAddress();
    }

    @Override
    public String getClientVersion() {
        return AppUtils.getAppVersionName();
    }

    @Override
    public String getClientVersionCode() {
        return String.valueOf(AppUtils.getAppVersionCode());
    }

    @Override
    public String getPackageResourcePath() {
        return androidService.getApplication().getPackageResourcePath();
    }

    // The list is turned into an array for PermissionUtils. The callback gets true when all are
    // granted and false when any is denied.
    @Override
    public void requestPermission(List<String> list, Action1<Boolean> v) {
        PermissionUtils.permission(list.toArray(new String[0])).callback(new PermissionUtils.SimpleCallback(){
            @Override
            public void onGranted() {
                v.call(true);
            }

            @Override
            public void onDenied() {
                v.call(false);
            }
        }).request();
    }

    @Override
    public boolean isPermissionGranted(List<String> list) {
        return PermissionUtils.isGranted(list);
    }

    @Override
    public void relaunchApplication() {
        AppUtils.relaunchApp(true);
    }

    @Override
    public boolean isDeviceIdFromCache() {
        return DeviceUtil.isDeviceIdFromCache();
    }

    // A cached value is returned at once. In mainland mode "" is returned without caching.
    // Otherwise the lookup runs on a sub thread, and in that case the callback is called there.
    @Override
    public void getAaid(Action1<String> v) {
        if (googleId != null) {
            v.call(googleId);
            return;
        }
        if (isChineseMainland()){
            v.call("");
            return;
        }
        UIHandler.INSTANCE.runOnSubThread(() -> {
            // The lock makes concurrent requests run one lookup at a time; a request that waited
            // finds the cached id and returns it.
            synchronized (DeviceService.this){
                if (googleId != null) {
                    v.call(googleId);
                    return;
                }
                Agl.i("Sensitive information1 DeviceService getAaid()");
                try {
                    // If the client instance fails, the static helper is tried next, and its
                    // failure is swallowed.
                    googleId = new AdvertisingIdClient(androidService.getContext()).getInfo().getId();
                } catch (Exception e) {
                    try {
                        googleId = AdvertisingIdClient.getAdvertisingIdInfo(androidService.getContext()).getId();
                    } catch (Exception ignored) {}
                }
                // An id flagged by isDirtyDeviceId is stored as "", so later calls return "" from
                // the cache without another lookup.
                if (StringUtils.isDirtyDeviceId(googleId)) {
                    googleId = "";
                }
                v.call(googleId);
            }
        });
    }

    // Gated like the other sensitive ids. A missing helper service or an error from the helper
    // task gives "", and a success forwards the helper's value unchanged.
    @Override
    public void getOaid(Action1<String> v) {
        if (isChineseMainland() && !isAgreeProtocol){
            Agl.i("Sensitive information getOaid isAgree = false");
            v.call("");
            return;
        }
        if (this.msaMdidService == null){
            v.call("");
            return;
        }
        this.msaMdidService.getMdidOaid().await(new IAwait<String>() {
            @Override
            public void onSubscribe(IDisposable disposable) {

            }

            @Override
            public void onSuccess(String s) {
                forwardResult(s);
            }

            @Override
            public void onError(Throwable error) {
                forwardResult("");
            }

            public void forwardResult(String s){
                v.call(s);
            }
        });
    }

    /**
     * 是否模拟器
     * @return
     *  1，是模拟器
     *  0，不是模拟器
     *  -1，未知
     */
    @Override
    public int isEmulator() {
        // Mainland mode reports -1, unknown, without running the DeviceUtil check.
        if (isChineseMainland()){
            return -1;
        }
        return DeviceUtil.isEmulator();
    }

    @Override
    public void setVirtualRetailId(String virtualRetailId) {
        this.virtualRetailId = virtualRetailId;
    }

    @Override
    public String getVirtualRetailId() {
        return virtualRetailId;
    }

    @Override
    public boolean isChineseMainland() {
        // Throws if called before onServiceLoad, because config is still null.
        return config.isChineseMainland;
    }

    @Override
    public boolean isSupportGoogleServices() {
        GoogleApiAvailabilityLight light = GoogleApiAvailabilityLight.getInstance();
        // True only when Play services report SUCCESS for the application context.
        return light.isGooglePlayServicesAvailable(androidService.getApplication()) == ConnectionResult.SUCCESS;
    }

    @Override
    public boolean isAgreeProtocol() {
        return isAgreeProtocol;
    }

    @Override
    public void setAgreeProtocol(boolean agree) {
        this.isAgreeProtocol = agree;
    }

    @Override
    public void copyClipboard(String data) {
        // Copying is posted to the UI thread, whereas pasteClipboard reads on the caller's thread
        // and turns null text into "".
        UIHandler.INSTANCE.runOnUiThread(() -> ClipboardUtils.copyText(data));
    }

    @Override
    public String pasteClipboard() {
        CharSequence text = ClipboardUtils.getText();
        if (text == null) {
            return "";
        }
        return text.toString();
    }

    @Override
    public String getClientIPAddress() {
        // Uses the same gate as the ids, then the stored client address.
        if (isChineseMainland() && !isAgreeProtocol){
            Agl.i("Sensitive information getAndoridId isAgree = false");
            return "";
        }
        return getIpAddress();
    }

    @Override
    public String getEngineInfo(String func) {
        return DeviceUtil.getEngineInfo(func);
    }

    @Override
    public String getAndroidId() {
        if (isChineseMainland() && !isAgreeProtocol){
            Agl.i("Sensitive information getAndoridId isAgree = false");
            return "";
        }
        return DeviceUtil.getAndroidID();
    }

    @Override
    public String getDcDeviceId() {
        if (isChineseMainland() && !isAgreeProtocol){
            Agl.i("Sensitive information getDcDeviceId isAgree = false");
            return "";
        }
        return DeviceUtil.getDeviceId();
    }

    @Override
    public void setEngineDeviceId(String deviceId) {
        // The engine id is kept only when the app key passes the compat check; otherwise the call
        // has no effect.
        if (OldSDKCompatUtil.checkIfCompatCoronaDeviceId(mPackageService.getAppKey())){
            mEngineDeviceId = deviceId;
        }
    }

    @Override
    public String getEngineDeviceId() {
        // Falls back to getDcDeviceId, which is itself gated, when no engine id is stored or the
        // compat check fails.
        if (!TextUtils.isEmpty(mEngineDeviceId) && OldSDKCompatUtil.checkIfCompatCoronaDeviceId(mPackageService.getAppKey())){
            return mEngineDeviceId;
        }
        return getDcDeviceId();
    }

    @Override
    public void hideBar() {
        try {
            BarUtils.setNavBarVisibility(androidService.getActivity(), false);
        } catch (Exception e) {
            Agl.e("HideBarLuaFunction : ", e);
        }
    }

    @Override
    public IDeviceService.SafeRectArea getSafeRectArea() {
        // Order of choice: not adapted gives zeros; on API 28 or later, a configured entry for
        // Build.MODEL overrides the live insets; otherwise the cutout's left, right, top and
        // bottom insets are used.
        if (!isAdapted){
            return new IDeviceService.SafeRectArea(0, 0, 0, 0);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String key = getDeviceType();
                if (specialScreenMappings.call(key) != null){
                    return specialScreenMappings.call(key);
                } else {
                    //获取 DecorView 的 RootWindowInsets
                    WindowInsets windowInsets = androidService.getActivity().getWindow().getDecorView().getRootWindowInsets();
                    if (windowInsets != null) {
                        //获取DisplayCutout 对象
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            //获取边距 SafeInset(int)返回区域的距边框边缘的安全插入区域
                            return new IDeviceService.SafeRectArea(displayCutout.getSafeInsetLeft(),
                                    displayCutout.getSafeInsetRight(),
                                    displayCutout.getSafeInsetTop(),
                                    displayCutout.getSafeInsetBottom());
                        }
                    }
                }
            }
        }
        return new IDeviceService.SafeRectArea(0, 0, 0, 0);
    }

    @Override
    public String getNetworkType(){
        return NetworkUtils.getNetworkType().name();
    }

	@Override
	public String getPackageName(){
        return androidService.getPackageName();
	}

    @Override
    public boolean isStorageEnough(long size) {
        // The size is given in megabytes and converted to bytes, for example 100 becomes
        // 104,857,600.
        return SDCardUtils.isSDCardEnough(size * 1024 * 1024);
    }

    @Override
    public void exit() {
        // If the monitor reports that third-party code handles the exit, nothing else happens: the
        // flag, the push service and the process all stay as they are.
        if (mExitMonitor != null && mExitMonitor.willThirdPartInvokeExit()) return;
        // Cleared before the process ends, so careAboutExit reports false from then on.
        mCareAboutExit = false;
        if(devicePushInnerService != null) {
            devicePushInnerService.stopPushService();
        }
        AppUtils.exitApp();
    }

    @Override
    public boolean isRoot() {
        return DeviceUtil.isDeviceRooted();
    }

    @Override
    public long getTotalMemory() {
        //总运行内存大小
        ActivityManager activityManager = (ActivityManager) androidService.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        // Bytes are converted to whole megabytes by integer division, for example 4,294,967,296
        // gives 4096.
        return outInfo.totalMem / 1024 / 1024;
    }

    @Override
    public IDeviceService.DcMemory getCurrentMemory() {
        ActivityManager activityManager = (ActivityManager) androidService.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only this process's pid is passed, so the result array has exactly one entry.
        Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[]{
                android.os.Process.myPid()
        });
        Debug.MemoryInfo memoryInfo = memInfo[0];
        int vmSize = memoryInfo.getTotalPss();  //实际使用
        IDeviceService.DcMemory dcMemory = new IDeviceService.DcMemory();
        // 独占内存占用量
        dcMemory.uniqueMemory = (float) (memoryInfo.getTotalPrivateDirty() *1.0 / 1024);
        // 实际占用量
        dcMemory.totalMemory = (float) (vmSize *1.0 / 1024);
        return dcMemory;
    }

    @Override
    public void setMemoryWarningMonitor(Action0 t) {
        // Each call registers another callback on the context. A null action is allowed, and
        // low-memory events then do nothing.
        androidService.getContext().registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {
                if (t != null) {
                    t.call();
                }
            }
        });
    }

    @Override
    public long getCPUMaxFrequency() {
        long maxFre = 0;
        try {
            // The sysfs value is cpu0's frequency in kHz. A missing file, an unreadable file or
            // non-numeric text leaves the result 0.
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String text = reader.readLine();
            if (text != null) {
                maxFre = Long.parseLong(text);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxFre;
    }

    @Override
    public long getCPUMinFrequency() {
        long minFre = 0;
        try {
            // Same reading as getCPUMaxFrequency, using the minimum-frequency file; failures give
            // 0.
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));
            String text = reader.readLine();
            if (text != null) {
                minFre = Long.parseLong(text);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minFre;
    }

    @Override
    public boolean provideExitUI() {
        // False when no monitor is registered; otherwise the monitor decides.
        return mExitMonitor != null && mExitMonitor.isProvideUI();
    }

    @Override
    public String getNetworkCode() {
        // Returns the operator's MCC plus MNC string as reported by telephony.
        return ((TelephonyManager) androidService.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
    }

    @Override
    public void getAfPreInstalled(Action1<String> v) {
        // Follows the same pattern as getOaid: a missing service or a task error gives "", and a
        // success forwards the value.
        if(mAppsFlyer == null) {
            v.call("");
            return;
        }
        mAppsFlyer.getAfPreInstalled().await(new IAwait<String>() {
            @Override
            public void onSubscribe(IDisposable disposable) {

            }

            @Override
            public void onSuccess(String s) {
                forwardResult(s);
            }

            @Override
            public void onError(Throwable error) {
                forwardResult("");
            }

            public void forwardResult(String s){
                v.call(s);
            }
        });
    }

    @Override
    public void mockDeviceId(String deviceId) {
        DeviceUtil.mockADeviceId(deviceId);
    }

    @Override
    public ITask<Void> saveImageToPhoto(String filePath) {
        return savePicture(filePath);
    }

    @Override
    public ITask<Boolean> isMuted() {
        // The volume is read on a sub thread. The task yields true when the system stream is at 0.
        return Tasker.<Void>empty()
            .runOnSubThread(UIHandler.INSTANCE.sub())
            .map(v -> {
                AudioManager audioManager = (AudioManager) androidService.getApplication().getSystemService(Context.AUDIO_SERVICE);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                return currentVolume == 0;
            }).toTask();
    }

    @Override
    public float getDeviceVolume() {
        AudioManager audioManager = (AudioManager) androidService.getApplication().getSystemService(Context.AUDIO_SERVICE);
        //音量最大值
        float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        //音量当前值
        float current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        // Zero and full volume return 0 and 1 directly. Otherwise the ratio is rounded to five
        // decimals, for example 7 of 15 gives 46666.67, rounded to 46667, which is 0.46667.
        if (current == 0) {
            return 0;
        }
        if (max == current) {
            return 1;
        }
        return (float) Math.round(current * 100000 / max) / 100000;
    }

    @Override
    public String getTimeZone() {
        // The standard-time short name is used even during daylight saving time, because the first
        // argument is false.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    @Override
    public String getAppsflyerId() {
        if(mAppsFlyer != null) {
            return mAppsFlyer.getAfId();
        }
        return "";
    }

    @Override
    public String getAdjustId() {
        if(mAdjustMonitor != null) {
            return mAdjustMonitor.getAdjustId();
        }
        return "";
    }

    private ITask<Void> savePicture(String path) {
        try {
            File file = new File(path);
            // A missing file fails at once with code 899002, before any permission is requested.
            if (!file.exists()) {
                return Tasker.error(COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(null, 899002, "file is not find."));
            }
            // 已知图片后缀只传后缀，否则传文件名
            String fileName = file.getName();
            // Known image extensions pass only the suffix to saveToAlbum, while other files pass
            // their full file name.
            if (path.endsWith(".png")) {
                fileName = ".png";
            } else if (path.endsWith(".jpg")) {
                fileName = ".jpg";
            } else if (path.endsWith(".gif")) {
                fileName = ".gif";
            } else if (path.endsWith(".webp")) {
                fileName = ".webp";
            }
            List<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            String finalFileName = fileName;

            // The task finishes only when await.onSuccess or await.onError is called, which may be
            // much later, inside a permission callback.
            return Tasker.<Void>empty().<Void>hookMap((up, await) -> {
                try {
                    FileInputStream inputStream = new FileInputStream(file);
                    // Below Android Q the storage permissions are requested before saving; from Q
                    // the picture is saved at once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        requestPermission(permission, granted -> {
                            if (granted) {
                                try {
                                    FileUtils.saveToAlbum(new FileInputStream(file), androidService.getActivity(), finalFileName, "Examplesoft");
                                    await.onSuccess(null);
                                } catch (IOException e) {
                                    await.onError(COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(e, 899004, e.getMessage()));
                                }
                            } else {
                                // Permission denied gives code 899003; an I/O failure while saving
                                // gives code 899004.
                                await.onError(COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(null, 899003, "麻烦到须弥山配置里的权限管理服务（IPermissionManageService）配置android.permission.WRITE_EXTERNAL_STORAGE和android.permission.READ_EXTERNAL_STORAGE权限"));
                            }
                        });
                    } else {
                        FileUtils.saveToAlbum(inputStream, androidService.getActivity(), finalFileName, "Examplesoft");
                        await.onSuccess(null);
                    }
                } catch (Exception e) {
                    // If opening or saving throws on the direct path, permissions are requested
                    // and the save is retried once with a fresh stream.
                    requestPermission(permission, granted -> {
                        if (granted) {
                            try {
                                FileUtils.saveToAlbum(new FileInputStream(file), androidService.getActivity(), finalFileName, "Examplesoft");
                                await.onSuccess(null);
                            } catch (IOException ie) {
                                await.onError(COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(e, 899004, e.getMessage()));
                            }
                        } else {
                            await.onError(COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(null, 899003, "麻烦到须弥山配置里的权限管理服务（IPermissionManageService）配置android.permission.WRITE_EXTERNAL_STORAGE和android.permission.READ_EXTERNAL_STORAGE权限"));
                        }
                    });
                }
            }).toTask();
        } catch (Exception e) {
            // Any error thrown while setting up the task becomes a failed task with code 899004.
            return Tasker.error(COMMON_SAVE_IMAGE_TO_PHOTO_ERROR.create(e, 899004, e.getMessage()));
        }
    }

    @Override
    public String getGameId() {
        // Logs the configured id, then reports null or empty as "".
        Agl.i("BaseRouteManager config.gameId: %s", config.gameId);
        return TextUtils.isEmpty(config.gameId)?"":config.gameId;
    }
}
