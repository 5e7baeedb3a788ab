/*
 * Bridges the host's Android lifecycle events into the Privenix plugin. onServiceLoad keeps the
 * parsed Config, and onServiceStart, which dereferences the injected service fields, subscribes
 * handlers: activity events go to PrivenixSdk's lifecycle callback, application create initializes
 * PrivenixSdk and ContextHelper and registers an app-status listener, trim-memory events send
 * behavior reports, and configuration changes refresh ContextHelper. The static isBackground flag
 * links the trim-memory handler, which sets it, to the listener's onStart, which reports the
 * return and clears it.
 */
package com.dc.angry.plugin_lp_privenix.core;

import android.content.ComponentCallbacks2;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.util.ContextHelper;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.Utils;

@ServiceProvider(
        extra = "privenix",
        value = {IThirdSdkService.class}
)
public class PrivenixThirdSdkService implements IServiceLifecycle<PrivenixThirdSdkService.Config>, IThirdSdkService {
    // Static, so it is shared by every instance and by the listener; set only on
    // TRIM_MEMORY_UI_HIDDEN and cleared on each onStart.
    static boolean isBackground = false;
    // These service fields are written by the provider's finding callbacks, not by this class.
    IAndroidService mAndroidService;

    IPackageInnerService mPackageInnerService;

    IDeviceInnerService mDeviceInnerService;

    IGatewayService mGatewayService;

    IProtocolInnerService protocolService;

    private Config config;

    @Override
    public void onServiceLoad(Config config) {
        // Only stores the config; it is used later when application create passes it to
        // PrivenixSdk.init.
        this.config = config;
    }

    @Override
    public void onServiceStart() {
        forwardActivityLifecycle();
        mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(
                () -> {
                    // An orientation of -404 is treated as a failed lookup and stops
                    // initialization with IllegalArgumentException before PrivenixSdk.init runs.
                    int screenOrientation = mPackageInnerService.getScreenOrientation();
                    if (screenOrientation == -404) {
                        throw new IllegalArgumentException("get screen orientation failed");
                    }
                    PrivenixSdk.init(mAndroidService, mDeviceInnerService.isChineseMainland(), config,
                            screenOrientation, mGatewayService, protocolService);
                    // ContextHelper is set up from the same Application that
                    // onConfigurationChanged later passes to it.
                    ContextHelper.init(mAndroidService.getApplication());
                    //注册切后台与切前台监听
                    AppUtils.registerAppStatusChangedListener(this, new Utils.OnAppStatusChangedListener() {
                        @Override
                        public void onForeground() {

                        }

                        @Override
                        public void onBackground() {

                        }

                        // Reports behavior_0097 only when a trim-memory event has marked the app
                        // as backgrounded, then clears the flag. Example: UI_HIDDEN, then onStart
                        // reports once, and a second onStart without a new UI_HIDDEN reports
                        // nothing.
                        @Override
                        public void onStart() {
                            //切前台
                            if (isBackground) {
                                final BehaviorBean behaviorBean = new BehaviorBean();
                                String currentBehaviorId = BehaviorTracker.currentEvent;
                                behaviorBean.behavior_id = "behavior_0097";
                                // With no current event the report is tagged "other" and sent by
                                // reportOther; otherwise processEvent gets the current event id.
                                // currentBehaviorId was read from the same field, so reportOther
                                // receives that empty id.
                                if (TextUtils.isEmpty(BehaviorTracker.currentEvent)) {
                                    behaviorBean.behaviorEvent = "other";
                                    BehaviorTracker.reportOther(currentBehaviorId, behaviorBean);
                                } else {
                                    BehaviorTracker.processEvent(currentBehaviorId, behaviorBean);
                                }
                            }
                            isBackground = false;
                        }
                    });
                }
        );

        //内存不足
        mAndroidService.getLifeCycle().getOnTrimMemory().subscribe(
                level -> {
                    final BehaviorBean behaviorBean = new BehaviorBean();
                    String currentBehaviorId = BehaviorTracker.currentEvent;
                    // The raw trim level is kept in errorMsg, so level 20 is reported as "level =
                    // 20".
                    behaviorBean.errorMsg = "level = " + level;
                    // UI_HIDDEN becomes behavior_0099 and sets the background flag; every other
                    // level is reported as behavior_0095 without touching the flag.
                    if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {//切到后台
                        isBackground = true;
                        behaviorBean.behavior_id = "behavior_0099";
                    } else {//低内存
                        behaviorBean.behavior_id = "behavior_0095";
                    }
                    if (TextUtils.isEmpty(BehaviorTracker.currentEvent)) {
                        behaviorBean.behaviorEvent = "other";
                        BehaviorTracker.reportOther(currentBehaviorId, behaviorBean);
                    } else {
                        BehaviorTracker.processEvent(currentBehaviorId, behaviorBean);
                    }
                }
        );

        //配置修改
        mAndroidService.getLifeCycle().getOnApplicationConfigurationChanged().subscribe(
                newConfig -> ContextHelper.onConfigurationChanged(mAndroidService.getApplication())
        );

    }

