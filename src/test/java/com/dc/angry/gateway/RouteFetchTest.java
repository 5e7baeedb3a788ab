/*
 * Starts the gateway against StubGameServer, waits for a connection, and compares the route that
 * GatewayRouteManager now holds with the region and gateway key the server derives from the app
 * key. It then checks that the requester and the region cache agree on the chosen region. Last, it
 * checks that a second, non-forced route query is answered without another fetch.
 */
package com.dc.angry.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.gateway.route.GatewayRegionCache;
import com.dc.angry.gateway.route.GatewayRouteManager;
import com.dc.stub.server.StubGameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Connecting fetches the region route from the server stand-in, picks a region and caches both. */
@RunWith(RobolectricTestRunner.class)
public class RouteFetchTest {

    @Test
    public void routeFetchPicksARegionAndCachesIt() throws Throwable {
        StubGameServer server = GatewayTestHarness.start();
        GatewayServiceImpl gateway = ServiceFinderProxy.revertService(ServiceFinderProxy.findService(IGatewayService.class));

        GatewayTestHarness.await(gateway.checkGatewayConnection());

        GatewayRouteEntireData route = GatewayRouteManager.INSTANCE.getGameRouteData();
        assertNotNull(route);
        String appKey = GatewayTestHarness.APP_KEY;
        // The server picks its region from the app key's hash: the absolute hash modulo the number
        // of REGIONS indexes the array. With three regions, a hash of -7 gives 7 % 3 = 1.
        assertEquals(StubGameServer.REGIONS[Math.abs(appKey.hashCode()) % StubGameServer.REGIONS.length], route.getRegion());
        assertEquals(StubGameServer.gwKeyOf(appKey), route.getGwKey());
        String chosen = gateway.getRequester().getRegionName();
        assertEquals(chosen, GatewayRegionCache.INSTANCE.getManager().getCurrentRegionName());

        // This is the server's count of route requests before the second query.
        // getRouteData(false) must be answered from the cache, so the count stays the same.
        int fetches = server.routeCount();
        GatewayTestHarness.await(GatewayRouteManager.INSTANCE.getRouteData(false));
        assertEquals(fetches, server.routeCount());
    }
}
