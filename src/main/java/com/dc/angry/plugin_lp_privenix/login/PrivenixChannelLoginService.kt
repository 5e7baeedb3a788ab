package com.dc.angry.plugin_lp_privenix.login

import com.dc.angry.abstraction.impl.login.BaseChannelLoginService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.apt.ano.ServiceProvider

/**
 * The game's ILoginService("privenix"): the Privenix sign-in gives a user-centre account, which the core turns into the
 * game's session through ILoginHelper.thirdChannelLogin (user centre ThirdLogin).
 */
@ServiceProvider(value = [ILoginService::class], extra = "privenix")
class PrivenixChannelLoginService : BaseChannelLoginService() {

    lateinit var mPrivenixSocialLoginService: ISocialLoginService

    override val socialLoginService: ISocialLoginService
        get() = mPrivenixSocialLoginService

    override val sender: String = "PRIVENIX"

    override val serviceProvider: String = "privenix"
}
