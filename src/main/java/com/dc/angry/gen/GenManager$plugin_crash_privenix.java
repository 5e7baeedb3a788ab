/*
 * Lists this module's services for the framework. getServiceProviders returns a new array holding
 * the single crash-service provider from the plugin_crash_privenix package, and getServiceDefines
 * returns a new empty map.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_crash_privenix implements IGenManager {

    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{
                new com.dc.angry.plugin_crash_privenix.Provider$com$dc$angry$plugin_crash_privenix$PrivenixCrashService()
        };
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
