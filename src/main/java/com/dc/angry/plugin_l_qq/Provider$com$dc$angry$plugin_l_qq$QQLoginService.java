/*
 * Registers QQLoginService as the ILoginService under the extra "qq", with no-op load, start and
 * unload hooks and no config read. Its five findings inject the Android, notify and user services,
 * an ILoginHelper found under the path "helper/login", and the ISocialLoginService registered with
 * extra "qq". That last one is the QQSocialLoginService entry set up in this package, so the two
 * must keep matching type and extra.
 */
package com.dc.angry.plugin_l_qq;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_l_qq$QQLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<QQLoginService> provider = new InstanceProvider<>(QQLoginService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<ServiceFindingMetadata>();
        // The "qq" extra selects among ISocialLoginService implementations. It matches the extra
        // on the QQSocialLoginService registration and must be changed together with it.
        findings.add(ServiceFindingMetadata.create(
                "",
                ISocialLoginService.class,
                "qq",
                o -> mQQSocialLoginService ->  {
                    ((QQLoginService) o).mQQSocialLoginService = (ISocialLoginService) mQQSocialLoginService;
                }));
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                o -> mAndroidService ->  {
                    ((QQLoginService) o).mAndroidService = (IAndroidService) mAndroidService;
                }));
        findings.add(ServiceFindingMetadata.create(
                "",
                INotifyService.class,
                "",
                o -> mNotifyService ->  {
                    ((QQLoginService) o).mNotifyService = (INotifyService) mNotifyService;
                }));
        findings.add(ServiceFindingMetadata.create(
                "",
                IUserService.class,
                "",
                o -> mUserService ->  {
                    ((QQLoginService) o).mUserService = (IUserService) mUserService;
                }));
        // Here the path is set rather than the extra: "helper/login" with an empty extra, the same
        // lookup QQSocialLoginService uses for its ILoginHelper.
        findings.add(ServiceFindingMetadata.create(
                "helper/login",
                ILoginHelper.class,
                "",
                o -> mLoginHelper ->  {
                    ((QQLoginService) o).mLoginHelper = (ILoginHelper) mLoginHelper;
                }));

        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        this.path = "";
                        this.serviceType = ILoginService.class;
                        this.extra = "qq";
                        this.serviceGetter = provider::getSingleTon;
                        this.initialType = InitialType.JUST;
                        this.serviceFindings = findings;
                        // Nothing is read from the config manager, unlike the share and social
                        // login providers, which read "plugin_l_qq".
                        this.onLoadAction = (s,configManager)->{
                        };
                        this.onStartAction = s->{};
                        this.onUnloadAction = s->{};
                    }}
        };
    }
}
