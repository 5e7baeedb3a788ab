/*
 * Supplies five providers for the wechat plugin (share, login, social login, pay and a core third
 * service) as a new array on each getServiceProviders call. getServiceDefines returns an empty
 * map, and the class has no static block, so loading it registers nothing with ExternalApiMapper.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_lp_wechat.core.Provider$com$dc$angry$plugin_lp_wechat$core$WechatThirdService;
import com.dc.angry.plugin_lp_wechat.login.Provider$com$dc$angry$plugin_lp_wechat$login$WechatLoginService;
import com.dc.angry.plugin_lp_wechat.login.Provider$com$dc$angry$plugin_lp_wechat$login$WechatSocialLoginService;
import com.dc.angry.plugin_lp_wechat.pay.Provider$com$dc$angry$plugin_lp_wechat$pay$WechatPayService;
import com.dc.angry.plugin_lp_wechat.share.Provider$com$dc$angry$plugin_lp_wechat$share$WechatShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_lp_wechat implements IGenManager {

    @Override
    public IGenProvider[] getServiceProviders() {
        // Unlike the Twitter and Facebook core providers, the core entry here is
        // WechatThirdService, with no Sdk in its name. It is listed last, after the pay provider,
        // so an iterating caller reaches it after all four feature providers.
        return new IGenProvider[]{

                
                new Provider$com$dc$angry$plugin_lp_wechat$share$WechatShareService(),

                
                new Provider$com$dc$angry$plugin_lp_wechat$login$WechatLoginService(),

                
                new Provider$com$dc$angry$plugin_lp_wechat$login$WechatSocialLoginService(),

                
                new Provider$com$dc$angry$plugin_lp_wechat$pay$WechatPayService(),

                
                new Provider$com$dc$angry$plugin_lp_wechat$core$WechatThirdService(),

        };
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
