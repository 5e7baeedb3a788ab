/*
 * Registers QQSocialLoginService as the ISocialLoginService under extra "qq", the entry that the
 * login and share providers in this package look up. It receives the Android and device services
 * plus the ILoginHelper at path "helper/login". Its hooks read the "plugin_l_qq" section into
 * QQSocialLoginService.Config on load, then forward start and unload.
 */
package com.dc.angry.plugin_l_qq;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_l_qq$QQSocialLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<QQSocialLoginService> provider = new InstanceProvider<>(QQSocialLoginService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<ServiceFindingMetadata>();
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                o -> mAndroidService ->  {
                    ((QQSocialLoginService) o).mAndroidService = (IAndroidService) mAndroidService;
                }));
        findings.add(ServiceFindingMetadata.create(
                "",
                IDeviceInnerService.class,
                "",
                o -> mDeviceInnerService ->  {
                    ((QQSocialLoginService) o).mDeviceInnerService = (IDeviceInnerService) mDeviceInnerService;
                }));
        // This finding uses a non-empty path with an empty extra, while the other two findings
        // here leave both empty.
        findings.add(ServiceFindingMetadata.create(
                "helper/login",
                ILoginHelper.class,
                "",
                o -> mLoginHelper ->  {
                    ((QQSocialLoginService) o).mLoginHelper = (ILoginHelper) mLoginHelper;
                }));

        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        this.path = "";
                        this.serviceType = ISocialLoginService.class;
                        // The login and share providers name this extra as their selector, so it
                        // must stay "qq" for their mQQSocialLoginService findings to refer to this
                        // entry.
                        this.extra = "qq";
                        this.serviceGetter = provider::getSingleTon;
                        this.initialType = InitialType.JUST;
                        this.serviceFindings = findings;
                        // The cast to QQSocialLoginService relies on serviceGetter returning
                        // objects built by QQSocialLoginService::new above.
                        this.onLoadAction = (s,configManager)->{
                            ((QQSocialLoginService)s).onServiceLoad(configManager.read("plugin_l_qq", QQSocialLoginService.Config.class));
                        };
                        this.onStartAction = s->{((QQSocialLoginService)s).onServiceStart();};
                        this.onUnloadAction = s->{((QQSocialLoginService)s).onServiceUnload();};
                    }}
        };
    }
}
