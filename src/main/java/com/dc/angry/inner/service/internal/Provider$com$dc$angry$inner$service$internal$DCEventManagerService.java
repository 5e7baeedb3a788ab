/*
 * Registers DCEventManagerService under IDCEventManagerService, with two dependencies:
 * INotifyService and IDcMonitor. init builds a single metadata entry holding the instance getter,
 * the finding list and lifecycle hooks. The hooks cast to DCEventManagerService and delegate to
 * its onServiceLoad, onServiceStart and onServiceUnload. Each finding's binder closes over the
 * service instance and returns an Action1 that assigns the found dependency to a field of that
 * instance.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

public class Provider$com$dc$angry$inner$service$internal$DCEventManagerService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        com.dc.angry.base.global.InstanceProvider<DCEventManagerService> ip = new InstanceProvider<>(DCEventManagerService::new);

            java.util.List<ServiceFindingMetadata> findings = new java.util.ArrayList<>();
            // Findings are added notify first, then monitor; the IDcMonitor entry goes through
            // bindDcMonitorService and ends up in the field dcMonitorService.
            findings.add(ServiceFindingMetadata.create("",
            INotifyService.class, "", (p)->Provider$com$dc$angry$inner$service$internal$DCEventManagerService.bindNotifyService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IDcMonitor.class, "", (p)->Provider$com$dc$angry$inner$service$internal$DCEventManagerService.bindDcMonitorService(p)));
            
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
            path = "";
            serviceType = IDCEventManagerService.class;
            extra = "";
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;
            // The hooks are lambdas calling static helpers of this anonymous subclass, so each
            // action receives the instance as Object and the helper performs the cast.
            onLoadAction = (p1,p2)->loadService(p1,p2);
            onStartAction = (p1)->startService(p1);
            onUnloadAction = (p1)->unloadService(p1);
            }

            private static void loadService(Object o, IConfigManager configManager) {
                ((DCEventManagerService) o).onServiceLoad(configManager.read("",
                    Object.class));
            }

            private static void startService(Object o) {
                ((DCEventManagerService) o).onServiceStart();
            }

            private static void unloadService(Object o) {
                ((DCEventManagerService) o).onServiceUnload();
            }
        }
        };

    }
                                                
                            /**
                             * Assigns mNotifyService directly; p is not checked, so a null p is
                             * stored as null.
                             */
                            private static void setNotifyService(Object o, INotifyService p) {
    	        ((DCEventManagerService) o).mNotifyService = p;
            }

            /**
             * Returns a closure over o; the assignment happens only when that Action1 runs with
             * the dependency, not when bindNotifyService is called.
             */
            private static Action1<INotifyService> bindNotifyService(Object o) {
                return (p) -> {
                    setNotifyService(o,p);
                };
            }
                                                
                            /**
                             * Writes dcMonitorService; o must be a DCEventManagerService or the
                             * cast throws ClassCastException.
                             */
                            private static void setDcMonitorService(Object o, IDcMonitor p) {
    	        ((DCEventManagerService) o).dcMonitorService = p;
            }

            private static Action1<IDcMonitor> bindDcMonitorService(Object o) {
                return (p) -> {
                    setDcMonitorService(o,p);
                };
            }
                        
}
