/*
 * Lists, through IGenManager, what the plugin_monitor_adjust module contributes: one provider for
 * AdjustMonitorService, and an empty map of service defines.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_monitor_adjust implements IGenManager {

    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{
                new com.dc.angry.plugin_monitor_adjust.Provider$com$dc$angry$plugin_monitor_adjust$AdjustMonitorService()
        };
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        // A new empty map on each call, so no Type is given a name here.
        return new HashMap<>();
    }
}
