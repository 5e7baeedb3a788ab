/*
 * Registration metadata for ChannelServiceImpl under IChannelService, with empty path and extra
 * and InitialType.JUST. Instances come from InstanceProvider.getSingleTon, the findings list stays
 * empty because the service has no injected dependencies, and the load, start and unload actions
 * do nothing since ChannelServiceImpl has no lifecycle methods to call.
 */
package com.dc.angry.plugin_lp_privenix.core;

import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_privenix$core$ChannelService implements IGenProvider {
    public Provider$com$dc$angry$plugin_lp_privenix$core$ChannelService() {
    }

    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider instanceProvider = new InstanceProvider<>(ChannelServiceImpl::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();

        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";

                serviceType = IChannelService.class;

                extra = "";

                serviceGetter = instanceProvider::getSingleTon;

                initialType = InitialType.JUST;

                serviceFindings = findings;

                onLoadAction = (service, configManager) -> loadConfig(service, configManager);

                onStartAction = service -> startService(service);

                onUnloadAction = service -> unloadService(service);
            }

            // Empty: ChannelServiceImpl reads no config section.
            private static void loadConfig(Object service, IConfigManager configManager) {
            }

            private static void startService(Object service) {
            }

            private static void unloadService(Object service) {
            }
        }};
    }
}
