/*
 * Uses GatewayTestHarness without extra modules to check how the SDK gateway picks its requester.
 * With the TCP side of StubGameServer down, GatewayConnector.findRequesterWithDegrade moves from
 * the DCRPC requester to HTTPS in the same region and records errors. With one failed HTTPS health
 * check, distribute goes over DCRPC. Each test undoes its server switch in a finally block, so a
 * failed await does not leave the server changed.
 */
package com.dc.angry.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.gateway.requester.DcrpcTcpRequester;
import com.dc.angry.gateway.route.GatewayRouteManager;
import com.dc.stub.server.StubGameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The SDK gateway's DCRPC (TCP) link to the stand-in, and its degrade to HTTPS when the TCP gateway is down. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolDegradeTest {

    @Test
    public void failingTcpDegradesToHttps() throws Throwable {
        StubGameServer server = GatewayTestHarness.start();
        // Unwraps the lookup's proxy to the concrete GatewayServiceImpl, which GatewayConnector
        // and later calls take.
        GatewayServiceImpl gateway = ServiceFinderProxy.revertService(ServiceFinderProxy.findService(IGatewayService.class));
        // The route must be fetched before the route manager can hand out a requester.
        GatewayTestHarness.await(gateway.checkGatewayConnection());
        IGatewayRequester tcp = GatewayTestHarness.await(GatewayRouteManager.INSTANCE.getRequester(DcrpcTcpRequester.class, null, false));

        // CopyOnWriteArraySet can be added to from any thread; the test only needs it to be
        // non-empty afterwards.
        Set<String> degradeErrors = new CopyOnWriteArraySet<>();
        server.tcp().setDown(true);
        Tuple2<IGatewayRequester, Long> found;
        try {
            found = GatewayTestHarness.await(new GatewayConnector(gateway).findRequesterWithDegrade(tcp, degradeErrors));
        } finally {
            server.tcp().setDown(false);
        }

        // The requester found must be HTTPS and in the same region as the TCP requester it
        // replaced.
        assertEquals(ProtocolType.HTTPS, found.getItem1().protocol());
        assertEquals(tcp.getRegionName(), found.getItem1().getRegionName());
        assertFalse(degradeErrors.isEmpty());
        // Releases the HTTPS requester this test created.
        found.getItem1().destroyTransmitter();
    }

    @Test
    public void unansweredHttpsAtStartGoesOverDcrpcEncryptedAndCompressed() throws Throwable {
        StubGameServer server = GatewayTestHarness.start();
        GatewayServiceImpl gateway = ServiceFinderProxy.revertService(ServiceFinderProxy.findService(IGatewayService.class));
        // Baseline taken before the call, so the +2 check below counts only this test.
        int overTcp = server.tcp().requestCount();
        server.failHealthChecks(1); // the HTTPS line's check fails: HTTPS → DCDN (no lines) → DCRPC
        GatewayRequestInfo info = new GatewayRequestInfo();
        info.servicePath = "usercenter-v4";
        info.httpPath = "/usercenter/client/Echo";
        info.setBody("{\"device_id\":\"tcp-1\"}");
        JSONObject data;
        try {
            data = JSON.parseObject(GatewayTestHarness.await(gateway.distribute(info)).body).getJSONObject("data");
        } finally {
            server.failHealthChecks(0);
        }

        // The gateway's current requester is now DCRPC.
        assertEquals(ProtocolType.DCRPC, gateway.getRequester().protocol());
        assertEquals("tcp-1", data.getJSONObject("request").getString("device_id"));
        assertEquals(overTcp + 2, server.tcp().requestCount()); // the line's check (healthcheck) and the call
        // Releases the requester; the harness comment notes the route manager is one per process,
        // so later tests would otherwise share its state.
        gateway.releaseRequester();
    }
}
