/*
 * Registers a WeChat login service under ILoginService with extra "weixin". It reuses
 * BaseSocialLoginService and gives it the WeChat social login service, the sender "WEIXIN" and the
 * provider name "weixin".
 */
package com.dc.angry.plugin_lp_wechat.login

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.base.apt.ano.ServiceProvider

@ServiceProvider(value = [ILoginService::class], extra = "weixin")
class WechatLoginService : BaseSocialLoginService() {

    /**
     * This must be assigned before socialLoginService is read, otherwise the lateinit access
     * throws.
     */
    lateinit var mWechatSocialLoginService: ISocialLoginService

    override val socialLoginService: ISocialLoginService get() = mWechatSocialLoginService


    override val sender: String get() = "WEIXIN"

    override val serviceProvider: String get() = "weixin"

}
