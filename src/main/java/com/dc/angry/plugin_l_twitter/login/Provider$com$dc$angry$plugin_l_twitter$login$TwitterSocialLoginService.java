/*
 * Registers TwitterSocialLoginService as the ISocialLoginService tagged "twitter", which is the
 * tag TwitterLoginService asks for. It has one IAndroidService dependency, injected through a
 * finder and setter pair. Its hooks cast the service object and forward to onServiceLoad,
 * onServiceStart and onServiceUnload. Unlike the core provider, the load hook reads with
 * Void.class as the type, so no config class of this service is requested.
 */
package com.dc.angry.plugin_l_twitter.login;

import com.dc.angry.api.service.external.ISocialLoginService;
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

public class Provider$com$dc$angry$plugin_l_twitter$login$TwitterSocialLoginService implements IGenProvider {
    public Provider$com$dc$angry$plugin_l_twitter$login$TwitterSocialLoginService() {
    }

    public ServiceProviderMetadata[] init() {
        InstanceProvider ip = new InstanceProvider<>(TwitterSocialLoginService::new);
        List<ServiceFindingMetadata> findings = new ArrayList();
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (t) -> {
            return androidServiceFinder(t);
        }));
        ServiceProviderMetadata[] providers = new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = ISocialLoginService.class;
                this.extra = "twitter";
                // getSingleTon is called only when the framework invokes the getter; the hooks
                // below receive the object as an untyped t.
                this.serviceGetter = ip::getSingleTon;
                this.initialType = InitialType.JUST;
                this.serviceFindings = findings;
                this.onLoadAction = (t, manager) -> {
                    loadConfig(t, manager);
                };
                this.onStartAction = (t) -> {
                    start(t);
                };
                this.onUnloadAction = (t) -> {
                    unload(t);
                };
            }

            // A hook fired with an object that is not a TwitterSocialLoginService throws
            // ClassCastException; the read call runs before onServiceLoad is entered.
            private static void loadConfig(Object t, IConfigManager manager) {
                ((TwitterSocialLoginService)t).onServiceLoad(manager.read("", Void.class));
            }

            private static void start(Object t) {
                ((TwitterSocialLoginService)t).onServiceStart();
            }

            private static void unload(Object t) {
                ((TwitterSocialLoginService)t).onServiceUnload();
            }
        }};
        return providers;
    }

    /**
     * The closure holds t until the framework calls it with the found service, which is cast to
     * IAndroidService before it is assigned.
     */
    private static Action1 androidServiceFinder(Object t) {
        return (service) -> {
            setAndroidService(t, (IAndroidService)service);
        };
    }

    private static void setAndroidService(Object t, IAndroidService mAndroidService) {
        ((TwitterSocialLoginService)t).mAndroidService = mAndroidService;
    }
}
