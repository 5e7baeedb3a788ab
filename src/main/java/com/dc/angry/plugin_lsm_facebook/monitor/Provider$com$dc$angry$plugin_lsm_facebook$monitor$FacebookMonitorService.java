/*
 * Describes how to build and wire a FacebookMonitorService offered as IFacebookMonitor. Unlike the
 * sibling providers, its extra is empty. init makes one InstanceProvider, whose instance
 * serviceGetter hands out, and declares a single dependency on IAndroidService. Its binder returns
 * an Action1 that stores the found service into mAndroidService. The load, start and unload hooks
 * cast the object to FacebookMonitorService and forward to its own lifecycle methods, passing the
 * config read by the manager on load.
 */
package com.dc.angry.plugin_lsm_facebook.monitor;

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

public class Provider$com$dc$angry$plugin_lsm_facebook$monitor$FacebookMonitorService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // Captured by the serviceGetter lambda, so the getter goes through this one provider for each
    // init call.
    InstanceProvider<FacebookMonitorService> ip = new InstanceProvider<>(FacebookMonitorService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> bindAndroidService(o)));
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = IFacebookMonitor.class;
        // Empty extra, so this registration carries no "facebook" qualifier, unlike the login,
        // social login and share providers.
        extra = "";
        serviceGetter = () -> ip.getSingleTon();
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, manager) -> loadService(o, manager);
        onStartAction = o -> startService(o);
        onUnloadAction = o -> unloadService(o);
      }

      // Reads the config under an empty key as a plain Object and passes it unchanged to
      // onServiceLoad.
      private void loadService(Object o, IConfigManager manager) {
        ((FacebookMonitorService) o).onServiceLoad(manager.read("", Object.class));
      }

      private void startService(Object o) {
        ((FacebookMonitorService) o).onServiceStart();
      }

      private void unloadService(Object o) {
        ((FacebookMonitorService) o).onServiceUnload();
      }
    }};
  }

  /**
   * Captures o and returns an action that sets mAndroidService only when the framework runs it
   * with the found service.
   */
  private static Action1 bindAndroidService(Object o) {
    return ((Action1<IAndroidService>) (_o) -> setAndroidService(o, _o));
  }

  private static void setAndroidService(Object o, IAndroidService _o) {
    ((FacebookMonitorService) o).mAndroidService = _o;
  }
}
