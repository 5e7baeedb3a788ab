/*
 * Registers one GoogleV5PayService under two service types, IPayService and ISocialPayService,
 * both tagged "google", and wires its dependencies and lifecycle. Both entries draw the object
 * from the same InstanceProvider and share one list of findings, which inject IAndroidService and
 * IGatewayInnerService into the service's fields through binder actions. The load, start and
 * unload actions cast the object and forward to its own lifecycle methods; load first reads the
 * plugin config under its key.
 */
package com.dc.angry.google_pay_billing5;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Both metadata entries below take their service from this one provider through
        // getSingleTon.
        InstanceProvider<GoogleV5PayService> ip = new InstanceProvider<GoogleV5PayService>(GoogleV5PayService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding pairs a dependency type with a binder built for a given service object;
        // when the framework calls the binder with the found service, it is written into that
        // object's field.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (o) -> androidServiceBinder(o)));
        findings.add(ServiceFindingMetadata.create("", IGatewayInnerService.class, "", (o) -> gatewayServiceBinder(o)));
        // The two entries differ only in serviceType, so any change to a lifecycle action must be
        // made in both.
        return new ServiceProviderMetadata[] {
            new ServiceProviderMetadata(){
                {
                    path = "";
                    serviceType = IPayService.class;
                    extra = "google";
                    serviceGetter = ip::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    // The config is read under the plugin key and typed as
                    // GoogleV5PayService.Config before it reaches onServiceLoad.
                    onLoadAction = (o, manager) -> loadService(o, manager);
                    onStartAction = (o) -> startService(o);
                    onUnloadAction = (o) -> unloadService(o);
                }
            
                private static void loadService(Object o, IConfigManager manager){
                    ((GoogleV5PayService)o).onServiceLoad(manager.read("plugin_p_google_5", GoogleV5PayService.Config.class));
                }
            
                private static void startService(Object o){
                    ((GoogleV5PayService)o).onServiceStart();
                }
            
                private static void unloadService(Object o){
                    ((GoogleV5PayService)o).onServiceUnload();
                }
            },
            new ServiceProviderMetadata(){
                {
                    path = "";
                    serviceType = ISocialPayService.class;
                    extra = "google";
                    serviceGetter = ip::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (o, manager) -> loadService(o, manager);
                    onStartAction = (o) -> startService(o);
                    onUnloadAction = (o) -> unloadService(o);
                }
            
                private static void loadService(Object o, IConfigManager manager){
                    ((GoogleV5PayService)o).onServiceLoad(manager.read("plugin_p_google_5", GoogleV5PayService.Config.class));
                }
            
                private static void startService(Object o){
                    ((GoogleV5PayService)o).onServiceStart();
                }
            
                private static void unloadService(Object o){
                    ((GoogleV5PayService)o).onServiceUnload();
                }
            }
        };
    }
    
    /**
     * The cast is unchecked: o must be the GoogleV5PayService this provider created, or a
     * ClassCastException is thrown.
     */
    private static void setAndroidService(Object o, IAndroidService mAndroidService) {
        ((GoogleV5PayService) o).mAndroidService = mAndroidService;
    }
    
    /**
     * Captures o, so the action stores whichever IAndroidService it later receives on that same
     * object.
     */
    private static Action1<IAndroidService> androidServiceBinder(final Object o) {
        return service -> Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService.setAndroidService(o, service);
    }
    
    private static Action1<IGatewayInnerService> gatewayServiceBinder(final Object o) {
        return service -> Provider$com$dc$angry$google_pay_billing5$GoogleV5PayService.setGatewayInnerService(o, service);
    }
    
    private static void setGatewayInnerService(Object o, IGatewayInnerService mInternalNetEvent) {
        ((GoogleV5PayService) o).mInternalNetEvent = mInternalNetEvent;
    }
}
