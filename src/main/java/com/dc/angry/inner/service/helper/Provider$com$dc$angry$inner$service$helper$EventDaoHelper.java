/*
 * Registers EventDaoHelper as the IEventDaoHelper service with an empty path, supplying the
 * instance through an InstanceProvider and sending the load, start and unload hooks to that
 * instance. Its one dependency is IAndroidService: the action built by androidServiceFinder stores
 * the found service in the instance's mAndroidService field.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.helper.IEventDaoHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$service$helper$EventDaoHelper implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<EventDaoHelper> ip = new InstanceProvider<>(EventDaoHelper::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // The finder takes the target instance and returns a callback bound to it, so the found
        // service is written onto whichever object the getter produced.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (o) -> androidServiceFinder(o)));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {{
                    path = "";
                    serviceType = IEventDaoHelper.class;
                    extra = "";
                    serviceGetter = ip::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    // Reads the configuration under the empty key as a plain Object and passes it
                    // on unchanged.
                    onLoadAction = (instance, config) -> ((EventDaoHelper) instance).onServiceLoad(config.read("", Object.class));
                    onStartAction = (instance) -> ((EventDaoHelper) instance).onServiceStart();
                    onUnloadAction = (instance) -> ((EventDaoHelper) instance).onServiceUnload();
                }}
        };
    }

    private static void injectAndroidService(Object o, IAndroidService service) {
        ((EventDaoHelper) o).mAndroidService = service;
    }

    private static Action1<IAndroidService> androidServiceFinder(Object o) {
        return (m) -> injectAndroidService(o, m);
    }
}
