/*
 * Registers TwitterLoginService as the ILoginService tagged "twitter" and declares five
 * dependencies: a "twitter" ISocialLoginService, an IAndroidService, an INotifyService, an
 * IUserService, and an ILoginHelper under path helper/login. Each dependency has a finder and a
 * setter. The finder returns an Action1 that closes over the service object, and the setter casts
 * that object to TwitterLoginService and assigns the matching field. The lifecycle hooks call
 * empty methods, so this service reads no config and does nothing on load, start or unload. It
 * works only through the injected fields.
 */
package com.dc.angry.plugin_l_twitter.login;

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

public class Provider$com$dc$angry$plugin_l_twitter$login$TwitterLoginService implements IGenProvider {
    public Provider$com$dc$angry$plugin_l_twitter$login$TwitterLoginService() {
    }

    public ServiceProviderMetadata[] init() {
        InstanceProvider ip = new InstanceProvider<>(TwitterLoginService::new);
        List<ServiceFindingMetadata> findings = new ArrayList();
        // The extra "twitter" is the same tag under which the TwitterSocialLoginService provider
        // registers its ISocialLoginService.
        findings.add(ServiceFindingMetadata.create("", ISocialLoginService.class, "twitter", (t) -> {
            return socialLoginFinder(t);
        }));
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (t) -> {
            return androidServiceFinder(t);
        }));
        findings.add(ServiceFindingMetadata.create("", INotifyService.class, "", (t) -> {
            return notifyServiceFinder(t);
        }));
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", (t) -> {
            return userServiceFinder(t);
        }));
        // This is the only request here that names a path, helper/login; the other four pass an
        // empty path.
        findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", (t) -> {
            return loginHelperFinder(t);
        }));
        ServiceProviderMetadata[] providers = new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = ILoginService.class;
                this.extra = "twitter";
                this.serviceGetter = ip::getSingleTon;
                this.initialType = InitialType.JUST;
                this.serviceFindings = findings;
                // These lambdas are non-null, but the methods they call have empty bodies, and
                // loadConfig ignores the manager it is given.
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

            private static void start(Object t) {
            }

            private static void unload(Object t) {
            }
        }};
        return providers;
    }

    /**
     * Every finder here has the same shape: the returned Action1 keeps t, casts the delivered
     * object to the needed interface and hands both to the setter. A mismatched type throws
     * ClassCastException when the action runs.
     */
    private static Action1 socialLoginFinder(Object t) {
        return (service) -> {
            setSocialLoginService(t, (ISocialLoginService)service);
        };
    }

    /**
     * The setters assign TwitterLoginService fields from another class, so those fields cannot be
     * private.
     */
    private static void setSocialLoginService(Object t, ISocialLoginService mTwitterSocialLoginService) {
        ((TwitterLoginService)t).mTwitterSocialLoginService = mTwitterSocialLoginService;
    }

    private static void setAndroidService(Object t, IAndroidService mAndroidService) {
        ((TwitterLoginService)t).mAndroidService = mAndroidService;
    }

    private static Action1 androidServiceFinder(Object t) {
        return (service) -> {
            setAndroidService(t, (IAndroidService)service);
        };
    }

    private static void setNotifyService(Object t, INotifyService mNotifyService) {
        ((TwitterLoginService)t).mNotifyService = mNotifyService;
    }

    private static Action1 notifyServiceFinder(Object t) {
        return (service) -> {
            setNotifyService(t, (INotifyService)service);
        };
    }

    private static void setUserService(Object t, IUserService mUserService) {
        ((TwitterLoginService)t).mUserService = mUserService;
    }

    private static Action1 userServiceFinder(Object t) {
        return (service) -> {
            setUserService(t, (IUserService)service);
        };
    }

    private static void setLoginHelper(Object t, ILoginHelper mLoginHelper) {
        ((TwitterLoginService)t).mLoginHelper = mLoginHelper;
    }

    private static Action1 loginHelperFinder(Object t) {
        return (helper) -> {
            setLoginHelper(t, (ILoginHelper)helper);
        };
    }
}
