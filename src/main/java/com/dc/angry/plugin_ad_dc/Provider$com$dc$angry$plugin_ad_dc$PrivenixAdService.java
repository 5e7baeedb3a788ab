/*
 * Registers PrivenixAdService as an IAdManagerService under the extra "privenix". It lists the two
 * services to inject into the instance and the load, start and unload hooks to run on it. All of
 * these go through one InstanceProvider, and each hook casts the object it receives back to
 * PrivenixAdService before calling it.
 */
package com.dc.angry.plugin_ad_dc;

import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_ad_dc$PrivenixAdService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<PrivenixAdService> provider = new InstanceProvider<>(PrivenixAdService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<ServiceFindingMetadata>();
        // Each finding pairs a service type with a curried setter. Given the target object, the
        // setter returns a callback that casts the found service and stores it in the matching
        // field, so those fields must stay non-private and assignable from this package.
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                o -> mAndroidService ->  {
                    ((PrivenixAdService) o).mAndroidService = (IAndroidService) mAndroidService;
                }));
        findings.add(ServiceFindingMetadata.create(
                "",
                IPackageInnerService.class,
                "",
                o -> mPackageInnerService ->  {
                    ((PrivenixAdService) o).mPackageInnerService = (IPackageInnerService) mPackageInnerService;
                }));

        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        this.path = "";
                        this.serviceType = IAdManagerService.class;
                        this.extra = "privenix";
                        this.serviceGetter = provider::getSingleTon;
                        this.initialType = InitialType.JUST;
                        this.serviceFindings = findings;
                        // Reads the "plugin_ad_dc" section as PrivenixAdService.Config and passes
                        // it to onServiceLoad, so renaming that key or the Config class breaks
                        // this lookup.
                        this.onLoadAction = (s,configManager)->{
                            ((PrivenixAdService)s).onServiceLoad(configManager.read("plugin_ad_dc", PrivenixAdService.Config.class));
                        };
                        this.onStartAction = s->{((PrivenixAdService)s).onServiceStart();};
                        this.onUnloadAction = s->{((PrivenixAdService)s).onServiceUnload();};
                    }}
        };
    }
}
