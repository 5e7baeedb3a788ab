/*
 * Lists this module's services for the framework. getServiceProviders returns a new three-element
 * array holding the GoogleThirdSdkService, GoogleLoginService and GoogleSocialLoginService
 * providers, in that order. getServiceDefines returns a new empty map on every call.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.google_login.core.Provider$com$dc$angry$google_login$core$GoogleThirdSdkService;
import com.dc.angry.google_login.login.Provider$com$dc$angry$google_login$login$GoogleLoginService;
import com.dc.angry.google_login.login.Provider$com$dc$angry$google_login$login$GoogleSocialLoginService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$google_login implements IGenManager {

    @Override
    public IGenProvider[] getServiceProviders() {
        // Order follows the array literal: the core provider comes first, then the two login
        // providers.
        return new IGenProvider[]{
                new Provider$com$dc$angry$google_login$core$GoogleThirdSdkService(),
                new Provider$com$dc$angry$google_login$login$GoogleLoginService(),
                new Provider$com$dc$angry$google_login$login$GoogleSocialLoginService(),
        };
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
