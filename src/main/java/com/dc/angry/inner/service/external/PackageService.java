/*
 * Holds package-level settings and builds the SDK initialization task. Those settings are retail
 * id, app key, payload, engine language, log environment and event payload. onServiceLoad takes
 * the fastjson-built Config and picks the retail id. onServiceStart lists bundled languages on a
 * background thread and hooks application creation. Each initializeSDK variant builds an
 * InitChain: gateway checks, then the tasks registered through addInitializeChain, then an
 * optional cache migration. On success it sets isInitialized; on failure it maps the error to a
 * PackageEx. setLogEnv, setEventPayload and cleanEventPayload do nothing while the gateway has no
 * authorization token.
 */
package com.dc.angry.inner.service.external;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.blankj.utilcode.util.DeviceUtils;
import com.dc.angry.abstraction.FieldBridge;
import com.dc.angry.abstraction.abs.exception.IGatewayConnectException;
import com.dc.angry.abstraction.compat.OldSDKCompatUtil;
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate;
import com.dc.angry.abstraction.impl.log.operator.InitEventDelegate;
import com.dc.angry.api.ano.Hide;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ICustomerInnerService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

@ServiceProviders({
    @ServiceProvider(IPackageService.class),
    @ServiceProvider(IPackageInnerService.class)}
)
public class PackageService implements IPackageInnerService, IPackageService, IServiceLifecycle<PackageService.Config> {
    // getLogEnv falls back to this value when neither the field nor the stored preference holds
    // one.
    private static final String DEFAULT_LOG_ENV = "PRO";
    private boolean isGDPREnable = false;
    // Only InitChain.onInitSuccess sets this, and nothing resets it.
    private boolean isInitialized = false; //is sdk initialized ?
    IMigrateDataHelper mCacheHelper;
    IPackageService mPackageService;
    IAndroidService mAndroidService;
    IGatewayInnerService mGateWayInnerService;
    IGameGatewayInnerService mGameGateWayInnerService;
    // Of these collaborators, only this one and mGameGateWayInnerService are null-checked before
    // use; the rest are dereferenced directly.
    IDispatcherService dispatcherService;
    IDeviceService mDeviceService;
    IDeviceInnerService mDeviceInnerService;
    private Config packageConfig;
    // setEngineLanguage writes this field, and getEngineLanguage fills it lazily from the device
    // preference.
    private volatile String mEngineLanguage;
    // Device part of the event payload, built once by getEventPayload and reused on every later
    // call.
    private Map<String, Object> mSDKEventPayload = null;
    // Map supplied by the client; it is merged after the SDK payload, so its keys override
    // matching SDK keys.
    private Map<String, Object> mClientEventPayload = null;
    private String mRetailId;
    private String mAppKey;
    private String mLogEnv;
    // onServiceStart fills this on a sub-thread, so getSuggestLanguage can run while it is still
    // empty and then returns "en".
    private final List<String> mPackageLangList = new ArrayList<>();
    // onServiceLoad and setPayload both replace this getter, so whichever runs last decides what
    // getPayload returns.
    private Func0<String> getPayloadFunc = () -> null;//nullable getter
    // -404 means not read yet; getScreenOrientation caches 2 for landscape and 1 otherwise.
    private int screenOrientation = -404;//invalid value flag
    // This list is never cleared, so every chain built later includes all tasks added so far, in
    // the order they were added.
    private final List<ITask<Void>> externalInitChains = new ArrayList<>();

    @Override
    public void onServiceStart() {
        //list bundled languages off the ui thread
        UIHandler.INSTANCE.runOnSubThread(() -> {
            try {
                // The names of the entries under assets/lang are later compared directly with
                // language codes.
                String[] ss = Utils.getApp().getAssets().list("lang");
                mPackageLangList.addAll(Arrays.asList(ss));
            } catch (IOException e) {
                // If the listing fails, the list stays empty and language suggestion falls back to
                // "en".
                e.printStackTrace();
            }
        });

        // The compat step for old JSON data runs when the application-create event fires, not now.
        mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(() ->
            OldSDKCompatUtil.compatWsyLonge9JSONData(mAndroidService.getContext()));
    }

