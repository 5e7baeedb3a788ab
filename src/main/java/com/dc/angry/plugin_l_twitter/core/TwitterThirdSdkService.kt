/*
 * Keeps the Twitter app key and secret given at load, and initializes the Twitter SDK once the
 * host application is created. The Android service's application-create event drives a one-off
 * build of a TwitterConfig from the context, a debug-level logger and the key pair. onServiceLoad
 * must run before that event fires, and mAndroidService must be set before onServiceStart; both
 * are lateinit and throw if read unset.
 */
package com.dc.angry.plugin_l_twitter.core

import android.util.Log
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IThirdSdkService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.utils.log.Agl
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig

@ServiceProvider(extra = "twitter", value = [IThirdSdkService::class])
class TwitterThirdSdkService : IServiceLifecycle<TwitterThirdSdkService.Config>, IThirdSdkService {

    /**
     * Read only inside the application-create callback, so it must be assigned before that event
     * fires.
     */
    private lateinit var mConfig: Config

    lateinit var mAndroidService: IAndroidService

    override fun onServiceLoad(t: Config) {
        mConfig = t
    }

    override fun onServiceStart() {
        mAndroidService
            .getLifeCycle()
            .getOnApplicationCreate()
            .subscribe {
                // The whole setup runs each time the event emits.
                val builder = TwitterConfig.Builder(mAndroidService.getContext())
                    .logger(DefaultLogger(Log.DEBUG))

                // Only the key is logged; the secret stays out of the log
                Agl.d("TwitterThirdSdkService mConfig appKey = ${mConfig.appKey}")
                builder.twitterAuthConfig(
                    TwitterAuthConfig(
                        mConfig.appKey,
                        mConfig.appSecret
                    )
                )
                // This turns SDK debug mode off, while the DefaultLogger above still logs at DEBUG
                // level.
                builder.debug(false)
                Twitter.initialize(builder.build())

            }
    }

    override fun onServiceUnload() {
    }

    /**
     * Built by fastjson from the "appKey" and "appSecret" fields; both are non-null Strings.
     */
    data class Config @JSONCreator constructor(
        @JSONField(name = "appKey")
        val appKey: String,
        @JSONField(name = "appSecret")
        val appSecret: String
    )

}
