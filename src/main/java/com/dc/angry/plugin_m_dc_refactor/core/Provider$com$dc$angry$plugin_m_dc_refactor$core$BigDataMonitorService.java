/*
 * Registers BigDataMonitorService with the service framework under IBigDataMonitorService. init
 * builds one InstanceProvider whose getSingleTon is the service getter, a list of four dependency
 * findings, and a metadata record. That record's load, start and unload actions cast the
 * framework's object back to BigDataMonitorService and forward to its lifecycle methods. Each
 * finding pairs a dependency interface with a binder: given the service object, the binder returns
 * an Action1 that writes the found dependency into the matching field.
 */
package com.dc.angry.plugin_m_dc_refactor.core;

import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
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

public class Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // This one InstanceProvider is captured by the serviceGetter method reference below, so every
    // getter call goes through it.
    InstanceProvider<BigDataMonitorService> ip = new InstanceProvider(BigDataMonitorService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    // Each create call takes an empty path and extra, the interface to look up, and a function
    // from the service object to the Action1 that stores the found instance.
    findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", o -> deviceServiceBinder(o)));
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> androidServiceBinder(o)));
    findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", o -> packageServiceBinder(o)));
    findings.add(ServiceFindingMetadata.create("", IAppsFlyer.class, "", o -> appsFlyerBinder(o)));
    return new ServiceProviderMetadata[] {
        new ServiceProviderMetadata() {{
          path = "";
          serviceType = IBigDataMonitorService.class;
          extra = "";
          serviceGetter = ip::getSingleTon;
          initialType = InitialType.JUST;
          serviceFindings = findings;
          onLoadAction = (o, manager) -> loadConfig(o, manager);
          onStartAction = o -> startService(o);
          onUnloadAction = o -> unloadService(o);
        }

        // Reads the config section keyed "plugin_m_dc_refactor" as BigDataMonitorService.Config
        // and hands it to onServiceLoad; the cast throws ClassCastException if any other object is
        // passed.
        private void loadConfig(Object o, IConfigManager manager) {
          ((BigDataMonitorService) o).onServiceLoad(manager.read("plugin_m_dc_refactor", BigDataMonitorService.Config.class));
        }

        void startService(Object o) {
          ((BigDataMonitorService) o).onServiceStart();
        }
        void unloadService(Object o) {
          ((BigDataMonitorService) o).onServiceUnload();
        }}
    };
  }

  private static void setDeviceService(Object service, IDeviceService param) {
    ((BigDataMonitorService) service).deviceService = param;
  }

  /**
   * Captures the service object now and defers the assignment until the Action1 runs with the
   * resolved IDeviceService.
   */
  private static Action1<IDeviceService> deviceServiceBinder(Object service) {
    return param -> setDeviceService(service, param);
  }

  private static void setAndroidService(Object service, IAndroidService param) {
    ((BigDataMonitorService) service).androidService = param;
  }

  private static Action1<IAndroidService> androidServiceBinder(Object service) {
    return param -> setAndroidService(service, param);
  }

  private static void setPackageService(Object service, IPackageService param) {
    ((BigDataMonitorService) service).packageService = param;
  }

  private static Action1<IPackageService> packageServiceBinder(Object service) {
    return param -> setPackageService(service, param);
  }

  private static Action1<IAppsFlyer> appsFlyerBinder(Object service) {
    return param -> setAppsFlyer(service, param);
  }

  private static void setAppsFlyer(Object service, IAppsFlyer param) {
    ((BigDataMonitorService) service).appsFlyer = param;
  }
}
