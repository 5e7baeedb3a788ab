/*
 * Runs the subclass's platform real-name check, stores the result in the shared mRealnameInfo,
 * then uploads it through mLoginHelper. Any error along this chain is turned into an AuthEx before
 * the caller sees it. A verified value stored here is what queryAuthenticateState in
 * AbsAuthService later returns without querying again.
 */
package com.dc.angry.abstraction.abs.auth

import com.dc.angry.api.gateway.IBaseGatewayService.GatewayEx
import com.dc.angry.api.service.external.IAuthenticateService.AuthEx
import com.dc.angry.api.service.external.IAuthenticateService.AuthExFactory.AUTHENTICATE_GATEWAY_ERROR
import com.dc.angry.api.service.external.IAuthenticateService.AuthExFactory.AUTHENTICATE_UCENTER_ERROR
import com.dc.angry.api.service.external.IAuthenticateService.AuthExFactory.AUTHENTICATE_UNKNOWN
import com.dc.angry.api.service.external.IAuthenticateService.RealNameInfo
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.helper.ILoginHelper.UserCenterException
import com.dc.angry.api.service.internal.IAuthenticateInnerService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.TaskUtil

/**
 * 实名认证服务：先做平台认证，再把认证结果上传
 */
abstract class AbsAntiAuthService : AbsAuthService(), IAuthenticateInnerService {

    /**
     * This must be assigned before authenticate runs, otherwise Kotlin throws on first access.
     */
    lateinit var mLoginHelper: ILoginHelper

    abstract fun platformAuthenticate(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<RealNameInfo>

    override fun authenticate(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<RealNameInfo> {

        return Tasker.from(platformAuthenticate(loginResultInfo))
                .taskMap<RealNameInfo> { r ->
                    mRealnameInfo = r
                    // The result is cached before the upload starts, so it stays in mRealnameInfo
                    // even if the upload then fails. TaskUtil.replace receives the upload task
                    // together with that cached result.
                    return@taskMap TaskUtil.replace(mLoginHelper.uploadAuthInfo(r.isVerify,
                            r.realNameType, r.age, loginResultInfo),
                            mRealnameInfo)
                }
                .doOnError { e -> // 拦截器，对任务链上抛出的异常进行处理
                    val ex: AuthEx
                    // A gateway failure keeps its code and describer, a user-center failure keeps
                    // its code and userMessage, and anything else is wrapped as an unknown error.
                    when (e) {
                        is GatewayEx ->
                            ex = AUTHENTICATE_GATEWAY_ERROR.create(e, e.code, e.describer)
                        is UserCenterException ->
                            ex = AUTHENTICATE_UCENTER_ERROR.create(e, e.code, e.userMessage)
                        else ->
                            ex = AUTHENTICATE_UNKNOWN.create(e)
                    }
                    // Returning an error task rather than throwing keeps the failure inside the
                    // task chain as the mapped AuthEx.
                    return@doOnError Tasker.error(ex)
                }
                .toTask()
    }
}
