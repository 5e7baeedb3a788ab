package com.dc.angry.plugin_lsm_facebook.monitor;

/** The Facebook monitor the game reaches by the name "FacebookMonitor"; the commit calls no member of it. */
public interface IFacebookMonitor {
}
