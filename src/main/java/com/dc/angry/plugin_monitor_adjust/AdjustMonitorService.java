/*
 * Reports app events, purchases and ad revenue to the Adjust SDK and exposes the Adjust id.
 * onServiceLoad stores the Config, and onServiceStart wires Android lifecycle callbacks. Adjust is
 * created only when the protocol agreement fires; after that it logs a one-time first-open event
 * and starts fetching the Adjust id. The id is looked up in memory, then in a preferences cache,
 * then in the SDK, and a main-thread Handler polls the SDK until it answers. An id fresh from the
 * SDK is cached and reported through IBigDataMonitorService.
 */
package com.dc.angry.plugin_monitor_adjust;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.Util;
import com.adjust.sdk.oaid.AdjustOaid;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@ServiceProvider(IAdjustMonitor.class)
public class AdjustMonitorService implements IServiceLifecycle<AdjustMonitorService.Config>, IAdjustMonitor {
    /**
     * Built by fastjson from the JSON keys app_token, is_product and dc_app_installed; the last
     * one holds the name of the event tracked once on first open.
     */
    static class Config {
        private final String mAppToken;
        private final boolean isProduct;
        private final String firstEventId;

        @JSONCreator
        Config(
                @JSONField(name = "app_token") String appToken,
                @JSONField(name = "is_product") boolean isProduct,
                @JSONField(name = "dc_app_installed") String firstEventName
        ) {
            this.mAppToken = appToken;
            this.isProduct = isProduct;
            this.firstEventId = firstEventName;
        }
    }

    /**
     * Assigned by the provider's binders; package-private so the provider in this package can set
     * them. onServiceStart and the tracking methods read them without null checks, apart from the
     * lifecycle block.
     */
    IAndroidService mAndroidService;
    IDeviceService mDeviceService;
    IBigDataMonitorService mBigDataMonitorService;
    IDeviceInnerService mDeviceInnerService;