    @Override
    public void onServiceUnload() {

    }

    public static class Config {

        public final boolean isNeedLongeLogin;

        public final boolean accountCancellationFunction;

        public final boolean isNeedSetPassword;

        public final boolean isWsyApp;

        public final boolean userSilentLogin;

        public final boolean checkGooglePlayServices;


        public final boolean specialSilentLogin;

        @JSONCreator
        Config(@JSONField(name = "is_need_longe_login") boolean isNeedLongeLogin,
               @JSONField(name = "account_cancellation_function") boolean accountCancellationFunction,
               @JSONField(name = "user_silent_login") boolean userSilentLogin,
               @JSONField(name = "is_wsy_app") Boolean isWsyApp,
               @JSONField(name = "is_need_setpaassword") boolean isNeedSetPassword,
               @JSONField(name = "check_google_play_services") Boolean checkGooglePlayServices,
               @JSONField(name = "special_silent_login") Boolean specialSilentLogin) {
            this.isNeedLongeLogin = isNeedLongeLogin;
            this.accountCancellationFunction = accountCancellationFunction;
            this.isNeedSetPassword = isNeedSetPassword;
            // The three boxed parameters accept a missing or null JSON value and turn it into
            // false, so those options are off unless the key is present and true. The JSON names
            // must match the annotations exactly as written.
            this.isWsyApp = isWsyApp != null && isWsyApp;
            this.userSilentLogin = userSilentLogin;
            this.checkGooglePlayServices = checkGooglePlayServices != null && checkGooglePlayServices;
            this.specialSilentLogin = specialSilentLogin != null && specialSilentLogin;
        }
    }

    /** The game activity's life cycle reaches the plugin's listeners (login result, float ball, dialogs). */
    private void forwardActivityLifecycle() {
        IAndroidService.LifeCycle lifeCycle = mAndroidService.getLifeCycle();
        lifeCycle.getOnCreate().subscribe(bundle -> {
            // onCreate is forwarded only while the host has an activity, since the callback
            // receives that activity.
            if (mAndroidService.getActivity() != null) {
                PrivenixSdk.getInstance().getLifecycleCallback().onCreate(mAndroidService.getActivity());
            }
        });
        lifeCycle.getOnStart().subscribe(() -> PrivenixSdk.getInstance().getLifecycleCallback().onStart());
        lifeCycle.getOnResume().subscribe(() -> PrivenixSdk.getInstance().getLifecycleCallback().onResume());
        lifeCycle.getOnPause().subscribe(() -> PrivenixSdk.getInstance().getLifecycleCallback().onPause());
        lifeCycle.getOnStop().subscribe(() -> PrivenixSdk.getInstance().getLifecycleCallback().onStop());
        lifeCycle.getOnRestart().subscribe(() -> PrivenixSdk.getInstance().getLifecycleCallback().onRestart());
        lifeCycle.getOnDestroy().subscribe(() -> PrivenixSdk.getInstance().getLifecycleCallback().onDestroy());
        // The activity result triple is unpacked in order into onActivityForResult's three
        // arguments.
        lifeCycle.getOnActivityResult().subscribe(result -> PrivenixSdk.getInstance().getLifecycleCallback()
                .onActivityForResult(result.getItem1(), result.getItem2(), result.getItem3()));
    }
}
