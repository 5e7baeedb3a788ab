/*
 * Registers PrivenixSocialLoginService as the ISocialLoginService with extra "privenix", the same
 * extra that the channel login service's finding asks for. It declares two findings, the
 * IThirdSdkService with extra "privenix" and the ILoginHelper at "helper/login". Each comes with a
 * factory that returns an Action1 storing the found service into mThirdService or mLoginHelper.
 */
package com.dc.angry.plugin_lp_privenix.login;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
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

public class Provider$com$dc$angry$plugin_lp_privenix$login$PrivenixSocialLoginService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		InstanceProvider ip = new InstanceProvider(PrivenixSocialLoginService::new);

		List<ServiceFindingMetadata> findings = new ArrayList<>();
		findings.add(ServiceFindingMetadata.create("", IThirdSdkService.class, "privenix", o -> thirdServiceBinder(o)));
		findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", o -> loginHelperBinder(o)));

		return new ServiceProviderMetadata[] {
			new ServiceProviderMetadata() {
				{
					this.path = "";
					this.serviceType = ISocialLoginService.class;
					this.extra = "privenix";
					// Each call goes to ip, which init builds around the
					// PrivenixSocialLoginService constructor.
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

	private static Action1 thirdServiceBinder(Object o) {
		// The casts assume o is the PrivenixSocialLoginService from ip and the bound object an
		// IThirdSdkService; a mismatch throws ClassCastException when the Action1 runs.
		return bindingService -> setThirdService(o, (IThirdSdkService) bindingService);
	}

	private static void setThirdService(Object o, IThirdSdkService bindingService) {
		((PrivenixSocialLoginService) o).mThirdService = bindingService;
	}

	private static void setLoginHelper(Object o, ILoginHelper loginHelper) {
		((PrivenixSocialLoginService) o).mLoginHelper = loginHelper;
	}

	private static Action1 loginHelperBinder(Object o) {
		return bindingService -> setLoginHelper(o, (ILoginHelper) bindingService);
	}
}
