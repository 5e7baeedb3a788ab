/*
 * Keeps a registry of ad helpers and sends each ad's create, load, status, show and destroy calls
 * to the helper registered under a reference string. createWithType builds a helper through the
 * subclass factory and hands back the reference, and the other calls look that reference up in
 * mRealRefMap. When isSingerAdHelp is true, helpers are also cached in mAdHelp by placement id
 * plus type, so a reference dropped after a failed load or a finished show can be linked again to
 * the same helper. Callers must create before load, and load before show, because show rejects a
 * helper whose status is false.
 */
package com.dc.angry.abstraction.ad

import android.text.TextUtils
import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl

abstract class BaseAdService : IAdManagerService {
    /**
     * These must be assigned before they are first read, because a lateinit property throws when
     * read unset.
     */
    lateinit var mPackageService: IPackageService
    lateinit var mDeviceService: IDeviceService
    lateinit var mAndroidService: IAndroidService

    /**
     * Used only in singleton mode: helpers keyed by placement id plus type, kept after their
     * reference is dropped so a later create reuses them.
     */
    private val mAdHelp = HashMap<String, IDCAdHelp>() //创建对象，占位

    /**
     * Live references, keyed by the joined key in non-singleton mode and by the bare placement id
     * in singleton mode.
     */
    internal val mRealRefMap = HashMap<String, IDCAdHelp>() //真实的对象引用缓存


    override fun create(placementId: String?): String {
        return createWithType(placementId, IAdManagerService.AdType.REWARD.name)
    }

    @Synchronized
    override fun createWithType(placementId: String?, type: String?): String {
        if (TextUtils.isEmpty(placementId)) {
            return ""
        }
        val mType = if (TextUtils.isEmpty(type)) {
            IAdManagerService.AdType.REWARD.name
        } else {
            type
        }

        Agl.d("BaseAdService createWithType placementId %s; type %s", placementId, mType)

        // Example: placement "p1" with type "REWARD" gives key "p1REWARD"; non-singleton mode
        // returns this key, singleton mode returns "p1".
        val key = placementId + type
        //实例不是单例，直接创建并关联在一起
        if (!isSingerAdHelp()) {
            // An empty return means no new reference was made; a key that is already live is never
            // replaced.
            if (mRealRefMap[key] != null) {
                return ""
            }

            val adHelp = crateAdHelp(placementId!!, mType!!)
            mRealRefMap[key] = adHelp
            return key
        }

        val help = mAdHelp[key]
        // A cached helper exists, so it is linked again only if no live reference holds this
        // placement id yet.
        if (help != null) { //已经存在
            if (mRealRefMap[placementId!!] == null) {
                mRealRefMap[placementId] = help
                return placementId
            } else { //真实引用已创建
                return ""
            }
        }

        val adHelp = crateAdHelp(placementId!!, mType!!)
        mAdHelp[key] = adHelp
        mRealRefMap[placementId] = adHelp
        return placementId
    }

    override fun load(ref: String?, timeout: Int): ITask<IAdManagerService.AdLoadResult> {
        // The checks run inside the task, so an empty or unknown ref is reported through the task,
        // not thrown to the caller.
        val task = Tasker.empty<Any>().hookMap(object : Action2<Any?, IAwait<IAdManagerService.AdLoadResult>> {

            override fun call(t0: Any?, await: IAwait<IAdManagerService.AdLoadResult>) {
                if (TextUtils.isEmpty(ref)) {
                    await.onError(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create())
                    return
                }

                val help = mRealRefMap[ref!!]
                if (help == null) {
                    // An unknown ref counts as a success with flag false and code -501, not as an
                    // error.
                    await.onSuccess(IAdManagerService.AdLoadResult(false, -501, "ref is not found"))
                    return
                }

                help.load(ref) {
                    // A failed load drops the reference, so the caller has to create it again
                    // before retrying.
                    if (!it.flag) {
                        mRealRefMap.remove(ref)
                    }
                    await.onSuccess(IAdManagerService.AdLoadResult(it.flag, it.code, it.msg))
                }
            }
        }).toTask()


        return task
    }

    override fun getStatus(ref: String?): Boolean {
        if (TextUtils.isEmpty(ref)) {
            return false
        }
        val help = mRealRefMap[ref!!] ?: return false

        return help.status
    }

    override fun show(ref: String?): ITask<AngryVoid> {
        val task = Tasker.just(ref).hookMap(object : Action2<String?, IAwait<AngryVoid>> {

            override fun call(adRef: String?, await: IAwait<AngryVoid>?) {
                if (TextUtils.isEmpty(adRef)) {
                    await!!.onError(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create(null, -501, "ref is not found."))
                    return
                }

                val help = mRealRefMap[adRef!!]
                if (help == null) {
                    await!!.onError(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create(null, -501, "ref is not found..."))
                    return
                }
                // A helper with status false fails the task at once, and its show is never called.
                if (!help.status) { //广告未准备好
                    await!!.onError(IAdManagerService.AdExFactory.AD_NOT_READY.create())
                    return
                }

                // Codes -202, 4, 7 and 8 drop the reference; codes -201 and -501 keep it.
                help.show({ code ->
                    when (code) {
                        -201 -> { //广告未准备好
                            await!!.onError(IAdManagerService.AdExFactory.AD_NOT_READY.create())
                        }
                        -202 -> { //第三方广告展示失败，清除引用
                            mRealRefMap.remove(adRef)
                            await!!.onError(IAdManagerService.AdExFactory.AD_THIRD_AD_SHOW_ERROR.create())
                        }
                        4 -> { //用户取消观看，清除引用
                            mRealRefMap.remove(adRef)
                            await!!.onError(IAdManagerService.AdExFactory.AD_USER_CANCEL_WATCH.create())
                        }
                        -501 -> { //引用不存在或已销毁
                            await!!.onError(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create(
                                    null,
                                    code,
                                    "ref is not found or destroy"
                            ))
                        }
                        // Codes 7 and 8 both complete the task successfully.
                        7, 8 -> { //展示完成，清除引用
                            mRealRefMap.remove(adRef)
                            await!!.onSuccess(null)
                        }
                    }
                }, adRef)
            }
        }).toTask()

        return task
    }

    override fun destroy(ref: String?) {
        if (TextUtils.isEmpty(ref)) {
            return
        }
        val help = mRealRefMap[ref!!]
        help?.destroy()
        // Removing the helper from the cache as well means singleton mode builds a fresh helper on
        // the next create.
        help?.let { mAdHelp.values.remove(it) }
        mRealRefMap.remove(ref)
    }


    /**
     * Chooses which mode createWithType uses for its keys and caching.
     */
    abstract fun isSingerAdHelp(): Boolean

    abstract fun crateAdHelp(placementId: String, adType: String): IDCAdHelp
}
