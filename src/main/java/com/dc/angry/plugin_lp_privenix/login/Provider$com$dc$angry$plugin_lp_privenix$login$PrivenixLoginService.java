/*
 * Registers PrivenixChannelLoginService as the ILoginService with extra "privenix". init returns
 * one metadata entry whose serviceGetter asks ip for the instance, plus a list of findings, each
 * naming a service by path, type and extra together with a binder factory. A binder factory takes
 * the provider's instance and returns an Action1 that casts the found service and stores it in the
 * matching field. The load, start and unload actions leave the instance unchanged.
 */
package com.dc.angry.plugin_lp_privenix.login;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_privenix$login$PrivenixLoginService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		// The instance source is created inside init, so each init call has its own
		// InstanceProvider behind serviceGetter.
		InstanceProvider ip = new InstanceProvider(PrivenixChannelLoginService::new);

		List<ServiceFindingMetadata> findings = new ArrayList<>();
		// The extra "privenix" matches the extra on PrivenixSocialLoginService's @ServiceProvider,
		// so the social login this service uses is the Privenix one.
		findings.add(ServiceFindingMetadata.create("", ISocialLoginService.class, "privenix", o -> socialLoginBinder(o)));
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> androidServiceBinder(o)));
		findings.add(ServiceFindingMetadata.create("", INotifyService.class, "", o -> notifyServiceBinder(o)));
		findings.add(ServiceFindingMetadata.create("", IUserService.class, "", o -> userServiceBinder(o)));
		// Only the login helper is looked up under the "helper/login" path; the others use an
		// empty path and, apart from the social login, an empty extra.
		findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", o -> loginHelperBinder(o)));

		return new ServiceProviderMetadata[] {
			new ServiceProviderMetadata() {
				{
					this.path = "";
					this.serviceType = ILoginService.class;
					this.extra = "privenix";
					this.serviceGetter = () -> ip.getSingleTon();
					this.initialType = InitialType.JUST;

					this.serviceFindings = findings;

					this.onLoadAction = (o, manager) -> applyConfig(o, manager);
					this.onStartAction = o -> startService(o);
					this.onUnloadAction = o -> unloadService(o);
				}

				private static void applyConfig(Object o, IConfigManager manager) {

				}

				private static void startService(Object o) {

				}

				private static void unloadService(Object o) {

				}
            },
		};
	}

	private static Action1 socialLoginBinder(Object o) {
		// Both casts expect o to be the PrivenixChannelLoginService from ip and the bound object
		// to be the requested type; otherwise the Action1 throws ClassCastException when it runs.
		return bindingService -> setSocialLoginService(o, (ISocialLoginService) bindingService);
	}

	private static void setSocialLoginService(Object o, ISocialLoginService bindingService) {
		((PrivenixChannelLoginService) o).mPrivenixSocialLoginService = bindingService;
	}

	private static void setAndroidService(Object o, IAndroidService androidService) {
		((PrivenixChannelLoginService) o).mAndroidService = androidService;
	}

	private static Action1 androidServiceBinder(Object o) {
		return bindingService -> setAndroidService(o, (IAndroidService) bindingService);
	}

	private static void setNotifyService(Object o, INotifyService notifyService) {
		((PrivenixChannelLoginService) o).mNotifyService = notifyService;
	}

	private static Action1 notifyServiceBinder(Object o) {
		return bindingService -> setNotifyService(o, (INotifyService) bindingService);
	}

	private static void setUserService(Object o, IUserService userService) {
		((PrivenixChannelLoginService) o).mUserService = userService;
	}

	private static Action1 userServiceBinder(Object o) {
		return bindingService -> setUserService(o, (IUserService) bindingService);
	}

	private static void setLoginHelper(Object o, ILoginHelper loginHelper) {
		((PrivenixChannelLoginService) o).mLoginHelper = loginHelper;
	}

	private static Action1 loginHelperBinder(Object o) {
		return bindingService -> setLoginHelper(o, (ILoginHelper) bindingService);
	}
}
