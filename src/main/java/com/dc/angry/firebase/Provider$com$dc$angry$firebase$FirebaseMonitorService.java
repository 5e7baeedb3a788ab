/*
 * Registers FirebaseMonitorService as the provider of IFirebase, obtained through one
 * InstanceProvider and set up with InitialType.JUST. It declares two dependencies, IAndroidService
 * and IDeviceService, and each callback casts the found service and stores it in the matching
 * field of the target. The load, start and unload callbacks cast the target to
 * FirebaseMonitorService and forward to its lifecycle methods, with the load step first reading a
 * configuration object from the config manager.
 */
package com.dc.angry.firebase;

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

public class Provider$com$dc$angry$firebase$FirebaseMonitorService  implements IGenProvider {
	public ServiceProviderMetadata[] init(){


		final InstanceProvider<FirebaseMonitorService> ip = new InstanceProvider(FirebaseMonitorService::new);

		// Each finding pairs a service type with a function that takes the target and returns the
		// action run once that service is found.
		final List<ServiceFindingMetadata> findings = new ArrayList<>();
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "",
			target -> androidServiceAction(target)
		));
		findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "",
			target -> deviceServiceAction(target)
		));
		

		return new ServiceProviderMetadata[] {
		
		new ServiceProviderMetadata() {{
		path = "";
		serviceType = IFirebase.class;
		extra = "";
		serviceGetter = () ->  ip.getSingleTon();
		initialType = InitialType.JUST;
		serviceFindings = findings;
	
		onLoadAction = (target, manager) -> loadService(target, manager);
		onStartAction = target -> startService(target);
		onUnloadAction = target -> unloadService(target);

		}
		// Any target that is not a FirebaseMonitorService makes these casts throw
		// ClassCastException.
		private static void loadService(Object target, IConfigManager manager) {
			((FirebaseMonitorService)target).onServiceLoad(manager.read("", Object.class));
		}
		private static void startService(Object target) {
			((FirebaseMonitorService)target).onServiceStart();
		}
		private static void unloadService(Object target) {
			((FirebaseMonitorService)target).onServiceUnload();
		}
		},
		};
	}

	private static Action1 androidServiceAction(Object target) {
		return service -> setAndroidService(target, (IAndroidService) service);
	}

	private static void setAndroidService(Object target, IAndroidService mAndroidService) {
		((FirebaseMonitorService)target).mAndroidService = mAndroidService;
	}

	/**
	 * Mirrors androidServiceAction, this time storing the found IDeviceService in the target's
	 * mDeviceService field.
	 */
	private static Action1 deviceServiceAction(Object target) {
		return service -> setDeviceService(target, (IDeviceService) service);
	}

	private static void setDeviceService(Object target, IDeviceService mDeviceService) {
		((FirebaseMonitorService)target).mDeviceService = mDeviceService;
	}
	
}
