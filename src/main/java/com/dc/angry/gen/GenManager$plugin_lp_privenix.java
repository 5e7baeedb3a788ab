/*
 * Supplies five providers for the privenix plugin across its core, pay and login subpackages: a
 * channel service, pay, login and social login, alongside its third SDK provider.
 * getServiceProviders builds a new array on each call, and getServiceDefines returns an empty map,
 * so this plugin adds no defines and maps no names.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_lp_privenix.core.Provider$com$dc$angry$plugin_lp_privenix$core$ChannelService;
import com.dc.angry.plugin_lp_privenix.core.Provider$com$dc$angry$plugin_lp_privenix$core$PrivenixThirdSdkService;
import com.dc.angry.plugin_lp_privenix.login.Provider$com$dc$angry$plugin_lp_privenix$login$PrivenixLoginService;
import com.dc.angry.plugin_lp_privenix.login.Provider$com$dc$angry$plugin_lp_privenix$login$PrivenixSocialLoginService;
import com.dc.angry.plugin_lp_privenix.pay.Provider$com$dc$angry$plugin_lp_privenix$pay$PrivenixPayService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_lp_privenix implements IGenManager {

    @Override
    public IGenProvider[] getServiceProviders() {
        // PrivenixThirdSdkService comes first in the array. Each call constructs new instances, so
        // a caller keeping one set of providers has to hold on to the first array it gets.
        return new IGenProvider[]{

                
                new Provider$com$dc$angry$plugin_lp_privenix$core$PrivenixThirdSdkService(),

                
                new Provider$com$dc$angry$plugin_lp_privenix$pay$PrivenixPayService(),

                
                new Provider$com$dc$angry$plugin_lp_privenix$core$ChannelService(),

                
                new Provider$com$dc$angry$plugin_lp_privenix$login$PrivenixSocialLoginService(),

                
                new Provider$com$dc$angry$plugin_lp_privenix$login$PrivenixLoginService(),

        };
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
