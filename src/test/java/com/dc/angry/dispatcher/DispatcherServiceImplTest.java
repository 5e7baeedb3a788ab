/*
 * Unit tests of DispatcherServiceImpl loading hand-built IGenManager instances. They cover group
 * placement by path or by the group a type is defined in, per-module config with shared top-level
 * values, onLoad from the application's assets, injection of findings including services
 * registered later, and the load-then-start order. The meta and manager helpers build providers
 * without generated code. Each test has its own dispatcher, and identity checks unwrap found
 * services with revertService.
 */
package com.dc.angry.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DispatcherServiceImplTest {
    public interface IFoo {
    }

    public interface IBar {
    }

    /**
     * Its two fields are the targets that findings write into.
     */
    public static class Foo implements IFoo {
        IBar bar;
        IFoo other;
    }

    public static class Config {
        public String name;
        @JSONField(name = "@game_id")
        public String gameId;
    }

    /**
     * Empty JSON, for tests whose providers read no config.
     */
    private static final IConfigManager NO_CONFIG = new DispatcherServiceImpl.JsonConfigManager("{}");

    private final DispatcherServiceImpl dispatcher = new DispatcherServiceImpl();

    @Test
    public void providerIsRegisteredInItsGroup() {
        Foo foo = new Foo();
        dispatcher.load(List.of(manager(Map.of(), meta("net", IFoo.class, "GZIP", foo))), NO_CONFIG);
        // Only this test installs the dispatcher behind ServiceFinderProxy's static lookups.
        ServiceFinderProxy.setupServiceDispatcher(dispatcher);

        assertSame(foo, ServiceFinderProxy.revertService(ServiceFinderProxy.findService("net", IFoo.class, "GZIP")));
        // Registered only in the "net" group, so a lookup without a group finds nothing.
        assertNull(ServiceFinderProxy.findService(IFoo.class, "GZIP"));
    }

    @Test
    public void providerWithoutPathGoesToTheGroupItsTypeIsDefinedIn() {
        Foo foo = new Foo();
        Map<Type, String> defines = Map.of(IFoo.class, "helper/foo");
        // The first manager defines no types; the second places IFoo in "helper/foo", and the
        // provider with an empty path lands in that group.
        dispatcher.load(List.of(manager(Map.of()), manager(defines, meta("", IFoo.class, "", foo))), NO_CONFIG);

        assertSame(foo, ServiceFinderProxy.revertService(
            dispatcher.getServiceContainerWithGroup("helper/foo").find(IFoo.class, "")));
    }

    @Test
    public void providerGetsItsModuleConfigWithSharedValues() {
        Config[] read = new Config[2];
        ServiceProviderMetadata meta = meta("", IFoo.class, "", new Foo());
        meta.onLoadAction = (instance, config) -> {
            // read("mod") gives the "mod" object ("name" x) together with the shared "@game_id" 7;
            // the "other" object's "y" plays no part.
            read[0] = config.read("mod", Config.class);
            read[1] = config.read("", Config.class);
        };
        String json = "{\"@game_id\":\"7\",\"mod\":{\"name\":\"x\"},\"other\":{\"name\":\"y\"}}";

        dispatcher.load(List.of(manager(Map.of(), meta)), new DispatcherServiceImpl.JsonConfigManager(json));

        assertEquals("x", read[0].name);
        assertEquals("7", read[0].gameId);
        // An empty module name reads nothing and returns null.
        assertNull(read[1]);
    }

    @Test
    public void onLoadReadsTheAssetAndRegistersItself() {
        // Reads the config from the application's assets and registers the dispatcher itself as
        // IDispatcherService in the default container.
        dispatcher.onLoad(RuntimeEnvironment.getApplication());

        assertSame(dispatcher, ServiceFinderProxy.revertService(
            dispatcher.getDefaultServiceContainer().find(IDispatcherService.class, "")));
    }

    @Test
    public void findingsAreInjectedIncludingLateServices() {
        Foo foo = new Foo();
        Foo other = new Foo();
        ServiceProviderMetadata meta = meta("", IFoo.class, "", foo);
        // The first finding injects the IFoo registered with extra "other"; the second injects an
        // unqualified IBar.
        meta.serviceFindings = Arrays.asList(
            ServiceFindingMetadata.create("", IFoo.class, "other", o -> (IFoo f) -> ((Foo) o).other = f),
            ServiceFindingMetadata.create("", IBar.class, "", o -> (IBar b) -> ((Foo) o).bar = b));

        dispatcher.load(List.of(manager(Map.of(), meta, meta("", IFoo.class, "other", other))), NO_CONFIG);
        assertSame(other, ServiceFinderProxy.revertService(foo.other));
        // No IBar provider exists at load time, so that field stays null.
        assertNull(foo.bar);

        IBar bar = new IBar() {
        };
        // Registering later fills the pending finding at once, with no reload needed.
        dispatcher.getDefaultServiceContainer().register(IBar.class, "", bar);
        assertSame(bar, ServiceFinderProxy.revertService(foo.bar));
    }

    @Test
    public void startActionsRunOnlyAfterAllAreLoaded() {
        List<String> events = new ArrayList<>();
        ServiceProviderMetadata a = meta("", IFoo.class, "a", new Foo());
        ServiceProviderMetadata b = meta("", IFoo.class, "b", new Foo());
        for (ServiceProviderMetadata m : Arrays.asList(a, b)) {
            // Each lambda captures its own m, so the events name "a" and "b" correctly.
            m.onLoadAction = (instance, config) -> events.add("load " + m.extra);
            m.onStartAction = instance -> events.add("start " + m.extra);
        }

        dispatcher.load(List.of(manager(Map.of(), a), manager(Map.of(), b)), NO_CONFIG);
        // load runs only the load actions, in manager order.
        assertEquals(Arrays.asList("load a", "load b"), events);

        // Start actions run only here, after every provider has loaded, and keep the same order.
        dispatcher.onServiceStart();
        assertEquals(Arrays.asList("load a", "load b", "start a", "start b"), events);
    }

    private static ServiceProviderMetadata meta(String path, Class<?> type, String extra, Object instance) {
        ServiceProviderMetadata meta = new ServiceProviderMetadata();
        meta.path = path;
        meta.serviceType = type;
        meta.extra = extra;
        meta.serviceGetter = () -> instance;
        return meta;
    }

    private static IGenManager manager(Map<Type, String> defines, ServiceProviderMetadata... metas) {
        return new IGenManager() {
            @Override
            public IGenProvider[] getServiceProviders() {
                // An empty metas array yields no provider at all rather than a provider that
                // returns nothing.
                return metas.length == 0 ? new IGenProvider[0] : new IGenProvider[]{() -> metas};
            }

            @Override
            public Map<Type, String> getServiceDefines() {
                return defines;
            }
        };
    }
}
