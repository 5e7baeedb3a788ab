/*
 * Registers one name with ExternalApiMapper and supplies the Facebook plugin's five providers. The
 * static block runs when the class is initialized, before any instance exists, so the
 * FacebookMonitor mapping is in place before getServiceProviders can be called.
 * getServiceProviders builds a new array on each call, and getServiceDefines returns an empty map.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.plugin_lsm_facebook.core.Provider$com$dc$angry$plugin_lsm_facebook$core$FacebookThirdSdkService;
import com.dc.angry.plugin_lsm_facebook.login.Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookLoginService;
import com.dc.angry.plugin_lsm_facebook.login.Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookSocialLoginService;
import com.dc.angry.plugin_lsm_facebook.monitor.Provider$com$dc$angry$plugin_lsm_facebook$monitor$FacebookMonitorService;
import com.dc.angry.plugin_lsm_facebook.share.Provider$com$dc$angry$plugin_lsm_facebook$share$FacebookShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_lsm_facebook implements IGenManager {

    static {
        
        // The mapped interface lives in the plugin's own monitor package rather than
        // api.service.external. This registration therefore happens only when this class is
        // initialized, apart from the 47 made by GenManager$api.
        ExternalApiMapper.map("FacebookMonitor", com.dc.angry.plugin_lsm_facebook.monitor.IFacebookMonitor.class);
        
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The monitor provider comes first and the login provider last. Each call builds new
        // instances, so nothing is shared between calls.
        return new IGenProvider[]{

                
                new Provider$com$dc$angry$plugin_lsm_facebook$monitor$FacebookMonitorService(),

                
                new Provider$com$dc$angry$plugin_lsm_facebook$share$FacebookShareService(),

                
                new Provider$com$dc$angry$plugin_lsm_facebook$core$FacebookThirdSdkService(),

                
                new Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookSocialLoginService(),

                
                new Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookLoginService(),

        };
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
