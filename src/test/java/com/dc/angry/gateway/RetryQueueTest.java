package com.dc.angry.gateway;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dc.angry.abstraction.gateway.exception.RetryFailedException;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.task.ITask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request made while the gateway is down waits in the retry queue and is sent after the reconnect; sdkerr is refused. */
@RunWith(RobolectricTestRunner.class)
public class RetryQueueTest {

    private static GatewayRequestInfo echo(String servicePath, String id) {
        GatewayRequestInfo info = new GatewayRequestInfo();
        info.servicePath = servicePath;
        info.httpPath = "/client/Echo";
        info.setBody("{\"id\":\"" + id + "\"}");
        return info;
    }

    @Test
    public void retryQueueResendsAfterReconnectAndRefusesSdkerr() throws Throwable {
        GatewayTestHarness.start();
        GatewayServiceImpl gateway = ServiceFinderProxy.revertService(ServiceFinderProxy.findService(IGatewayService.class));
        // Each connect ends with one retry pass on a sub thread, which may start late on a busy machine. So no connect is
        // made before the first request is queued, and the second one is queued after the first one's answer (its pass
        // is over, or holds the queue until it is): no pass takes a request queued for a later connect.
        assertFalse(gateway.isGatewayPrepared());
        assertTrue(GatewayTestHarness.await(gateway.distribute(echo("usercenter-v4", "queued-1"))).body.contains("queued-1"));
        assertTrue(gateway.isGatewayPrepared());

        gateway.releaseRequester();
        assertFalse(gateway.isGatewayPrepared());
        GatewayRespondInfo resp = GatewayTestHarness.await(gateway.distribute(echo("usercenter-v4", "queued-2")));
        assertTrue(resp.body.contains("queued-2"));
        assertTrue(gateway.isGatewayPrepared());

        gateway.releaseRequester();
        try {
            GatewayTestHarness.await(gateway.distribute(echo("sdkerr", "e1")));
            fail("sdkerr must not be queued");
        } catch (RetryFailedException expected) {
            // refused
        }
    }

    @Test
    public void aTaskMadeWhileDisconnectedIsAnsweredOnceTheGatewayIsBack() throws Throwable {
        GatewayTestHarness.start();
        IGatewayService gateway = ServiceFinderProxy.findService(IGatewayService.class);
        ITask<GatewayRespondInfo> made = gateway.distribute(echo("usercenter-v4", "made-early")); // not connected yet
        GatewayTestHarness.await(ServiceFinderProxy.findService(IGatewayInnerService.class).checkGatewayConnection());
        assertTrue(GatewayTestHarness.await(made).body.contains("made-early"));
    }
}
