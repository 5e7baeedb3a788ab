/*
 * Registers AdService as the implementation of IAdService by returning one metadata record to the
 * service framework. The record supplies a getter that hands out AdService as a singleton and is
 * marked InitialType.JUST. It also supplies lifecycle hooks that cast the framework's instance
 * back to AdService and forward the load, start and unload calls, with load receiving the
 * "plugin_ad" config section.
 */
package com.dc.angry.plugin_ad;

import com.dc.angry.api.service.external.IAdService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_ad$AdService implements IGenProvider {

    @SuppressWarnings("unchecked")
    @Override
    public ServiceProviderMetadata[] init() {
        // All lookups go through this one provider, since serviceGetter is bound to its
        // getSingleTon.
        InstanceProvider<AdService> instanceProvider = new InstanceProvider<>(AdService::new);
        List saveMe = new ArrayList<>();
        // The fields are set in an instance initializer of an anonymous subclass, and the hooks
        // are that subclass's static helpers.
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = IAdService.class;
                this.extra = "";
                this.serviceGetter = instanceProvider::getSingleTon;
                this.initialType = InitialType.JUST;
                this.serviceFindings = saveMe;
                this.onLoadAction = (instance, configs) -> loadService(instance, configs);
                this.onStartAction = instance -> startService(instance);
                this.onUnloadAction = instance -> unloadService(instance);
            }

            // Reads the "plugin_ad" configuration as AdService.Config; the cast holds because the
            // instance comes from the getter above.
            private static void loadService(Object instance, IConfigManager configs) {
                ((AdService) instance).onServiceLoad(configs.read("plugin_ad", AdService.Config.class));
            }

            private static void startService(Object instance) {
                ((AdService) instance).onServiceStart();
            }

            private static void unloadService(Object instance) {
                ((AdService) instance).onServiceUnload();
            }
        }};
    }
}
