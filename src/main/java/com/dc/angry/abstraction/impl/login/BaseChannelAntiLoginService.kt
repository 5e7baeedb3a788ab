/*
 * Extends the channel login so that, once the user-center login succeeds, the user is
 * authenticated and passed to the anti-addiction time limit before the login info is returned.
 * BaseLoginService calls afterThirdLogin between the user-center login and building UserInfo.
 */
package com.dc.angry.abstraction.impl.login

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.service.external.IAuthenticateService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAuthenticateInnerService
import com.dc.angry.api.service.external.IEventService
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.TaskUtil
import com.dc.plugin_extra_antiaddiction.AntiAddictionManager

/**
 * 第三方登录后进行实名认证与防沉迷检查
 */
abstract class BaseChannelAntiLoginService:BaseChannelLoginService() {

    lateinit var mEventService:IEventService

    /**
     * Supplied by subclasses; its authenticate result gives the isVerify flag that the time limit
     * receives.
     */
    abstract val authenticateService: IAuthenticateInnerService

    override fun afterThirdLogin(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<ILoginHelper.LoginResultInfo> {
        return Tasker.just(loginResultInfo)
                        .map {
                            LoginEventDelegate.logLoginAntiStart()
                            it
                        }.taskMap {
                            // item1 holds the authentication result and item2 the login info,
                            // which is what the next step reads.
                            TaskUtil.combine(authenticateService.authenticate(loginResultInfo),it)
                        }.map {
                            AntiAddictionManager.getInstance().dealDcTimeLimit(it.item2.uid,it.item1.isVerify
                                ,  object :Action0{
                                    override fun call() {
                                        // The callback re-runs the whole login() chain from its
                                        // start and ignores the result.
                                        login().await(Tasker.StubAwait())
                                    }
                                })
                            it.item2
                        }
                        .map {
                            LoginEventDelegate.logLoginAntiSuccess()
                            it
                        }.doOnError {
                            // An AuthEx is logged and then swallowed, so the chain resolves with
                            // the original login info; any other error is logged and fails the
                            // chain.
                            if(it is IAuthenticateService.AuthEx) {
                                LoginEventDelegate.logLoginAntiErr(it)
                                return@doOnError Tasker.success(loginResultInfo)
                            }

                            LoginEventDelegate.logLoginAntiErr(it)
                            return@doOnError Tasker.error(it)
                        }
                        .toTask()
    }


}
