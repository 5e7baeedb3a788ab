package com.dc.angry.plugin_lsm_facebook.monitor

import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.internal.IAndroidService

/** Registered by the Facebook module as "FacebookMonitor"; nothing in the commit says what it reports, so it reports nothing. */
class FacebookMonitorService : IFacebookMonitor, IServiceLifecycle<Any?> {
    lateinit var mAndroidService: IAndroidService

    override fun onServiceLoad(config: Any?) {}

    override fun onServiceStart() {}

    override fun onServiceUnload() {}
}
