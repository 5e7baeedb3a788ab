/*
 * Starts StubGameServer and the gateway modules through GatewayTestHarness with
 * GenManager$game_gateway, and waits for the SDK gateway's route check. It then tests
 * IGameGatewayService on the region list, distribution, a Gw-Code error, degrading from HTTPS to
 * TCP after one failed health check, and replacing the HTTPS requester after two. Requesters live
 * in the static GameGatewayServiceImpl.mRequesterMap, so end() resets the server's failure count
 * and clears the region cache after every test that got the service.
 */
package com.dc.angry.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.game_gateway.GameGatewayServiceImpl;
import com.dc.angry.gen.GenManager$game_gateway;
import com.dc.stub.server.StubGameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The game gateway on the route the SDK gateway fetched from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameGatewayTest {
    private StubGameServer server;
    private IGameGatewayService game;

    /**
     * The SDK gateway's connection check must finish before the game gateway is fetched, because
     * the game gateway runs on the route that check fetches.
     */
    private void start() throws Throwable {
        server = GatewayTestHarness.start(new GenManager$game_gateway());
        GatewayTestHarness.await(ServiceFinderProxy.findService(IGatewayInnerService.class).checkGatewayConnection()); // the route
        game = ServiceFinderProxy.findService(IGameGatewayService.class);
    }

    @After
    public void end() {
        // game is null when start() failed before the lookup; then there is nothing to reset.
        if (game != null) {
            server.failHealthChecks(0);
            game.cleanRegionCache(); // the game gateway's requesters are static
        }
    }

    /**
     * The server's reply carries "data" with the answering region, the called method and the
     * echoed request.
     */
    private static JSONObject data(com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo resp) {
        return JSON.parseObject(resp.body).getJSONObject("data");
    }

    @Test
    public void distributesToTheGamesRegionOrAChosenOneAndListsRegions() throws Throwable {
        start();
        // The list must match StubGameServer.REGIONS in the same order.
        assertEquals(Arrays.asList(StubGameServer.REGIONS), GatewayTestHarness.await(game.getRegionList()));

        GatewayRequestInfo info = new GatewayRequestInfo();
        info.servicePath = "game";
        info.httpPath = "/role/Get";
        info.setBody("{\"role\":7}");
        JSONObject own = data(GatewayTestHarness.await(game.distribute(info)));
        assertEquals(game.getGameRegionName(), own.getString("region"));
        assertEquals(7, own.getJSONObject("request").getIntValue("role"));

        // Picks the region that is not the game's own: with own "local-b" it is "local-a",
        // otherwise "local-b".
        String other = game.getGameRegionName().equals("local-a") ? "local-b" : "local-a";
        JSONObject there = data(GatewayTestHarness.await(game.distributeTo(info, other)));
        assertEquals(other, there.getString("region"));
        assertEquals("/role/Get", there.getString("method"));
    }

    @Test
    public void aGatewayCodeOtherThanOneReachesTheCallerAsGatewayEx() throws Throwable {
        start();
        GatewayRequestInfo info = new GatewayRequestInfo();
        info.servicePath = "NoSuchService"; // the gateway serves no such service: 200 with Gw-Code 404
        info.httpPath = "/role/Get";
        info.setBody("{}");
        try {
            GatewayTestHarness.await(game.distribute(info));
            fail("a Gw-Code 404 answer is an error");
        } catch (IBaseGatewayService.GatewayEx e) {
            // The Gw-Code arrives as the plugin code; GatewayTestHarness.await rethrows the task's
            // error as-is, so GatewayEx is caught directly.
            assertEquals(Integer.valueOf(404), e.getPluginCode());
        }
    }

    @Test
    public void unansweredHttpsCheckDegradesAGameRequestToTheTcpRequester() throws Throwable {
        start();
        // Baseline taken before the request, so the later check counts only this test's TCP
        // traffic.
        int overTcp = server.tcp().requestCount();
        server.failHealthChecks(1); // the game's HTTPS line fails its check: HTTPS → TCP
        GatewayRequestInfo info = new GatewayRequestInfo();
        info.servicePath = "game";
        info.httpPath = "/role/Get";
        info.setBody("{\"role\":8}");
        JSONObject own = data(GatewayTestHarness.await(game.distribute(info)));

        assertEquals(8, own.getJSONObject("request").getIntValue("role"));
        assertEquals(game.getGameRegionName(), own.getString("region"));
        // After the degrade, the TCP requester in the static map is connected.
        assertTrue(GameGatewayServiceImpl.mRequesterMap.get(GameGatewayServiceImpl.TCP_REQUESTER_TYPE).isConnectState());
        assertEquals(overTcp + 2, server.tcp().requestCount()); // the line's check and the request
    }

    @Test
    public void twoFailedHealthChecksRestartTheHttpsRequester() throws Throwable {
        start();
        // Runs the game gateway's own check first, so the map holds the HTTPS requester that is
        // captured next.
        GatewayTestHarness.await(ServiceFinderProxy.findService(IGameGatewayInnerService.class).checkGatewayConnection());
        IGatewayRequester first = GameGatewayServiceImpl.mRequesterMap.get(GameGatewayServiceImpl.HTTPS_REQUESTER_TYPE);

        // Two failures are queued; the answer at the end must have used both.
        server.failHealthChecks(2);
        // the checker's HEAD runs every 10 s, 5 s after a failure: the main looper's clock is moved on
        for (int i = 0; i < 50 && GameGatewayServiceImpl.mRequesterMap.get(GameGatewayServiceImpl.HTTPS_REQUESTER_TYPE) == first; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        IGatewayRequester second = GameGatewayServiceImpl.mRequesterMap.get(GameGatewayServiceImpl.HTTPS_REQUESTER_TYPE);
        // Both queued failures were consumed by health checks.
        assertEquals(0, server.healthCheckFailuresLeft());
        assertNotSame(first, second);
        assertTrue(second.isConnectState());
    }
}
