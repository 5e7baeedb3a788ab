/*
 * Builds a DispatcherServiceImpl for Robolectric tests. with() queues proxy services that answer
 * by method name, and start() loads them with the api manager, the AndroidService provider and the
 * given modules, configured from the app's sdk_config.json asset. start() then installs the
 * dispatcher in ServiceFinderProxy, starts the services, dispatches application-create, creates an
 * activity and dispatches activity create. with() calls must come before start(), which reads the
 * queued providers once.
 */
package com.dc.angry.dispatcher;

import android.app.Activity;
import android.app.Application;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.gen.GenManager$api;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$AndroidService;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Boots the SDK's dispatcher as the program's start does: the given modules' managers with the host's
 * {@code IAndroidService}, configured from the app's {@code sdk_config.json}; then an activity is created.
 */
final class SdkBoot {
    final Application app = RuntimeEnvironment.getApplication();
    final DispatcherServiceImpl dispatcher = new DispatcherServiceImpl();
    /**
     * Providers added by with(); start() copies them into one manager.
     */
    final List<IGenProvider> extra = new ArrayList<>();
    /**
     * Set by start(); null before it.
     */
    IAndroidService android;
    Activity activity;

    /** Registers {@code type} answered by {@code answers} (method name → value); other members answer null/0/false. */
    <T> SdkBoot with(Class<T> type, Map<String, Object> answers) {
        // Answers by method name alone, so overloads share one answer and arguments are ignored.
        // Unmapped methods give false, 0 or 0L for boolean, int and long and null otherwise, so a
        // method with another primitive return type must be in the map.
        Object service = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (answers.containsKey(method.getName())) {
                return answers.get(method.getName());
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            return null;
        });
        // Double-brace initializer, an anonymous subclass of ServiceProviderMetadata whose
        // instance block sets the fields; path and extra are empty strings.
        extra.add(() -> new ServiceProviderMetadata[]{new ServiceProviderMetadata() {{
            path = "";
            serviceType = type;
            extra = "";
            serviceGetter = () -> service;
            initialType = InitialType.JUST;
        }}});
        return this;
    }

    SdkBoot start(IGenManager... modules) {
        // Initialized first, before anything reads the application, including readAssets below.
        Utils.init(app);
        List<IGenManager> managers = new ArrayList<>();
        managers.add(new GenManager$api());
        managers.add(manager(new Provider$com$dc$angry$inner$service$internal$AndroidService()));
        managers.add(manager(extra.toArray(new IGenProvider[0])));
        managers.addAll(List.of(modules));
        // The config is the app's own sdk_config.json asset read as text.
        dispatcher.load(managers, new DispatcherServiceImpl.JsonConfigManager(DeviceUtil.readAssets(app, "sdk_config.json")));
        // Lookups through ServiceFinderProxy, including the next line, only work once the
        // dispatcher is installed.
        ServiceFinderProxy.setupServiceDispatcher(dispatcher);
        android = ServiceFinderProxy.findService(IAndroidService.class);
        // Services are started before any lifecycle event is dispatched.
        dispatcher.onServiceStart();
        android.getLifeCycleDispatcher().getOnApplicationCreate().dispatch();
        // setup() takes the activity through create, start and resume. It is handed to the
        // AndroidService before activity create is dispatched with a null bundle.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.initActivity(activity);
        android.getLifeCycleDispatcher().getOnCreate().dispatch(null);
        return this;
    }

    /**
     * Wraps providers in a manager that declares no service defines (empty map).
     */
    private static IGenManager manager(IGenProvider... providers) {
        return new IGenManager() {
            @Override
            public IGenProvider[] getServiceProviders() {
                return providers;
            }

            @Override
            public Map<Type, String> getServiceDefines() {
                return new HashMap<>();
            }
        };
    }
}
