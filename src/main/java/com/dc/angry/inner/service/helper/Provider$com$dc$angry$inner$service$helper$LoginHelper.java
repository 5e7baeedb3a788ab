/*
 * Registers LoginHelper as the ILoginHelper service at path helper/login, the path that
 * MigrateDataHelper's finding asks for. IUserService and IPackageInnerService are injected through
 * per-instance callbacks that set LoginHelper's package-visible fields, and loading reads the
 * account_system section as a LoginHelper.Config.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.helper.ILoginHelper;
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

public class Provider$com$dc$angry$inner$service$helper$LoginHelper implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<LoginHelper> ip = new InstanceProvider<>(LoginHelper::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", (o) -> userServiceFinder(o)));
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", (o) -> packageInnerServiceFinder(o)));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {{
                    path = "helper/login";
                    serviceType = ILoginHelper.class;
                    extra = "";
                    serviceGetter = ip::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    // Calls initConfig directly instead of onServiceLoad; this hook is what sets
                    // the config and login strategy that the delegating methods and the unregister
                    // flag depend on.
                    onLoadAction = (instance, config) -> ((LoginHelper) instance).initConfig(config.read("account_system", LoginHelper.Config.class));
                    onStartAction = (instance) -> ((LoginHelper) instance).onServiceStart();
                    onUnloadAction = (instance) -> ((LoginHelper) instance).onServiceUnload();
                }}
        };
    }

    private static void injectUserService(Object o, IUserService service) {
        ((LoginHelper) o).mUserService = service;
    }

    /**
     * Captures the instance, so the returned action, when given the found service, stores it into
     * that instance's mUserService.
     */
    private static Action1<IUserService> userServiceFinder(Object o) {
        return (m) -> injectUserService(o, m);
    }

    private static void injectPackageInnerService(Object o, IPackageInnerService service) {
        ((LoginHelper) o).mPackageInnerService = service;
    }

    private static Action1<IPackageInnerService> packageInnerServiceFinder(Object o) {
        return (m) -> injectPackageInnerService(o, m);
    }
}
