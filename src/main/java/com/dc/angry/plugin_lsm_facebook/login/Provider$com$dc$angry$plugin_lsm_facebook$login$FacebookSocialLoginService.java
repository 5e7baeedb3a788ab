/*
 * Describes how to build and wire a FacebookSocialLoginService offered as ISocialLoginService
 * under extra "facebook". init makes one InstanceProvider, whose instance serviceGetter hands out,
 * and declares one dependency: the ILoginHelper at path "helper/login". The binder returns an
 * Action1 that stores the helper into the service's field. The load, start and unload hooks are
 * set but have empty bodies, so they leave the service unchanged.
 */
package com.dc.angry.plugin_lsm_facebook.login;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookSocialLoginService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // Captured by the serviceGetter lambda, so the getter goes through this one provider for each
    // init call.
    InstanceProvider<FacebookSocialLoginService> ip = new InstanceProvider<>(FacebookSocialLoginService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();
    // The path "helper/login" picks which ILoginHelper registration is bound; the extra is left
    // empty.
    findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", o -> bindLoginHelper(o)));
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = ISocialLoginService.class;
        // This "facebook" extra is the one the FacebookLoginService provider asks for when it
        // looks up its ISocialLoginService.
        extra = "facebook";
        serviceGetter = () -> ip.getSingleTon();
        initialType = InitialType.JUST;
        serviceFindings = findings;
        onLoadAction = (o, manager) -> loadService(o, manager);
        onStartAction = o -> startService(o);
        onUnloadAction = o -> unloadService(o);
      }

      // This service has no lifecycle callbacks
      private void loadService(Object o, IConfigManager manager) {
      }

      private void startService(Object o) {
      }

      private void unloadService(Object o) {
      }
    }};
  }

  /**
   * Captures o and returns an action that sets mLoginHelper only when the framework runs it with
   * the found helper.
   */
  private static Action1 bindLoginHelper(Object o) {
    return ((Action1<ILoginHelper>) (_o) -> setLoginHelper(o, _o));
  }

  private static void setLoginHelper(Object o, ILoginHelper _o) {
    ((FacebookSocialLoginService) o).mLoginHelper = _o;
  }
}
