package com.dc.angry.plugin_lsm_facebook.share

import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/** `IShareService("facebook")`: the commit has no share code for Facebook, so a share answers "not supported". */
class FacebookShareService : IShareService, IServiceLifecycle<Any?> {
    lateinit var mAndroidService: IAndroidService

    override fun share(shareInfo: IShareService.ShareInfo): ITask<String> =
        Tasker.error<String>(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(null, null, "facebook share not supported"))

    override fun onServiceLoad(config: Any?) {}

    override fun onServiceStart() {}

    override fun onServiceUnload() {}
}
