/*
 * Registers QQShareService as the IShareService for extra "qq", injecting the "qq"
 * ISocialLoginService and the Android service. Load, start and unload are forwarded to the
 * instance, and on load the "plugin_l_qq" config section is read as QQShareService.Config.
 */
package com.dc.angry.plugin_l_qq;

import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_l_qq$QQShareService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider<QQShareService> provider = new InstanceProvider<>(QQShareService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<ServiceFindingMetadata>();
        // As in the login provider, this finding targets the ISocialLoginService registered with
        // extra "qq", so share and login both depend on the QQSocialLoginService entry.
        findings.add(ServiceFindingMetadata.create(
                "",
                ISocialLoginService.class,
                "qq",
                o -> mQQSocialLoginService ->  {
                    ((QQShareService) o).mQQSocialLoginService = (ISocialLoginService) mQQSocialLoginService;
                }));
        findings.add(ServiceFindingMetadata.create(
                "",
                IAndroidService.class,
                "",
                o -> mAndroidService ->  {
                    ((QQShareService) o).mAndroidService = (IAndroidService) mAndroidService;
                }));

        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        this.path = "";
                        this.serviceType = IShareService.class;
                        this.extra = "qq";
                        this.serviceGetter = provider::getSingleTon;
                        this.initialType = InitialType.JUST;
                        this.serviceFindings = findings;
                        // The key "plugin_l_qq" is also read by QQSocialLoginService into its own
                        // Config class. One section therefore feeds two different Config classes,
                        // and a rename of the key has to be made in both providers.
                        this.onLoadAction = (s,configManager)->{
                            ((QQShareService)s).onServiceLoad(configManager.read("plugin_l_qq", QQShareService.Config.class));
                        };
                        this.onStartAction = s->{((QQShareService)s).onServiceStart();};
                        this.onUnloadAction = s->{((QQShareService)s).onServiceUnload();};
                    }}
        };
    }
}
