/*
 * Registers FacebookThirdSdkService as the IThirdSdkService tagged "facebook". Its single
 * dependency, an IAndroidService, is written into the mAndroidService field by a setter action. On
 * load the "plugin_lsm_facebook" config section is read into FacebookThirdSdkService.Config and
 * passed to onServiceLoad; start and unload forward to the service's lifecycle methods.
 */
package com.dc.angry.plugin_lsm_facebook.core;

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

public class Provider$com$dc$angry$plugin_lsm_facebook$core$FacebookThirdSdkService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider ip = new InstanceProvider<>(FacebookThirdSdkService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> bindAndroidService(o)));
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = IThirdSdkService.class;
        extra = "facebook";
        // The instance comes from the InstanceProvider built with the no-argument constructor at
        // the start of init.
        serviceGetter = () -> ip.getSingleTon();
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, manager) -> onLoad(o, manager);
        onStartAction = o -> onStart(o);
        onUnloadAction = o -> onUnload(o);
      }

      private static void onLoad(Object o, IConfigManager manager) {
        ((FacebookThirdSdkService)o).onServiceLoad(manager.read("plugin_lsm_facebook", FacebookThirdSdkService.Config.class));
      }

      private static void onStart(Object o) {
        ((FacebookThirdSdkService)o).onServiceStart();
      }

      private static void onUnload(Object o) {
        ((FacebookThirdSdkService)o).onServiceUnload();
      }
    }};
  }

  /**
   * Deferred setter: the IAndroidService is stored only when the action is called, and the cast
   * fails if the target is not a FacebookThirdSdkService.
   */
  private static Action1 bindAndroidService(Object o) {
    return service -> setAndroidService(o, (IAndroidService)service);
  }

  private static void setAndroidService(Object o, IAndroidService mAndroidService) {
    ((FacebookThirdSdkService)o).mAndroidService = mAndroidService;
  }
}
