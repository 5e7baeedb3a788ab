/*
 * Registers MigrateDataHelperImpl as the IMigrateDataHelper service with an empty path and
 * declares six dependencies, each paired with a finder that binds the target instance to an
 * injector writing one field. The ILoginHelper finding names the path helper/login, where
 * LoginHelper's provider registers, while the other five use an empty path. Loading passes the
 * configuration under the empty key as an Object to onServiceLoad; start and unload go to the
 * matching instance methods.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.helper.IEventDaoHelper;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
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

public class Provider$com$dc$angry$inner$service$helper$MigrateDataHelper implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<MigrateDataHelperImpl> ip = new InstanceProvider<>(MigrateDataHelperImpl::new);
        // Each entry's lambda takes the instance and returns an Action1 which, when called with
        // the located service, stores it on that same instance.
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create("", IDcMonitor.class, "", (o) -> dcMonitorFinder(o)));
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", (o) -> deviceServiceFinder(o)));
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", (o) -> packageInnerServiceFinder(o)));
        findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", (o) -> loginHelperFinder(o)));
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", (o) -> userServiceFinder(o)));
        findings.add(ServiceFindingMetadata.create("", IEventDaoHelper.class, "", (o) -> eventDaoHelperFinder(o)));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {{
                    path = "";
                    serviceType = IMigrateDataHelper.class;
                    extra = "";
                    serviceGetter = ip::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    // Reads the configuration under the empty key as a plain Object and forwards
                    // it; the start and unload hooks take no configuration.
                    onLoadAction = (instance, config) -> ((MigrateDataHelperImpl) instance).onServiceLoad(config.read("", Object.class));
                    onStartAction = (instance) -> ((MigrateDataHelperImpl) instance).onServiceStart();
                    onUnloadAction = (instance) -> ((MigrateDataHelperImpl) instance).onServiceUnload();
                }}
        };
    }

    /**
     * Each inject method casts the untyped instance to MigrateDataHelperImpl and assigns one
     * field; the cast throws ClassCastException if the finder was bound to any other object.
     */
    private static void injectDcMonitor(Object o, IDcMonitor service) {
        ((MigrateDataHelperImpl) o).mDcMonitor = service;
    }

    /**
     * The returned action keeps a reference to o, so injection targets the object the finder was
     * created for.
     */
    private static Action1<IDcMonitor> dcMonitorFinder(Object o) {
        return (m) -> injectDcMonitor(o, m);
    }

    private static void injectDeviceService(Object o, IDeviceService service) {
        ((MigrateDataHelperImpl) o).mDeviceService = service;
    }

    private static Action1<IDeviceService> deviceServiceFinder(Object o) {
        return (m) -> injectDeviceService(o, m);
    }

    private static void injectPackageInnerService(Object o, IPackageInnerService service) {
        ((MigrateDataHelperImpl) o).mPackageInnerService = service;
    }

    private static Action1<IPackageInnerService> packageInnerServiceFinder(Object o) {
        return (m) -> injectPackageInnerService(o, m);
    }

    private static void injectLoginHelper(Object o, ILoginHelper helper) {
        ((MigrateDataHelperImpl) o).mLoginHelper = helper;
    }

    private static Action1<ILoginHelper> loginHelperFinder(Object o) {
        return (m) -> injectLoginHelper(o, m);
    }

    private static void injectUserService(Object o, IUserService service) {
        ((MigrateDataHelperImpl) o).mUserService = service;
    }

    private static Action1<IUserService> userServiceFinder(Object o) {
        return (m) -> injectUserService(o, m);
    }

    private static void injectEventDaoHelper(Object o, IEventDaoHelper helper) {
        ((MigrateDataHelperImpl) o).mEventDaoHelper = helper;
    }

    private static Action1<IEventDaoHelper> eventDaoHelperFinder(Object o) {
        return (m) -> injectEventDaoHelper(o, m);
    }
}
