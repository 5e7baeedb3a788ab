package com.dc.angry.plugin_lsm_facebook.share

import android.net.Uri
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import java.io.File

/** `IShareService("facebook")`: Facebook's share dialog with a link or a photo; its answer comes as an activity result. */
class FacebookShareService : IShareService, IServiceLifecycle<Any?> {
    lateinit var mAndroidService: IAndroidService

    private val mCallbackManager = CallbackManager.Factory.create()

    override fun share(shareInfo: IShareService.ShareInfo): ITask<String> {
        val text = listOfNotNull(shareInfo.title, shareInfo.desc).joinToString("\n")
        val content = when (shareInfo.shareType) {
            "link" -> ShareLinkContent.Builder().setContentUrl(Uri.parse(shareInfo.shareData)).setQuote(text).build()
            "image" -> {
                val file = File(shareInfo.shareData ?: "")
                if (!file.isFile) return Tasker.error(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812002))
                SharePhotoContent.Builder()
                    .addPhoto(SharePhoto.Builder().setImageUrl(Uri.fromFile(file)).setCaption(text).build()).build()
            }
            else -> return Tasker.error(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create())
        }
        return ITask { await ->
            val dialog = ShareDialog(mAndroidService.activity)
            dialog.registerCallback(mCallbackManager, object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) = await.onSuccess(result.postId ?: "")

                override fun onCancel() = await.onError(IShareService.ShareExFactory.SHARE_THIRD_CANCEL.create())

                override fun onError(error: FacebookException) =
                    await.onError(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(error, null, error.message))
            })
            dialog.show(content)
        }
    }

    override fun onServiceLoad(config: Any?) {}

    override fun onServiceStart() {
        mAndroidService.lifeCycle.onActivityResult.subscribe {
            mCallbackManager.onActivityResult(it.item1!!, it.item2!!, it.item3)
        }
    }

    override fun onServiceUnload() {}
}
