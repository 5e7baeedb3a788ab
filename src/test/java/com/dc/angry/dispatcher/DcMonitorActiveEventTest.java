/*
 * Checks that the DC monitor module registers a gateway listener and reacts to the first
 * onConnected by uploading an "active_event" to StubGameServer carrying the device id, app key and
 * region. The gateway is a dynamic proxy that stores the registered listener and drops it on
 * unregister, so a null reference afterwards shows the module stopped listening. The upload is
 * asynchronous, so the test polls the server's records for up to 25 s of wall time while advancing
 * Robolectric's clock.
 */
package com.dc.angry.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.gen.GenManager$abstraction;
import com.dc.angry.gen.GenManager$plugin_log;
import com.dc.angry.gen.GenManager$plugin_m_dc;
import com.dc.stub.server.StubGameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The DC monitor's active event, on the first gateway connect, goes straight to the monitor upload of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DcMonitorActiveEventTest {

    @Test
    public void firstGatewayConnectSendsTheActiveEvent() throws Exception {
        StubGameServer server = StubGameServer.start();
        // The log endpoint has to answer for the upload to be recorded by the server.
        server.setLogServerDown(false);
        AtomicReference<IGatewayNetworkChangeListener> monitor = new AtomicReference<>();
        // Any method returning int gets 7 and every other method gets null; the expected "7"
        // region below is this value.
        Object gateway = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IGatewayInnerService.class}, (p, m, a) -> {
            if (m.getName().equals("registerGatewayMonitor")) monitor.set((IGatewayNetworkChangeListener) a[0]);
            // compareAndSet clears the reference only when the same listener is unregistered, so
            // an unrelated unregister leaves it in place.
            if (m.getName().equals("unregisterGatewayMonitor")) monitor.compareAndSet((IGatewayNetworkChangeListener) a[0], null);
            return m.getReturnType() == int.class ? 7 : null;
        });
        SdkBoot boot = new SdkBoot()
                .with(IDeviceInnerService.class, Map.of("isChineseMainland", false))
                .with(IPackageService.class, Map.of("getAppKey", "app-key-dc"))
                .with(IDeviceService.class, Map.of("getDcDeviceId", "device-dc-1", "getVirtualRetailId", ""));
        boot.extra.add(() -> new ServiceProviderMetadata[]{new ServiceProviderMetadata() {{
            serviceType = IGatewayInnerService.class;
            path = "";
            extra = "";
            serviceGetter = () -> gateway;
            initialType = InitialType.JUST;
        }}});
        boot.start(new GenManager$abstraction(), new GenManager$plugin_log(), new GenManager$plugin_m_dc());

        // Invoked directly on the test thread; the module unregisters itself inside this call,
        // which the next assertion relies on.
        monitor.get().onConnected();
        assertEquals("listens to the first connect only", null, monitor.get());

        // The loop rereads this same list without fetching it again, so it relies on monitors()
        // returning a list that grows as uploads arrive.
        List<JSONObject> sent = server.monitors("active_event");
        long end = System.currentTimeMillis() + 25000;
        while (sent.stream().noneMatch(d -> "device-dc-1".equals(d.getString("device_id")))) {
            assertTrue("active event not uploaded; requests seen by this JVM's server: " + server.requestCount(), System.currentTimeMillis() < end);
            Thread.sleep(100);
            // the monitor waits 5 s on its own looper thread, whose clock is Robolectric's
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(500));
        }
        // Selects the record for this device among any others the server holds under
        // "active_event".
        JSONObject active = sent.stream().filter(d -> "device-dc-1".equals(d.getString("device_id"))).findFirst().get();
        assertEquals("app-key-dc", active.getString("app_key"));
        assertEquals("7", active.getString("logical_region_id"));
    }
}
