/*
 * Registers DcMonitorService with the service framework under two service types, IDcMonitor and
 * IDcMonitorNew, that share one lazily created singleton. A shared list of findings tells the
 * framework which four services to inject, and each binder assigns the found service to the
 * matching package-private field of the instance. The load, start and unload hooks cast the
 * instance and forward to its lifecycle methods, with load reading the configuration at the empty
 * path as a plain Object.
 */
package com.dc.angry.plugin_m_dc;

import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_m_dc$DcMonitorService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // One InstanceProvider backs both registrations, so both service types resolve to the same
        // object and share its state.
        InstanceProvider<com.dc.angry.plugin_m_dc.DcMonitorService> ip = new InstanceProvider<>(DcMonitorService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding names a dependency type and a binder that receives the target instance and
        // returns an action writing the found service into it.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> androidServiceBinder(o)));
        findings.add(ServiceFindingMetadata.create("", IGatewayInnerService.class, "", o -> internalNetEventBinder(o)));
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", o -> packageServiceBinder(o)));
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", o -> deviceServiceBinder(o)));
        // The two metadata entries are identical apart from serviceType.
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        {
                            this.path = "";
                            this.serviceType = IDcMonitor.class;
                            this.extra = "";
                            // getSingleTon is called on each lookup, so the instance is created on
                            // demand and then reused.
                            this.serviceGetter = () -> ip.getSingleTon();
                            this.initialType = InitialType.JUST;
                            this.serviceFindings = findings;
                            // Lifecycle actions get the instance as Object and cast it, so they
                            // only work for DcMonitorService instances.
                            this.onLoadAction = (o, c) -> invokeLoad(o, c);
                            this.onStartAction = o -> invokeStart(o);
                            this.onUnloadAction = o -> invokeUnload(o);
                        }
                    }

                    private static void invokeLoad(Object o, IConfigManager c) {
                        ((DcMonitorService) o).onServiceLoad(c.read("", Object.class));
                    }

                    private static void invokeStart(Object o) {
                        ((DcMonitorService) o).onServiceStart();
                    }

                    private static void invokeUnload(Object o) {
                        ((DcMonitorService) o).onServiceUnload();
                    }
                }, new ServiceProviderMetadata() {
            {
                {
                    this.path = "";
                    // Same findings list and hooks as the first entry, so a start triggered
                    // through either registration runs the same onServiceStart.
                    this.serviceType = IDcMonitorNew.class;
                    this.extra = "";
                    this.serviceGetter = () -> ip.getSingleTon();
                    this.initialType = InitialType.JUST;
                    this.serviceFindings = findings;
                    this.onLoadAction = (o, c) -> invokeLoad(o, c);
                    this.onStartAction = o -> invokeStart(o);
                    this.onUnloadAction = o -> invokeUnload(o);
                }
            }

            private static void invokeLoad(Object o, IConfigManager c) {
                ((DcMonitorService) o).onServiceLoad(c.read("", Object.class));
            }

            private static void invokeStart(Object o) {
                ((DcMonitorService) o).onServiceStart();
            }

            private static void invokeUnload(Object o) {
                ((DcMonitorService) o).onServiceUnload();
            }
        }};
    }

    private static void setAndroidService(Object o, IAndroidService service) {
        ((DcMonitorService) o).mAndroidService = service;
    }

    /**
     * Binder factory: captures the target instance and returns the action the framework calls once
     * the IAndroidService is found; the other binders follow the same pattern.
     */
    private static Action1<IAndroidService> androidServiceBinder(Object o) {
        return service -> setAndroidService(o, service);
    }

    private static void setInternalNetEvent(Object o, IGatewayInnerService service) {
        ((DcMonitorService) o).mInternalNetEvent = service;
    }

    private static Action1<IGatewayInnerService> internalNetEventBinder(Object o) {
        return service -> setInternalNetEvent(o, service);
    }

    private static void setPackageService(Object o, IPackageService service) {
        ((DcMonitorService) o).mIPackageService = service;
    }

    private static Action1<IPackageService> packageServiceBinder(Object o) {
        return service -> setPackageService(o, service);
    }

    private static Action1<IDeviceService> deviceServiceBinder(Object o) {
        return service -> setDeviceService(o, service);
    }

    private static void setDeviceService(Object o, IDeviceService service) {
        ((DcMonitorService) o).mDeviceService = service;
    }
}
