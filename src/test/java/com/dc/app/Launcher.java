/*
 * Runs the whole app end to end inside Robolectric against a local StubGameServer. It starts the
 * server and lists the services the dispatcher has registered. It then drives StartupActivity into
 * LuaActivity, agreeing to a consent dialog if one appears. Three SDK paths are checked in turn:
 * initializeSDK, a push message delivered to a label, and the upload of init and launch events.
 * Work posted to the main looper only runs when the test advances its clock, so each wait loop
 * both idles the looper and blocks briefly in real time.
 */
package com.dc.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.base.task.Tasker;
import com.dc.stub.server.StubGameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The program's start in its host: Robolectric creates LuaApplication from the manifest (SDK.init boots every module
 * in the build), the launcher intent opens StartupActivity, which hands over to LuaActivity. Prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LuaApplication.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Started before any SDK call so requests from initializeSDK, the push link and the log
        // upload reach it; its request count, push state and logs are read later in this test.
        StubGameServer server = StubGameServer.start();
        System.out.println("[start] server stand-in on 127.0.0.1:" + server.port());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        IDispatcherService dispatcher = ServiceFinderProxy.getServiceDispatcher();
        // Each entry is a registered service type with its extras; the key is cast to Class, so
        // every registered Type must be a Class for this print to work.
        for (Map.Entry<Type, List<String>> entry : dispatcher.getDefaultServiceContainer().getTypeWithExtras().entrySet()) {
            System.out.println("[start] service " + ((Class<?>) entry.getKey()).getSimpleName() + " " + entry.getValue());
        }

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartupActivity.class);
        // setup() runs create, start and resume, so whatever StartupActivity posts at start is
        // queued before the looper is advanced.
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class, launch).setup();
        System.out.println("[start] shown: " + startup.get().getClass().getSimpleName());
        // Advances main-looper time by one second, running what StartupActivity posted by then,
        // such as the consent dialog or the start of the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog consent = ShadowDialog.getLatestDialog();
        // When no dialog was ever shown getLatestDialog is null, and an earlier dismissed one
        // fails isShowing, so both cases skip the click.
        if (consent != null && consent.isShowing()) {
            System.out.println("[start] consent dialog shown (mainland): agree");
            consent.findViewById(com.dc.plugin_protocol.R.id.frag_privacy_agree_tv).performClick();
            // The looper runs again after agree so that any start posted in response is recorded
            // before getNextStartedActivity reads it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Robolectric records the intent passed to startActivity instead of launching it; if none
        // was started this is null and the next line throws.
        Intent next = shadowOf(startup.get()).getNextStartedActivity();
        System.out.println("[start] StartupActivity started: " + next.getComponent().getClassName()
                + (startup.get().isFinishing() ? " and finished" : ""));

        // The recorded intent is reused as-is, so LuaActivity gets exactly the component and
        // extras StartupActivity chose.
        ActivityController<LuaActivity> game = Robolectric.buildActivity(LuaActivity.class, next).setup();
        System.out.println("[start] shown: " + game.get().getClass().getSimpleName() + ", resumed");
        assertEquals(LuaActivity.class.getName(), next.getComponent().getClassName());

        // the game's first call: the SDK init chain, through the gateway to the server stand-in
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets both lambdas store the outcome: the string ok, or the exception
        // from the failure callback; it stays null on timeout.
        Object[] result = new Object[1];
        Tasker.from(ServiceFinderProxy.findService(IPackageService.class).initializeSDK())
                .await(v -> { result[0] = "ok"; done.countDown(); }, e -> { result[0] = e; done.countDown(); });
        // Up to 300 rounds, each advancing the looper 100 ms and then waiting up to 100 ms of real
        // time, so main-thread callbacks and work finishing in real time both progress; the loop
        // ends as soon as either callback counts down.
        for (int i = 0; i < 300 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            done.await(100, TimeUnit.MILLISECONDS);
        }
        System.out.println("[start] initializeSDK: " + result[0] + " (server requests: " + server.requestCount() + ")");
        assertEquals("ok", result[0]);

        // the game opens its push link and adds a label; the server stand-in pushes a message to that label
        java.util.concurrent.BlockingQueue<String> pushes = new java.util.concurrent.LinkedBlockingQueue<>();
        com.dc.angry.api.service.external.IPushService push = ServiceFinderProxy.findService(com.dc.angry.api.service.external.IPushService.class);
        push.connectPush(Map.of("Jwt", "launcher"), pushes::add).await(new Tasker.StubAwait<>());
        String got = null;
        for (int i = 0; i < 600 && got == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The label is requested only once the link reports connected and the server has
            // counted no add for it, and then only every 20th round (i = 0, 20, 40 and so on), so
            // adds are spaced out rather than sent each round.
            if (push.isPushConnected() && server.push().labelAdds("launcher") == 0 && i % 20 == 0) push.addPushLabel("launcher");
            // Once the server has counted the label, it pushes the same JSON every 20th round
            // until a message reaches the queue; the assertion below compares its exact text.
            if (server.push().labelAdds("launcher") > 0 && i % 20 == 0) server.push().pushToLabel("launcher", com.alibaba.fastjson.JSON.parseObject("{\"hello\":\"game\"}"));
            // 600 rounds of up to 100 ms real wait plus 100 ms looper time bound this loop at
            // about 60 s of each.
            got = pushes.poll(100, TimeUnit.MILLISECONDS);
        }
        System.out.println("[start] push link connected: " + push.isPushConnected() + ", the game got: " + got);
        assertEquals("{\"hello\":\"game\"}", got);

        // the SDK's init and launch events, cached by the log service and uploaded to the stand-in (10 s after the first screen)
        java.util.Set<String> uploaded = new java.util.TreeSet<>();
        // Only real time passes here, 100 ms sleeps up to 300 times (about 30 s), and all
        // angry_event records are re-read each round; the sorted set keeps each type/id pair once
        // despite the rereads.
        for (int i = 0; i < 300 && !(uploaded.stream().anyMatch(e -> e.startsWith("android_init/")) && uploaded.stream().anyMatch(e -> e.startsWith("android_launch/"))); i++) {
            Thread.sleep(100);
            server.logs("angry_event").forEach(r -> uploaded.add(r.getString("event_type") + "/" + r.getString("event_id")));
        }
        System.out.println("[start] init and launch events uploaded to the stand-in: " + uploaded);
        assertTrue(uploaded.stream().anyMatch(e -> e.startsWith("android_init/")) && uploaded.stream().anyMatch(e -> e.startsWith("android_launch/")));
        // the game leaves: push closed, the game gateway's (static) requesters released (else this SDK reconnects its push later classes' tests)
        push.disconnectPush();
        ServiceFinderProxy.findService(com.dc.angry.api.service.external.IGameGatewayService.class).cleanRegionCache();
    }
}
