/*
 * Registers PackageService with the service framework under two interfaces, IPackageService and
 * IPackageInnerService, both served through the same InstanceProvider. The IPackageService entry
 * also lists eight services the instance needs. For each one, a binder takes the target object and
 * returns an Action1 that writes the found service into one PackageService field. Its load hook
 * passes the "package" config section, read as PackageService.Config, to onServiceLoad, and the
 * start and unload hooks forward to onServiceStart and onServiceUnload. The IPackageInnerService
 * entry assigns no findings and no hooks.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

public class Provider$com$dc$angry$inner$service$external$PackageService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // One provider for both entries below: both getters point at this InstanceProvider, so
        // both interfaces resolve through it.
        com.dc.angry.base.global.InstanceProvider<PackageService> ip = new InstanceProvider<>(PackageService::new);

            java.util.List<ServiceFindingMetadata> findings = new java.util.ArrayList<>();
            // Each finding pairs an interface with a binder. Given the PackageService object, the
            // binder yields an Action1 that stores the service found for that interface. The
            // IMigrateDataHelper result lands in the field mCacheHelper, whose name does not match
            // the type.
            findings.add(ServiceFindingMetadata.create("",
            IMigrateDataHelper.class, "", (p)->Provider$com$dc$angry$inner$service$external$PackageService.bindMCacheHelper(p)));
            // PackageService asks for IPackageService, the interface this same provider registers
            // in its first entry, and keeps the result in mPackageService.
            findings.add(ServiceFindingMetadata.create("",
            IPackageService.class, "", (p)->Provider$com$dc$angry$inner$service$external$PackageService.bindMPackageService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IAndroidService.class, "", (p)->Provider$com$dc$angry$inner$service$external$PackageService.bindMAndroidService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IGatewayInnerService.class, "", (p)->Provider$com$dc$angry$inner$service$external$PackageService.bindMGateWayInnerService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IGameGatewayInnerService.class, "", (p)->Provider$com$dc$angry$inner$service$external$PackageService.bindMGameGateWayInnerService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IDispatcherService.class, "", (p)->Provider$com$dc$angry$inner$service$external$PackageService.bindDispatcherService(p)));
            // Both the external IDeviceService and the internal IDeviceInnerService are requested,
            // each into its own field.
            findings.add(ServiceFindingMetadata.create("",
            IDeviceService.class, "", (p)->Provider$com$dc$angry$inner$service$external$PackageService.bindMDeviceService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IDeviceInnerService.class, "", (p)->Provider$com$dc$angry$inner$service$external$PackageService.bindMDeviceInnerService(p)));
            
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
            path = "";
            serviceType = IPackageService.class;
            extra = "";
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;
            onLoadAction = (p1,p2)->loadService(p1,p2);
            onStartAction = (p1)->startService(p1);
            onUnloadAction = (p1)->unloadService(p1);
            }

            // Runs through onLoadAction with the object from serviceGetter; the cast throws
            // ClassCastException for anything but a PackageService. The config is read under the
            // key "package" into PackageService.Config before onServiceLoad sees it.
            private static void loadService(Object o, IConfigManager configManager) {
                ((PackageService) o).onServiceLoad(configManager.read("package",
                    PackageService.Config.class));
            }

            private static void startService(Object o) {
                ((PackageService) o).onServiceStart();
            }

            private static void unloadService(Object o) {
                ((PackageService) o).onServiceUnload();
            }
        }
, new ServiceProviderMetadata() {
            {
            path = "";
            // Same instance as the entry above, since this getter also reads from the shared
            // InstanceProvider. This entry assigns a fresh empty findings list and no load, start
            // or unload actions, so field injection and config loading hang only on the
            // IPackageService entry.
            serviceType = IPackageInnerService.class;
            extra = "";
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = new java.util.ArrayList<>();
            }
        }
        };

    }

            /**
             * Writes the field directly on the cast object, so each field these setters assign
             * must stay visible to this class in the same package; renaming a field breaks its
             * setter.
             */
            private static void setMCacheHelper(Object o, IMigrateDataHelper p) {
                ((PackageService) o).mCacheHelper = p;
            }

            /**
             * Captures o and returns an Action1; when the action runs with a found service p,
             * setMCacheHelper stores p on that same object. The other bind methods below follow
             * this pattern for their own field.
             */
            private static Action1<IMigrateDataHelper> bindMCacheHelper(Object o) {
                return (p) -> {
                    setMCacheHelper(o,p);
                };
            }

            private static void setMPackageService(Object o, IPackageService p) {
                ((PackageService) o).mPackageService = p;
            }

            private static Action1<IPackageService> bindMPackageService(Object o) {
                return (p) -> {
                    setMPackageService(o,p);
                };
            }

            private static void setMAndroidService(Object o, IAndroidService p) {
                ((PackageService) o).mAndroidService = p;
            }

            private static Action1<IAndroidService> bindMAndroidService(Object o) {
                return (p) -> {
                    setMAndroidService(o,p);
                };
            }

            private static void setMGateWayInnerService(Object o, IGatewayInnerService p) {
                ((PackageService) o).mGateWayInnerService = p;
            }

            private static Action1<IGatewayInnerService> bindMGateWayInnerService(Object o) {
                return (p) -> {
                    setMGateWayInnerService(o,p);
                };
            }

            private static void setMGameGateWayInnerService(Object o, IGameGatewayInnerService p) {
                ((PackageService) o).mGameGateWayInnerService = p;
            }

            private static Action1<IGameGatewayInnerService> bindMGameGateWayInnerService(Object o) {
                return (p) -> {
                    setMGameGateWayInnerService(o,p);
                };
            }

            /**
             * Sets dispatcherService, the one field in this set without the m prefix; the
             * IDispatcherService finding fills it.
             */
            private static void setDispatcherService(Object o, IDispatcherService p) {
                ((PackageService) o).dispatcherService = p;
            }

            private static Action1<IDispatcherService> bindDispatcherService(Object o) {
                return (p) -> {
                    setDispatcherService(o,p);
                };
            }

            private static void setMDeviceService(Object o, IDeviceService p) {
                ((PackageService) o).mDeviceService = p;
            }

            private static Action1<IDeviceService> bindMDeviceService(Object o) {
                return (p) -> {
                    setMDeviceService(o,p);
                };
            }

            private static void setMDeviceInnerService(Object o, IDeviceInnerService p) {
                ((PackageService) o).mDeviceInnerService = p;
            }

            private static Action1<IDeviceInnerService> bindMDeviceInnerService(Object o) {
                return (p) -> {
                    setMDeviceInnerService(o,p);
                };
            }
}
