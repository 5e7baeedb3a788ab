/*
 * Builds and wires PushService: one PushService supplier backs two metadata entries, published as
 * IPushService and IPushInnerService. Three findings name the services PushService depends on. For
 * each one, a factory takes the target and returns an Action1 that casts the delivered instance
 * and writes it into a field of the target. Both entries share the same findings list and the same
 * ip. Their load, start and unload hooks cast the target to PushService and forward to its
 * lifecycle methods, and load first reads a configuration object.
 */
package com.dc.angry.plugin_push;

import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.external.IPushService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IPushInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

 public class Provider$com$dc$angry$plugin_push$PushService implements IGenProvider {
 
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider ip = new InstanceProvider<>(PushService::new);
        // Shared by both entries below; the three findings fill mAndroidService,
        // gameGatewayService and gatewayInnerService in that order of adding.
        List findings = new ArrayList();
        findings.add(ServiceFindingMetadata.create(
            "", IAndroidService.class, "",
            (target) -> androidServiceAction(target)
        ));
        findings.add(ServiceFindingMetadata.create(
            "", IGameGatewayService.class, "",
            (target) -> gameGatewayServiceAction(target)
        ));
        findings.add(ServiceFindingMetadata.create(
            "", IGameGatewayInnerService.class, "",
            (target) -> gatewayInnerServiceAction(target)
        ));
        return new ServiceProviderMetadata[] {
            new ServiceProviderMetadata() {
                {
                    path = "";
                    serviceType = IPushService.class;
                    extra = "";
                    serviceGetter = () -> ip.getSingleTon();
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (target, con) -> loadService(target, con);
                    onStartAction = (target) -> startService(target);
                    onUnloadAction = (target) -> unloadService(target);
                }
                
                // Reads a configuration object with config.read and hands it to onServiceLoad; a
                // target that is not a PushService fails the cast with ClassCastException.
                private static void loadService(Object target, IConfigManager config) {
                    ((PushService)target).onServiceLoad(config.read("", Object.class));
                }
                
                private static void startService(Object target) {
                    ((PushService)target).onServiceStart();
                }
                
                private static void unloadService(Object target) {
                    ((PushService)target).onServiceUnload();
                }
            },
            new ServiceProviderMetadata() {
                {
                    // The second entry repeats the first but with serviceType IPushInnerService;
                    // because it calls getSingleTon on the same ip and reuses the same findings,
                    // any change to the wiring has to be made in both entries.
                    path = "";
                    serviceType = IPushInnerService.class;
                    extra = "";
                    serviceGetter = () -> ip.getSingleTon();
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    onLoadAction = (target, con) -> loadService(target, con);
                    onStartAction = (target) -> startService(target);
                    onUnloadAction = (target) -> unloadService(target);
                }
                
                private static void loadService(Object target, IConfigManager config) {
                    ((PushService)target).onServiceLoad(config.read("", Object.class));
                }
                
                private static void startService(Object target) {
                    ((PushService)target).onServiceStart();
                }
                
                private static void unloadService(Object target) {
                    ((PushService)target).onServiceUnload();
                }
            }
        };
    }
    
    /**
     * Casts target before assigning, so a target of another class fails here with
     * ClassCastException instead of binding anything.
     */
    private static void bindAndroidService(Object target, IAndroidService instance) {
        PushService service = (PushService) target;
        service.mAndroidService = instance;
    }
    
    /**
     * The returned Action1 captures target; its untyped instance argument is cast to
     * IAndroidService only when the action runs, so a wrong instance type fails at that moment.
     */
    private static Action1 androidServiceAction(Object target) {
        return (instance) -> bindAndroidService(target, (IAndroidService) instance);
    }
    
    /**
     * Writes the IGameGatewayService instance into gameGatewayService with the same
     * cast-then-assign steps.
     */
    private static void bindGameGatewayService(Object target, IGameGatewayService instance) {
        PushService service = (PushService) target;
        service.gameGatewayService = instance;
    }
    
    private static Action1 gameGatewayServiceAction(Object target) {
        return (instance) -> bindGameGatewayService(target, (IGameGatewayService) instance);
    }
    
    /**
     * Same pattern as the others, feeding the IGameGatewayInnerService finding into
     * gatewayInnerService through bindGatewayInnerService below.
     */
    private static Action1 gatewayInnerServiceAction(Object target) {
        return (instance) -> bindGatewayInnerService(target, (IGameGatewayInnerService) instance);
    }
    
    private static void bindGatewayInnerService(Object target, IGameGatewayInnerService instance) {
        PushService service = (PushService) target;
        service.gatewayInnerService = instance;
    }
}
