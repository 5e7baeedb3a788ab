/*
 * Describes to the service framework how to build, wire and drive a FacebookLoginService offered
 * as ILoginService under extra "facebook". init makes one InstanceProvider, whose instance
 * serviceGetter hands out, and lists five dependency findings, each pairing a wanted type with a
 * binder. Each binder returns an Action1 that writes the found service into one field of the
 * target. The load, start and unload hooks cast the object to FacebookLoginService and forward to
 * it, so any other object passed in throws ClassCastException.
 */
package com.dc.angry.plugin_lsm_facebook.login;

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

public class Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookLoginService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // ip is captured by the serviceGetter lambda below, so the getter goes through this one
    // provider; each call of init makes a new one.
    InstanceProvider<FacebookLoginService> ip = new InstanceProvider<>(FacebookLoginService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    // Only this finding asks for a specific extra, "facebook", matching the ISocialLoginService
    // that the FacebookSocialLoginService provider registers.
    findings.add(ServiceFindingMetadata.create("", ISocialLoginService.class, "facebook", o -> bindFacebookSocialLoginService(o)));
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", o -> bindAndroidService(o)));
    findings.add(ServiceFindingMetadata.create("", INotifyService.class, "", o -> bindNotifyService(o)));
    findings.add(ServiceFindingMetadata.create("", IUserService.class, "", o -> bindUserService(o)));
    // Only this finding gives a path, "helper/login"; the others pass an empty path and extra.
    findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", o -> bindLoginHelper(o)));
    // An anonymous subclass whose instance initializer fills the inherited metadata fields; the
    // lambdas reach the private helpers declared inside it.
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = ILoginService.class;
        extra = "facebook";
        serviceGetter = () -> ip.getSingleTon();
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, manager) -> loadService(o, manager);
        onStartAction = o -> startService(o);
        onUnloadAction = o -> unloadService(o);
      }

      // The config read with an empty key as Object is handed unchanged to onServiceLoad, with no
      // cast or null check here.
      private void loadService(Object o, IConfigManager manager) {
        ((FacebookLoginService) o).onServiceLoad(manager.read("", Object.class));
      }

      private void startService(Object o) {
        ((FacebookLoginService) o).onServiceStart();
      }

      private void unloadService(Object o) {
        ((FacebookLoginService) o).onServiceUnload();
      }
    }};
  }

  /**
   * The returned Action1 captures the target o; the field stays unset until the framework invokes
   * that action with the found service.
   */
  private static Action1 bindFacebookSocialLoginService(Object o) {
    return ((Action1<ISocialLoginService>) (_o) -> setFacebookSocialLoginService(o, _o));
  }

  /**
   * Writes the field directly, which works because this class shares the service's package.
   */
  private static void setFacebookSocialLoginService(Object o, ISocialLoginService _o) {
    ((FacebookLoginService) o).mFacebookSocialLoginService = _o;
  }

  private static void setAndroidService(Object o, IAndroidService _o) {
    ((FacebookLoginService) o).mAndroidService = _o;
  }

  private static Action1 bindAndroidService(Object o) {
    return ((Action1<IAndroidService>) (_o) -> setAndroidService(o, _o));
  }

  private static void setNotifyService(Object o, INotifyService _o) {
    ((FacebookLoginService) o).mNotifyService = _o;
  }

  private static Action1 bindNotifyService(Object o) {
    return ((Action1<INotifyService>) (_o) -> setNotifyService(o, _o));
  }

  private static void setUserService(Object o, IUserService _o) {
    ((FacebookLoginService) o).mUserService = _o;
  }

  private static Action1 bindUserService(Object o) {
    return ((Action1<IUserService>) (_o) -> setUserService(o, _o));
  }

  private static void setLoginHelper(Object o, ILoginHelper _o) {
    ((FacebookLoginService) o).mLoginHelper = _o;
  }

  private static Action1 bindLoginHelper(Object o) {
    return ((Action1<ILoginHelper>) (_o) -> setLoginHelper(o, _o));
  }
}
