/*
 * Holds the plugin's WeChat SDK state. onServiceLoad stores the app ID config, and onServiceStart
 * subscribes to the host activity's onCreate to build the IWXAPI. getWXApi also builds the API on
 * demand if it is still missing. Pay and login listeners are held one at a time: registering
 * replaces the previous one, and popping returns it and clears the slot.
 */
package com.dc.angry.plugin_lp_wechat.core;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@ServiceProvider(value = IThirdSdkService.class, extra = "weixin")
public class WechatThirdService implements IServiceLifecycle<WechatThirdService.Config>, IThirdSdkService, WechatApi {
    IAndroidService mAndroidService;

    private Config mConfig;
    private PayListener mPayListener;
    private LoginListener mLoginListener;
    private IWXAPI mWXApi;

    @Override
    public IWXAPI getWXApi() {
        checkWithCreateApi();
        return mWXApi;
    }

    @Override
    public String getAppId() {
        // mConfig is set only by onServiceLoad, so it is null until that has run.
        return mConfig.appID;
    }


    /**
     * Builds the API with the activity from mAndroidService and the configured app ID, then
     * registers that ID, so both mAndroidService and mConfig must already be set.
     */
    private void checkWithCreateApi() {
        if (mWXApi == null) {
            synchronized (this) {
                mWXApi = WXAPIFactory.createWXAPI(mAndroidService.getActivity(), mConfig.appID, true);
                mWXApi.registerApp(mConfig.appID);
            }
        }
    }

    @Override
    public void onServiceLoad(Config config) {
        this.mConfig = config;
    }

    @Override
    public void onServiceStart() {
        // Each onCreate emission calls checkWithCreateApi. Once mWXApi exists, later emissions
        // leave it as it is.
        mAndroidService.getLifeCycle().getOnCreate().subscribe(bundle ->
                checkWithCreateApi());
    }

    @Override
    public void onServiceUnload() {
    }

    @Override
    public void registerPayListener(PayListener payListener) {
        // Only one pay listener is kept; registering again before a response arrives replaces the
        // earlier one, which then never hears a result.
        mPayListener = payListener;
    }

    @Override
    public void registerLoginListener(LoginListener loginListener) {
        mLoginListener = loginListener;
    }

    @Override
    public PayListener popPayListener() {
        // Handing back the listener and nulling the slot makes delivery one-shot: a repeated
        // response finds null and the entry activity ignores it.
        PayListener result = mPayListener;
        mPayListener = null;
        return result;
    }

    @Override
    public LoginListener popLoginListener() {
        LoginListener result = mLoginListener;
        mLoginListener = null;
        return result;
    }

    static class Config {
        public final String appID;

        @JSONCreator
        public Config(@JSONField(name = "app_id") String appID) {
            this.appID = appID;
        }
    }
}
