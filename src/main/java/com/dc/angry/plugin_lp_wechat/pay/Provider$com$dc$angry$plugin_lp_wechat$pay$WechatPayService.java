/*
 * Registers one WechatPayService under two service types, IPayService and ISocialPayService, both
 * tagged "weixin". Both descriptors take their instance from the same InstanceProvider and share
 * one dependency list. That list asks for an IAndroidService with no extra and an IThirdSdkService
 * tagged "weixin", and setter actions write each into the service's package-private fields. The
 * load hook reads the "plugin_lp_wechat" config section into a WechatConfig and passes it to
 * onServiceLoad; start and unload forward to the matching lifecycle methods.
 */
package com.dc.angry.plugin_lp_wechat.pay;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ISocialPayService;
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

public class Provider$com$dc$angry$plugin_lp_wechat$pay$WechatPayService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // Created once per init call; the serviceGetter lambdas of both descriptors capture this same
    // provider.
    InstanceProvider ip = new InstanceProvider<>(WechatPayService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    // Each finding maps a target object to an Action1 that casts the located service when it is
    // handed over and stores it on the target; the cast to WechatPayService fails for any other
    // target type.
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> bindAndroidService(o)));
    findings.add(ServiceFindingMetadata.create("", IThirdSdkService.class, "weixin", o -> bindThirdService(o)));
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = IPayService.class;
        extra = "weixin";
        serviceGetter = () -> ip.getSingleTon();
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, manager) -> onLoad(o, manager);
        onStartAction = o -> onStart(o);
        onUnloadAction = o -> onUnload(o);
      }

      // Uses the same section name and config class as the second descriptor's onLoad, so both
      // registrations pass the same kind of WechatConfig to onServiceLoad.
      private static void onLoad(Object o, IConfigManager manager) {
        ((WechatPayService)o).onServiceLoad(manager.read("plugin_lp_wechat", WechatPayService.WechatConfig.class));
      }

      private static void onStart(Object o) {
        ((WechatPayService)o).onServiceStart();
      }

      private static void onUnload(Object o) {
        ((WechatPayService)o).onServiceUnload();
      }
    }, new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = ISocialPayService.class;
        extra = "weixin";
        serviceGetter = () -> ip.getSingleTon();
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, manager) -> onLoad(o, manager);
        onStartAction = o -> onStart(o);
        onUnloadAction = o -> onUnload(o);
      }

      private static void onLoad(Object o, IConfigManager manager) {
        ((WechatPayService)o).onServiceLoad(manager.read("plugin_lp_wechat", WechatPayService.WechatConfig.class));
      }

      private static void onStart(Object o) {
        ((WechatPayService)o).onServiceStart();
      }

      private static void onUnload(Object o) {
        ((WechatPayService)o).onServiceUnload();
      }
    }};
  }

  /**
   * Returns a deferred setter: nothing is written until the action is invoked with the found
   * IAndroidService.
   */
  private static Action1 bindAndroidService(Object o) {
    return service -> setAndroidService(o, (IAndroidService)service);
  }

  private static void setAndroidService(Object o, IAndroidService mAndroidService) {
    ((WechatPayService)o).mAndroidService = mAndroidService;
  }

  private static void setThirdService(Object o, IThirdSdkService mThirdService) {
    ((WechatPayService)o).mThirdService = mThirdService;
  }

  private static Action1 bindThirdService(Object o) {
    return service -> setThirdService(o, (IThirdSdkService)service);
  }
}
