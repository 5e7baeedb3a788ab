/*
 * Registers a single service entry that exposes PermissionManageService under the
 * IPermissionManageService type, with the object supplied by an InstanceProvider built from its
 * no-argument constructor. The entry declares no dependencies, and its load, start and unload
 * hooks do nothing with the target, so the registry needs only the getter to obtain the object.
 */
package com.dc.angry.plugin_permission;

import com.dc.angry.api.service.external.IPermissionManageService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

 public class Provider$com$dc$angry$plugin_permission$PermissionManageService implements IGenProvider {
 
    @Override
    public ServiceProviderMetadata[] init() {
        // Takes the constructor reference so that this one provider object can back the getter
        // below.
        InstanceProvider ip = new InstanceProvider<>(PermissionManageService::new);
        // Left empty, so no other service is bound into the target before it is handed out.
        List findings = new ArrayList();
        return new ServiceProviderMetadata[] {
            new ServiceProviderMetadata() {
                {
                    path = "";
                    serviceType = IPermissionManageService.class;
                    extra = "";
                    serviceGetter = () -> ip.getSingleTon();
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (target, con) -> loadService(target, con);
                    onStartAction = (target) -> startService(target);
                    onUnloadAction = (target) -> unloadService(target);
                }
                
                // lifecycle hooks are intentionally no-ops for this service
                private static void loadService(Object target, IConfigManager config) {
                }
                
                private static void startService(Object target) {
                }
                
                private static void unloadService(Object target) {
                }
            }
        };
    }
    
}
