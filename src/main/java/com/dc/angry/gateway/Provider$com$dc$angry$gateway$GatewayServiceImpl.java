/*
 * Registers GatewayServiceImpl with the service framework. init returns two descriptors, one for
 * IGatewayService and one for IGatewayInnerService, whose getters both go through the same
 * InstanceProvider. Only the first descriptor carries the load, start and unload actions, and a
 * finding that stores an INetworkDiagnosisService in the instance's mNetworkDiagnosisService
 * field.
 */
package com.dc.angry.gateway;

import com.dc.angry.abstraction.gateway.BaseGatewayService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.INetworkDiagnosisService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class Provider$com$dc$angry$gateway$GatewayServiceImpl implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		// Shared by both descriptors below. Both getters ask this one provider through
		// getSingleTon, and it builds instances with the no-argument constructor.
		InstanceProvider<GatewayServiceImpl> ip = new InstanceProvider<>(GatewayServiceImpl::new);

		List<ServiceFindingMetadata> findings = new ArrayList<>();
		// When the framework supplies an INetworkDiagnosisService, it runs the Action1 made by
		// networkDiagnosisBinder for the instance, which casts the service and stores it on that
		// instance.
		findings.add(ServiceFindingMetadata.create("", INetworkDiagnosisService.class, "", (o) -> networkDiagnosisBinder(o)));

		return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
			{
				this.path = "";
				this.serviceType = IGatewayService.class;
				this.extra = "";
				this.serviceGetter = () -> ip.getSingleTon();
				this.initialType = InitialType.JUST;
				this.serviceFindings = findings;

				this.onLoadAction = (o, manager) -> loadService(o, manager);
				this.onStartAction = (o) -> startService(o);
				this.onUnloadAction = (o) -> unloadService(o);
			}

			// Reads the "gateway" section of the config as BaseGatewayService.Config.
			// onServiceLoad accepts a null config and then only stores it.
			private static void loadService(Object o, IConfigManager manager) {
				((GatewayServiceImpl) o).onServiceLoad(manager.read("gateway", BaseGatewayService.Config.class));
			}

			private static void startService(Object o) {
				((GatewayServiceImpl) o).onServiceStart();
			}

			private static void unloadService(Object o) {
				((GatewayServiceImpl) o).onServiceUnload();
			}
		},
				new ServiceProviderMetadata() {
					{
						this.path = "";
						this.serviceType = IGatewayInnerService.class;
						this.extra = "";
						this.serviceGetter = () -> ip.getSingleTon();
						this.initialType = InitialType.JUST;
						// This descriptor declares no findings and sets no lifecycle actions.
						// Loading and injection go through the first descriptor only.
						this.serviceFindings = null;
					}
				}};
	}

	private static void setNetworkDiagnosisService(Object o, INetworkDiagnosisService mNetworkDiagnosisService) {	((GatewayServiceImpl) o).mNetworkDiagnosisService = mNetworkDiagnosisService;	}
	private static Action1 networkDiagnosisBinder(Object o) {
		return (service) -> setNetworkDiagnosisService(o, (INetworkDiagnosisService) service);
	}
}
