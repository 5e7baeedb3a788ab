/*
 * Registers PrivenixCrashService as the ICrashService with an empty extra, injecting only an
 * IBackendLogService into its mBackendLogService field. Its load, start and unload hooks are all
 * empty and no config section is read, so the service gets no configuration from this entry.
 */
package com.dc.angry.plugin_crash_privenix;

import com.dc.angry.api.service.external.ICrashService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_crash_privenix$PrivenixCrashService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<PrivenixCrashService> provider = new InstanceProvider<>(PrivenixCrashService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<ServiceFindingMetadata>();
        // The outer lambda receives the service instance and the inner one receives the found
        // dependency. The instance is cast to PrivenixCrashService, matching the InstanceProvider
        // built above.
        findings.add(ServiceFindingMetadata.create(
                "",
                IBackendLogService.class,
                "",
                o -> mBackendLogService ->  {
                    ((PrivenixCrashService) o).mBackendLogService = (IBackendLogService) mBackendLogService;
                }));

        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        this.path = "";
                        this.serviceType = ICrashService.class;
                        this.extra = "";
                        this.serviceGetter = provider::getSingleTon;
                        this.initialType = InitialType.JUST;
                        this.serviceFindings = findings;
                        // The hooks are empty: the config manager passed to onLoadAction is
                        // ignored, and start and unload leave the instance untouched.
                        this.onLoadAction = (s,configManager)->{
                        };
                        this.onStartAction = s->{};
                        this.onUnloadAction = s->{};
                    }}
        };
    }
}
