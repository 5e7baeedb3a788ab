/*
 * Shares a link or an image to QQ chat or Qzone through the Tencent SDK and returns a task that
 * completes when the SDK reports back. The share method checks the input and that QQ is installed,
 * then pushes the task's await into mShareAwaitManager before it calls shareToQQ or shareToQzone.
 * One IUiListener from getListener resolves that pending await on completion, cancel or error, and
 * onActivityResult routes the SDK's results to that listener. onServiceLoad must supply config
 * before the lifecycle subscriptions set up in onServiceStart fire, and mAndroidService must be
 * set before share or onServiceStart runs.
 */
package com.dc.angry.plugin_l_qq

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.blankj.utilcode.util.FileUtils
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IShareService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.manager.AbstractAwaitManager
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.BitmapUtils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.io.File

@ServiceProvider(value = [IShareService::class], extra = "qq")
class QQShareService : IServiceLifecycle<QQShareService.Config>, IShareService {

    companion object {
        /**
         * Image files larger than this are decoded and rescaled before sharing to QQ; smaller ones
         * are only copied.
         */
        const val SIZE_5M = 5 * 1024 * 1024
        /**
         * Hard limit for QQ image shares: a file longer than 10485760 bytes fails at once with
         * code 812003.
         */
        const val SIZE_10M = 10 * 1024 * 1024
        /**
         * Staging folder under the app's external files dir; every file in it is deleted at the
         * start of each QQ image share.
         */
        const val QQ_DC_DIR = "dc_qq_share"
    }

    /**
     * Built by fastjson from the "app_id" key; mAppId is what gets passed to
     * TencentSdkHelper.init.
     */
    class Config @JSONCreator constructor(@JSONField(name = "app_id") val mAppId: String)

    /**
     * Set only in onServiceLoad; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var config: Config

    override fun onServiceLoad(t: Config) {
        this.config = t
    }

    override fun onServiceUnload() {
    }

    /**
     * Must be assigned before share or onServiceStart; it supplies the activity, context, package
     * name, application and lifecycle streams.
     */
    lateinit var mAndroidService: IAndroidService

    lateinit var mQQSocialLoginService: ISocialLoginService
    /**
     * Created on the first getListener call and then reused for every share and every forwarded
     * activity result.
     */
    private var mListener: IUiListener? = null
    /**
     * Holds the await pushed by share; early failures in shareToQQ and the listener callbacks
     * resolve it.
     */
    private val mShareAwaitManager: AbstractAwaitManager<String> = ShareAwaitManager()

