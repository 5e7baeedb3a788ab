/*
 * Registers one service entry for the framework: a single IThirdSdkService under the extra
 * "google", whose getter hands out one shared GoogleReviewService built lazily by
 * InstanceProvider. The entry declares no dependencies, so its findings list stays empty, and its
 * load, start and unload hooks are all no-ops, so the framework's lifecycle calls change nothing
 * on the instance.
 */
package com.dc.angry.google_login.core;

import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.plugin_review_google.GoogleReviewService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$google_login$core$GoogleThirdSdkService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Wraps the constructor reference so that every serviceGetter call goes through this one
        // InstanceProvider and receives the same singleton.
        InstanceProvider<GoogleReviewService> instanceProvider = new InstanceProvider<>(GoogleReviewService::new);
		List<ServiceFindingMetadata> findings = new ArrayList<>();
        return new ServiceProviderMetadata[]{
		    	new ServiceProviderMetadata() {{
                    this.path = "";
                    this.serviceType = com.dc.angry.api.service.internal.IThirdSdkService.class;
                    // The lambda defers creation until the framework first asks for the service,
                    // rather than building it when init runs.
                    this.serviceGetter = () -> instanceProvider.getSingleTon();
                    this.extra = "google";
                    this.initialType = InitialType.JUST;
		            this.serviceFindings = findings;
                    this.onLoadAction = (o, m) -> loadService(o, m);
                    this.onStartAction = o -> startService(o);
                    this.onUnloadAction = o -> unloadService(o);
                }

                // Takes no config from IConfigManager, so no settings reach the review service
                // through this entry.
                private static void loadService(Object o, IConfigManager m) {}

                private static void startService(Object o) {}

                private static void unloadService(Object o) {}
		    	}
		};
    }

}
