/*
 * Builds a Twitter tweet composer from a share request and returns a task that shows it. A "link"
 * adds a URL and an "image" adds a FileProvider URI for an existing file. A missing file or any
 * other type fails before anything is shown.
 */
package com.dc.angry.plugin_l_twitter.share

import android.content.Intent
import androidx.core.content.FileProvider
import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import java.io.File
import java.net.URL

/** `IShareService("twitter")`: Twitter's composer with a link or an image; it tells nothing back, so a shown composer answers "". */
class TwitterShareService : IShareService {
    lateinit var mAndroidService: IAndroidService

    override fun share(shareInfo: IShareService.ShareInfo): ITask<String> {
        val composer = TweetComposer.Builder(mAndroidService.activity)
            .text(listOfNotNull(shareInfo.title, shareInfo.desc).joinToString("\n"))
        when (shareInfo.shareType) {
            "link" -> composer.url(URL(shareInfo.shareData))
            "image" -> {
                val file = File(shareInfo.shareData ?: "")
                if (!file.isFile) return Tasker.error(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812002))
                val uri = FileProvider.getUriForFile(mAndroidService.context, "${mAndroidService.packageName}.fileprovider", file)
                // Grants the Twitter app read access to the content URI, which it could not open
                // otherwise.
                mAndroidService.context.grantUriPermission("com.twitter.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                composer.image(uri)
            }
            else -> return Tasker.error(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create())
        }
        return ITask {
            composer.show()
            it.onSuccess("")
        }
    }
}
