package com.dc.angry.google_login.login

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService
import com.dc.angry.api.interfaces.ISocialLifecycle
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.ISocialLoginService

/** The game's account login with Google (`ILoginService("google")`): Google sign-in, then the user centre. */
class GoogleLoginService : BaseSocialLoginService(), IServiceLifecycle<Any?> {
    lateinit var mGoogleSocialLoginService: ISocialLoginService

    override val socialLoginService: ISocialLoginService get() = mGoogleSocialLoginService

    override val sender: String get() = "google"

    override val serviceProvider: String get() = "google"

    override fun onServiceLoad(config: Any?) {}

    // the sign-in screen's result reaches the social login service (Privenix screens forward theirs themselves)
    override fun onServiceStart() {
        mAndroidService.lifeCycle.onActivityResult.subscribe {
            ServiceFinderProxy.revertService<ISocialLifecycle>(mGoogleSocialLoginService)
                .onActivityResult(mAndroidService.activity, it.item1!!, it.item2!!, it.item3)
        }
    }

    override fun onServiceUnload() {}
}
