/*
 * Registers one ProtocolService under two service types, IProtocolService and
 * IProtocolInnerService, both backed by the same InstanceProvider. Both entries share one list of
 * six findings, which inject Android, device, package, gateway and big-data-monitor services into
 * the instance's fields. Each entry repeats the same hooks. On load, the "plugin_dc_protocol"
 * section is read as ProtocolConfig and passed to onServiceLoad, and start and unload forward to
 * onServiceStart and onServiceUnload.
 */
package com.dc.angry.plugin_dc_protocol;

import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import com.dc.angry.plugin_dc_protocol.bean.ProtocolConfig;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_dc_protocol$ProtocolService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Both metadata entries below capture this provider, so both service types are served
        // through the getSingleTon method of this one object.
        InstanceProvider<ProtocolService> provider = new InstanceProvider<>(ProtocolService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<ServiceFindingMetadata>();
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                o -> mAndroidService ->  {
                    ((ProtocolService) o).mAndroidService = (IAndroidService) mAndroidService;
                }));
        findings.add(ServiceFindingMetadata.create(
                "",
                IDeviceInnerService.class,
                "",
                o -> mDeviceInnerService ->  {
                    ((ProtocolService) o).mDeviceInnerService = (IDeviceInnerService) mDeviceInnerService;
                }));
        // This finding and the last one both look up IPackageInnerService with an empty path and
        // extra. They differ only in the target field, mInnerService here and mPackageInnerService
        // below, so each field gets its own injection.
        findings.add(ServiceFindingMetadata.create(
                "",
                IPackageInnerService.class,
                "",
                o -> mInnerService ->  {
                    ((ProtocolService) o).mInnerService = (IPackageInnerService) mInnerService;
                }));
        findings.add(ServiceFindingMetadata.create(
                "",
                IGatewayService.class,
                "",
                o -> mGatewayService ->  {
                    ((ProtocolService) o).mGatewayService = (IGatewayService) mGatewayService;
                }));
        findings.add(ServiceFindingMetadata.create(
                "",
                IBigDataMonitorService.class,
                "",
                o -> mBigDataMonitorService ->  {
                    ((ProtocolService) o).mBigDataMonitorService = (IBigDataMonitorService) mBigDataMonitorService;
                }));
        findings.add(ServiceFindingMetadata.create(
                "",
                IPackageInnerService.class,
                "",
                o -> mPackageInnerService ->  {
                    ((ProtocolService) o).mPackageInnerService = (IPackageInnerService) mPackageInnerService;
                }));

        // Two entries are returned, differing only in serviceType; path and extra are empty in
        // both.
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        this.path = "";
                        this.serviceType = IProtocolService.class;
                        this.extra = "";
                        this.serviceGetter = provider::getSingleTon;
                        this.initialType = InitialType.JUST;
                        this.serviceFindings = findings;
                        // Both entries read the same key into ProtocolConfig, so changing the key
                        // or the config class means updating both lambdas.
                        this.onLoadAction = (s,configManager)->{
                            ((ProtocolService)s).onServiceLoad(configManager.read("plugin_dc_protocol", ProtocolConfig.class));
                        };
                        this.onStartAction = s->{((ProtocolService)s).onServiceStart();};
                        this.onUnloadAction = s->{((ProtocolService)s).onServiceUnload();};
                    }},
        new ServiceProviderMetadata() {
            {
                this.path = "";
                // This second entry, for the internal interface, reuses the same findings list
                // object rather than a copy, so anything added to findings affects both entries.
                this.serviceType = IProtocolInnerService.class;
                this.extra = "";
                this.serviceGetter = provider::getSingleTon;
                this.initialType = InitialType.JUST;
                this.serviceFindings = findings;
                this.onLoadAction = (s,configManager)->{
                    ((ProtocolService)s).onServiceLoad(configManager.read("plugin_dc_protocol", ProtocolConfig.class));
                };
                this.onStartAction = s->{((ProtocolService)s).onServiceStart();};
                this.onUnloadAction = s->{((ProtocolService)s).onServiceUnload();};
            }}
        };
    }
}
