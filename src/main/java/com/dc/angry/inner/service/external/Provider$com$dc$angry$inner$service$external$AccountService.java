/*
 * Describes AccountService to the service framework as an IGenProvider. init returns one
 * ServiceProviderMetadata entry that registers it as IAccountService. The entry sets its
 * mLoginHelper from the service found at helper/login, and routes the load, start and unload
 * callbacks to its lifecycle methods.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

public class Provider$com$dc$angry$inner$service$external$AccountService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // The constructor reference is handed to InstanceProvider, and serviceGetter later asks ip
        // for the instance.
        com.dc.angry.base.global.InstanceProvider<AccountService> ip = new InstanceProvider<>(AccountService::new);

            java.util.List<ServiceFindingMetadata> findings = new java.util.ArrayList<>();
            // The ILoginHelper finding at helper/login carries a binder. Given the AccountService
            // object, bindMLoginHelper returns an action that stores the found helper in its
            // mLoginHelper field.
            findings.add(ServiceFindingMetadata.create("helper/login",
            ILoginHelper.class, "", (p)->Provider$com$dc$angry$inner$service$external$AccountService.bindMLoginHelper(p)));
            
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
            path = "";
            serviceType = IAccountService.class;
            extra = "";
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;
            onLoadAction = (p1,p2)->loadService(p1,p2);
            onStartAction = (p1)->startService(p1);
            onUnloadAction = (p1)->unloadService(p1);
            }

            // Reads the config under the empty key as a plain Object and passes it to
            // onServiceLoad, which ignores it.
            private static void loadService(Object o, IConfigManager configManager) {
                ((AccountService) o).onServiceLoad(configManager.read("",
                    Object.class));
            }

            private static void startService(Object o) {
                ((AccountService) o).onServiceStart();
            }

            private static void unloadService(Object o) {
                ((AccountService) o).onServiceUnload();
            }
        }
        };

    }

            private static void setMLoginHelper(Object o, ILoginHelper p) {
                ((AccountService) o).mLoginHelper = p;
            }

            private static Action1<ILoginHelper> bindMLoginHelper(Object o) {
                return (p) -> {
                    setMLoginHelper(o,p);
                };
            }
}
