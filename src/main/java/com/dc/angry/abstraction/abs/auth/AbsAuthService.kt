/*
 * Caches the latest real-name result and serves it from the cache only while it is verified.
 */
package com.dc.angry.abstraction.abs.auth

import com.dc.angry.api.service.external.IAuthenticateService
import com.dc.angry.api.service.external.IAuthenticateService.RealNameInfo
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

abstract class AbsAuthService : IAuthenticateService {

    var mRealnameInfo: RealNameInfo? = null

    abstract fun queryThirdAuthInfo(): ITask<RealNameInfo>

    override fun queryAuthenticateState(): ITask<RealNameInfo> {
        return if (mRealnameInfo != null && mRealnameInfo!!.isVerify) {
                Tasker.success(mRealnameInfo)
            } else {
                // An unverified or missing value triggers the third-party query, and whatever
                // comes back is cached, verified or not.
                Tasker.from(queryThirdAuthInfo()).hookMap<RealNameInfo> { r, hook ->
                    mRealnameInfo = r
                    return@hookMap hook.onSuccess(mRealnameInfo)
                }.toTask()
            }
    }
}
