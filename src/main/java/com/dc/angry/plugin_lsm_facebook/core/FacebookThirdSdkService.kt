package com.dc.angry.plugin_lsm_facebook.core

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IThirdSdkService

/** Facebook's start-up service (`IThirdSdkService("facebook")`): keeps the module's config; the SDK's login manager needs no start call. */
class FacebookThirdSdkService : IThirdSdkService, IServiceLifecycle<FacebookThirdSdkService.Config?> {
    lateinit var mAndroidService: IAndroidService
    var mConfig: Config? = null

    override fun onServiceLoad(config: Config?) {
        mConfig = config
    }

    override fun onServiceStart() {}

    override fun onServiceUnload() {}

    data class Config @JSONCreator constructor(
        @JSONField(name = "app_id")
        val appId: String?
    )
}
