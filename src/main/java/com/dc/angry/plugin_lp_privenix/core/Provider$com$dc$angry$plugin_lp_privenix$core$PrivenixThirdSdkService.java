/*
 * Registration metadata for PrivenixThirdSdkService under IThirdSdkService with extra "privenix".
 * Five findings declare the services it depends on; for each, a static factory takes the service
 * instance and returns an Action1 that writes the found dependency into the matching
 * package-private field. The load action reads the "plugin_lp_privenix" config section into a
 * Config and passes it to onServiceLoad, and the start and unload actions delegate to the matching
 * lifecycle methods.
 */
package com.dc.angry.plugin_lp_privenix.core;

import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_privenix$core$PrivenixThirdSdkService implements IGenProvider {
    public Provider$com$dc$angry$plugin_lp_privenix$core$PrivenixThirdSdkService() {
    }

    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider instanceProvider = new InstanceProvider<>(PrivenixThirdSdkService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding pairs a dependency type with a function from the service instance to its
        // setter; the field names these setters write, such as protocolService, must stay in step
        // with PrivenixThirdSdkService.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", Provider$com$dc$angry$plugin_lp_privenix$core$PrivenixThirdSdkService::androidServiceFinding));
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", Provider$com$dc$angry$plugin_lp_privenix$core$PrivenixThirdSdkService::packageServiceFinding));
        findings.add(ServiceFindingMetadata.create("", IDeviceInnerService.class, "", Provider$com$dc$angry$plugin_lp_privenix$core$PrivenixThirdSdkService::deviceServiceFinding));
        findings.add(ServiceFindingMetadata.create("", IGatewayService.class, "", Provider$com$dc$angry$plugin_lp_privenix$core$PrivenixThirdSdkService::gatewayServiceFinding));
        findings.add(ServiceFindingMetadata.create("", IProtocolInnerService.class, "", Provider$com$dc$angry$plugin_lp_privenix$core$PrivenixThirdSdkService::protocolServiceFinding));

        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                path = "";

                serviceType = IThirdSdkService.class;

                // Same value as the extra in PrivenixThirdSdkService's @ServiceProvider
                // annotation.
                extra = "privenix";

                serviceGetter = instanceProvider::getSingleTon;

                initialType = InitialType.JUST;

                serviceFindings = findings;

                onLoadAction = (service, configManager) -> loadConfig(service, configManager);

                onStartAction = service -> startService(service);

                onUnloadAction = service -> unloadService(service);
            }

            // Reads the "plugin_lp_privenix" section as Config; through the boxed constructor
            // parameters, keys missing there come out false.
            private static void loadConfig(Object service, IConfigManager configManager) {
                ((PrivenixThirdSdkService) service).onServiceLoad(configManager.read("plugin_lp_privenix", PrivenixThirdSdkService.Config.class));
            }

            // The casts hold because instanceProvider builds only PrivenixThirdSdkService objects.
            private static void startService(Object service) {
                ((PrivenixThirdSdkService) service).onServiceStart();
            }

            private static void unloadService(Object service) {
                ((PrivenixThirdSdkService) service).onServiceUnload();
            }
        }};
    }

    private static void setAndroidService(Object provider, IAndroidService service) {
        ((PrivenixThirdSdkService) provider).mAndroidService = service;
    }

    /**
     * Returns a closure over the service instance, so the setter can run whenever the dependency
     * is found; an instance that is not a PrivenixThirdSdkService makes the cast in
     * setAndroidService throw ClassCastException.
     */
    private static Action1<IAndroidService> androidServiceFinding(Object provider) {
        return androidService -> setAndroidService(provider, androidService);
    }


    private static void setPackageInnerService(Object provider, IPackageInnerService service) {
        ((PrivenixThirdSdkService) provider).mPackageInnerService = service;
    }

    private static Action1<IPackageInnerService> packageServiceFinding(Object provider) {
        return packageServiceFinding -> setPackageInnerService(provider, packageServiceFinding);
    }


    private static void setDeviceInnerService(Object provider, IDeviceInnerService service) {
        ((PrivenixThirdSdkService) provider).mDeviceInnerService = service;
    }

    private static Action1<IDeviceInnerService> deviceServiceFinding(Object provider) {
        return deviceServiceFinding -> setDeviceInnerService(provider, deviceServiceFinding);
    }

    private static void setGatewayService(Object provider, IGatewayService service) {
        ((PrivenixThirdSdkService) provider).mGatewayService = service;
    }

    private static Action1<IGatewayService> gatewayServiceFinding(Object provider) {
        return gatewayServiceFinding -> setGatewayService(provider, gatewayServiceFinding);
    }

    private static void setProtocolService(Object provider, IProtocolInnerService service) {
        ((PrivenixThirdSdkService) provider).protocolService = service;
    }

    private static Action1<IProtocolInnerService> protocolServiceFinding(Object provider) {
        return protocolServiceFinding -> setProtocolService(provider, protocolServiceFinding);
    }
}
