/*
 * Lists this module's services for the framework. getServiceProviders returns a new array holding
 * its single GoogleAdMobService provider, and getServiceDefines returns a new empty map.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$ad_admob implements IGenManager {

    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{new com.dc.angry.ad_admob.Provider$com$dc$angry$ad_admob$GoogleAdMobService()};
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
