package com.dc.angry.plugin_l_twitter.share

import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/** `IShareService("twitter")`: the commit has no share code for Twitter, so a share answers "not supported". */
class TwitterShareService : IShareService {
    lateinit var mAndroidService: IAndroidService

    override fun share(shareInfo: IShareService.ShareInfo): ITask<String> =
        Tasker.error<String>(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(null, null, "twitter share not supported"))
}
