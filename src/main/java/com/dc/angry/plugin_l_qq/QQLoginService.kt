/*
 * Registers a QQ login under ILoginService with extra "qq", handing the work to a lateinit
 * ISocialLoginService.
 */
package com.dc.angry.plugin_l_qq

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.apt.ano.ServiceProvider

@ServiceProvider(value = [ILoginService::class], extra = "qq")
class QQLoginService: BaseSocialLoginService() {

    /**
     * Must be set before socialLoginService is read, or reading it throws.
     */
    lateinit var mQQSocialLoginService: ISocialLoginService

    override val socialLoginService: ISocialLoginService get() = mQQSocialLoginService

    override val sender: String get() = "QQ"

    override val serviceProvider: String get() = "qq"
}
