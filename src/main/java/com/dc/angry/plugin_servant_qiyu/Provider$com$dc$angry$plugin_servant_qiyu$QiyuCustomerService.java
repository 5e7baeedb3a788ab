/*
 * Registers QiyuCustomerService with the service framework as the ICustomerService implementation.
 * init builds three dependency findings, for IAndroidService, IDeviceService and
 * IPackageInnerService, each of which casts the resolved object and stores it in the matching
 * package-private field of the instance. The load, start and unload hooks forward to
 * onServiceLoad, onServiceStart and onServiceUnload. onServiceStart dereferences androidService
 * directly, so that dependency must be injected before the start hook runs.
 */
package com.dc.angry.plugin_servant_qiyu;

import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_servant_qiyu$QiyuCustomerService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // serviceGetter below points at this holder's getSingleTon, so the framework gets the
        // instance through the holder.
        InstanceProvider<QiyuCustomerService> ip = new InstanceProvider<>(QiyuCustomerService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                Provider$com$dc$angry$plugin_servant_qiyu$QiyuCustomerService::androidServiceFinding
        ));
        findings.add(ServiceFindingMetadata.create(
                "",
                IDeviceService.class,
                "",
                Provider$com$dc$angry$plugin_servant_qiyu$QiyuCustomerService::deviceServiceFinding
        ));
        findings.add(ServiceFindingMetadata.create(
                "",
                IPackageInnerService.class,
                "",
                Provider$com$dc$angry$plugin_servant_qiyu$QiyuCustomerService::packageInnerServiceFinding
        ));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {{
                    path = "";
                    serviceType = ICustomerService.class;
                    extra = "";
                    serviceGetter = ip::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = Provider$com$dc$angry$plugin_servant_qiyu$QiyuCustomerService::onLoad;
                    onStartAction = Provider$com$dc$angry$plugin_servant_qiyu$QiyuCustomerService::onStart;
                    onUnloadAction = Provider$com$dc$angry$plugin_servant_qiyu$QiyuCustomerService::onUnload;
                }}
        };
    }

    /**
     * Reads the "plugin_servant_qiyu" config section as a Config and hands it to the service.
     * options() and showCustomer read Config fields without a null check, so this read must
     * produce a Config object.
     */
    private static void onLoad(
            Object instance,
            IConfigManager configManager
    ) {
        ((QiyuCustomerService) instance).onServiceLoad(configManager.read("plugin_servant_qiyu", QiyuCustomerService.Config.class));
    }

    private static void onStart(Object instance) {
        ((QiyuCustomerService) instance).onServiceStart();
    }

    private static void onUnload(Object instance) {
        ((QiyuCustomerService) instance).onServiceUnload();
    }

    private static void setAndroidService(
            Object instance,
            IAndroidService androidService
    ) {
        ((QiyuCustomerService) instance).androidService = androidService;
    }

    /**
     * The cast inside the returned action throws ClassCastException if the framework delivers an
     * object that is not an IAndroidService.
     */
    private static Action1 androidServiceFinding(Object instance) {
        return pojo -> setAndroidService(instance, (IAndroidService) pojo);
    }

    private static void setDeviceService(
            Object instance,
            IDeviceService deviceService
    ) {
        ((QiyuCustomerService) instance).deviceService = deviceService;
    }

    private static Action1 deviceServiceFinding(Object instance) {
        return pojo -> setDeviceService(instance, (IDeviceService) pojo);
    }

    /**
     * This field is where showCustomer gets the engine language when the caller passes no
     * language.
     */
    private static void setPackageInnerService(
            Object instance,
            IPackageInnerService packageInnerService
    ) {
        ((QiyuCustomerService) instance).mPackageInnerService = packageInnerService;
    }

    /**
     * Works like the other two finding factories: it captures the instance and casts the resolved
     * object when the action runs.
     */
    private static Action1 packageInnerServiceFinding(Object instance) {
        return pojo -> setPackageInnerService(instance, (IPackageInnerService) pojo);
    }
}
