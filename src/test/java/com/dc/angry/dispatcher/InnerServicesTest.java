/*
 * Boots the inner services through a DispatcherServiceImpl that is built new for each test. It is
 * fed one hand-built IGenManager, which lists their generated providers plus a provider for a
 * recording monitor, and a JSON configuration. The @Before method points ServiceFinderProxy at
 * that dispatcher, loads the manager with the config and starts the services. Every test then
 * reaches services only by type, path or extra through ServiceFinderProxy. The tests drive
 * life-cycle dispatch, the event table, data migration, notifications, configured package and
 * account values, and compression, and read back what reached the monitor's list.
 */
package com.dc.angry.dispatcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.IEventDaoHelper;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$GzipCompressHandler;
import com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$NoneCompressHandler;
import com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$ZstdCompressHandler;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$AccountService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$NotifyService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$PackageService;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$LoginHelper;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$BackendLogService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl;
import com.dc.angry.api.service.internal.IDataProcessorService;
import com.privenix.chaosgateway.MessageProtos;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$UserService;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$EventDaoHelper;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$MigrateDataHelper;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$AndroidService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$DCEventManagerService;
import com.dc.angry.utils.common.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The inner services booted through the dispatcher from their generated providers, as {@code GenManager$inner} does. */
@RunWith(RobolectricTestRunner.class)
public class InnerServicesTest {

    /** A DC monitor standing for the plugin: it records what it is asked to track. */
    public static class RecordingMonitor implements IDcMonitor {
        /**
         * Entries have the form trackName:trackId:v and are kept in call order; the tests compare
         * the whole list, so an extra or missing call fails them.
         */
        final List<String> tracked = new ArrayList<>();

        @Override public void doMonitor(String trackName, String trackId, JSONObject extra) {
            // Only the extra's v value is kept: doMonitor("login", "e1", {"v":"a"}) adds
            // login:e1:a. A null extra throws a NullPointerException here.
            tracked.add(trackName + ":" + trackId + ":" + extra.getString("v"));
        }
        /**
         * The remaining callbacks record nothing, so only doMonitor calls show up in the list.
         */
        @Override public void onConnected() { }
        @Override public void active() { }
        @Override public void custom(String trackName, String trackId, String extra) { }
        @Override public void extension(String data) { }
        @Override public void doActive(int gameRegionId) { }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own dispatcher
     * and an empty monitor list.
     */
    private final DispatcherServiceImpl dispatcher = new DispatcherServiceImpl();
    private final RecordingMonitor monitor = new RecordingMonitor();

    @Before
    public void boot() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Registers the monitor under IDcMonitor with an empty path and extra. The getter returns
        // the same monitor object on each call, so the list the tests read is the one the services
        // wrote to.
        IGenProvider monitorProvider = () -> new ServiceProviderMetadata[]{new ServiceProviderMetadata() {{
            path = "";
            serviceType = IDcMonitor.class;
            extra = "";
            serviceGetter = () -> monitor;
            initialType = InitialType.JUST;
        }}};
        // Lists the inner providers in this order, with the monitor's provider last.
        IGenManager inner = new IGenManager() {
            @Override
            public IGenProvider[] getServiceProviders() {
                return new IGenProvider[]{
                    new Provider$com$dc$angry$inner$service$helper$MigrateDataHelper(),
                    new Provider$com$dc$angry$inner$service$internal$DCEventManagerService(),
                    new Provider$com$dc$angry$inner$service$internal$AndroidService(),
                    new Provider$com$dc$angry$inner$service$external$NotifyService(),
                    new Provider$com$dc$angry$inner$data$compress$GzipCompressHandler(),
                    new Provider$com$dc$angry$inner$data$compress$NoneCompressHandler(),
                    new Provider$com$dc$angry$inner$data$compress$ZstdCompressHandler(),
                    new Provider$com$dc$angry$inner$service$helper$EventDaoHelper(),
                    new Provider$com$dc$angry$inner$service$internal$UserService(),
                    new Provider$com$dc$angry$inner$service$helper$LoginHelper(),
                    new Provider$com$dc$angry$inner$service$external$AccountService(),
                    new Provider$com$dc$angry$inner$service$external$PackageService(),
                    new Provider$com$dc$angry$inner$service$internal$BackendLogService(),
                    new Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl(),
                    monitorProvider,
                };
            }

            // Gives ILoginHelper the path helper/login, which the package-and-account test passes
            // to findService.
            @Override
            public Map<Type, String> getServiceDefines() {
                return Map.of(ILoginHelper.class, "helper/login");
            }
        };
        // The tests expect compress_type 2 to come back as ZSTD from the data processor. They
        // expect unregister_need_compare_device to surface through the login helper, and the
        // @retail_id and @app_key under package.package to surface as retail id 1001 and app key
        // key-1.
        String config = "{\"data_processor\":{\"compress_type\":2},\"account_system\":{\"unregister_need_compare_device\":true},"
            + "\"package\":{\"package\":{\"@retail_id\":\"1001\",\"@app_key\":\"key-1\"},\"is_event_payload_header\":false}}";
        // The proxy is pointed at this dispatcher before load, and every findService call in the
        // tests resolves through it.
        ServiceFinderProxy.setupServiceDispatcher(dispatcher);
        dispatcher.load(List.of(inner), new DispatcherServiceImpl.JsonConfigManager(config));
        // Start is called only after load has taken the manager and the config.
        dispatcher.onServiceStart();
    }

