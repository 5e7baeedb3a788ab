/*
 * Registers AKLogger with the service framework under the IThirdSdkService type, with the instance
 * supplied by the InstanceProvider's getSingleTon. It declares that an IAndroidService must be
 * found and injected into the logger's androidService field. It also routes the framework's load,
 * start and unload callbacks to the logger's own lifecycle methods.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$abstraction$impl$log$AKLogger implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider<AKLogger> ip = new InstanceProvider<AKLogger>(AKLogger::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // The curried lambda takes the provider object first and the found service second, then
        // assigns the service; the cast requires the provider object to be an AKLogger.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "",
                pro -> fac -> ((AKLogger) pro).androidService = fac));
        return new ServiceProviderMetadata[] {
                new ServiceProviderMetadata() {
                    {
                        serviceType = IThirdSdkService.class;
                        extra = "";
                        path = "";
                        serviceGetter = ip::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        // On load, the logger receives whatever manager.read returns for an empty
                        // path, read as a plain Object.
                        onLoadAction = (pro, manager) -> ((AKLogger) pro).onServiceLoad(manager.read("", Object.class));
                        onStartAction = pro -> ((AKLogger) pro).onServiceStart();
                        onUnloadAction = pro -> ((AKLogger) pro).onServiceUnload();
                    }
                }
        };
    }
}
