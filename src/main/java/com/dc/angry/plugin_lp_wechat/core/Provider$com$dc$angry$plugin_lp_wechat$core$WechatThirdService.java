/*
 * Registers WechatThirdService as the IThirdSdkService under extra "weixin", built through an
 * InstanceProvider. It declares one finding that injects an IAndroidService into the service's
 * package-level field. Its load, start and unload actions cast the instance and forward to the
 * service's own lifecycle methods. The load action reads the "plugin_lp_wechat" config section
 * into WechatThirdService.Config.
 */
package com.dc.angry.plugin_lp_wechat.core;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_wechat$core$WechatThirdService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		InstanceProvider ip = new InstanceProvider(WechatThirdService::new);

		List<ServiceFindingMetadata> findings = new ArrayList<>();
		// The binder lambda defers to androidServiceBinder, which builds the callback that later
		// stores the found service.
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> androidServiceBinder(o)));

		return new ServiceProviderMetadata[] {
			new ServiceProviderMetadata() {
				{
					this.path = "";
					this.serviceType = IThirdSdkService.class;
					this.extra = "weixin";
					// The getter is a lambda, so the instance is fetched from ip when asked for,
					// not while init builds the metadata.
					this.serviceGetter = () -> ip.getSingleTon();
					this.initialType = InitialType.JUST;

					this.serviceFindings = findings;

					this.onLoadAction = (o, manager) -> applyConfig(o, manager);
					this.onStartAction = o -> startService(o);
					this.onUnloadAction = o -> unloadService(o);
				}

				// Reads the "plugin_lp_wechat" section as Config, whose constructor maps the
				// app_id key to appID.
				private static void applyConfig(Object o, IConfigManager manager) {
					((WechatThirdService) o).onServiceLoad(manager.read("plugin_lp_wechat", WechatThirdService.Config.class));
				}

				private static void startService(Object o) {
					((WechatThirdService) o).onServiceStart();
				}

				private static void unloadService(Object o) {
					((WechatThirdService) o).onServiceUnload();
				}
            },
		};
	}

	private static Action1 androidServiceBinder(Object o) {
		return bindingService -> setAndroidService(o, (IAndroidService) bindingService);
	}

	/**
	 * Writes the field directly, which only works because mAndroidService in WechatThirdService is
	 * not private and lives in this package.
	 */
	private static void setAndroidService(Object o, IAndroidService bindingService) {
		((WechatThirdService) o).mAndroidService = bindingService;
	}
}
