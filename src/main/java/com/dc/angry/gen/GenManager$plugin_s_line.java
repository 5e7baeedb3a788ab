/*
 * Lists, through IGenManager, what the plugin_s_line module contributes: one LineShareService
 * provider, imported by its short name, and an empty map of service defines.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_s_line.Provider$com$dc$angry$plugin_s_line$LineShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_s_line implements IGenManager {

    @Override
    public IGenProvider[] getServiceProviders() {
        // The trailing comma adds no element, so the array has length one.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_s_line$LineShareService(),
        };
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
