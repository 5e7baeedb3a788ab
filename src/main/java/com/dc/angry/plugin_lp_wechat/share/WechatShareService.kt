/*
 * Validates a share request, builds a WeChat SendMessageToWX request carrying either a webpage
 * link or an image, and sends it through the cached WechatApi. The returned task succeeds with an
 * empty string or fails with a ShareExFactory error. Scene 0 targets a chat session and any other
 * value targets the timeline. Link shares are sent directly inside the hook. Image shares run on
 * SingleThread and post their result back on the UI thread. On a recent enough client and Android
 * N or later, the image travels as a FileProvider URI; otherwise it travels as a decoded bitmap.
 */
package com.dc.angry.plugin_lp_wechat.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IThirdSdkService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_lp_wechat.core.WechatApi
import com.dc.angry.utils.common.BitmapUtils
import com.dc.angry.utils.time.SingleThread
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.File

@ServiceProvider(value = [IShareService::class], extra = "weixin")
class WechatShareService : IShareService {
    companion object {
        /**
         * Byte limit for a decoded bitmap before it is scaled down: 10 * 1024 * 1024 = 10,485,760.
         * It lives in the companion, so setImageMax changes it for every instance.
         */
        private var IMAGE_MAX = 10 * 1024 * 1024

        fun getImageMax(): Int {
            return IMAGE_MAX
        }

        fun setImageMax(max: Int) {
            IMAGE_MAX = max
        }
    }

    /**
     * Must be assigned before share is called, because getThirdApi reads it and reading an unset
     * lateinit throws.
     */
    lateinit var mThirdService: IThirdSdkService

    lateinit var mAndroidService: IAndroidService

    /**
     * Filled lazily by getThirdApi and reused on later calls.
     */
    private var mThirdApi: WechatApi? = null

    override fun share(shareInfo: IShareService.ShareInfo?): ITask<String> {
        if (shareInfo == null ||
            TextUtils.isEmpty(shareInfo.shareData) ||
            TextUtils.isEmpty(shareInfo.shareType)
        ) {
            return Tasker.error(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create())
        }
        // These checks run before any task is built, so an invalid request or a missing app
        // returns an already-failed task.
        if (!getThirdApi().getWXApi().isWXAppInstalled) {
            return Tasker.error(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812006))
        }
        return Tasker.empty<String>().hookMap({ m, await ->
            val scene = if (shareInfo.shareScene == 0) SendMessageToWX.Req.WXSceneSession
                    else SendMessageToWX.Req.WXSceneTimeline
            val req = SendMessageToWX.Req().apply {
                this.transaction = ""
                this.scene = scene
                this.userOpenId = mThirdApi?.getAppId()
            }
            val message = WXMediaMessage().apply {
                title = shareInfo.title
                description = shareInfo.desc
            }
            // The type match is exact and case-sensitive. Any type other than "link" or "image"
            // ends with SHARE_PARAM_ERROR.
            if ("link".contentEquals(shareInfo.shareType)) {
                val webpageObject = WXWebpageObject().apply {
                    webpageUrl = shareInfo.shareData
                }
                message.apply {
                    mediaObject = webpageObject
                }
                req.apply {
                    this.message = message
                }
                if (getThirdApi().getWXApi().sendReq(req)) await.onSuccess("")
                else await.onError(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create())
            } else if ("image".contentEquals(shareInfo.shareType)) {
                val file = File(shareInfo.shareData)
                // A missing path or a directory is rejected here, before any background work is
                // queued.
                if (!file.exists() || file.isDirectory) {
                    await.onError(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812002))
                    return@hookMap
                }
                SingleThread.asyncWait(0L, {
                    // The file-path route needs both a new enough client API level and Android N
                    // or later. Otherwise the image falls back to an in-memory bitmap.
                    if (checkVersionValid() && checkAndroidNotBelowN()) {
                        val targetFile = File(mAndroidService.getContext()
                            .getExternalFilesDir(null), "share/${file.name}")
                        FileUtils.copy(file, targetFile)
                        val fileUri = getFileUri(mAndroidService.getContext(), targetFile)
                        val imageObject = WXImageObject().apply {
                            imagePath = fileUri
                        }
                        message.apply {
                            mediaObject = imageObject
                        }
                        req.apply {
                            this.message = message
                        }
                    } else {
                        val options = BitmapFactory.Options().also {
                            it.inPreferredConfig = Bitmap.Config.RGB_565
                        }
                        val bitmap = BitmapFactory.decodeFile(shareInfo.shareData, options)
                        // A failed decode yields null and a size of 0, so no scaling happens.
                        // Example: a 2000x3000 RGB_565 image uses 2 bytes per pixel, giving
                        // 12,000,000 bytes, which is above 10,485,760 and gets scaled.
                        val size = bitmap?.byteCount ?: 0
                        val imageObject = if (size > IMAGE_MAX) {
                            val newBitmap = BitmapUtils.scaleBimapToBytes(bitmap, IMAGE_MAX)
                            WXImageObject(newBitmap)
                        } else {
                            WXImageObject(bitmap)
                        }
                        message.apply {
                            mediaObject = imageObject
                        }
                        req.apply {
                            this.message = message
                        }
                    }
                    val b = getThirdApi().getWXApi()?.sendReq(req)
                    if (!b!!) {
                        // This block runs on SingleThread, so both outcomes are posted to the UI
                        // thread before completing the task.
                        ThreadUtils.runOnUiThread({
                            await.onError(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create())
                        })
                    } else {
                        ThreadUtils.runOnUiThread({
                            await.onSuccess("")
                        })
                    }
                })
            } else {
                await.onError(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create())
            }
        }).toTask()
    }

    private fun checkVersionValid(): Boolean {
        // Compares the installed client's reported API level against a fixed minimum.
        return getThirdApi().getWXApi().wxAppSupportAPI >= 0x27000D00
    }

    private fun checkAndroidNotBelowN(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    /**
     * Returns null if the file does not exist. Otherwise it builds a content URI under the
     * authority "<package>.wechatfileprovider" and returns it as a string.
     */
    private fun getFileUri(context: Context, file: File): String? {
        if (!file.exists()) {
            return null
        }
        var uri: Uri? = null
        try {
            uri = FileProvider.getUriForFile(context,
                "${mAndroidService.getPackageName()}.wechatfileprovider", file)
        } catch (e: IllegalStateException) {

        }
        // Grants read access on the URI to the receiving app's package so that app can open the
        // copied image.
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return uri?.toString()
    }

    private fun getThirdApi(): WechatApi {
        if (mThirdApi == null) {
            // revertService unwraps the injected service, and the result must be a WechatApi or
            // the cast throws.
            mThirdApi = ServiceFinderProxy.revertService(mThirdService) as WechatApi
        }
        return mThirdApi!!
    }
}
