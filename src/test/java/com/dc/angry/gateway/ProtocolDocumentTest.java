/*
 * Wires ProtocolService by hand to an AndroidService, proxy package and device services, and the
 * gateway service from GatewayTestHarness. It then shows the user agreement twice: first fetched
 * through the gateway from StubGameServer and stored in AppDatabase, then again with the stored
 * row present, checking the dialog text each time. waitForDialog polls DialogUtils's top dialog
 * while moving the main looper's clock.
 */
package com.dc.angry.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.inner.service.internal.AndroidService;
import com.dc.angry.plugin_dc_protocol.ProtocolService;
import com.dc.angry.plugin_dc_protocol.bean.ProtocolConfig;
import com.dc.angry.plugin_dc_protocol.db.AppDatabase;
import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.tools.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

/** The user agreement comes from the server stand-in through the gateway, is cached, and is shown from the cache. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolDocumentTest {

    /**
     * Up to 200 rounds of 50 ms of looper time plus 50 ms of real sleep, about 10 s. A further 200
     * ms lets the dialog's content settle. It returns null if no dialog appeared, and the caller's
     * findViewById then fails.
     */
    private static Dialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 200 && DialogUtils.getInstance().getTopDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return DialogUtils.getInstance().getTopDialog();
    }

    @Test
    public void userAgreementFromTheServerIsCachedAndShownAgain() throws Exception {
        GatewayTestHarness.start();
        // Clears the static AppDatabase.INSTANCE by reflection so a database from an earlier test
        // in the same process is not carried over.
        Field db = AppDatabase.class.getDeclaredField("INSTANCE");
        db.setAccessible(true);
        db.set(null, null);
        // Created directly rather than through the dispatcher, so only this test's wiring reaches
        // ProtocolService.
        AndroidService android = new AndroidService();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.initActivity(activity);
        ProtocolService svc = new ProtocolService();
        svc.onServiceLoad(JSON.parseObject("{\"publisher\":\"dc\"}", ProtocolConfig.class));
        // getEngineLanguage answers "zh-cn" and everything else null; the same proxy fills both
        // package fields.
        IPackageInnerService pkg = (IPackageInnerService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IPackageInnerService.class}, (p, m, a) -> m.getName().equals("getEngineLanguage") ? "zh-cn" : null);
        svc.mAndroidService = android;
        // isChineseMainland answers true and every other method answers the string "7".
        svc.mDeviceInnerService = (IDeviceInnerService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IDeviceInnerService.class}, (p, m, a) -> m.getName().equals("isChineseMainland") ? (Object) true : "7");
        svc.mInnerService = pkg;
        svc.mPackageInnerService = pkg;
        svc.mGatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        // Started only after all injected fields are set; application-create is dispatched after
        // that.
        svc.onServiceStart();
        android.getLifeCycleDispatcher().getOnApplicationCreate().dispatch();

        svc.showUserAgreement();
        TextView text = waitForDialog().findViewById(R.id.frag_textView);
        assertTrue(text.getText().toString().contains("用户协议"));
        // The stored row is keyed by language plus document kind: "zh-cn" + "user_agreement" gives
        // "zh-cnuser_agreement", at version "1".
        assertEquals("1", AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage("zh-cnuser_agreement").getVersion());
        // Closes the dialog so the second waitForDialog finds the new one, not this one.
        DialogUtils.getInstance().exit();

        svc.showUserAgreement();
        TextView again = waitForDialog().findViewById(R.id.frag_textView);
        assertTrue(again.getText().toString().contains("用户协议"));
        DialogUtils.getInstance().exit();
    }
}
