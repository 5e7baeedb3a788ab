/*
 * Registers GameGatewayServiceImpl with the service framework by returning two metadata entries
 * that expose one instance under IGameGatewayService and IGameGatewayInnerService. Both entries
 * share one list of dependency findings; for each, the framework receives a factory that, given
 * the instance, returns an Action1 which casts the resolved service and stores it in a field of
 * the impl. Lifecycle hooks cast the instance back and call onServiceLoad with the config read
 * under plugin_gateway_game_tcp, then onServiceStart, and onServiceUnload.
 */
package com.dc.angry.game_gateway;

import com.dc.angry.abstraction.gateway.BaseGatewayService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGameGatewayService;
import com.dc.angry.api.service.external.INetworkDiagnosisService;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.api.service.internal.IGameGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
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

@SuppressWarnings("unchecked")
public class Provider$com$dc$angry$game_gateway$GameGatewayServiceImpl implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		// Both entries' serviceGetter calls getSingleTon on this one provider, built with the
		// no-argument constructor reference.
		InstanceProvider<GameGatewayServiceImpl> ip = new InstanceProvider<>(GameGatewayServiceImpl::new);

		// One finding per injected dependency, eight in all; every one uses empty path and extra
		// strings.
		List<ServiceFindingMetadata> findings = new ArrayList<>();
		findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", (o) -> packageInnerServiceBinder(o)));
		findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", (o) -> deviceServiceBinder(o)));
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (o) -> androidServiceBinder(o)));
		findings.add(ServiceFindingMetadata.create("", IMigrateDataHelper.class, "", (o) -> migrateDataHelperBinder(o)));
		findings.add(ServiceFindingMetadata.create("", IDCEventManagerService.class, "", (o) -> dcEventManagerBinder(o)));
		// The impl also asks for IGameGatewayInnerService, the type the second entry below
		// supplies from this same provider.
		findings.add(ServiceFindingMetadata.create("", IGameGatewayInnerService.class, "", (o) -> gameGatewayInnerBinder(o)));
		findings.add(ServiceFindingMetadata.create("", IPushInnerService.class, "", (o) -> pushInnerServiceBinder(o)));
		findings.add(ServiceFindingMetadata.create("", INetworkDiagnosisService.class, "", (o) -> networkDiagnosisBinder(o)));

		// The two entries are identical except for serviceType, including their static hook
		// methods.
		return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
			{
				this.path = "";
				this.serviceType = IGameGatewayService.class;
				this.extra = "";
				this.serviceGetter = () -> ip.getSingleTon();
				this.initialType = InitialType.JUST;
				// The same list object, not a copy, is handed to both entries.
				this.serviceFindings = findings;

				// Hooks receive the instance as Object and route it to the typed static helpers
				// below.
				this.onLoadAction = (o, manager) -> loadService(o, manager);
				this.onStartAction = (o) -> startService(o);
				this.onUnloadAction = (o) -> unloadService(o);
			}

			// Parses the plugin_gateway_game_tcp entry into BaseGatewayService.Config and passes
			// the result to onServiceLoad; an instance of another type throws ClassCastException
			// at the cast.
			private static void loadService(Object o, IConfigManager manager) {
				((GameGatewayServiceImpl) o).onServiceLoad(manager.read("plugin_gateway_game_tcp", BaseGatewayService.Config.class));
			}

			private static void startService(Object o) {
				((GameGatewayServiceImpl) o).onServiceStart();
			}

			private static void unloadService(Object o) {
				((GameGatewayServiceImpl) o).onServiceUnload();
			}
		},
				new ServiceProviderMetadata() {
					{
						this.path = "";
						// Same lifecycle wiring as above, published under the inner-service
						// interface.
						this.serviceType = IGameGatewayInnerService.class;
						this.extra = "";
						this.serviceGetter = () -> ip.getSingleTon();
						this.initialType = InitialType.JUST;
						this.serviceFindings = findings;

						this.onLoadAction = (o, manager) -> loadService(o, manager);
						this.onStartAction = (o) -> startService(o);
						this.onUnloadAction = (o) -> unloadService(o);
					}

					// Reads the same config key as the first entry's load hook.
					private static void loadService(Object o, IConfigManager manager) {
						((GameGatewayServiceImpl) o).onServiceLoad(manager.read("plugin_gateway_game_tcp", BaseGatewayService.Config.class));
					}

					private static void startService(Object o) {
						((GameGatewayServiceImpl) o).onServiceStart();
					}

					private static void unloadService(Object o) {
						((GameGatewayServiceImpl) o).onServiceUnload();
					}
				}};
	}

	/**
	 * Each setter writes one package-visible field of the impl directly, replacing any value set
	 * before.
	 */
	private static void setPackageInnerService(Object o, IPackageInnerService mPackageInnerService) {((GameGatewayServiceImpl) o).mPackageInnerService = mPackageInnerService;	}
	/**
	 * Captures o when the finding is processed and returns an action that stores the service once
	 * the framework resolves it; a service of the wrong type fails with ClassCastException only
	 * when the action runs.
	 */
	private static Action1 packageInnerServiceBinder(Object o) {
		return (service) -> setPackageInnerService(o, (IPackageInnerService) service);
	}

	private static void setDeviceService(Object o, IDeviceService mDeviceService) {((GameGatewayServiceImpl) o).mDeviceService = mDeviceService;	}
	private static Action1 deviceServiceBinder(Object o) {
		return (service) -> setDeviceService(o, (IDeviceService) service);
	}

	private static void setAndroidService(Object o, IAndroidService mAndroidService) {((GameGatewayServiceImpl) o).mAndroidService = mAndroidService;	}
	private static Action1 androidServiceBinder(Object o) {
		return (service) -> setAndroidService(o, (IAndroidService) service);
	}

	private static void setMigrateDataHelper(Object o, IMigrateDataHelper mMigrateDataHelper) {((GameGatewayServiceImpl) o).mMigrateDataHelper = mMigrateDataHelper;	}
	private static Action1 migrateDataHelperBinder(Object o) {
		return (helper) -> setMigrateDataHelper(o, (IMigrateDataHelper) helper);
	}

	/**
	 * Unlike the other fields, this one has no m prefix; the binder name below differs from the
	 * setter's as well.
	 */
	private static void setDcEventManagerService(Object o, IDCEventManagerService dcEventManagerService) {((GameGatewayServiceImpl) o).dcEventManagerService = dcEventManagerService;	}
	private static Action1 dcEventManagerBinder(Object o) {
		return (service) -> setDcEventManagerService(o, (IDCEventManagerService) service);
	}

	/**
	 * This setter may receive a service from the same InstanceProvider that built o, since that
	 * provider backs the IGameGatewayInnerService entry.
	 */
	private static void setGameGatewayInnerService(Object o, IGameGatewayInnerService mGameGatewayInnerService) {((GameGatewayServiceImpl) o).mGameGatewayInnerService = mGameGatewayInnerService;	}
	private static Action1 gameGatewayInnerBinder(Object o) {
		return (service) -> setGameGatewayInnerService(o, (IGameGatewayInnerService) service);
	}

	private static void setPushInnerService(Object o, IPushInnerService mIPushInnerService) {	((GameGatewayServiceImpl) o).mIPushInnerService = mIPushInnerService;	}
	private static Action1 pushInnerServiceBinder(Object o) {
		return (service) -> setPushInnerService(o, (IPushInnerService) service);
	}

	private static void setNetworkDiagnosisService(Object o, INetworkDiagnosisService mNetworkDiagnosisService) {	((GameGatewayServiceImpl) o).mNetworkDiagnosisService = mNetworkDiagnosisService;	}
	/**
	 * The final binder, in the same cast-and-store pattern as the others.
	 */
	private static Action1 networkDiagnosisBinder(Object o) {
		return (service) -> setNetworkDiagnosisService(o, (INetworkDiagnosisService) service);
	}
}
