package com.dc.angry.plugin_lsm_facebook.login

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService
import com.dc.angry.api.interfaces.ISocialLifecycle
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.ISocialLoginService

/** The game's account login with Facebook (`ILoginService("facebook")`): Facebook sign-in, then the user centre. */
class FacebookLoginService : BaseSocialLoginService(), IServiceLifecycle<Any?> {
    lateinit var mFacebookSocialLoginService: ISocialLoginService

    override val socialLoginService: ISocialLoginService get() = mFacebookSocialLoginService

    override val sender: String get() = "facebook"

    override val serviceProvider: String get() = "facebook"

    override fun onServiceLoad(config: Any?) {}

    // the sign-in screen's result reaches the social login service (Privenix screens forward theirs themselves)
    override fun onServiceStart() {
        mAndroidService.lifeCycle.onActivityResult.subscribe {
            ServiceFinderProxy.revertService<ISocialLifecycle>(mFacebookSocialLoginService)
                .onActivityResult(mAndroidService.activity, it.item1!!, it.item2!!, it.item3)
        }
    }

    override fun onServiceUnload() {}
}