    public static final String ADJUST_MONITOR_ID = "adjust_monitor_id";
    private Config config;
    /**
     * Adjust id kept in memory and shared by getAdjustId and mHandler; once it is non-empty, both
     * stop querying the SDK.
     */
    private String mAdjustId;

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
    }

    @Override
    public void onServiceStart() {
        if (mAndroidService != null) {
            // Copies the inner device service's mainland flag into the SDK's Util when the
            // application is created.
            mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(() -> Util.isChineseMainland = mDeviceInnerService.isChineseMainland());
            mAndroidService.getLifeCycle().getOnResume().subscribe(() -> {
                Agl.d("AdjustMonitorService Adjust.onResume");
                Adjust.onResume();
            });
            mAndroidService.getLifeCycle().getOnPause().subscribe(Adjust::onPause);
            mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe((b) -> {
                // Inside this lambda the local config shadows the field, so this.config is the
                // service's Config; is_product picks production over sandbox.
                AdjustConfig config = new AdjustConfig(mAndroidService.getApplication(), this.config.mAppToken, this.config.isProduct ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX, true);
                config.setLogLevel(LogLevel.VERBOSE);
                Agl.d("AdjustMonitorService getOnAgreeProtocol  Adjust.onCreate");
                AdjustOaid.readOaid(mAndroidService.getApplication());
                Adjust.onCreate(config);

                // The preference flag limits the first-open event to once per stored preferences.
                // The flag is set only after trackEvent, which itself runs after Adjust.onCreate.
                if(!PreferManager.get("adjust_first_open",false)) {
                    Agl.d("AdjustMonitorService dc_app_install %s", this.config.firstEventId);
                    trackEvent(this.config.firstEventId);

                    PreferManager.set("adjust_first_open", true);
                }

                // Starts id retrieval right after Adjust is created.
                getAdjustDelayed();
            });
        }

        AdEventDelegate.adjustRegisterAdSuccess((amountMicros, currencyCode) -> {
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB);
            // The cast to double happens before the division, so fractions survive: 1_500_000
            // micros becomes 1.5 in currencyCode.
            adjustAdRevenue.setRevenue((double) amountMicros / 1_000_000, currencyCode);
            Adjust.trackAdRevenue(adjustAdRevenue);
        });

        String firebasePushToken = PreferManager.get("firebase_push_token","");
        Agl.d("AdjustMonitorService Get FirebasePushToken "+firebasePushToken);
        // The empty default, like an empty stored token, skips push token registration.
        if (!Objects.equals(firebasePushToken, "")) {
            Adjust.setPushToken(firebasePushToken, mAndroidService.getContext());
        }
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void trackEvent(String eventName) {
        trackEvent2(eventName, null, null);
    }

    @Override
    public void trackEvent2(String eventName, Map<String, String> params, Map<String, String> partnerParams) {
        // Every event carries dc_device_id as a callback parameter, then params as callback
        // parameters and partnerParams as partner parameters; null maps are skipped.
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        adjustEvent.addCallbackParameter("dc_device_id", mDeviceService.getDcDeviceId());
        if (params != null) {
            for (String key : params.keySet()) {
                adjustEvent.addCallbackParameter(key, params.get(key));
            }
        }
        if(partnerParams != null){
            for (String key : partnerParams.keySet()) {
                adjustEvent.addPartnerParameter(key, partnerParams.get(key));
            }
        }
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void trackPurchase(String orderId, float orderTotal, String currency) {
        trackPurchase2(orderId, orderTotal, currency, null, null);
    }
    @Override
    public void trackPurchase2(String orderId, float orderTotal, String currency, Map<String, String> params, Map<String, String> partnerParams) {
        // The order id is the event token and the total is the revenue; parameters are added as in
        // trackEvent2.
        AdjustEvent adjustEvent = new AdjustEvent(orderId);
        adjustEvent.addCallbackParameter("dc_device_id", mDeviceService.getDcDeviceId());
        adjustEvent.setRevenue(orderTotal, currency);
        if (params != null) {
            for (String key : params.keySet()) {
                adjustEvent.addCallbackParameter(key, params.get(key));
            }
        }
        if(partnerParams != null){
            for (String key : partnerParams.keySet()) {
                adjustEvent.addPartnerParameter(key, partnerParams.get(key));
            }
        }
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public String getAdjustId() {
        // Lookup order is field, then preferences, then SDK. Only an id fresh from the SDK is
        // reported and persisted, so a cached id is returned without another report. The result
        // may still be empty or null when nothing is known yet.
        if (!TextUtils.isEmpty(mAdjustId)) {
            return mAdjustId;
        }

        // 优先取缓存
        mAdjustId = PreferManager.get(ADJUST_MONITOR_ID, "");
        if (!TextUtils.isEmpty(mAdjustId)) {
            return mAdjustId;
        }

        // 真正从 adjust 取
         mAdjustId = Adjust.getAdid();
        if (!TextUtils.isEmpty(mAdjustId)) {
            addClientSdkEvent();
            PreferManager.set(ADJUST_MONITOR_ID, mAdjustId);
        }
        return mAdjustId;
    }

    private void addClientSdkEvent() {
        Agl.d("AdjustMonitorService addClientSdkEvent");
        // Sends event_name "get_adjust_id" with event_payload as a JSON string such as
        // {"adjust_id":"..."} under client_sdk_event; needs mBigDataMonitorService bound.
        Map<String, Object> event = new HashMap<>();
        event.put("event_name", "get_adjust_id");
        JSONObject payload = new JSONObject();
        payload.put("adjust_id", mAdjustId);
        event.put("event_payload", payload.toJSONString());

        mBigDataMonitorService.doMonitor("client_sdk_event",event);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Polling stops once an id is known, whichever path found it; msg.what is never
            // checked here.
            if (!TextUtils.isEmpty(mAdjustId)) {
                return;
            }

            // 真正从 adjust 取
            mAdjustId = Adjust.getAdid();
            int count = msg.arg1;
            Agl.d("AdjustMonitorService handleMessage count: %s", count);
            if (!TextUtils.isEmpty(mAdjustId)) {
                addClientSdkEvent();
                PreferManager.set(ADJUST_MONITOR_ID, mAdjustId);
                Agl.d("AdjustMonitorService handleMessage mAdjustId: %s", mAdjustId);
            }else{
                // There is no attempt cap: each miss re-posts after 5000 ms, and arg1 only counts
                // attempts for the log.
                Message m = mHandler.obtainMessage();
                m.what = 17;
                m.arg1 = ++count;
                mHandler.sendMessageDelayed(m, 5000);
            }
        }
    };

    /**
     * Tries getAdjustId at once. If it is still empty, the first poll runs after 1500 ms with arg1
     * set to 1, then every 5 s: attempts land at 1.5 s, 6.5 s, 11.5 s and so on.
     */
    public void getAdjustDelayed() {
        if (!TextUtils.isEmpty(getAdjustId())) {
            return;
        }

        Message message = mHandler.obtainMessage();
        message.what = 17;
        message.arg1 = 1;
        mHandler.sendMessageDelayed(message, 1500);
    }
}
