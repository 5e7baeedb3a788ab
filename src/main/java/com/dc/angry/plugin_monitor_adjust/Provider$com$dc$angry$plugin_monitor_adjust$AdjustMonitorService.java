/*
 * Registers AdjustMonitorService with the service framework under IAdjustMonitor. init builds one
 * InstanceProvider used as the service getter, four findings for IAndroidService, IDeviceService,
 * IBigDataMonitorService and IDeviceInnerService, and a metadata record. That record's lifecycle
 * actions cast the object back and call onServiceLoad, onServiceStart and onServiceUnload. Each
 * binder returns an Action1 that writes the resolved dependency into the service's package-private
 * m-prefixed field, reachable because both classes share a package.
 */
package com.dc.angry.plugin_monitor_adjust;

import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider<AdjustMonitorService> ip = new InstanceProvider(AdjustMonitorService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    // These bindings fill mAndroidService, mDeviceService, mBigDataMonitorService and
    // mDeviceInnerService, which onServiceStart and the tracking methods dereference, so they must
    // be bound before those run.
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> androidServiceBinder(o)));
    findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", o -> deviceServiceBinder(o)));
    findings.add(ServiceFindingMetadata.create("", IBigDataMonitorService.class, "", o -> bigDataMonitorServiceBinder(o)));
    findings.add(ServiceFindingMetadata.create("", IDeviceInnerService.class, "", o -> deviceInnerServiceBinder(o)));
    return new ServiceProviderMetadata[] {
        new ServiceProviderMetadata() {{
          path = "";
          serviceType = IAdjustMonitor.class;
          extra = "";
          serviceGetter = ip::getSingleTon;
          initialType = InitialType.JUST;
          serviceFindings = findings;
          onLoadAction = (o, manager) -> loadConfig(o, manager);
          onStartAction = o -> startService(o);
          onUnloadAction = o -> unloadService(o);
        }

        // Reads the "plugin_m_adjust" section through Config's @JSONCreator constructor
        // (app_token, is_product, dc_app_installed). onServiceLoad stores the result, which is
        // used when the protocol agreement fires.
        private void loadConfig(Object o, IConfigManager manager) {
          ((AdjustMonitorService) o).onServiceLoad(manager.read("plugin_m_adjust", AdjustMonitorService.Config.class));
        }

        void startService(Object o) {
          ((AdjustMonitorService) o).onServiceStart();
        }
        void unloadService(Object o) {
          ((AdjustMonitorService) o).onServiceUnload();
        }}
    };
  }

  private static void setAndroidService(Object service, IAndroidService param) {
    ((AdjustMonitorService) service).mAndroidService = param;
  }

  /**
   * Defers the assignment: the returned Action1 keeps the service object and sets mAndroidService
   * when invoked with the found IAndroidService.
   */
  private static Action1<IAndroidService> androidServiceBinder(Object service) {
    return param -> setAndroidService(service, param);
  }

  private static void setDeviceService(Object service, IDeviceService param) {
    ((AdjustMonitorService) service).mDeviceService = param;
  }

  private static Action1<IDeviceService> deviceServiceBinder(Object service) {
    return param -> setDeviceService(service, param);
  }

  private static void setBigDataMonitorService(Object service, IBigDataMonitorService param) {
    ((AdjustMonitorService) service).mBigDataMonitorService = param;
  }

  private static Action1<IBigDataMonitorService> bigDataMonitorServiceBinder(Object service) {
    return param -> setBigDataMonitorService(service, param);
  }

  private static Action1<IDeviceInnerService> deviceInnerServiceBinder(Object service) {
    return param -> setDeviceInnerService(service, param);
  }

  private static void setDeviceInnerService(Object service, IDeviceInnerService param) {
    ((AdjustMonitorService) service).mDeviceInnerService = param;
  }
}
