/*
 * Launch screen that decides whether a user agreement must be accepted before LuaActivity starts.
 * Mainland devices go to the agreement screen; otherwise, when the package asks for it overseas, a
 * cached EEA status or a one-off HTTP lookup decides, and in any other case the game starts at
 * once. Apart from the early finish on a repeated launcher start, each path ends in enterGame,
 * which opens LuaActivity and finishes this screen, or in AppUtils.exitApp when the agreement is
 * declined.
 */
package com.dc.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StartupActivity extends Activity {

    private static final String URL_ADSERVICE           = "https://adservice.google.com/getconfig/pubvendors";
    /**
     * Used both as the preference key for the cached status and as the JSON field read from the
     * lookup response.
     */
    private static final String KEY_REQUEST_EEA         = "is_request_in_eea_or_unknown";

    // false
    private static final int    STAT_EEA_FALSE  = 0;
    // true
    private static final int    STAT_EEA_TRUE   = 1;
    // unknow
    private static final int    STAT_EEA_UNKNOW   = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate still runs, as Activity requires it, and the screen then finishes without
        // repeating the startup flow.
        if (checkIfApplicationLunched()) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        IAndroidService service = ServiceFinderProxy.findService(IAndroidService.class);
        if (service != null) {
            // 初始化Activity
            service.initActivity(this);
        }

        IPackageInnerService packageInnerService = ServiceFinderProxy.findService(IPackageInnerService.class);
        IDeviceInnerService iDeviceInnerService = ServiceFinderProxy.findService(IDeviceInnerService.class);
        // Mainland is checked first, so it wins even when the oversea flag is also set.
        if (iDeviceInnerService != null && iDeviceInnerService.isChineseMainland()) {

            this.showProtocol();

        } else if (packageInnerService != null && packageInnerService.isShowProtocolOversea()) {

            this.dealProtocolOversea();

        } else {

            this.enterGame();
        }
    }

    private void enterGame() {

        // 判断当前线程是否在主线程，如果不在就在UI线程处理。
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            this.runOnUiThread(() -> {
                Intent intent = new Intent(this, LuaActivity.class);
                startActivity(intent);
                finish();
            });
        } else {
            Intent intent = new Intent(this, LuaActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void showProtocol() {
        IProtocolService protocolService = ServiceFinderProxy.findService(IProtocolService.class);
        if (protocolService != null) {
            // Accepting enters the game and declining exits the app; an error while showing the
            // page still enters the game.
            protocolService.showHomePage().await(new IAwait<IProtocolService.ProtocolShowResult>() {
                @Override
                public void onSuccess(IProtocolService.ProtocolShowResult protocolShowResult) {
                    Agl.d("StartupActivity threadid = "+ Thread.currentThread().getId());
                    if (protocolShowResult.isAccept) {

                        enterGame();

                    } else {

                        AppUtils.exitApp();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    enterGame();
                }

                @Override
                public void onSubscribe(IDisposable d) {

                }
            });
        } else {

            this.enterGame();
        }
    }

    private void dealProtocolOversea() {
        // Cached status from an earlier launch, or -1 when none was stored, which leads to the
        // network lookup below.
        int stat = PreferManager.get(KEY_REQUEST_EEA, STAT_EEA_UNKNOW).intValue();
        // 如果在eea区域则显示
        if (stat == STAT_EEA_TRUE) {
            this.showProtocol();
        } else if (stat == STAT_EEA_FALSE) {
            this.enterGame();
        } else {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(URL_ADSERVICE).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Stores unknown, so the next launch tries the lookup again.
                    PreferManager.set(KEY_REQUEST_EEA, STAT_EEA_UNKNOW);
                    enterGame();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try{
                        String body = "";
                        if(response.body() != null) {
                            body = response.body().string();
                        }
                        Agl.d("StartupActivity adservice response = " + body + ", threadId = "+ Thread.currentThread().getId());
                        JSONObject object = JSON.parseObject(body);
                        // If parsing gives no object or the field is absent, the null dereference
                        // or Boolean unboxing throws and the catch enters the game.
                        boolean isEEA = object.getBoolean(KEY_REQUEST_EEA);
                        PreferManager.set(KEY_REQUEST_EEA, (isEEA ? STAT_EEA_TRUE : STAT_EEA_FALSE));
                        if(isEEA) {
                            showProtocol();
                        } else {
                            enterGame();
                        }
                    }catch(Exception e){
                        // The stored status is left as it was, so a later launch asks again.
                        enterGame();
                    }
                }
            });
        }
    }

    /**
     * used to check whether application lunched
     */
    private boolean checkIfApplicationLunched() {
        boolean lunched = false;
        // True only when this instance is not the root of its task and was started by a launcher
        // MAIN intent; a normal first start is the task root, giving false.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                lunched = true;
            }
        }

        return lunched;
    }

}