    @Override
    public void onServiceLoad(Config param) {
        packageConfig = param;
        // The getter reads the config on each call rather than copying the payload once.
        getPayloadFunc = () -> packageConfig.packageConfig.payload;
        PackageConfig config = param.packageConfig;
        // Example: backup_retail_id "123" with @retail_id "456" gives "123"; an empty or absent
        // backup gives "456".
        if (!TextUtils.isEmpty(config.mUserDefinedRetailId)) {
            /*
             * priority 1, user defined (backup) retail id
             */
            mRetailId = config.mUserDefinedRetailId;
        } else {
            /*
             * priority 2, configured retail id
             */
            mRetailId = config.mRetailId;
        }
        mAppKey = config.mAppKey;

        /* after package service loaded, checked if should compat old retail id */
        OldSDKCompatUtil.checkIfShouldCompatRetailId(packageConfig.packageConfig.mRetailId, this, config.mAppKey);
        /* checked if should compat old device_id */
        OldSDKCompatUtil.checkIfShouldCompatOldWayDeviceId(mAppKey);
    }

    private List<String> getProviders(Class<?> serviceType) {
        // Without a dispatcher or a default container, the caller gets an empty list, never null.
        if (dispatcherService != null && dispatcherService.getDefaultServiceContainer() != null) {
            return dispatcherService.getDefaultServiceContainer().getExtras(serviceType);
        }
        return new ArrayList<>();
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public List<String> getServiceProviders(String serviceType) {
        // The external type name is translated to an interface class; an unknown name yields an
        // empty list.
        Class<?> aClass = ExternalApiMapper.get(serviceType);
        if (aClass == null)
            return new ArrayList<>();
        return getProviders(aClass);
    }

    @Override
    public Boolean isServiceExists(String serviceType, String providerName) {
        // An empty type or a null provider returns false without a lookup; an empty provider
        // string is still looked up.
        if (TextUtils.isEmpty(serviceType) || providerName == null)
            return false;
        Class<?> serviceClazz = ExternalApiMapper.get(serviceType);
        if (serviceClazz == null)
            return false;
        Object service = ServiceFinderProxy.findService(serviceClazz, providerName);

        return service != null;
    }

    @Override
    public String getPackageConfig() {
        Map<String, Object> m = new HashMap<>();
        // keep only external services keyed by their interface class
        Map<?, ?> services = ServiceFinderProxy.findServices();
        for (Map.Entry<?, ?> entry : services.entrySet()) {
            Object key = entry.getKey();
            // Keys that are not classes are skipped. Entries are keyed by simple name, so two
            // interfaces with the same simple name keep only the one iterated last.
            if (!(key instanceof Class)) continue;
            if (!ExternalApiMapper.isExternalService((Class<?>) key))
                continue;
            m.put(((Class<?>) key).getSimpleName(), entry.getValue());
        }
        return JSON.toJSONString(m);
    }

    @Override
    public ITask<AngryVoid> initializeSDKWithMigrate2(String retailId, String deviceId) {
        // The device id is set before the chain is built, so it is already in place when migration
        // runs.
        mDeviceService.setEngineDeviceId(deviceId);
        return initializeSDKWithMigrate(retailId);
    }

    @Override
    public ITask<AngryVoid> initializeSDKWithMigrate(String retailId) {
        // Step order: gateway checks, then the externally registered tasks, then the cache
        // migration for retailId.
        return new InitChain(true)
            .addExternalInitChains()
            .addMigrateStep(retailId)
            .build();
    }

    @Override
    public ITask<AngryVoid> initializeSDK() {
        return new InitChain(false)
            .addExternalInitChains()
            .build();
    }

    @Override
    public void addInitializeChain(ITask<Void> task) {
        // This only affects chains built afterwards, because addExternalInitChains reads the list
        // while a chain is being built.
        externalInitChains.add(task);
    }

    @Override
    public String getPackageName() {
        return mAndroidService.getPackageName();
    }

    @Override
    public void setEngineLanguage(String language) {
        // An empty or null language is ignored, so it never overwrites a stored choice.
        if (TextUtils.isEmpty(language))
            return;
        // The language is stored in device preferences so that getEngineLanguage can recover it in
        // a later process.
        PreferManager.useDevice().set("engineLanguage", language);
        mEngineLanguage = language;
        ICustomerInnerService service = ServiceFinderProxy.findService(ICustomerInnerService.class);
        // The customer service is optional and is told about the change only when it can be found.
        if (service != null) service.updateLanguage(language);
    }

    @Override
    public void setGDPRPermission(Boolean enable) {
        isGDPREnable = enable;
    }

    @Hide
    @Override
    public Boolean isGDPREnabled() {
        return isGDPREnable;
    }

    @Hide
    @Override
    public String getEngineLanguage() {
        // Resolution order is field, then stored preference, then suggestion. The suggestion is
        // not cached, so it is recomputed on each call until a language is stored.
        if (TextUtils.isEmpty(mEngineLanguage)) {
            mEngineLanguage = PreferManager.useDevice().get("engineLanguage", "");
            if (TextUtils.isEmpty(mEngineLanguage)) {
                return getSuggestLanguage();
            }
        }
        return mEngineLanguage;
    }

    @Override
    public int getScreenOrientation() {
        if (screenOrientation != -404) return screenOrientation;// invalid value flag
        try {
            String commons = DeviceUtil.readAssets(mAndroidService.getApplication(), "common_config.json");
            JSONObject commObj = JSONObject.parseObject(commons, Feature.OrderedField);
            // Example: "isLandscape": true gives 2. A missing file, bad JSON or missing key lands
            // in the catch and leaves -404, so the next call reads the asset again.
            screenOrientation = commObj.getBoolean("isLandscape") ? 2 : 1;
        } catch (Exception e) {
            // read game screen orientation from assets/common_config.json error.
            screenOrientation = -404;
        }
        return screenOrientation;
    }

    @Override
    public void setPayload(final String payload) {
        getPayloadFunc = () -> payload;
    }

    @Override
    public String getRetailId() {
        // "-1" stands in whenever no retail id was configured or set.
        if (TextUtils.isEmpty(mRetailId))
            return "-1";
        return mRetailId;
    }

    @Override
    public String getAppKey() {
        // Example: app key "abc" with sub-channel "7" becomes "abc_7" on the first call. The "_"
        // check stops a second append, and a key that already contains "_" never gets the suffix.
        if (!TextUtils.isEmpty(FieldBridge.mSubChannelId) && !mAppKey.contains("_")) {
            mAppKey += "_" + FieldBridge.mSubChannelId;
        }
        return mAppKey;
    }

    /**
     * used to compat old game respond with appkey and retail id
     */
    @Override
    public void updateAppKeyWithRetailId(String appKey, String retailId) {
        // Empty arguments leave the current value in place, so either value can be updated alone.
        if (!TextUtils.isEmpty(appKey))
            this.mAppKey = appKey;
        if (!TextUtils.isEmpty(retailId))
            this.mRetailId = retailId;

        Agl.d("compat >> compat appkey : %s, retail id: %s", appKey, retailId);
    }

    @Override
    public boolean provideExitUI() {
        return mDeviceInnerService.provideExitUI();
    }

    /**
     * match system language, match package supported languages
     */
    private String getSuggestLanguage() {
        // An empty list means the asset listing has not finished or failed.
        if (mPackageLangList.size() == 0)
            return "en";
        String systemLang = Locale.getDefault().getLanguage().toLowerCase();
        String deviceLang = mDeviceService.getDeviceLanguage();
        // Device language is tried before system language. Example: list [en, zh-tw], device "ja",
        // system "zh": neither matches, the zh prefix applies, so the result is "zh-tw".
        if (mPackageLangList.contains(deviceLang))
            return deviceLang;
        // format: en
        if (mPackageLangList.contains(systemLang))
            return systemLang;
        // any chinese system language falls back to zh-tw
        if (systemLang.startsWith("zh")) {
            return "zh-tw";
        }
        return "en";
    }

    @Override
    public String getPayload() {
        return getPayloadFunc.call();
    }

    @Override
    public boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    @Override
    public boolean isEventPayloadHeader() {
        // A null flag, meaning the key was absent from the config, counts as false.
        return packageConfig.isEventPayloadHeader != null && packageConfig.isEventPayloadHeader;
    }

    @Override
    public void setLogEnv(String val) {
        // Accepted values are also saved in default preferences, so getLogEnv can return them
        // after a restart.
        if (TextUtils.isEmpty(mGateWayInnerService.getAuthorizationToken()))
            return;
        if (TextUtils.isEmpty(val))
            return;
        this.mLogEnv = val;
        PreferManager.useDefault().set("log_env", mLogEnv);
    }

    @Override
    public String getLogEnv() {
        // Example: nothing set and nothing stored gives "PRO".
        if (TextUtils.isEmpty(mLogEnv))
            return PreferManager.useDefault().get("log_env", DEFAULT_LOG_ENV);
        return mLogEnv;
    }

    @Override
    public void setEventPayload(Map<String, Object> eventPayload) {
        if (TextUtils.isEmpty(mGateWayInnerService.getAuthorizationToken()))
            return;
        this.mClientEventPayload = eventPayload;
    }

    @Override
    public void cleanEventPayload() {
        if (TextUtils.isEmpty(mGateWayInnerService.getAuthorizationToken()))
            return;
        this.mClientEventPayload = null;
    }

    @Override
    public Map<String, Object> getEventPayload() {
        // A map from the pay-event delegate is returned as is and skips the merge below.
        Map<String, Object> map = BigDataPayEventDelegate.getEventPayload();
        if (map != null)
            return map;
        map = new HashMap<>();
        // build SDKEventPayload once it is allowed
        if (mSDKEventPayload == null && (mDeviceInnerService.isAgreeProtocol() || !mDeviceInnerService.isChineseMainland())) {
            Map<String, Object> eventPayload = new HashMap<>();
            eventPayload.put("device_id", mDeviceService.getDcDeviceId());
            eventPayload.put("app_key", mPackageService.getAppKey());
            eventPayload.put("virtual_retail_id", mDeviceService.getVirtualRetailId());
            eventPayload.put("network_type", mDeviceService.getNetworkType());
            eventPayload.put("network_operator", mDeviceService.getNetworkCode());
            eventPayload.put("device_model", DeviceUtil.getModel());
            eventPayload.put("device_os", mDeviceService.getDeviceOs());
            eventPayload.put("device_os_version", mDeviceService.getOsVersion());
            eventPayload.put("client_version", mDeviceService.getClientVersion());
            eventPayload.put("is_emulator", mDeviceService.isEmulator());
            // The root check is reported as 1 or 0.
            eventPayload.put("is_root", DeviceUtils.isDeviceRooted() ? 1 : 0);
            mSDKEventPayload = eventPayload;
        }
        if (mSDKEventPayload != null) map.putAll(mSDKEventPayload);
        // Client keys override SDK keys, and log_env is put last, so it always wins.
        if (mClientEventPayload != null) map.putAll(mClientEventPayload);
        map.put("log_env", getLogEnv());
        return map;
    }

    @Override
    public String getSdkVersion() {
        return "3.2.8-rc.196";
    }

    @Override
    public boolean isShowProtocolOversea() {
        return false;
    }

    @Override
    public void onServiceUnload() {
    }

    // Builds one initialization task. The constructor logs the start event and begins with the
    // gateway check followed by the game-gateway check. The add methods append steps, each run
    // only after the previous one succeeds, and build attaches success and error handling.
    private class InitChain {
        /**
         * Taken at construction, so reported durations include the whole chain.
         */
        private final long startTime = System.currentTimeMillis();
        private final String successEventName;
        private final String errorEventName;
        private Tasker<?> chain;

        InitChain(boolean isMigrateInit) {
            // Migrating and plain initialization report under separate start, success and error
            // event names.
            String initEvent = isMigrateInit ? "init_2008" : "init_2005";
            successEventName = isMigrateInit ? "init_2009" : "init_2006";
            errorEventName = isMigrateInit ? "init_2010" : "init_2007";

            // The instance hash links the start, success and error events of this one chain.
            InitEventDelegate.logClientInvokeEvent(initEvent, 0, hashCode() + "");
            chain = Tasker.from(mGateWayInnerService.checkGatewayConnection()).taskMap(this::checkGameGatewayConnection);
        }

        private ITask checkGameGatewayConnection(Unit unit) {
            if (mGameGateWayInnerService != null)
                return mGameGateWayInnerService.checkGatewayConnection();
            // Without a game gateway service, this step passes the earlier result through as
            // success.
            return Tasker.success(unit);
        }

        InitChain addExternalInitChains() {
            for (ITask initTask : externalInitChains) {
                // passTask ignores the previous result and simply returns the registered task as
                // the next step.
                chain = chain.taskMap(unit -> passTask(initTask, unit));
            }
            return this;
        }

        private ITask migrateCacheStep(String ret, Object previous) {
            // The previous step's result is ignored; migration always runs with the true flag.
            return mCacheHelper.migrateCache(ret, true);
        }

        InitChain addMigrateStep(String ret) {
            chain = chain.taskMap(um -> migrateCacheStep(ret, um));
            return this;
        }

        ITask<AngryVoid> build() {
            // Success runs onInitSuccess; any failure anywhere in the chain is routed to
            // onInitError.
            return chain.map(this::onInitSuccess)
                .doOnError(this::onInitError)
                .toTask();
        }

        private AngryVoid onInitSuccess(Object o) {
            isInitialized = true;
            InitEventDelegate.logClientInvokeEvent(successEventName, System.currentTimeMillis() - startTime, hashCode() + "");
            return AngryVoid.instance;
        }

        private ITask onInitError(final Throwable e) {
            InitEventDelegate.logClientErrorEvent(e, errorEventName, System.currentTimeMillis() - startTime, hashCode() + "");
            // Mapping: a PackageEx passes through unchanged, a migrate error keeps its own code
            // and user message, a gateway connect error gets 810003, and anything else gets
            // 810999.
            if (e instanceof PackageEx)
                return Tasker.error(e);
            if (e instanceof IMigrateDataHelper.MigrateDataException) {
                PackageEx packageEx = PackageExFactory.PACKAGE_INIT_FAILED.create(e, ((IMigrateDataHelper.MigrateDataException) e).getCode(), ((IMigrateDataHelper.MigrateDataException) e).getUserMessage());
                return Tasker.error(packageEx);
            }
            if (e instanceof IGatewayConnectException) {
                PackageEx packageEx = PackageExFactory.PACKAGE_INIT_FAILED.create(e, 810003, e.getMessage());
                return Tasker.error(packageEx);
            }
            PackageEx packageEx = PackageExFactory.PACKAGE_INIT_FAILED.create(e, 810999, e.getMessage());
            return Tasker.error(packageEx);
        }

        private ITask passTask(ITask task, Object unused) {
            return task;
        }
    }

    // fastjson builds this through the JSONCreator constructor from the keys "package" and
    // "is_event_payload_header".
    static class Config {
        private final PackageConfig packageConfig;
        private final Boolean isEventPayloadHeader;

        @JSONCreator
        Config(@JSONField(name = "package") PackageConfig config
            , @JSONField(name = "is_event_payload_header") Boolean isEventPayloadHeader) {
            this.packageConfig = config;
            this.isEventPayloadHeader = isEventPayloadHeader;
        }
    }

    // Built from the "package" object: "@retail_id", "@app_key", "backup_retail_id" and "payload"
    // feed the four fields.
    static class PackageConfig {
        private final String mRetailId;
        private final String mAppKey;
        private final String payload;
        private final String mUserDefinedRetailId;

        @JSONCreator
        PackageConfig(@JSONField(name = "@retail_id") String retailId
            , @JSONField(name = "@app_key") String appKey
            , @JSONField(name = "backup_retail_id") String userDefinedRetailId
            , @JSONField(name = "payload") String payload) {
            this.mRetailId = retailId;
            this.mAppKey = appKey;
            this.payload = payload;
            this.mUserDefinedRetailId = userDefinedRetailId;
        }
    }
}
