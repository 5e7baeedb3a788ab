/*
 * Describes FirebaseDevicePushService to the service registry as a single IDevicePushService
 * entry. Seven findings list the services it needs: Android, gateway, gateway inner, package
 * inner, package, user and device. For each one, a factory receives the target and returns an
 * Action1 that casts the delivered instance to the declared interface and stores it in a field
 * that the target gets from its superclass, since the class itself declares none. The entry's
 * getter returns ip.getSingleTon(), and its hooks cast the target to FirebaseDevicePushService and
 * forward load, start and unload.
 */
package com.dc.angry.plugin_push_firebase;

import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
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

 public class Provider$com$dc$angry$plugin_push_firebase$FireBaseDevicePush implements IGenProvider {
 
    @Override
    public ServiceProviderMetadata[] init() {
        // FirebaseDevicePushService is package-private, so this provider has to stay in the same
        // package for the constructor reference to compile.
        InstanceProvider ip = new InstanceProvider<>(FirebaseDevicePushService::new);
        List findings = new ArrayList();
        findings.add(ServiceFindingMetadata.create(
            "", IAndroidService.class, "",
            (target) -> androidServiceAction(target)
        ));
        // IGatewayService and IGatewayInnerService are separate findings that write separate
        // fields, mGatewayService and mGatewayInnerService.
        findings.add(ServiceFindingMetadata.create(
            "", IGatewayService.class, "",
            (target) -> gatewayServiceAction(target)
        ));
        findings.add(ServiceFindingMetadata.create(
            "", IGatewayInnerService.class, "",
            (target) -> gatewayInnerServiceAction(target)
        ));
        findings.add(ServiceFindingMetadata.create(
            "", IPackageInnerService.class, "",
            (target) -> packageInnerServiceAction(target)
        ));
        // The IPackageService instance is stored in mPackagerService by bindPackageService.
        findings.add(ServiceFindingMetadata.create(
            "", IPackageService.class, "",
            (target) -> packageServiceAction(target)
        ));
        findings.add(ServiceFindingMetadata.create(
            "", IUserService.class, "",
            (target) -> userServiceAction(target)
        ));
        findings.add(ServiceFindingMetadata.create(
            "", IDeviceService.class, "",
            (target) -> deviceServiceAction(target)
        ));
        // Returns a one-element array, so this provider registers the object under
        // IDevicePushService only.
        return new ServiceProviderMetadata[] {
            new ServiceProviderMetadata() {
                {
                    path = "";
                    serviceType = IDevicePushService.class;
                    extra = "";
                    serviceGetter = () -> ip.getSingleTon();
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (target, con) -> loadService(target, con);
                    onStartAction = (target) -> startService(target);
                    onUnloadAction = (target) -> unloadService(target);
                }
                
                // Reads a configuration object through config.read and forwards it to
                // onServiceLoad, which ignores it.
                private static void loadService(Object target, IConfigManager config) {
                    ((FirebaseDevicePushService)target).onServiceLoad(config.read("", Object.class));
                }
                
                // Forwards to onServiceStart, which subscribes through mAndroidService, so the
                // Android finding must already have been applied to this target.
                private static void startService(Object target) {
                    ((FirebaseDevicePushService)target).onServiceStart();
                }
                
                private static void unloadService(Object target) {
                    ((FirebaseDevicePushService)target).onServiceUnload();
                }
            }
        };
    }
    
    /**
     * Each bind helper casts target first, so an object of another class throws ClassCastException
     * before any field changes.
     */
    private static void bindAndroidService(Object target, IAndroidService instance) {
        FirebaseDevicePushService service = (FirebaseDevicePushService) target;
        service.mAndroidService = instance;
    }
    
    /**
     * The returned Action1 closes over target and casts its untyped argument only when invoked; a
     * wrong instance type fails at that point.
     */
    private static Action1 androidServiceAction(Object target) {
        return (instance) -> bindAndroidService(target, (IAndroidService) instance);
    }
    
    private static void bindGatewayService(Object target, IGatewayService instance) {
        FirebaseDevicePushService service = (FirebaseDevicePushService) target;
        service.mGatewayService = instance;
    }
    
    private static Action1 gatewayServiceAction(Object target) {
        return (instance) -> bindGatewayService(target, (IGatewayService) instance);
    }
    
    private static void bindGatewayInnerService(Object target, IGatewayInnerService instance) {
        FirebaseDevicePushService service = (FirebaseDevicePushService) target;
        service.mGatewayInnerService = instance;
    }
    
    private static Action1 gatewayInnerServiceAction(Object target) {
        return (instance) -> bindGatewayInnerService(target, (IGatewayInnerService) instance);
    }
    
    /**
     * Fills mPackageInnerService; the IPackageInnerService finding reaches it through
     * packageInnerServiceAction.
     */
    private static void bindPackageInnerService(Object target, IPackageInnerService instance) {
        FirebaseDevicePushService service = (FirebaseDevicePushService) target;
        service.mPackageInnerService = instance;
    }
    
    private static Action1 packageInnerServiceAction(Object target) {
        return (instance) -> bindPackageInnerService(target, (IPackageInnerService) instance);
    }
    
    private static void bindPackageService(Object target, IPackageService instance) {
        FirebaseDevicePushService service = (FirebaseDevicePushService) target;
        service.mPackagerService = instance;
    }
    
    private static Action1 packageServiceAction(Object target) {
        return (instance) -> bindPackageService(target, (IPackageService) instance);
    }
    
    /**
     * Stores the IUserService instance in mUserService after the same cast.
     */
    private static void bindUserService(Object target, IUserService instance) {
        FirebaseDevicePushService service = (FirebaseDevicePushService) target;
        service.mUserService = instance;
    }
    
    private static Action1 userServiceAction(Object target) {
        return (instance) -> bindUserService(target, (IUserService) instance);
    }
    
    /**
     * Pairs with bindDeviceService below, which fills mDeviceService.
     */
    private static Action1 deviceServiceAction(Object target) {
        return (instance) -> bindDeviceService(target, (IDeviceService) instance);
    }
    
    private static void bindDeviceService(Object target, IDeviceService instance) {
        FirebaseDevicePushService service = (FirebaseDevicePushService) target;
        service.mDeviceService = instance;
    }
}
