/*
 * Adds an anti-addiction step after a third-party login. The login result is authenticated, then
 * the uid and verification flag go to the anti-addiction manager, and the original login result is
 * passed on. An AuthEx is logged and the login still succeeds.
 */
package com.dc.angry.abstraction.impl.login

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.service.external.IAuthenticateService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAuthenticateInnerService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.TaskUtil
import com.dc.plugin_extra_antiaddiction.AntiAddictionManager

abstract class BaseSocialAntiLoginService : BaseSocialLoginService() {

    abstract val authenticateService: IAuthenticateInnerService

    override fun afterThirdLogin(loginResultInfo: ILoginHelper.LoginResultInfo):
            ITask<ILoginHelper.LoginResultInfo> {
        return Tasker.just(loginResultInfo)
            .map {
                LoginEventDelegate.logLoginAntiStart()
                it
            }
            .taskMap {
                // Pairs the authentication result (item1) with the login result (item2), so the
                // next step can read both.
                TaskUtil.combine(authenticateService.authenticate(loginResultInfo), it)
            }
            .map {
                // The callback logs the user in again and blocks on it through the stub await.
                AntiAddictionManager.getInstance().dealDcTimeLimit(
                    it.item2.uid,
                    it.item1.isVerify
                ) {
                    //回调时重新登录用户
                    login().await(Tasker.StubAwait())
                }
                it.item2
            }
            .map {
                LoginEventDelegate.logLoginAntiSuccess()
                it
            }
            .doOnError {
                if (it is IAuthenticateService.AuthEx) {
                    //鉴权分析错误, 不影响登录
                    LoginEventDelegate.logLoginAntiErr(it)
                    // Gives a success that carries the original login info, so the login still
                    // goes through.
                    Tasker.success(loginResultInfo)
                } else {
                    LoginEventDelegate.logLoginAntiErr(it)
                    Tasker.error(it)
                }
            }
            .toTask()
    }
}
