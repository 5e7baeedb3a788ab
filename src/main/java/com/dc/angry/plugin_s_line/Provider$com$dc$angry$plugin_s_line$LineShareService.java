/*
 * Registers LineShareService with the service framework as an IShareService carrying the extra tag
 * "line". init builds one metadata record that wires an instance holder as the getter, one
 * IAndroidService finding, and three lifecycle hooks. When the framework resolves that finding,
 * the action from androidServiceFinding casts the resolved object and stores it in the instance's
 * mAndroidService field. The load, start and unload hooks have empty bodies, so the service gets
 * no config and no lifecycle calls beyond construction and injection.
 */
package com.dc.angry.plugin_s_line;

import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_s_line$LineShareService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // Instances come from the no-argument constructor, and serviceGetter points at
        // getSingleTon, so the framework obtains the service through this holder rather than
        // constructing it itself.
        InstanceProvider<LineShareService> ip = new InstanceProvider<>(LineShareService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                Provider$com$dc$angry$plugin_s_line$LineShareService::androidServiceFinding
        ));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {{
                    path = "";
                    serviceType = IShareService.class;
                    extra = "line";
                    serviceGetter = ip::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = Provider$com$dc$angry$plugin_s_line$LineShareService::onLoad;
                    onStartAction = Provider$com$dc$angry$plugin_s_line$LineShareService::onStart;
                    onUnloadAction = Provider$com$dc$angry$plugin_s_line$LineShareService::onUnload;
                }}
        };
    }

    private static void onLoad(
            Object instance,
            IConfigManager configManager
    ) {
    }

    private static void onStart(Object instance) {
    }

    private static void onUnload(Object instance) {
    }

    private static void setAndroidService(
            Object instance,
            IAndroidService androidService
    ) {
        ((LineShareService) instance).mAndroidService = androidService;
    }

    /**
     * The returned action captures the service instance; when it is invoked, the argument is cast
     * to IAndroidService, so any other type throws ClassCastException.
     */
    private static Action1 androidServiceFinding(Object instance) {
        return pojo -> setAndroidService(instance, (IAndroidService) pojo);
    }
}
