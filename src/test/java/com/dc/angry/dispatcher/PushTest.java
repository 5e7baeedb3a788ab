/*
 * Tests the push long link against the push side of StubGameServer. It boots the gateway, game
 * gateway and push managers with fixed values for the package, device, user and package-inner
 * services. It also registers a data processor that passes bytes through unchanged. The link tests
 * sign in through the SDK gateway first, then connect push with a JWT and a queue that collects
 * what the game receives, and add labels before the server pushes to them. @After disconnects
 * push, clears the game gateway's region cache and cuts the server's links, so the next test
 * starts without a live link. await and waitFor both idle Robolectric's main looper while they
 * wait, so work posted to it keeps running.
 */
package com.dc.angry.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.external.IPushService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.gen.GenManager$game_gateway;
import com.dc.angry.gen.GenManager$gateway;
import com.dc.angry.gen.GenManager$plugin_push;
import com.dc.angry.gen.GenManager$plugin_push_firebase;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.stub.server.StubGameServer;
import com.dc.stub.server.StubPushServer;
import com.privenix.chaosgateway.MessageProtos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The game's push long link to the server stand-in, its labels, and the device push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StubPushServer server;

    @Before
    public void boot() {
        // push() gives the push side of the game server, from which the tests read label adds,
        // devices and deliveries.
        server = StubGameServer.start().push();
        // Values the tests later check come from these maps, such as user u1 on the saved device
        // record.
        SdkBoot boot = new SdkBoot()
                .with(IPackageService.class, Map.of("getAppKey", "app-key-1", "getSdkVersion", "3.2.8", "getRetailId", "1", "getGameId", "7"))
                .with(IDeviceService.class, Map.of("getDcDeviceId", "device-1"))
                .with(IDeviceInnerService.class, Map.of())
                .with(IUserService.class, Map.of("getGWToken", "jwt-1", "getUserId", "u1"))
                .with(IPackageInnerService.class, Map.of("getPackageName", "com.dc.app", "getEngineLanguage", "en"))
                .with(IDCEventManagerService.class, Map.of());
        IDataProcessorService noCompress = new IDataProcessorService() { // the inner data processor, without compression
            public MessageProtos.DataHandleType getEncryptType() { return MessageProtos.DataHandleType.NONE_HANDLE; }
            public MessageProtos.CompressType getCompressType() { return MessageProtos.CompressType.NONE_COMPRESS; }
            // No handler is returned for any type, since compress and decompress here hand the
            // bytes back untouched.
            public com.dc.angry.api.interfaces.ICompressHandler getCompressHandler(MessageProtos.CompressType t) { return null; }
            public byte[] compress(MessageProtos.CompressType t, byte[] d) { return d; }
            public byte[] decompress(MessageProtos.CompressType t, byte[] d) { return d; }
        };
        // Registered with an empty path and extra and no initialType set.
        boot.extra.add(() -> new ServiceProviderMetadata[]{new ServiceProviderMetadata() {{
            path = ""; extra = ""; serviceType = IDataProcessorService.class; serviceGetter = () -> noCompress;
        }}});
        // Started with only the gateway, game gateway, push and Firebase push managers.
        boot.start(new GenManager$gateway(), new GenManager$game_gateway(), new GenManager$plugin_push(), new GenManager$plugin_push_firebase());
    }

    @After
    public void end() {
        // the game leaves: push closed, the game gateway's (static) requesters released, the server's links cut
        ServiceFinderProxy.findService(IPushService.class).disconnectPush();
        ServiceFinderProxy.findService(IGameGatewayService.class).cleanRegionCache();
        // The server drops its links last, after the client side has closed its push.
        server.dropLinks();
    }

    /** The game's first SDK call (as its sign-in): the SDK gateway connects and brings the game's route. */
    private static void signIn() throws Throwable {
        // A GetUserInfo request to usercenter-v4 with an empty JSON body. await rethrows any
        // error, so a failed sign-in fails the test.
        IBaseGatewayService.GatewayRequestInfo info = new IBaseGatewayService.GatewayRequestInfo();
        info.servicePath = "usercenter-v4";
        info.httpPath = "/usercenter/client/GetUserInfo";
        info.setBody("{}");
        await(ServiceFinderProxy.findService(IGatewayService.class).distribute(info));
    }

    @Test
    public void pushMessageFromTheServerReachesTheGame() throws Throwable {
        assertEquals("DCRPC", pushToAGuild("guild-7")); // the long link's first protocol: the TCP requester
    }

    @Test
    public void withTheTcpGatewayDownThePushLinkIsAWebSocket() throws Throwable {
        // The TCP gateway, reached through another start() call, goes down before the push
        // connects, and the finally block brings it back up for later tests.
        StubGameServer.start().tcp().setDown(true);
        try {
            // With TCP refused, the push link has to come up as WEBSOCKET instead.
            assertEquals("WEBSOCKET", pushToAGuild("guild-8"));
        } finally {
            StubGameServer.start().tcp().setDown(false);
        }
    }

    /** Connects the push, adds the label, pushes a mail to it; returns the protocol of the link that brought it. */
    private String pushToAGuild(String label) throws Throwable {
        signIn();
        IPushService push = ServiceFinderProxy.findService(IPushService.class);
        BlockingQueue<String> game = new LinkedBlockingQueue<>();
        // Each pushed message lands in the queue as its string.
        await(push.connectPush(Map.of("Jwt", "jwt-1"), game::add));
        waitFor(push::isPushConnected);
        push.addPushLabel(label);
        // The label is pushed to only after the server has seen it added.
        waitFor(() -> server.labelAdds(label) >= 1);

        JSONObject mail = new JSONObject();
        mail.put("mail", "hello guild");
        // pushToLabel returns how many links received the mail; exactly one is expected.
        assertEquals(1, server.pushToLabel(label, mail));
        // Waits up to 15 seconds; a null result means nothing arrived, which the next assertion
        // reports.
        String got = game.poll(15, TimeUnit.SECONDS);
        assertNotNull("the game got no push", got);
        assertEquals("hello guild", JSON.parseObject(got).getString("mail"));
        // The request type of the current push link tells which protocol delivered the mail.
        return ServiceFinderProxy.findService(IGameGatewayService.class).getPushRequestInfo().requestType;
    }

    @Test
    public void reconnectAddsTheLabelsAgain() throws Throwable {
        signIn();
        IPushService push = ServiceFinderProxy.findService(IPushService.class);
        BlockingQueue<String> game = new LinkedBlockingQueue<>();
        await(push.connectPush(Map.of("Jwt", "jwt-1"), game::add));
        waitFor(push::isPushConnected);
        push.addPushLabel("team-9");
        waitFor(() -> server.labelAdds("team-9") >= 1);

        server.dropLinks(); // the link is lost: the SDK notices it, connects again and adds the label again
        // A second label add shows that the SDK reconnected and added team-9 again without the
        // test asking.
        waitFor(() -> server.labelAdds("team-9") >= 2);

        JSONObject news = new JSONObject();
        news.put("news", "back");
        assertEquals(1, server.pushToLabel("team-9", news));
        // The push after the reconnect reaches the same game queue.
        assertEquals("back", JSON.parseObject(game.poll(15, TimeUnit.SECONDS)).getString("news"));
    }

    @Test
    public void deviceTokenIsSavedAndRegisteredWithTheRole() throws Throwable {
        IDevicePushService devicePush = ServiceFinderProxy.findService(IDevicePushService.class);
        // The language label is registered before the role.
        await(devicePush.registerLabelToService(Map.of("lang_group", "en")));
        IPayService.Role role = new IPayService.Role();
        role.roleId = "role-3";
        role.serverId = "server-2";
        role.label = "1";
        // Both registrations are awaited, so an error from either fails the test.
        await(devicePush.registerRoleToService(role));

        // The token is read from the preference the SDK stores it under, with an empty string if
        // it is absent.
        String token = PreferManager.get("firebase_push_token", "");
        assertTrue(token.endsWith(":com.dc.app") || token.contains(":"));
        // The server's device record is looked up by that token.
        JSONObject device = server.device(token);
        assertNotNull("token not saved on the server", device);
        assertEquals("en", device.getJSONObject("labels").getString("lang_group"));
        assertEquals("role-3", device.getString("role_id"));
        assertEquals("server-2", device.getString("server_id"));
        // u1 is the user id given to IUserService at boot.
        assertEquals("u1", device.getString("u_id"));
        assertEquals(Integer.valueOf(1), await(devicePush.checkNotificationStatus())); // notifications on
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows 60 seconds, idling the main looper each round so that work the SDK posts to it
        // runs while the test waits.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 60 s");
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static <T> T await(ITask<T> task) throws Throwable {
        // One count is enough, because whichever callback fires first releases the wait.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        task.await(new Tasker.StubAwait<T>() {
            @Override
            public void onSuccess(T t) {
                value.set(t);
                latch.countDown();
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
                latch.countDown();
            }
        });
        long end = System.currentTimeMillis() + 60_000;
        // The latch is checked every 50 ms, and the main looper is idled between checks so that
        // callbacks posted to it can fire.
        while (!latch.await(50, TimeUnit.MILLISECONDS)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("task did not end in 60 s");
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // An error from the task is rethrown as it is; otherwise the value, possibly null, is
        // returned.
        if (error.get() != null) throw error.get();
        return value.get();
    }
}
