package com.dc.angry.plugin_lp_privenix.comm;

/** A plugin life-cycle part with every call empty (PluginLifecycleAdapter with onResume too). */
public abstract class BasePlugin extends PluginLifecycleAdapter {
    @Override
    public void onResume() {
    }
}
