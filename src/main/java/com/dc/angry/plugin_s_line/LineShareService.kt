package com.dc.angry.plugin_s_line

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import java.io.File

/** `IShareService("line")`: LINE's share intent with the text and link, or an image; without LINE it answers 812006. */
class LineShareService : IShareService {
    lateinit var mAndroidService: IAndroidService

    override fun share(shareInfo: IShareService.ShareInfo): ITask<String> {
        val text = listOfNotNull(shareInfo.title, shareInfo.desc).joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setPackage("jp.naver.line.android")
        when (shareInfo.shareType) {
            "link" -> intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, "$text\n${shareInfo.shareData}")
            "image" -> {
                val file = File(shareInfo.shareData ?: "")
                if (!file.isFile) return Tasker.error(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812002))
                intent.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(mAndroidService.context, "${mAndroidService.packageName}.fileprovider", file))
            }
            else -> return Tasker.error(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create())
        }
        return ITask {
            try {
                mAndroidService.activity.startActivity(intent)
                it.onSuccess("")
            } catch (e: ActivityNotFoundException) {
                it.onError(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(e, 812006, e.message))
            }
        }
    }
}
