package com.dc.angry.plugin_s_line

import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/** `IShareService("line")`: the commit has no share code for Line, so a share answers "not supported". */
class LineShareService : IShareService {
    lateinit var mAndroidService: IAndroidService

    override fun share(shareInfo: IShareService.ShareInfo): ITask<String> =
        Tasker.error<String>(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(null, null, "line share not supported"))
}
