/*
 * Registers GameInfoCacheService under IGameInfoCacheService, with dependencies on
 * IPackageInnerService and IUserService. The load, start and unload hooks are empty, so lifecycle
 * calls do nothing here and no configuration is read. The service only receives its two
 * dependencies through field injection. Each binder closes over the instance and returns an
 * Action1 that stores the found service.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

public class Provider$com$dc$angry$inner$service$internal$GameInfoCacheService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        com.dc.angry.base.global.InstanceProvider<GameInfoCacheService> ip = new InstanceProvider<>(GameInfoCacheService::new);

            java.util.List<ServiceFindingMetadata> findings = new java.util.ArrayList<>();
            // IPackageInnerService is bound through bindPackageInnerService, which writes the
            // field mPackageService rather than one named after the interface.
            findings.add(ServiceFindingMetadata.create("",
            IPackageInnerService.class, "", (p)->Provider$com$dc$angry$inner$service$internal$GameInfoCacheService.bindPackageInnerService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IUserService.class, "", (p)->Provider$com$dc$angry$inner$service$internal$GameInfoCacheService.bindUserService(p)));
            
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
            path = "";
            serviceType = IGameInfoCacheService.class;
            extra = "";
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;
            onLoadAction = (p1,p2)->loadService(p1,p2);
            onStartAction = (p1)->startService(p1);
            onUnloadAction = (p1)->unloadService(p1);
            }

            // Empty: configManager is accepted only to fit onLoadAction's two-argument shape and
            // is never read, and o is not cast, so any object passes.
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
                             * o must be a GameInfoCacheService or the cast throws; this is the
                             * only type check made on the instance, since the lifecycle hooks do
                             * no cast.
                             */
                            private static void setPackageInnerService(Object o, IPackageInnerService p) {
    	        ((GameInfoCacheService) o).mPackageService = p;
            }

            /**
             * Calling bindPackageInnerService changes nothing by itself; the field is set only
             * when the returned Action1 runs.
             */
            private static Action1<IPackageInnerService> bindPackageInnerService(Object o) {
                return (p) -> {
                    setPackageInnerService(o,p);
                };
            }
                                                
                            /**
                             * Assigns mUserService directly; a later run replaces the stored
                             * service.
                             */
                            private static void setUserService(Object o, IUserService p) {
    	        ((GameInfoCacheService) o).mUserService = p;
            }

            /**
             * Same two-step pattern: the closure keeps o, and the field is set only when the
             * returned Action1 runs.
             */
            private static Action1<IUserService> bindUserService(Object o) {
                return (p) -> {
                    setUserService(o,p);
                };
            }
                        
}
