/*
 * Describes GoogleAdMobService to the service framework as the IAdManagerService implementation
 * tagged "google", so it can be found, wired and driven through its lifecycle. init returns one
 * metadata entry whose getter always asks the same InstanceProvider for its singleton, plus three
 * findings that request an IAndroidService, an IDeviceService and an IFirebase. Each finding's
 * injector is a closure over the target object that casts the found service and writes it into the
 * matching GoogleAdMobService field. The load, start and unload hooks cast the instance and
 * forward to onServiceLoad, onServiceStart and onServiceUnload, with load first reading the
 * plugin_ad_admob config section.
 */
package com.dc.angry.ad_admob;

import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IFirebase;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$ad_admob$GoogleAdMobService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // Created once per init call and captured by serviceGetter, so repeated gets go through
        // this one provider.
        final InstanceProvider ip = new InstanceProvider<>(GoogleAdMobService::new);
        List findings = new ArrayList<>();
                findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> androidServiceInjector(o)));
                findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", o -> deviceServiceInjector(o)));
                findings.add(ServiceFindingMetadata.create("", IFirebase.class, "", o -> firebaseInjector(o)));

        return new ServiceProviderMetadata[] {
        new ServiceProviderMetadata() {
        {
            this.path = "";
            this.serviceType = IAdManagerService.class;
            this.extra = "google";
            this.serviceGetter =()-> ip.getSingleTon();
            this.initialType = InitialType.JUST;
            this.serviceFindings = findings;
            this.onLoadAction = (o, manager) -> applyConfig(o, manager);
            this.onStartAction = o -> startInstance(o);
            this.onUnloadAction = o -> stopInstance(o);
        }

        // The config is read as GoogleAdMobService.AdMobConfig at load time and handed over in a
        // single call; the service never receives the config manager itself.
        private static void applyConfig(Object o, IConfigManager manager) {
            ((GoogleAdMobService) o).onServiceLoad(
                manager.read("plugin_ad_admob", GoogleAdMobService.AdMobConfig
            .class));

        }

        private static void startInstance(Object o){
            ((GoogleAdMobService)o).onServiceStart();
        }

        private static void stopInstance(Object o){
            ((GoogleAdMobService)o).onServiceUnload();
        }
        }
        };
    }

    private static void injectAndroidService(Object t, IAndroidService  androidService ){
        ((GoogleAdMobService) t).androidService = androidService;
    }

    /**
     * Returns an action bound to t; the casts inside throw ClassCastException if the found service
     * is not an IAndroidService or t is not a GoogleAdMobService.
     */
    private static Action1 androidServiceInjector(Object t){
        return (service)-> injectAndroidService(t, (IAndroidService) service);
    }
    private static void injectDeviceService(Object t, IDeviceService  deviceService ){
        ((GoogleAdMobService) t).deviceService = deviceService;
    }

    private static Action1 deviceServiceInjector(Object t){
        return (service)-> injectDeviceService(t, (IDeviceService) service);
    }
    private static void injectFirebase(Object t, IFirebase mFirebase){
        ((GoogleAdMobService) t).mFirebase = mFirebase;
    }

    private static Action1 firebaseInjector(Object t){
        return (firebase)-> injectFirebase(t,(IFirebase)firebase);
    }
}
