/*
 * Registers GoogleLoginService as the ILoginService with the extra "google", served as a lazily
 * created singleton. It declares five dependencies: the Google social login, the Android, notify
 * and user services, and the login helper under "helper/login". For each one, a bind method
 * returns a callback that writes the resolved service into the matching field of the instance. The
 * lifecycle hooks cast the instance and forward to onServiceLoad, onServiceStart and
 * onServiceUnload. Loading reads the config at the empty key as a plain Object, with no typed
 * config class.
 */
package com.dc.angry.google_login.login;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$google_login$login$GoogleLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Every serviceGetter call returns this one instance, so the fields set by the bind
        // callbacks are the ones the service later uses.
        InstanceProvider<GoogleLoginService> instanceProvider = new InstanceProvider<>(GoogleLoginService::new);
		List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Asks specifically for the ISocialLoginService registered with the extra "google", which
        // is the GoogleSocialLoginService provided elsewhere in this package.
        findings.add(ServiceFindingMetadata.create("", ISocialLoginService.class, "google", o -> bindGoogleSocialLoginService(o)));
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> bindAndroidService(o)));
        findings.add(ServiceFindingMetadata.create("", INotifyService.class, "", o -> bindNotifyService(o)));
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", o -> bindUserService(o)));
        // The login helper is looked up under the path "helper/login" instead of the empty path
        // used for the other dependencies.
        findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", o -> bindLoginHelper(o)));
        return new ServiceProviderMetadata[]{
		    	new ServiceProviderMetadata() {{
                    this.path = "";
                    this.serviceType = com.dc.angry.api.service.external.ILoginService.class;
                    this.serviceGetter = () -> instanceProvider.getSingleTon();
                    this.extra = "google";
                    this.initialType = InitialType.JUST;
		            this.serviceFindings = findings;
                    this.onLoadAction = (o, m) -> loadService(o, m);
                    this.onStartAction = o -> startService(o);
                    this.onUnloadAction = o -> unloadService(o);
                }

                // The cast assumes o came from this entry's getter; any other object would throw
                // ClassCastException.
                private static void loadService(Object o, IConfigManager m) {
                      ((GoogleLoginService) o).onServiceLoad(m.read("", Object.class));
                }

                private static void startService(Object o) {
                      ((GoogleLoginService) o).onServiceStart();
                }

                private static void unloadService(Object o) {
                      ((GoogleLoginService) o).onServiceUnload();
                }
		    	}
		};
    }
    /**
     * Writes straight into the instance field, so the service can only rely on the dependency
     * after the framework has invoked the callback.
     */
    private static void setGoogleSocialLoginService(Object o, ISocialLoginService service) {
        ((GoogleLoginService) o).mGoogleSocialLoginService = service;
    }

    /**
     * Captures o and returns a one-argument action for the framework to call once it has resolved
     * the service; the other bind methods follow the same pattern for their own fields.
     */
    private static Action1<ISocialLoginService> bindGoogleSocialLoginService(Object o) {
        return(service) -> setGoogleSocialLoginService(o, service);
    }

    private static void setAndroidService(Object o, IAndroidService service) {
        ((GoogleLoginService) o).mAndroidService = service;
    }

    private static Action1<IAndroidService> bindAndroidService(Object o) {
        return(service) -> setAndroidService(o, service);
    }

    private static void setNotifyService(Object o, INotifyService service) {
        ((GoogleLoginService) o).mNotifyService = service;
    }

    private static Action1<INotifyService> bindNotifyService(Object o) {
        return(service) -> setNotifyService(o, service);
    }

    private static void setUserService(Object o, IUserService service) {
        ((GoogleLoginService) o).mUserService = service;
    }

    private static Action1<IUserService> bindUserService(Object o) {
        return(service) -> setUserService(o, service);
    }

    private static void setLoginHelper(Object o, ILoginHelper service) {
        ((GoogleLoginService) o).mLoginHelper = service;
    }

    private static Action1<ILoginHelper> bindLoginHelper(Object o) {
        return(service) -> setLoginHelper(o, service);
    }

}
