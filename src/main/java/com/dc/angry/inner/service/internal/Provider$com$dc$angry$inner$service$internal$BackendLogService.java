/*
 * Registers BackendLogService under IBackendLogService and declares three dependencies:
 * IAndroidService, IDeviceService and IPackageService. init returns a single
 * ServiceProviderMetadata that carries the instance getter, the three lifecycle hooks and the
 * finding list. Each finding pairs a wanted interface with a function that takes the
 * BackendLogService instance and returns an Action1. That action stores the found service in the
 * matching field, so dependencies arrive by direct field writes rather than through a constructor.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

public class Provider$com$dc$angry$inner$service$internal$BackendLogService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // Wraps the constructor; serviceGetter later asks this same provider for the instance.
        com.dc.angry.base.global.InstanceProvider<BackendLogService> ip = new InstanceProvider<>(BackendLogService::new);

            java.util.List<ServiceFindingMetadata> findings = new java.util.ArrayList<>();
            // Each create call takes a path, the wanted interface, an extra string and a binder;
            // the findings are added in the order android, device, package, and the list keeps
            // that order.
            findings.add(ServiceFindingMetadata.create("",
            IAndroidService.class, "", (p)->Provider$com$dc$angry$inner$service$internal$BackendLogService.bindAndroidService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IDeviceService.class, "", (p)->Provider$com$dc$angry$inner$service$internal$BackendLogService.bindDeviceService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IPackageService.class, "", (p)->Provider$com$dc$angry$inner$service$internal$BackendLogService.bindPackageService(p)));
            
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
            path = "";
            serviceType = IBackendLogService.class;
            extra = "";
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;
            onLoadAction = (p1,p2)->loadService(p1,p2);
            onStartAction = (p1)->startService(p1);
            onUnloadAction = (p1)->unloadService(p1);
            }

            // Passes configuration, read typed as Object, into onServiceLoad; o must be a
            // BackendLogService or the cast throws.
            private static void loadService(Object o, IConfigManager configManager) {
                ((BackendLogService) o).onServiceLoad(configManager.read("",
                    Object.class));
            }

            private static void startService(Object o) {
                ((BackendLogService) o).onServiceStart();
            }

            private static void unloadService(Object o) {
                ((BackendLogService) o).onServiceUnload();
            }
        }
        };

    }
                                                
                            /**
                             * Writes straight into mAndroidService, which works because this class
                             * shares the service's package; o must be a BackendLogService or the
                             * cast throws ClassCastException.
                             */
                            private static void setAndroidService(Object o, IAndroidService p) {
    	        ((BackendLogService) o).mAndroidService = p;
            }

            /**
             * Binding happens in two steps: capturing o first lets the finding exist before the
             * dependency does, and running the returned Action1 performs the assignment. Example:
             * bindAndroidService(s) returns an action, and running it with an IAndroidService a
             * sets s.mAndroidService to a.
             */
            private static Action1<IAndroidService> bindAndroidService(Object o) {
                return (p) -> {
                    setAndroidService(o,p);
                };
            }
                                                
                            private static void setDeviceService(Object o, IDeviceService p) {
    	        ((BackendLogService) o).mDeviceService = p;
            }

            /**
             * Same two-step pattern as bindAndroidService, here writing mDeviceService.
             */
            private static Action1<IDeviceService> bindDeviceService(Object o) {
                return (p) -> {
                    setDeviceService(o,p);
                };
            }
                                                
                            private static void setPackageService(Object o, IPackageService p) {
    	        ((BackendLogService) o).mPackageService = p;
            }

            /**
             * Same pattern, writing mPackageService; running the action again with another value
             * overwrites the earlier one.
             */
            private static Action1<IPackageService> bindPackageService(Object o) {
                return (p) -> {
                    setPackageService(o,p);
                };
            }
                        
}
