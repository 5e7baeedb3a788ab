/*
 * Supplies the Twitter plugin's four providers, drawn from its core, login and share subpackages,
 * as a new array on each getServiceProviders call. getServiceDefines returns a new empty map, and
 * nothing is registered with ExternalApiMapper.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_l_twitter.core.Provider$com$dc$angry$plugin_l_twitter$core$TwitterThirdSdkService;
import com.dc.angry.plugin_l_twitter.login.Provider$com$dc$angry$plugin_l_twitter$login$TwitterLoginService;
import com.dc.angry.plugin_l_twitter.login.Provider$com$dc$angry$plugin_l_twitter$login$TwitterSocialLoginService;
import com.dc.angry.plugin_l_twitter.share.Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_l_twitter implements IGenManager {

    @Override
    public IGenProvider[] getServiceProviders() {
        // The core TwitterThirdSdkService provider comes last, after login and share, whereas the
        // privenix manager lists its core provider first. The array order is what an iterating
        // caller sees.
        return new IGenProvider[]{

                
                new Provider$com$dc$angry$plugin_l_twitter$login$TwitterSocialLoginService(),

                
                new Provider$com$dc$angry$plugin_l_twitter$login$TwitterLoginService(),

                
                new Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService(),

                
                new Provider$com$dc$angry$plugin_l_twitter$core$TwitterThirdSdkService(),

        };
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