    @Test
    public void lifeCycleDispatchReachesSubscribers() {
        // The activity is handed to the service before any subscription or dispatch.
        IAndroidService android = ServiceFinderProxy.findService(IAndroidService.class);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        android.initActivity(activity);
        List<Object> seen = new ArrayList<>();
        android.getLifeCycle().getOnCreate().subscribe(seen::add);
        // The key-down stream carries a Tuple2; only its first item, the key code, is recorded.
        android.getLifeCycle().getOnKeyDown().subscribe(t -> seen.add(t.getItem1()));
        android.getLifeCycle().getOnResume().subscribe(() -> seen.add("resume"));

        Bundle bundle = new Bundle();
        // Dispatch goes through getLifeCycleDispatcher while the subscribers sit on getLifeCycle,
        // so the list shows that the two are wired together.
        android.getLifeCycleDispatcher().getOnCreate().dispatch(bundle);
        android.getLifeCycleDispatcher().getOnKeyDown().dispatch(new Tuple2<>(KeyEvent.KEYCODE_BACK, null));
        android.getLifeCycleDispatcher().getOnResume().dispatch();

        // There is one entry per dispatch, in dispatch order: the same Bundle object,
        // KEYCODE_BACK, then resume.
        assertEquals(List.of(bundle, KeyEvent.KEYCODE_BACK, "resume"), seen);
        assertSame(activity, android.getActivity());
        // The activity given to initActivity serves as both the activity and the context.
        assertSame(activity, android.getContext());
    }

    @Test
    public void eventTableOpensOnApplicationCreateThenInsertsListsAndDrops() {
        // The application-create event is dispatched before the event helper is used; both
        // event-table tests do this first.
        ServiceFinderProxy.findService(IAndroidService.class).getLifeCycleDispatcher().getOnApplicationCreate().dispatch();
        IEventDaoHelper events = ServiceFinderProxy.findService(IEventDaoHelper.class);

        // Rows are given as id, name, JSON payload, timestamp string and a final 3.
        events.insertData("e1", "login", "{\"v\":\"a\"}", "1700000000", "3");
        events.insertData("e2", "pay", "{\"v\":\"b\"}", "1700000001", "3");
        List<IEventDaoHelper.EventInfo> all = events.getAllData();

        // Rows come back in insertion order: e1 first, then e2 with its payload.
        assertEquals(2, all.size());
        assertEquals("login", all.get(0).eventName);
        assertEquals("{\"v\":\"b\"}", all.get(1).jsonStr);
        // After deleteTable the helper still takes inserts, and the list holds only the two new
        // rows, not four.
        events.deleteTable();
        events.insertData("e3", "login", "{}", "1700000002", "3");
        events.insertData("e4", "pay", "{}", "1700000003", "3");
        assertEquals(2, events.getAllData().size());
    }

