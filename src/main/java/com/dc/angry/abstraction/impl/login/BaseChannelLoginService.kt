/*
 * Routes the user-center step of the shared login flow to the helper's third-channel login,
 * passing the social uid/token, provider and tourist flag unchanged.
 */
package com.dc.angry.abstraction.impl.login

import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.base.task.ITask

abstract class BaseChannelLoginService:BaseLoginService() {
    override fun userCenterLogin(
        data: ISocialLoginService.UidAndToken,
        serviceProvider: String,
        isTourist: Boolean
    ): ITask<ILoginHelper.LoginResultInfo> {
        return mLoginHelper!!.thirdChannelLogin(data,serviceProvider,isTourist)
    }

}
