/*
 * Checks the app's start and what it sets up. The application's boot registers the services, the
 * startup activity shows consent where needed and hands over to LuaActivity, and LuaActivity
 * forwards its life cycle and back key to the services. game() walks one launch: it builds
 * StartupActivity, clicks agree if a consent dialog is showing, and builds LuaActivity from the
 * intent the startup activity started. Background work is awaited with idleUntil, which mixes
 * looper idling with real sleeps.
 */
package com.dc.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.cross.corona.CoronaCrossAdapter;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.plugin_dc_protocol.db.AppDatabase;
import com.dc.angry.plugin_libs_ksc.RemoteKeyReceiver;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.stub.server.DocumentQuery;
import com.dc.stub.server.StubGameServer;
import com.naef.jnlua.LuaState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app's start: LuaApplication boots the SDK, StartupActivity (consent on this mainland package) hands over, LuaActivity forwards to the services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LuaApplication.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, so the requests made during boot and consent reach it.
        StubGameServer.start();
    }

    private static ActivityController<LuaActivity> game() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartupActivity.class);
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class, launch).setup();
        // One second of simulated time lets the startup activity's posted work, such as showing
        // the consent dialog, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog consent = ShadowDialog.getLatestDialog();
        // After an earlier consent no dialog appears. The latest dialog may then be an old one, so
        // agree is clicked only when a dialog is showing.
        if (consent != null && consent.isShowing()) {
            consent.findViewById(com.dc.plugin_protocol.R.id.frag_privacy_agree_tv).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Handing over means starting LuaActivity and finishing the startup activity.
        Intent next = shadowOf(startup.get()).getNextStartedActivity();
        assertEquals(LuaActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(startup.get().isFinishing());
        return Robolectric.buildActivity(LuaActivity.class, next).setup();
    }

    @Test
    public void bootRegistersTheInnerServicesAndForwardsTheLifeCycle() {
        // These services exist before any activity starts, so the application's boot registered
        // them.
        IAndroidService android = ServiceFinderProxy.findService(IAndroidService.class);
        assertNotNull(android);
        assertNotNull(ServiceFinderProxy.findService(IDeviceInnerService.class));
        assertNotNull(ServiceFinderProxy.findService(INotifyService.class));
        List<String> events = new ArrayList<>();
        // Subscribed before the launch, so the list must end up holding exactly the one pause from
        // game.pause(); setting up the activities adds none.
        android.getLifeCycle().getOnPause().subscribe(() -> events.add("pause"));
        ActivityController<LuaActivity> game = game();
        assertEquals(game.get(), android.getActivity());
        game.pause();
        assertEquals(List.of("pause"), events);
    }

    @Test
    public void backKeyNotifiesTheGameWhenTheDeviceServiceCaresAboutExit() {
        List<String> keys = new ArrayList<>();
        ServiceFinderProxy.findService(INotifyService.class).observe((event, sender, data) -> keys.add(event));
        ActivityController<LuaActivity> game = game();
        // With careAboutExit true, back becomes an app_key_event notification and the activity
        // does not finish.
        game.get().onBackPressed();
        assertTrue(keys.contains("app_key_event"));
        assertFalse(game.get().isFinishing());
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms looper idle plus 50 ms real sleep, about 10 s of real time. A
        // final check fails the test if the condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aGameListenerAddedAfterConsentGetsExactlyWhatWasNotified() {
        ActivityController<LuaActivity> game = game();
        List<String> got = new ArrayList<>();
        // Added after consent, this observer must see only the back key's notification,
        // "app_key_event" with data {}, and nothing notified earlier.
        ServiceFinderProxy.findService(INotifyService.class).observe((sender, key, data) -> got.add(sender + " " + data));
        game.get().onBackPressed();
        assertEquals(List.of("app_key_event {}"), got);
    }

    @Test
    public void gdprConsentIsNeededOnADeDeviceAndNotOnAUsOne() throws Exception {
        ActivityController<LuaActivity> game = game();
        IDeviceService device = ServiceFinderProxy.findService(IDeviceService.class);
        // The answer can settle after the launch, so it is awaited rather than read once.
        idleUntil(() -> !device.isGDPRPermissionRequired());   // Robolectric's device is en-US
        // With the network country set to de, the same service requires consent at once.
        shadowOf(game.get().getSystemService(TelephonyManager.class)).setNetworkCountryIso("de");
        assertTrue(device.isGDPRPermissionRequired());
    }

    @Test
    public void aPublishedNewerUserAgreementResetsConsentAndBringsTheUpdateDialog() throws Exception {
        Field db = AppDatabase.class.getDeclaredField("INSTANCE");
        db.setAccessible(true);
        // Dropping the singleton gives the test a new AppDatabase with no agreement rows left by
        // earlier tests.
        db.set(null, null);
        AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        game();
        // The first launch agrees to the documents; this second one starts after consent and
        // fetches the agreed documents.
        game();   // consent given before: the agreed documents are fetched, version 1
        // The agreement row is stored under the engine language followed by user_agreement.
        String key = ServiceFinderProxy.findService(IPackageInnerService.class).getEngineLanguage() + "user_agreement";
        idleUntil(() -> AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage(key) != null);
        // Publishing version 2 makes the next launch see a newer agreement than the stored one.
        DocumentQuery.publish("user_agreement", "2");
        try {
            game();
            // The newer version clears the stored consent flag. The launch after that shows the
            // consent dialog again, whose content must hold the expected update text.
            idleUntil(() -> !PreferManager.<Boolean>get("is_agree_to_the_agreement", false));
            game();
            TextView content = ShadowDialog.getLatestDialog().findViewById(com.dc.plugin_protocol.R.id.frag_privacy_content);
            assertTrue(content.getText().toString().contains("更新"));
        } finally {
            // Puts back the default version, so later tests see the documents they expect.
            DocumentQuery.publish("user_agreement", DocumentQuery.VERSION);
        }
    }

    @Test
    public void theGameCallsAServiceByItsNameThroughTheBridge() {
        game();
        LuaState lua = CoronaCrossAdapter.getLuaState();
        lua.getGlobal("cross");
        lua.getField(-1, "ref");
        lua.pushString("PackageService");
        lua.call(1, 1);
        double ref = lua.toNumber(-1);
        // cross.ref answers with a number for the service. pop(1) leaves the cross table on top
        // for the next getField.
        lua.pop(1);
        lua.getField(-1, "invoke");
        lua.pushNumber(ref);
        lua.pushString("isServiceExists");
        lua.pushString("\"PackageService\"");
        lua.pushString("\"\"");
        // The arguments are JSON text, hence the quotes, and the answer comes back as the text
        // "true".
        lua.call(4, 1);
        assertEquals("true", lua.toString(-1));
    }

    @Test
    public void deviceAndPackageValuesComeFromConfigAndDevice() {
        IPackageService pkg = ServiceFinderProxy.findService(IPackageService.class);
        // Values the package service reads from the app's configuration.
        assertEquals("1001", pkg.getRetailId());
        assertEquals("dc-local-app", pkg.getAppKey());
        IDeviceInnerService device = ServiceFinderProxy.findService(IDeviceInnerService.class);
        assertTrue(device.isChineseMainland());
        assertTrue(device.careAboutExit());
        game(); // the consent makes the SDK read the device's ids
        assertFalse("a fresh install's device id is new, not read from the cache", device.isDeviceIdFromCache());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                ServiceFinderProxy.findService(IDeviceService.class).getPackageName());
    }

    @Test
    public void signatureCheckAsksTheRemoteConfigServerAndIsRefused() {
        StubGameServer server = StubGameServer.start();
        // Builds the net config the receiver takes from the plugin_libs_ksc section of
        // sdk_config.json. The routes are passed as a JSON string, along with the app key and
        // gwKey.
        JSONObject ksc = JSON.parseObject(DeviceUtil.readAssets(RuntimeEnvironment.getApplication(), "sdk_config.json"))
                .getJSONObject("plugin_libs_ksc");
        JSONObject net = new JSONObject();
        net.put("routes", ksc.getJSONObject("routes").toJSONString());
        net.put("appKey", "dc-local-app");
        net.put("gwKey", ksc.getString("gwKey"));
        int before = server.requestCount();
        // The call returns the keys directly. The refusal shows as an empty JSON array, and the
        // rising request count shows the server was asked.
        String keys = new RemoteKeyReceiver().getRemoteKeys(RuntimeEnvironment.getApplication(), net.toJSONString(), false);
        assertEquals("[]", keys);
        assertTrue(server.requestCount() > before);
        // Runs whatever the call left queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
