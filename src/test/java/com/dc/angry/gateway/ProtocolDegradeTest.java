package com.dc.angry.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dc.angry.abstraction.gateway.bean.ProtocolType;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.gateway.requester.DcrpcTcpRequester;
import com.dc.angry.gateway.route.GatewayRouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** J2: a gateway on DCRPC (TCP) whose transport fails degrades to the next protocol, HTTPS, which the stand-in answers. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolDegradeTest {

    @Test
    public void failingTcpDegradesToHttps() throws Throwable {
        GatewayTestHarness.start();
        GatewayServiceImpl gateway = ServiceFinderProxy.revertService(ServiceFinderProxy.findService(IGatewayService.class));
        GatewayTestHarness.await(gateway.checkGatewayConnection());
        IGatewayRequester tcp = GatewayTestHarness.await(GatewayRouteManager.INSTANCE.getRequester(DcrpcTcpRequester.class, null, false));

        Set<String> degradeErrors = new CopyOnWriteArraySet<>();
        Tuple2<IGatewayRequester, Long> found = GatewayTestHarness.await(new GatewayConnector(gateway).findRequesterWithDegrade(tcp, degradeErrors));

        assertEquals(ProtocolType.HTTPS, found.getItem1().protocol());
        assertEquals(tcp.getRegionName(), found.getItem1().getRegionName());
        assertFalse(degradeErrors.isEmpty());
        found.getItem1().destroyTransmitter();
    }
}
