/*
 * Plugs Twitter into the shared social-login base class. It gives "twitter" as both provider and
 * sender, and passes the base class the injected Twitter social login service.
 */
package com.dc.angry.plugin_l_twitter.login

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.apt.ano.ServiceProvider

@ServiceProvider(value = [ILoginService::class], extra = "twitter")
class TwitterLoginService : BaseSocialLoginService() {
    /**
     * Must be assigned before socialLoginService is read, or the lateinit access throws.
     */
    lateinit var mTwitterSocialLoginService: ISocialLoginService

    override val serviceProvider: String get() = "twitter"

    override val sender: String get() = "twitter"

    override val socialLoginService: ISocialLoginService get() = mTwitterSocialLoginService

}
