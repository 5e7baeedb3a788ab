/*
 * Registers DeepLinkService as the provider of IDeepLinkService, obtained through
 * InstanceProvider.getSingleTon and set up with InitialType.JUST. It declares one dependency,
 * IAndroidService, which is written into the target's mAndroidService field once that service is
 * found. The load, start and unload callbacks cast the target and forward to its lifecycle
 * methods.
 */
package com.dc.angry.deeplink;

import com.dc.angry.api.service.external.IDeepLinkService;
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

public class Provider$com$dc$angry$deeplink$DeepLinkService  implements IGenProvider {
	public ServiceProviderMetadata[] init(){


		final InstanceProvider<DeepLinkService> ip = new InstanceProvider(DeepLinkService::new);

		final List<ServiceFindingMetadata> findings = new ArrayList<>();
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "",
			target -> androidServiceAction(target)
		));
		

		return new ServiceProviderMetadata[] {
		
		new ServiceProviderMetadata() {{
		path = "";
		serviceType = IDeepLinkService.class;
		extra = "";
		serviceGetter = () ->  ip.getSingleTon();
		initialType = InitialType.JUST;
		serviceFindings = findings;
	
		onLoadAction = (target, manager) -> loadService(target, manager);
		onStartAction = target -> startService(target);
		onUnloadAction = target -> unloadService(target);

		}
		// Reads the configuration as a plain Object before handing it to onServiceLoad, and the
		// cast throws if the target is not a DeepLinkService.
		private static void loadService(Object target, IConfigManager manager) {
			((DeepLinkService)target).onServiceLoad(manager.read("", Object.class));
		}
		private static void startService(Object target) {
			((DeepLinkService)target).onServiceStart();
		}
		private static void unloadService(Object target) {
			((DeepLinkService)target).onServiceUnload();
		}
		},
		};
	}

	/**
	 * Builds the callback for the IAndroidService finding, which casts the found service and
	 * stores it on the target.
	 */
	private static Action1 androidServiceAction(Object target) {
		return service -> setAndroidService(target, (IAndroidService) service);
	}

	private static void setAndroidService(Object target, IAndroidService mAndroidService) {
		((DeepLinkService)target).mAndroidService = mAndroidService;
	}
	
}
