/*
 * Registers EngineLogService with the service framework under the IEngineLogService interface.
 * init returns one ServiceProviderMetadata whose getter hands out the object kept by an
 * InstanceProvider built on the EngineLogService constructor. The findings list is empty and the
 * load, start and unload hooks have empty bodies, so lifecycle calls leave the instance as
 * constructed.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEngineLogService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

public class Provider$com$dc$angry$inner$service$external$EngineLogService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        com.dc.angry.base.global.InstanceProvider<EngineLogService> ip = new InstanceProvider<>(EngineLogService::new);

            java.util.List<ServiceFindingMetadata> findings = new java.util.ArrayList<>();
            
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
            path = "";
            serviceType = IEngineLogService.class;
            extra = "";
            // Bound to the InstanceProvider made in this init call, so each request for the
            // service goes through that one provider.
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;
            onLoadAction = (p1,p2)->loadService(p1,p2);
            onStartAction = (p1)->startService(p1);
            onUnloadAction = (p1)->unloadService(p1);
            }

            private static void loadService(Object o, IConfigManager configManager) {
            }

            private static void startService(Object o) {
            }

            private static void unloadService(Object o) {
            }
        }
        };

    }
}
