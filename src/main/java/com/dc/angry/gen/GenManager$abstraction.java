/*
 * Lists this module's services for the framework. getServiceProviders returns a new array with the
 * single AKLogger provider, and getServiceDefines returns a new empty map, on every call.
 */
package com.dc.angry.gen;

import com.dc.angry.abstraction.impl.log.Provider$com$dc$angry$abstraction$impl$log$AKLogger;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$abstraction implements IGenManager {

    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{

                
                new Provider$com$dc$angry$abstraction$impl$log$AKLogger(),

        };
    }

    /**
     * No service defines: each call returns a fresh empty map that callers may fill.
     */
    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
