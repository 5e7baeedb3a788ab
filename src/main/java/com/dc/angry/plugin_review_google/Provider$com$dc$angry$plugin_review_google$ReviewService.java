/*
 * Registers GoogleReviewService as the IReviewService implementation, supplied through an
 * InstanceProvider built from its constructor. A single finding for IAndroidService delivers the
 * Android service, and its Action1 writes it into the target's package-private androidService
 * field, which onServiceStart and the review calls read. The entry's hooks cast the target to
 * GoogleReviewService and forward load, start and unload.
 */
package com.dc.angry.plugin_review_google;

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

public class Provider$com$dc$angry$plugin_review_google$ReviewService implements IGenProvider {
    
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider ip = new InstanceProvider<>(GoogleReviewService::new);
        List findings = new ArrayList();
        // The only dependency; if it is not applied before start, onServiceStart dereferences a
        // null androidService.
        findings.add(ServiceFindingMetadata.create(
                "", IAndroidService.class, "",
                (target) -> androidServiceAction(target)
        ));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IReviewService.class;
                        extra = "";
                        serviceGetter = () -> ip.getSingleTon();
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (target, con) -> loadService(target, con);
                        onStartAction = (target) -> startService(target);
                        onUnloadAction = (target) -> unloadService(target);
                    }
                    
                    // Passes whatever config.read returns to onServiceLoad, which does nothing
                    // with it.
                    private static void loadService(Object target, IConfigManager config) {
                        ((GoogleReviewService) target).onServiceLoad(config.read("", Object.class));
                    }
                    
                    private static void startService(Object target) {
                        ((GoogleReviewService) target).onServiceStart();
                    }
                    
                    private static void unloadService(Object target) {
                        ((GoogleReviewService) target).onServiceUnload();
                    }
                }
        };
    }
    
    /**
     * Keeps target in the returned Action1; the untyped instance is cast to IAndroidService only
     * when the action runs.
     */
    private static Action1 androidServiceAction(Object target) {
        return (instance) -> bindAndroidService(target, (IAndroidService) instance);
    }
    
    /**
     * The direct field write compiles because androidService has package access and this class is
     * in the same package.
     */
    private static void bindAndroidService(Object target, IAndroidService androidService) {
        GoogleReviewService service = (GoogleReviewService) target;
        service.androidService = androidService;
    }
}
