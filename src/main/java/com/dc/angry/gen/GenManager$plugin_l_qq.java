/*
 * Supplies the QQ plugin's three providers (share, login and social login) as a fresh array on
 * each getServiceProviders call, plus an empty define map. It registers nothing with
 * ExternalApiMapper.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_l_qq.Provider$com$dc$angry$plugin_l_qq$QQLoginService;
import com.dc.angry.plugin_l_qq.Provider$com$dc$angry$plugin_l_qq$QQShareService;
import com.dc.angry.plugin_l_qq.Provider$com$dc$angry$plugin_l_qq$QQSocialLoginService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_l_qq implements IGenManager {

    @Override
    public IGenProvider[] getServiceProviders() {
        // Each call creates new provider objects, so instances are not shared between calls.
        return new IGenProvider[]{

                
                new Provider$com$dc$angry$plugin_l_qq$QQShareService(),

                
                new Provider$com$dc$angry$plugin_l_qq$QQLoginService(),

                
                new Provider$com$dc$angry$plugin_l_qq$QQSocialLoginService(),

        };
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
