/*
 * Starts the SDK's services. onLoad finds the generated manager of each module present, creates
 * every provided service, registers it in a registry chosen by group, runs each service's load
 * action with the JSON config, then wires each service's dependencies as they become available.
 * onServiceStart, which must follow load, runs the start actions of the loaded services.
 * Registries are created on demand per group name, with the empty name as the default. The config
 * comes from an asset that JsonConfigManager splits into per-module objects.
 */
package com.dc.angry.dispatcher;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.api.service.manager.IServiceHolder;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.dispatcher.holder.ServiceRegistry;
import com.dc.angry.utils.common.DeviceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DispatcherServiceImpl implements IDispatcherService {
    /**
     * Asset holding the whole SDK config; onLoad fails if it reads as empty.
     */
    private static final String CONFIG_ASSET = "sdk_config.json";
    /**
     * Prefix of each generated manager class, with the module name appended, e.g.
     * GenManager$firebase.
     */
    private static final String GEN_MANAGER = "com.dc.angry.gen.GenManager$";
    /** 各模块的 GenManager$<module>；不在本次构建里的跳过。api 在前：它的静态块登记 ExternalApiMapper。 */
    private static final String[] MODULES = {
        "api", "inner", "abstraction", "ad_admob", "deeplink", "firebase", "game_gateway", "gateway",
        "google_login", "google_pay_billing5", "plugin_ad", "plugin_ad_dc", "plugin_crash_privenix",
        "plugin_dc_protocol", "plugin_l_qq", "plugin_l_twitter", "plugin_log", "plugin_lp_privenix",
        "plugin_lp_wechat", "plugin_lsm_facebook", "plugin_m_dc", "plugin_m_dc_refactor",
        "plugin_monitor_adjust", "plugin_permission", "plugin_push", "plugin_push_firebase",
        "plugin_review_google", "plugin_s_line", "plugin_servant_qiyu"
    };

    /**
     * One registry per group name, made on first request; the empty name is the default registry.
     */
    private final Map<String, IServiceHolder> containers = new ConcurrentHashMap<>();
    /**
     * Service type to group name, merged from every manager's defines before any service is
     * registered.
     */
    private final Map<Type, String> groups = new HashMap<>();
    /**
     * Services from a finished load; filled only at the end of load and read by onServiceStart.
     */
    private final List<Tuple2<Object, ServiceProviderMetadata>> services = new ArrayList<>();

    public void onLoad(Context context) {
        load(findGenManagers(), new JsonConfigManager(readAsset(context, CONFIG_ASSET)));
    }

    /**
     * Runs start actions in load order, so it finds nothing before load has completed.
     */
    public void onServiceStart() {
        for (Tuple2<Object, ServiceProviderMetadata> service : services) {
            if (service.getItem2().onStartAction != null) {
                service.getItem2().onStartAction.call(service.getItem1());
            }
        }
    }

    @Override
    public IServiceHolder getDefaultServiceContainer() {
        return getServiceContainerWithGroup("");
    }

    @Override
    public IServiceHolder getServiceContainerWithGroup(String group) {
        return containers.computeIfAbsent(group, g -> new ServiceRegistry());
    }

    /**
     * Order matters: first the groups, then every instance is registered, then this dispatcher,
     * then the load actions, then the injections.
     */
    void load(List<IGenManager> managers, IConfigManager configManager) {
        List<Tuple2<Object, ServiceProviderMetadata>> loaded = new ArrayList<>();
        for (IGenManager manager : managers) {
            // For a type defined by two managers, the later manager's group wins.
            groups.putAll(manager.getServiceDefines());
        }
        for (IGenManager manager : managers) {
            for (IGenProvider provider : manager.getServiceProviders()) {
                for (ServiceProviderMetadata meta : provider.init()) {
                    Object instance = meta.serviceGetter.call();
                    container(meta.path, meta.serviceType).register(meta.serviceType, meta.extra, instance);
                    loaded.add(new Tuple2<>(instance, meta));
                }
            }
        }
        // Registered before load actions and injections run, so those can find the dispatcher in
        // the default registry.
        getDefaultServiceContainer().register(IDispatcherService.class, "", this);

        for (Tuple2<Object, ServiceProviderMetadata> service : loaded) {
            if (service.getItem2().onLoadAction != null) {
                service.getItem2().onLoadAction.call(service.getItem1(), configManager);
            }
        }
        for (Tuple2<Object, ServiceProviderMetadata> service : loaded) {
            if (service.getItem2().serviceFindings == null) {
                continue;
            }
            // Each dependency is looked up in its group's registry; binderFactory makes the
            // awaiter that receives it, and a failure is rethrown as IllegalStateException naming
            // the type.
            for (ServiceFindingMetadata finding : service.getItem2().serviceFindings) {
                // 服务尚未登记时，等它登记后再注入
                Tasker.from(container(finding.path, finding.type).findWithTask(finding.type, finding.extra))
                    .await(finding.binderFactory.call(service.getItem1()), e -> {
                        throw new IllegalStateException("inject " + finding.type.getName(), e);
                    });
            }
        }
        // Published only after every injection has been requested.
        services.addAll(loaded);
    }

    private IServiceHolder container(String path, Type type) {
        // With no explicit path, the type's defined group is used, falling back to the default
        // registry.
        if (path == null || path.isEmpty()) {
            path = groups.getOrDefault(type, "");
        }
        return getServiceContainerWithGroup(path);
    }

    private static List<IGenManager> findGenManagers() {
        List<IGenManager> managers = new ArrayList<>();
        for (String module : MODULES) {
            Class<?> type;
            try {
                type = Class.forName(GEN_MANAGER + module);
            } catch (ClassNotFoundException e) {
                // A missing class only skips that module; a class that is present but cannot be
                // built fails the whole load below.
                continue;
            }
            try {
                managers.add((IGenManager) type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("load " + type.getName(), e);
            }
        }
        return managers;
    }

    private static String readAsset(Context context, String name) {
        String text = DeviceUtil.readAssets(context, name);
        if (text.isEmpty()) {
            throw new IllegalStateException("read asset " + name);
        }
        return text;
    }

    /** 配置：以模块名为键的 JSON 对象；顶层以 '@' 开头的键为共享值，并入每个模块的对象。 */
    static class JsonConfigManager implements IConfigManager {
        private final JSONObject root;

        JsonConfigManager(String json) {
            JSONObject parsed = JSON.parseObject(json);
            // A config text that parses to null gives an empty root, so every module reads as
            // null.
            root = parsed == null ? new JSONObject() : parsed;
        }

        @Override
        public <T> T read(String moduleName, Class<T> type) {
            // Example: root {"@env":"a","push":{"@env":"b","k":1}} gives read("push")
            // {"@env":"b","k":1}, because putIfAbsent keeps the module's own value; an absent
            // module or empty name gives null.
            JSONObject module = moduleName == null || moduleName.isEmpty() ? null : root.getJSONObject(moduleName);
            if (module == null) {
                return null;
            }
            // Copies the module so the merge leaves the parsed root untouched for later reads.
            JSONObject config = new JSONObject(new HashMap<>(module));
            for (Map.Entry<String, Object> entry : root.entrySet()) {
                if (entry.getKey().startsWith("@")) {
                    config.putIfAbsent(entry.getKey(), entry.getValue());
                }
            }
            return JSON.parseObject(config.toJSONString(), type); // toJavaObject cannot fill a @JSONCreator constructor
        }
    }
}
