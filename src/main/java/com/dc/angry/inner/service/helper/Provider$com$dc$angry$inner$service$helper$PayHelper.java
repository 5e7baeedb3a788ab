/*
 * Registers PayHelperImpl as the IPayHelper service at path helper/pay, with six dependencies all
 * found under an empty path: the gateway, package, inner package, device, account and user
 * services. Each finding's lambda binds the target instance to an injector that casts it to
 * PayHelperImpl and sets one field, so a found service lands on the object that finder was made
 * for. The lifecycle hooks cast the instance, call onServiceLoad with the configuration under the
 * empty key read as an Object, and route start and unload to onServiceStart and onServiceUnload.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$helper$PayHelper implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The constructor reference creates no PayHelperImpl until the InstanceProvider calls it;
        // serviceGetter below gets the instance through getSingleTon.
        InstanceProvider<PayHelperImpl> ip = new InstanceProvider<>(PayHelperImpl::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create("", IGatewayInnerService.class, "", (o) -> gatewayInnerServiceFinder(o)));
        // Both IPackageService and IPackageInnerService are requested, filling two separate
        // fields, mPackageService and mPackageInnerService.
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", (o) -> packageServiceFinder(o)));
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", (o) -> packageInnerServiceFinder(o)));
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", (o) -> deviceServiceFinder(o)));
        findings.add(ServiceFindingMetadata.create("", IAccountService.class, "", (o) -> accountServiceFinder(o)));
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", (o) -> userServiceFinder(o)));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {{
                    path = "helper/pay";
                    serviceType = IPayHelper.class;
                    extra = "";
                    serviceGetter = ip::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    // The configuration is read under the empty key as a plain Object and
                    // forwarded unchanged.
                    onLoadAction = (instance, config) -> ((PayHelperImpl) instance).onServiceLoad(config.read("", Object.class));
                    onStartAction = (instance) -> ((PayHelperImpl) instance).onServiceStart();
                    onUnloadAction = (instance) -> ((PayHelperImpl) instance).onServiceUnload();
                }}
        };
    }

    /**
     * Inject methods take Object because the finding lambdas receive an untyped instance; an
     * argument that is not a PayHelperImpl throws ClassCastException at the cast.
     */
    private static void injectGatewayInnerService(Object o, IGatewayInnerService service) {
        ((PayHelperImpl) o).mGatewayInnerService = service;
    }

    /**
     * Returns a closure over o; calling it later with the found gateway service writes
     * mGatewayInnerService on that same instance.
     */
    private static Action1<IGatewayInnerService> gatewayInnerServiceFinder(Object o) {
        return (m) -> injectGatewayInnerService(o, m);
    }

    private static void injectPackageService(Object o, IPackageService service) {
        ((PayHelperImpl) o).mPackageService = service;
    }

    private static Action1<IPackageService> packageServiceFinder(Object o) {
        return (m) -> injectPackageService(o, m);
    }

    private static void injectPackageInnerService(Object o, IPackageInnerService service) {
        ((PayHelperImpl) o).mPackageInnerService = service;
    }

    private static Action1<IPackageInnerService> packageInnerServiceFinder(Object o) {
        return (m) -> injectPackageInnerService(o, m);
    }

    private static void injectDeviceService(Object o, IDeviceService service) {
        ((PayHelperImpl) o).mDeviceService = service;
    }

    private static Action1<IDeviceService> deviceServiceFinder(Object o) {
        return (m) -> injectDeviceService(o, m);
    }

    private static void injectAccountService(Object o, IAccountService service) {
        ((PayHelperImpl) o).mAccountService = service;
    }

    private static Action1<IAccountService> accountServiceFinder(Object o) {
        return (m) -> injectAccountService(o, m);
    }

    private static void injectUserService(Object o, IUserService service) {
        ((PayHelperImpl) o).mUserService = service;
    }

    private static Action1<IUserService> userServiceFinder(Object o) {
        return (m) -> injectUserService(o, m);
    }
}
