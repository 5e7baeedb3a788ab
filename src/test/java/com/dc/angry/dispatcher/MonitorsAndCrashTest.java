/*
 * Boots the SDK with several generated managers plus the device and backend-log providers, gives
 * protocol consent, and checks what each monitor sends after that. startAndAgree must run first in
 * each test. It opens the server's log intake, boots through SdkBoot, sets the agree flag, and
 * only then dispatches the agree-protocol event. Results are read back from several places: the
 * StubGameServer's angry_vital and angry_bigdata logs, FirebaseAnalytics' recorded events, and the
 * main looper's scheduled tasks. waitFor polls for records that arrive asynchronously.
 */
package com.dc.angry.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IFirebase;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.gen.GenManager$abstraction;
import com.dc.angry.gen.GenManager$firebase;
import com.dc.angry.gen.GenManager$plugin_crash_privenix;
import com.dc.angry.gen.GenManager$plugin_log;
import com.dc.angry.gen.GenManager$plugin_m_dc_refactor;
import com.dc.angry.gen.GenManager$plugin_monitor_adjust;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$DeviceService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$BackendLogService;
import com.dc.stub.server.StubGameServer;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Crash capture, big-data app open, Firebase, Adjust: the SDK with the device and backend-log
 * services, the log service and the monitors, consent given as the protocol service gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorsAndCrashTest {
    /**
     * Each test instance calls StubGameServer.start() once, when it is constructed.
     */
    private final StubGameServer server = StubGameServer.start();
    /**
     * Set by startAndAgree; the tests read its app and its android service.
     */
    private SdkBoot boot;

    private void startAndAgree() {
        server.setLogServerDown(false);
        // The app key given here is the one the app-open record must carry.
        boot = new SdkBoot().with(IPackageService.class, Map.of("getAppKey", "app-key-bd", "getSdkVersion", "3.2.8-rc.196"));
        boot.extra.add(new Provider$com$dc$angry$inner$service$external$DeviceService());
        boot.extra.add(new Provider$com$dc$angry$inner$service$internal$BackendLogService());
        boot.start(new GenManager$abstraction(), new GenManager$plugin_log(), new GenManager$plugin_m_dc_refactor(),
                new GenManager$firebase(), new GenManager$plugin_monitor_adjust(), new GenManager$plugin_crash_privenix());
        // The agree flag is set on the device inner service before the agree-protocol event is
        // dispatched.
        ServiceFinderProxy.findService(IDeviceInnerService.class).setAgreeProtocol(true);
        boot.android.getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(false);
    }

    private String deviceId() {
        return ServiceFinderProxy.findService(IDeviceService.class).getDcDeviceId();
    }

    @Test
    public void javaCrashIsCapturedAndUploadedAsAVitalLog() throws Exception {
        // The JVM's handler is saved so the finally block can restore it, whatever the test
        // outcome.
        Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        // a new process: no crash handler yet (an earlier test in this sandbox may have started xCrash)
        java.lang.reflect.Field initialized = xcrash.XCrash.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            startAndAgree();
            // A random UUID makes the marker unique, so only this run's crash record can match.
            String marker = "game crashed " + UUID.randomUUID();
            Thread game = new Thread(() -> {
                throw new IllegalStateException(marker);
            }, "game-thread");
            // The exception is thrown uncaught on its own thread. join waits for that thread to
            // end before the wait for the record begins.
            game.start();
            game.join();
            // The record must be a vital crash with vital_id java whose stack message holds the
            // marker.
            waitFor(() -> server.logs("angry_vital").stream().anyMatch(r -> "vital_type_crash".equals(r.getString("vital_type"))
                    && "java".equals(r.getString("vital_id"))
                    && r.getJSONObject("extra").getString("stack_msg").contains(marker)));
        } finally {
            // Restores the saved handler even if boot or the wait fails.
            Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        }
    }

    @Test
    public void consentReportsTheAppOpenToBigData() throws Exception {
        startAndAgree();
        String device = deviceId();
        // The device id must be set for the filter below to select this device's records.
        assertTrue(!device.isEmpty());
        // Waits until exactly one app open is recorded for the device.
        waitFor(() -> appOpens(device).size() == 1);
        JSONObject open = appOpens(device).get(0);
        assertEquals("app-key-bd", open.getString("appKey"));
        assertEquals(boot.app.getPackageName(), open.getString("packageName"));
        // firstActive must be true for this first open.
        assertTrue(open.getBooleanValue("firstActive"));
    }

    private List<JSONObject> appOpens(String device) {
        // App-open records are the big-data records for this dcDeviceId that carry a firstActive
        // key.
        return server.logs("angry_bigdata").stream()
                .filter(r -> device.equals(r.getString("dcDeviceId")) && r.containsKey("firstActive"))
                .collect(Collectors.toList());
    }

    @Test
    public void firebaseEventsCarryTheDcDeviceId() {
        startAndAgree();
        ServiceFinderProxy.findService(IFirebase.class).sendEvent("level_up", Map.of("level", 3));
        // The recorded events are read from the FirebaseAnalytics instance for the booted app.
        List<FirebaseAnalytics.Event> logged = FirebaseAnalytics.getInstance(boot.app).logged;
        // Only two events are logged: DC_app_installed first, then the game's level_up.
        assertEquals(List.of("DC_app_installed", "level_up"), logged.stream().map(e -> e.name).collect(Collectors.toList()));
        Bundle levelUp = logged.get(1).params;
        assertEquals(3, levelUp.getInt("level"));
        // Both events carry the SDK's DC device id as dc_device_id.
        assertEquals(deviceId(), levelUp.getString("dc_device_id"));
        assertEquals(deviceId(), logged.get(0).params.getString("dc_device_id"));
    }

    @Test
    public void adjustIdIsPolledUntilKnownThenReportedOnce() throws Exception {
        startAndAgree();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // first poll: no session yet, no id
        // A nonzero next scheduled time means another poll is already queued.
        assertTrue("polls again", !Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()));
        // A null adid matches every get_adjust_id event for this device, so none may exist yet.
        assertEquals(0, adjustIdEvents(null).size());

        boot.android.getLifeCycleDispatcher().getOnResume().dispatch();    // the game resumes: Adjust's first session
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));   // the next poll finds the id
        // The adid is read from Adjust after the poll, so the wait below matches only events
        // carrying this install's id.
        String adid = com.adjust.sdk.Adjust.getAdid();
        waitFor(() -> adjustIdEvents(adid).size() == 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // After a minute of idling, Robolectric reports Duration.ZERO, meaning nothing is left on
        // the main looper's queue.
        assertEquals("the poll stopped", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertEquals(adid, ServiceFinderProxy.findService(IAdjustMonitor.class).getAdjustId());
        // The pause gives a late duplicate time to arrive before the single-event check.
        Thread.sleep(500);
        assertEquals(1, adjustIdEvents(adid).size());
    }

    /** The device's get_adjust_id events (with this adid: this install's, not an earlier test's of the same device). */
    private List<JSONObject> adjustIdEvents(String adid) {
        // Keeps big-data records whose extra names get_adjust_id and whose deviceId matches. With
        // a non-null adid, the extra's event_payload string is also parsed as JSON, and its
        // adjust_id must equal that adid.
        return server.logs("angry_bigdata").stream()
                .filter(r -> r.getJSONObject("extra") != null && "get_adjust_id".equals(r.getJSONObject("extra").getString("event_name"))
                        && deviceId().equals(r.getString("deviceId")) && (adid == null
                        || adid.equals(JSON.parseObject(r.getJSONObject("extra").getString("event_payload")).getString("adjust_id"))))
                .collect(Collectors.toList());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 20 seconds, then fails with the message timed out.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
