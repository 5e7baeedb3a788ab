/*
 * Describes DeviceService to the service framework. init returns two metadata entries that share
 * one instance getter. The first exposes it as IDeviceService, with six service findings and the
 * lifecycle callbacks. The second exposes it as IDeviceInnerService, with no findings and no
 * callbacks assigned. Each finding carries a bind function that, given the DeviceService object,
 * returns an action storing the found service in the matching field.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDevicePushInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

public class Provider$com$dc$angry$inner$service$external$DeviceService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // Both entries use this same ip's getSingleTon, so the IDeviceService and
        // IDeviceInnerService registrations get their object from one source.
        com.dc.angry.base.global.InstanceProvider<DeviceService> ip = new InstanceProvider<>(DeviceService::new);

            // Each finding has an empty path and extra, so it is described by its interface type
            // alone.
            java.util.List<ServiceFindingMetadata> findings = new java.util.ArrayList<>();
            // The binder is a lambda around the static bindMsaMdidService, which returns an
            // Action1 that assigns the found service. The other five findings follow the same
            // shape.
            findings.add(ServiceFindingMetadata.create("",
            IMsaMdidService.class, "", (p)->Provider$com$dc$angry$inner$service$external$DeviceService.bindMsaMdidService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IAppsFlyer.class, "", (p)->Provider$com$dc$angry$inner$service$external$DeviceService.bindMAppsFlyer(p)));
            findings.add(ServiceFindingMetadata.create("",
            IAdjustMonitor.class, "", (p)->Provider$com$dc$angry$inner$service$external$DeviceService.bindMAdjustMonitor(p)));
            findings.add(ServiceFindingMetadata.create("",
            IDevicePushInnerService.class, "", (p)->Provider$com$dc$angry$inner$service$external$DeviceService.bindDevicePushInnerService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IAndroidService.class, "", (p)->Provider$com$dc$angry$inner$service$external$DeviceService.bindAndroidService(p)));
            findings.add(ServiceFindingMetadata.create("",
            IPackageService.class, "", (p)->Provider$com$dc$angry$inner$service$external$DeviceService.bindMPackageService(p)));
            
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
            path = "";
            serviceType = IDeviceService.class;
            extra = "";
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            // Only this entry carries the findings, so DeviceService's fields are bound through
            // the IDeviceService registration.
            serviceFindings = findings;
            onLoadAction = (p1,p2)->loadService(p1,p2);
            onStartAction = (p1)->startService(p1);
            onUnloadAction = (p1)->unloadService(p1);
            }

            // Reads the device section of the config as DeviceService.Config and hands it to
            // onServiceLoad.
            private static void loadService(Object o, IConfigManager configManager) {
                ((DeviceService) o).onServiceLoad(configManager.read("device",
                    DeviceService.Config.class));
            }

            private static void startService(Object o) {
                ((DeviceService) o).onServiceStart();
            }

            private static void unloadService(Object o) {
                ((DeviceService) o).onServiceUnload();
            }
        }
, new ServiceProviderMetadata() {
            {
            path = "";
            serviceType = IDeviceInnerService.class;
            extra = "";
            // Same getter as the first entry, so the inner interface is served by the object that
            // the findings and callbacks work on.
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            // An empty list, and no lifecycle actions are assigned in this entry, so loading,
            // starting and unloading go through the IDeviceService entry.
            serviceFindings = new java.util.ArrayList<>();
            }
        }
        };

    }

            /**
             * These setters cast and write DeviceService's fields directly, so those fields must
             * stay visible to this package. o must be the DeviceService object the getter
             * returned, or the cast throws ClassCastException.
             */
            private static void setMsaMdidService(Object o, IMsaMdidService p) {
                ((DeviceService) o).msaMdidService = p;
            }

            /**
             * Returns a closure over o. Each call of the action overwrites msaMdidService with the
             * service it is given.
             */
            private static Action1<IMsaMdidService> bindMsaMdidService(Object o) {
                return (p) -> {
                    setMsaMdidService(o,p);
                };
            }

            private static void setMAppsFlyer(Object o, IAppsFlyer p) {
                ((DeviceService) o).mAppsFlyer = p;
            }

            private static Action1<IAppsFlyer> bindMAppsFlyer(Object o) {
                return (p) -> {
                    setMAppsFlyer(o,p);
                };
            }

            private static void setMAdjustMonitor(Object o, IAdjustMonitor p) {
                ((DeviceService) o).mAdjustMonitor = p;
            }

            private static Action1<IAdjustMonitor> bindMAdjustMonitor(Object o) {
                return (p) -> {
                    setMAdjustMonitor(o,p);
                };
            }

            private static void setDevicePushInnerService(Object o, IDevicePushInnerService p) {
                ((DeviceService) o).devicePushInnerService = p;
            }

            private static Action1<IDevicePushInnerService> bindDevicePushInnerService(Object o) {
                return (p) -> {
                    setDevicePushInnerService(o,p);
                };
            }

            private static void setAndroidService(Object o, IAndroidService p) {
                ((DeviceService) o).androidService = p;
            }

            private static Action1<IAndroidService> bindAndroidService(Object o) {
                return (p) -> {
                    setAndroidService(o,p);
                };
            }

            private static void setMPackageService(Object o, IPackageService p) {
                ((DeviceService) o).mPackageService = p;
            }

            /**
             * Last of the six binders. Adding another field to inject needs a finding in init plus
             * a setter and binder like these.
             */
            private static Action1<IPackageService> bindMPackageService(Object o) {
                return (p) -> {
                    setMPackageService(o,p);
                };
            }
}
