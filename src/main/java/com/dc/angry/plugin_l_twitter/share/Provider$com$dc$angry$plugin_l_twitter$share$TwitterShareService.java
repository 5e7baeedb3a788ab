/*
 * Registers TwitterShareService as the IShareService tagged "twitter" and requests one
 * IAndroidService, which the finder's Action1 stores in the service's mAndroidService field. All
 * three lifecycle hooks call empty methods, so the service gets no config and no work runs on
 * load, start or unload.
 */
package com.dc.angry.plugin_l_twitter.share;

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

public class Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService implements IGenProvider {
    public Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService() {
    }

    public ServiceProviderMetadata[] init() {
        InstanceProvider ip = new InstanceProvider<>(TwitterShareService::new);
        List<ServiceFindingMetadata> findings = new ArrayList();
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (t) -> {
            return androidServiceFinder(t);
        }));
        ServiceProviderMetadata[] providers = new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = IShareService.class;
                this.extra = "twitter";
                // A method reference: getSingleTon runs when the framework calls the getter, not
                // during init.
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

            private static void loadConfig(Object t, IConfigManager manager) {
            }

            // This is declared before start, but the order of these methods has no effect because
            // each hook names its own method.
            private static void unload(Object t) {
            }

            private static void start(Object t) {
            }
        }};
        return providers;
    }

    /**
     * The returned closure captures t, so each service object gets its own action; a delivered
     * object that is not an IAndroidService throws ClassCastException.
     */
    private static Action1 androidServiceFinder(Object t) {
        return (service) -> {
            setAndroidService(t, (IAndroidService)service);
        };
    }

    /**
     * The field is assigned from outside TwitterShareService, so mAndroidService must not be
     * private.
     */
    private static void setAndroidService(Object t, IAndroidService mAndroidService) {
        ((TwitterShareService)t).mAndroidService = mAndroidService;
    }
}
