/*
 * Starts StubGameServer, reads sdk_config.json from the source tree and loads
 * DispatcherServiceImpl with GenManager$gateway plus proxy services that answer from one shared
 * map. When modules are passed, it also loads proxies for the services they bind and the modules
 * themselves. await turns an ITask into a blocking call with a 30 s limit, and the gateway tests
 * use it for every asynchronous step.
 */
package com.dc.angry.gateway;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.task.ITask;
import com.dc.angry.dispatcher.DispatcherServiceImpl;
import com.dc.angry.gen.GenManager$gateway;
import com.dc.stub.server.StubGameServer;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Starts the server stand-in and the gateway module with the app's config (sdk_config.json), which points at it; the SDK services the headers read are simple fakes. */
final class GatewayTestHarness {
    static final String APP_KEY = "dc-local-app"; // the app's own key (sdk_config.json), as the route manager is one per process

    private GatewayTestHarness() {
    }

    /** Also loads {@code modules} (the game gateway), with fakes of the app, the event manager and the package state they bind. */
    static StubGameServer start(IGenManager... modules) {
        // Initialized with the Robolectric application before any gateway code runs.
        com.dc.angry.utils.common.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        StubGameServer server = StubGameServer.start();
        // the app's own config: its gateway routes point at the server stand-in
        IConfigManager configManager;
        try {
            // The file is read from src/main/assets by a relative path, resolved against the
            // working directory, rather than through the application's assets.
            configManager = com.dc.angry.dispatcher.TestDispatcherAccess.config(
                    new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/sdk_config.json")), "UTF-8"));
        } catch (java.io.IOException e) {
            // Rethrown unchecked so start() needs no throws clause.
            throw new IllegalStateException(e);
        }
        // One map serves every proxy, and each proxy reads it when called. A name therefore
        // answers the same in every interface, and the entries added below also reach the first
        // group of proxies.
        Map<String, Object> answers = new HashMap<>();
        answers.put("getAppKey", APP_KEY);
        answers.put("getSdkVersion", "3.2.8");
        answers.put("getRetailId", "1");
        answers.put("getGameId", "7");
        answers.put("getDcDeviceId", "device-1");
        DispatcherServiceImpl dispatcher = new DispatcherServiceImpl();
        // Copied into an ArrayList because List.of is immutable and modules may be added below.
        List<IGenManager> managers = new java.util.ArrayList<>(List.of(new GenManager$gateway(), fakes(answers, IPackageService.class, IDeviceService.class,
                IDeviceInnerService.class, IUserService.class)));
        // The extra services are loaded only when modules are given; ProtocolDegradeTest and
        // ProtocolDocumentTest pass none.
        if (modules.length > 0) {
            answers.put("getApplication", org.robolectric.RuntimeEnvironment.getApplication());
            answers.put("addEventAction", 0L);
            managers.add(fakes(answers, com.dc.angry.api.service.internal.IAndroidService.class,
                    com.dc.angry.api.service.internal.IDCEventManagerService.class, com.dc.angry.api.service.internal.IPackageInnerService.class));
            managers.addAll(List.of(modules));
        }
        // load is reached through TestDispatcherAccess, which lives in the dispatcher package.
        com.dc.angry.dispatcher.TestDispatcherAccess.load(dispatcher, managers, configManager);
        ServiceFinderProxy.setupServiceDispatcher(dispatcher);
        dispatcher.onServiceStart();
        return server;
    }

    /**
     * Builds one manager holding a proxy for each type. Only serviceType and the getter are set on
     * each metadata.
     */
    private static IGenManager fakes(Map<String, Object> answers, Class<?>... types) {
        ServiceProviderMetadata[] metas = new ServiceProviderMetadata[types.length];
        for (int i = 0; i < types.length; i++) {
            Object fake = Proxy.newProxyInstance(types[i].getClassLoader(), new Class[]{types[i]}, (p, m, a) -> {
                if (answers.containsKey(m.getName())) {
                    return answers.get(m.getName());
                }
                Class<?> r = m.getReturnType();
                // Unlike SdkBoot, a String return defaults to "" here rather than null; boolean,
                // int and long give false, 0 and 0L, and anything else gives null.
                return r == String.class ? "" : r == boolean.class ? false : r == int.class ? 0 : r == long.class ? 0L : null;
            });
            ServiceProviderMetadata meta = new ServiceProviderMetadata();
            meta.serviceType = types[i];
            meta.serviceGetter = () -> fake;
            metas[i] = meta;
        }
        return new IGenManager() {
            @Override
            public IGenProvider[] getServiceProviders() {
                // Each call returns a new provider, but every provider hands out the same metadata
                // array.
                return new IGenProvider[]{() -> metas};
            }

            @Override
            public Map<java.lang.reflect.Type, String> getServiceDefines() {
                return new HashMap<>();
            }
        };
    }

    /** Waits for a task's value; rethrows its error. */
    static <T> T await(ITask<T> task) throws Throwable {
        // The latch is released by whichever callback runs first, success or error.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        task.await(new com.dc.angry.base.task.Tasker.StubAwait<T>() {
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
        // A task that never ends fails the test after 30 s instead of hanging it.
        if (!latch.await(30, TimeUnit.SECONDS)) {
            throw new AssertionError("task did not end in 30 s");
        }
        if (error.get() != null) {
            // The task's own Throwable is rethrown as-is, so callers can catch specific types such
            // as GatewayEx.
            throw error.get();
        }
        return value.get();
    }
}
