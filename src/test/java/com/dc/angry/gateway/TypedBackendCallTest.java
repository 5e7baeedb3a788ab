/*
 * Declares a backend interface whose service path and HTTP path come from annotations, builds it
 * through DynamicBackend over the registered IGatewayService, and calls echo. It then checks the
 * answer, parsed into EchoResp: code 0, the same service and path, and the request it was sent.
 * The public fields of EchoReq and EchoResp are matched by name with the request and answer
 * bodies.
 */
package com.dc.angry.gateway;

import static org.junit.Assert.assertEquals;

import com.dc.angry.api.gateway.DynamicBackend;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An annotated interface through DynamicBackend and IGatewayService.distribute reaches the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TypedBackendCallTest {

    @ServicePath("usercenter-v4")
    public interface IEchoBackend {
        @HttpPath("/usercenter/client/Echo")
        ITask<EchoResp> echo(EchoReq req);
    }

    public static class EchoReq {
        public String device_id;
    }

    public static class EchoResp {
        public int code;
        public Data data;

        public static class Data {
            public String service;
            public String method;
            public EchoReq request;
        }
    }

    @Test
    public void typedCallReturnsTheServersAnswer() throws Throwable {
        GatewayTestHarness.start();
        EchoReq req = new EchoReq();
        // The device id differs on each run, so the echoed value can only match if it came back
        // from this very request.
        req.device_id = "device-" + System.nanoTime();

        // getRemoteService wraps the gateway. getService returns an IEchoBackend whose echo call
        // goes out through that gateway with the paths from the annotations.
        EchoResp resp = GatewayTestHarness.await(DynamicBackend.getRemoteService(
                com.dc.angry.api.service.ServiceFinderProxy.findService(com.dc.angry.api.service.external.IGatewayService.class))
                .getService(IEchoBackend.class).echo(req));

        assertEquals(0, resp.code);
        assertEquals("usercenter-v4", resp.data.service);
        assertEquals("/usercenter/client/Echo", resp.data.method);
        assertEquals(req.device_id, resp.data.request.device_id);
    }
}