    @Test
    public void migrationSendsCachedEventsToTheMonitorAndEmptiesTheTable() {
        ServiceFinderProxy.findService(IAndroidService.class).getLifeCycleDispatcher().getOnApplicationCreate().dispatch();
        IEventDaoHelper events = ServiceFinderProxy.findService(IEventDaoHelper.class);
        events.insertData("e1", "login", "{\"v\":\"a\"}", "1700000000", "3");

        Object[] result = new Object[1];
        // Both the success and the error callback write result[0]. A failure therefore leaves a
        // Throwable there and fails the count check.
        Tasker.from(ServiceFinderProxy.findService(IMigrateDataHelper.class).migrateCache("1001", true))
            .await(v -> result[0] = v, e -> result[0] = e);

        // The migration reports one event, the single row inserted above.
        assertEquals(1, result[0]);
        // The row became doMonitor("login", "e1", {"v":"a"}), recorded as login:e1:a.
        assertEquals(List.of("login:e1:a"), monitor.tracked);
        // Once the data is migrated the table is empty, and the test expects getAllData to return
        // null for it rather than an empty list.
        assertNull(events.getAllData());
    }

    @Test
    public void notificationsReachTheMonitorOnceEventActionIsAdded() {
        INotifyService notify = ServiceFinderProxy.findService(INotifyService.class);
        JSONObject data = new JSONObject();
        data.put("v", "x");
        // This notification is sent before addEventAction and must not reach the monitor.
        notify.notify("DC", "before", data);
        ServiceFinderProxy.findService(IDCEventManagerService.class).addEventAction();
        notify.notify("DC", "pay_purchase_start", data);

        // notify(DC, pay_purchase_start, {v:x}) arrived as doMonitor with trackName
        // pay_purchase_start and trackId DC, so the first two arguments swap places on the way.
        assertEquals(List.of("pay_purchase_start:DC:x"), monitor.tracked);
    }

    @Test
    public void packageAndAccountServicesAreWiredWithTheirConfig() {
        IPackageService packageService = ServiceFinderProxy.findService(IPackageService.class);
        assertEquals("1001", packageService.getRetailId());
        assertEquals("key-1", packageService.getAppKey());
        // Looked up by the path from getServiceDefines, with an empty extra.
        ILoginHelper loginHelper = ServiceFinderProxy.findService("helper/login", ILoginHelper.class, "");
        assertEquals(true, loginHelper.isNeedCompareDeviceIdWhenUnregister());
        // The account and user services only have to resolve here.
        assertNotNull(ServiceFinderProxy.findService(IAccountService.class));
        assertNotNull(ServiceFinderProxy.findService(IUserService.class));
    }

    @Test
    public void dataProcessorPacksWithTheConfiguredCompression() {
        IDataProcessorService processor = ServiceFinderProxy.findService(IDataProcessorService.class);
        byte[] message = "hello hello hello hello".getBytes(StandardCharsets.UTF_8);

        // This is the configured type. The round trip below names GZIP explicitly, so it does not
        // depend on this setting.
        assertEquals(MessageProtos.CompressType.ZSTD, processor.getCompressType());
        assertArrayEquals(message, processor.decompress(MessageProtos.CompressType.GZIP,
            processor.compress(MessageProtos.CompressType.GZIP, message)));
    }

    @Test
    public void compressHandlersAreFoundInTheNetGroup() {
        byte[] message = "hello hello hello".getBytes(StandardCharsets.UTF_8);
        // Each handler is registered under the path net, with its type name as the extra.
        for (String type : List.of("GZIP", "ZSTD", "NONE_COMPRESS")) {
            ICompressHandler handler = ServiceFinderProxy.findService("net", ICompressHandler.class, type);
            // The type name is the failure message, so a failing run names the handler.
            assertNotNull(type, handler);
            assertArrayEquals(type, message, handler.decompress(handler.compress(message)));
        }
    }
}
