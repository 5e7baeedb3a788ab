/*
 * Registers UserService under IUserService, with a single dependency: ILoginHelper, requested
 * under the path helper/login. Its lifecycle hooks are empty, so the only wiring here is the login
 * helper injected into mLoginHelper by the Action1 that bindLoginHelper returns.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

public class Provider$com$dc$angry$inner$service$internal$UserService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        com.dc.angry.base.global.InstanceProvider<UserService> ip = new InstanceProvider<>(UserService::new);

            java.util.List<ServiceFindingMetadata> findings = new java.util.ArrayList<>();
            // The lookup passes the path helper/login together with ILoginHelper, so the
            // dependency is requested by both path and interface type.
            findings.add(ServiceFindingMetadata.create("helper/login",
            ILoginHelper.class, "", (p)->Provider$com$dc$angry$inner$service$internal$UserService.bindLoginHelper(p)));
            
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
            path = "";
            serviceType = IUserService.class;
            extra = "";
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;
            onLoadAction = (p1,p2)->loadService(p1,p2);
            onStartAction = (p1)->startService(p1);
            onUnloadAction = (p1)->unloadService(p1);
            }

            // No-op hooks: configManager is ignored, and nothing is read, started or released.
            private static void loadService(Object o, IConfigManager configManager) {
            }

            private static void startService(Object o) {
            }

            private static void unloadService(Object o) {
            }
        }
        };

    }
                                      
                            /**
                             * Casts o to UserService and assigns mLoginHelper; a second run
                             * replaces the earlier helper.
                             */
                            private static void setLoginHelper(Object o, ILoginHelper p) {
    	        ((UserService) o).mLoginHelper = p;
            }

            /**
             * Example: with u a UserService and h an ILoginHelper, bindLoginHelper(u) returns an
             * action, and running it with h leaves u.mLoginHelper equal to h.
             */
            private static Action1<ILoginHelper> bindLoginHelper(Object o) {
                return (p) -> {
                    setLoginHelper(o,p);
                };
            }
                                                
}