    /**
     * Null shareInfo, empty data or type, or QQ missing each return an error task without touching
     * the SDK; otherwise the task ends only when mShareAwaitManager is resolved.
     */
    override fun share(shareInfo: IShareService.ShareInfo?): ITask<String> {
        shareInfo ?: return Tasker.error(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create())
        if (TextUtils.isEmpty(shareInfo.shareData) || TextUtils.isEmpty(shareInfo.shareType)) {
            return Tasker.error(IShareService.ShareExFactory.SHARE_PARAM_ERROR.create())
        }
        if (!TencentSdkHelper.getInstance().tencent
                        ?.isQQInstalled(mAndroidService.activity)!!) {
            return Tasker.error(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812006))
        }
        return Tasker.empty<String>()
                .hookMap<String> { _, await ->
                    mShareAwaitManager.push(await)
                    // Scene 0 goes to QQ chat; any other value goes to Qzone.
                    if (shareInfo.shareScene == 0) {
                        shareToQQ(shareInfo)
                    } else {
                        shareToQzone(shareInfo)
                    }
                }
                .toTask()
    }

    /**
     * Title, summary and appName are set first; "link" then adds req_type 1 with targetUrl, and
     * "image" adds req_type 5 with a local path in the staging folder.
     */
    private fun shareToQQ(shareInfo: IShareService.ShareInfo) {
        val params = Bundle()
        params.putString("title", shareInfo.title)
        params.putString("summary", shareInfo.desc)
        params.putString("appName", mAndroidService.packageName)
        when {
            "link".contentEquals(shareInfo.shareType!!) -> {
                //纯链接分享
                if (TextUtils.isEmpty(shareInfo.title)) {
                    params.putString("title", "Share Link")
                }
                params.putInt("req_type", 1)
                params.putString("targetUrl", shareInfo.shareData)
                TencentSdkHelper.getInstance().tencent
                        ?.shareToQQ(mAndroidService.activity, params, getListener())
            }
            "image".contentEquals(shareInfo.shareType!!) -> {
                val shareFile = File(shareInfo.shareData)
                // A missing path or a directory fails the await with 812002 and returns before any
                // staging or SDK call.
                if (!shareFile.exists() || shareFile.isDirectory) {
                    mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812002))
                    return
                }
                Agl.d("QQSHARE_IMAGE length = ${shareFile.length()}")

                if (shareFile.length() > SIZE_10M) {
                    mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(812003))
                    return
                }
                //清空缓存
                val shareDir = File(mAndroidService.context.getExternalFilesDir(null), QQ_DC_DIR)
                // The folder is created on first use; otherwise it is emptied, and a null
                // listFiles result skips the deletion.
                if (!shareDir.exists()) {
                    shareDir.mkdirs()
                } else {
                    shareDir.listFiles()?.forEach {
                        it.delete()
                    }
                }
                // For example, a 7 MiB file is over 5 MiB and not over 10 MiB, so it is rescaled;
                // a 3 MiB file takes the plain copy branch.
                if (shareFile.length() > SIZE_5M) {
                    Agl.d("QQSHARE_IMAGE SIZE_5M ")
                    // Decoding, writing and the shareToQQ call all run inside this SingleThread
                    // block, after a zero delay.
                    SingleThread.asyncWait(0L) {
                        // Resolves to the rescaled file's path, or to the original shareData path
                        // if any exception is thrown.
                        val imagePath = try {
                            //大于5M压缩
                            BitmapUtils.scaleBimapToBytes(BitmapFactory.decodeFile(shareInfo.shareData), SIZE_5M)
                                    .run {
                                        // Keeps the source file name inside the staging folder,
                                        // which was just emptied.
                                        val resultFile = File(shareDir, shareFile.name)
                                        Agl.d("QQSHARE_IMAGE resultFile = ${resultFile.absolutePath} ")
                                        resultFile.outputStream().use {
                                            // Written as JPEG at quality 100 whatever the source
                                            // format was.
                                            compress(Bitmap.CompressFormat.JPEG, 100, it)
                                        }
                                        Agl.d("QQSHARE_IMAGE resultFile = ${resultFile.absolutePath} ")
                                        return@run resultFile.absolutePath
                                    }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Agl.d("QQSHARE_IMAGE error  = ${e.message} ")
                            //压缩失败 原路径分享试下
                            shareInfo.shareData
                        }
                        params.putInt("req_type", 5)
                        params.putString("imageLocalUrl", imagePath)
                        TencentSdkHelper.getInstance().tencent
                                ?.shareToQQ(mAndroidService.activity, params, getListener())
                    }
                } else {
                    SingleThread.asyncWait(0L) {
                        // Files of 5 MiB or less are still copied, so QQ always receives a path
                        // inside the staging folder.
                        val resultFile = File(shareDir, shareFile.name)
                        FileUtils.copy(shareFile, resultFile)
                        params.putInt("req_type", 5)
                        params.putString("imageLocalUrl", resultFile.absolutePath)
                        TencentSdkHelper.getInstance().tencent
                                ?.shareToQQ(mAndroidService.activity, params, getListener())
                    }
                }
            }
        }
    }

    /**
     * Sets a "Share Link" fallback title for both types; a link goes to shareToQzone with
     * targetUrl, while an image goes to publishToQzone with shareData as the only imageUrl entry
     * and a fixed targetUrl.
     */
    private fun shareToQzone(shareInfo: IShareService.ShareInfo) {
        val params = Bundle()
        params.putString("title", shareInfo.title)
        params.putString("summary", shareInfo.desc)
        params.putString("appName", mAndroidService.packageName)
        params.putInt("req_type", 5)
        params.putInt("cflag", 1)
        params.putInt("req_type", 3)
        if (TextUtils.isEmpty(shareInfo.title)) {
            params.putString("title", "Share Link")
        }
        val shareType = shareInfo.shareType!!
        when {
            "link".contentEquals(shareType) -> {
                params.putString("targetUrl", shareInfo.shareData)
                TencentSdkHelper.getInstance().tencent
                        ?.shareToQzone(mAndroidService.activity, params, getListener())
            }
            "image".contentEquals(shareType) -> {
                params.putString("targetUrl", "https://www.studio.example")
                // Unlike the QQ path, there is no existence check, size check or staging for the
                // image here.
                val stringList = arrayListOf(shareInfo.shareData)
                params.putStringArrayList("imageUrl", stringList)
                TencentSdkHelper.getInstance().tencent
                        ?.publishToQzone(mAndroidService.activity, params, getListener())
            }
        }
    }

    /**
     * Every callback logs; onComplete, onCancel and onError also resolve the pending await, while
     * onWarning leaves it untouched.
     */
    private fun getListener(): IUiListener {
        if (mListener == null) {
            mListener = object : IUiListener {
                override fun onWarning(p0: Int) {
                    Agl.d("QQShareService shareToQQ onWarning code = $p0")
                }

                override fun onComplete(p0: Any?) {
                    Agl.d("QQShareService shareToQQ onComplete result = $p0")
                    // A null result becomes the string "null".
                    mShareAwaitManager.withSuccess(p0.toString())
                }

                override fun onCancel() {
                    Agl.d("QQShareService shareToQQ onCancel.")
                    mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_THIRD_CANCEL.create())
                }

                override fun onError(p0: UiError?) {
                    Agl.d("QQShareService shareToQQ onError code = ${p0?.errorCode}, msg = ${p0?.errorMessage}")
                    // When p0 is null, both the error code and the message are passed as null.
                    mShareAwaitManager.withError(IShareService.ShareExFactory.SHARE_THIRD_ERROR.create(null, p0?.errorCode, p0?.errorMessage))
                }
            }
        }
        return mListener!!
    }

    /**
     * Only registers subscriptions; the SDK is initialised later, when the lifecycle events fire.
     */
    override fun onServiceStart() {

        mAndroidService.lifeCycle.onAgreeProtocol
                .subscribe {
                    // On protocol agreement the SDK is initialised and permission is marked
                    // granted, which the onCreate path does not do.
                    TencentSdkHelper.init(
                            mAndroidService.application,
                            config.mAppId,
                            mAndroidService.packageName
                    )
                    TencentSdkHelper.getInstance()
                    // 在调用QQ分享接口前授权
                    Tencent.setIsPermissionGranted(true)
                }
        mAndroidService.lifeCycle.onCreate
                .subscribe {
                    // Init is also called here, so it may run more than once if both events fire.
                    TencentSdkHelper.init(
                            mAndroidService.application,
                            config.mAppId,
                            mAndroidService.packageName
                    )
                    TencentSdkHelper.getInstance()
                }

        // item1, item2 and item3 are passed to the SDK as the request code, result code and intent
        // data.
        mAndroidService.lifeCycle.onActivityResult
                .subscribe {
                    // 只处理 QQ/QZone 分享的回调请求码
                    if (it.item1 == 10104 ||
                            it.item1 == 10103) {
                        // Using the shared listener lets the SDK's result resolve the await pushed
                        // by share.
                        Tencent.onActivityResultData(it.item1, it.item2, it.item3, getListener())
                    }
                }
    }
}
