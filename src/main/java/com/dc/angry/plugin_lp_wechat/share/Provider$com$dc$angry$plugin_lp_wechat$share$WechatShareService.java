/*
 * Registers WechatShareService as the IShareService tagged "weixin". Setter actions inject an
 * IThirdSdkService tagged "weixin" and an IAndroidService into its package-private fields. Unlike
 * the pay provider, the load, start and unload hooks here do nothing, so no config is read and the
 * service gets no lifecycle calls through this descriptor.
 */
package com.dc.angry.plugin_lp_wechat.share;

import com.dc.angry.api.service.external.IShareService;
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

public class Provider$com$dc$angry$plugin_lp_wechat$share$WechatShareService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider ip = new InstanceProvider<>(WechatShareService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    // Each finding writes a different field, so the order of the two entries does not change what
    // gets stored.
    findings.add(ServiceFindingMetadata.create("", IThirdSdkService.class, "weixin", o -> bindThirdService(o)));
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> bindAndroidService(o)));
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = IShareService.class;
        extra = "weixin";
        serviceGetter = () -> ip.getSingleTon();
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, manager) -> onLoad(o, manager);
        onStartAction = o -> onStart(o);
        onUnloadAction = o -> onUnload(o);
      }

      // Left empty, so loading passes no config section to the service, and start and unload have
      // no effect.
      private static void onLoad(Object o, IConfigManager manager) {
      }

      private static void onStart(Object o) {
      }

      private static void onUnload(Object o) {
      }
    }};
  }

  /**
   * The returned action casts its argument to IThirdSdkService and the target to
   * WechatShareService before it stores the field.
   */
  private static Action1 bindThirdService(Object o) {
    return service -> setThirdService(o, (IThirdSdkService)service);
  }

  private static void setThirdService(Object o, IThirdSdkService mThirdService) {
    ((WechatShareService)o).mThirdService = mThirdService;
  }

  private static void setAndroidService(Object o, IAndroidService mAndroidService) {
    ((WechatShareService)o).mAndroidService = mAndroidService;
  }

  private static Action1 bindAndroidService(Object o) {
    return service -> setAndroidService(o, (IAndroidService)service);
  }
}
