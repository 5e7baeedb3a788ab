/*
 * Registers PrivenixPayServiceImpl with the service framework as the IPayService implementation
 * tagged "privenix", matching the extra in its ServiceProvider annotation. init returns one
 * metadata entry whose getter asks an InstanceProvider, built from the no-argument constructor,
 * for its singleton. The entry uses InitialType.JUST, an empty path and no service findings. Its
 * load, start and unload hooks do nothing, so the service has no configuration step or teardown.
 */
package com.dc.angry.plugin_lp_privenix.pay;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_privenix$pay$PrivenixPayService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // serviceGetter below is bound to this one provider object, so repeated lookups share
        // whatever singleton it keeps.
        final InstanceProvider<PrivenixPayServiceImpl> instanceProvider = new InstanceProvider<>(PrivenixPayServiceImpl::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {{
                    path = "";
                    serviceType = IPayService.class;
                    extra = "privenix";
                    serviceGetter = instanceProvider::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = Provider$com$dc$angry$plugin_lp_privenix$pay$PrivenixPayService::onLoad;
                    onStartAction = Provider$com$dc$angry$plugin_lp_privenix$pay$PrivenixPayService::onStart;
                    onUnloadAction = Provider$com$dc$angry$plugin_lp_privenix$pay$PrivenixPayService::onUnload;
                }}
        };
    }

    private static void onLoad(Object service, IConfigManager configManager) {
        //do-nothing
    }

    private static void onUnload(Object service) {
        //do-nothing
    }

    private static void onStart(Object service) {
        //do-nothing
    }
}
