/*
 * Registers GoogleSocialLoginService as the ISocialLoginService with the extra "google", served as
 * a lazily created singleton from InstanceProvider. Its only dependency is the login helper at
 * "helper/login", which a callback writes into mLoginHelper. On load, it reads the config under
 * the key "plugin_l_google" as GoogleSocialLoginService.Config and passes it to onServiceLoad.
 * Start and unload hooks simply forward to the matching lifecycle methods.
 */
package com.dc.angry.google_login.login;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$google_login$login$GoogleSocialLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<GoogleSocialLoginService> instanceProvider = new InstanceProvider<>(GoogleSocialLoginService::new);
		List<ServiceFindingMetadata> findings = new ArrayList<>();
        // The resolved helper is assigned directly to the package-private mLoginHelper field,
        // which is why this provider sits in the same package.
        findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", o -> bindLoginHelper(o)));
        return new ServiceProviderMetadata[]{
		    	new ServiceProviderMetadata() {{
                    this.path = "";
                    this.serviceType = com.dc.angry.api.service.external.ISocialLoginService.class;
                    this.serviceGetter = () -> instanceProvider.getSingleTon();
                    this.extra = "google";
                    this.initialType = InitialType.JUST;
		            this.serviceFindings = findings;
                    this.onLoadAction = (o, m) -> loadService(o, m);
                    this.onStartAction = o -> startService(o);
                    this.onUnloadAction = o -> unloadService(o);
                }

                // The Config must be readable from this key, because the service builds its
                // sign-in client from the client id found here.
                private static void loadService(Object o, IConfigManager m) {
                      ((GoogleSocialLoginService) o).onServiceLoad(m.read("plugin_l_google", GoogleSocialLoginService.Config.class));
                }

                private static void startService(Object o) {
                      ((GoogleSocialLoginService) o).onServiceStart();
                }

                private static void unloadService(Object o) {
                      ((GoogleSocialLoginService) o).onServiceUnload();
                }
		    	}
		};
    }
    private static void setLoginHelper(Object o, ILoginHelper service) {
        ((GoogleSocialLoginService) o).mLoginHelper = service;
    }

    /**
     * Returns a callback bound to o so the framework can inject the helper after creating the
     * instance.
     */
    private static Action1<ILoginHelper> bindLoginHelper(Object o) {
        return(service) -> setLoginHelper(o, service);
    }

}
