/*
 * Records a one-time install event once the user agrees to the protocol, and forwards named events
 * to Firebase Analytics with the device id added. The analytics instance is created lazily on
 * first use. If creation fails, both paths skip logging and creation is tried again on the next
 * call. mDeviceService and mAndroidService are lateinit, so they must be injected before
 * onServiceStart or sendEvent runs.
 */
package com.dc.angry.firebase

import android.os.Bundle
import android.util.Log

import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IFirebase
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.apt.ano.ServiceProviders
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import com.google.firebase.analytics.FirebaseAnalytics

@ServiceProviders(
    value = [
        ServiceProvider(IFirebase::class)
    ]
)
class FirebaseMonitorService : IServiceLifecycle<Any>, IFirebase {
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    // IoC 导入服务
    lateinit var mDeviceService: IDeviceService
    lateinit var mAndroidService: IAndroidService

    override fun onServiceStart() {
        mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe {
            // The preference flag limits the install event to one attempt. It is written even when
            // getFirebaseAnalytics returns null, so a failed creation does not cause a retry on
            // the next agreement.
            if (!PreferManager.get("firebase/is_first_open", false)){
                Agl.i("Sensitive information FirebaseMonitorService getOnAgreeProtocol()  mock = %s", it);
                
                getFirebaseAnalytics()?.run{
                    val content = Bundle()
                    content.putString("dc_device_id",  mDeviceService.getDcDeviceId())
                    this.logEvent("DC_app_installed", content)
                }
                PreferManager.set("firebase/is_first_open", true);
            }
        }
    }

    override fun onServiceLoad(`object`: Any?) {}

    override fun onServiceUnload() {}

    private fun getFirebaseAnalytics(): FirebaseAnalytics? {
        // Double-checked lazy creation that locks on the class object, so the lock is shared by
        // every instance. If getInstance throws, the field stays null and null is returned, so the
        // next caller tries again.
        return mFirebaseAnalytics ?: synchronized(FirebaseMonitorService::class.java) {
            if (mFirebaseAnalytics == null) {
                try {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(mAndroidService.getContext())
                } catch (e: Exception) {
                    e.printStackTrace()
                    AKLogger.error("create firebase failed, stack: " + Log.getStackTraceString(e))
                }
                mFirebaseAnalytics
            } else mFirebaseAnalytics
        }
    }

    override fun sendEvent(eventName: String, eventData: Map<String, Any?>?) {
        // 增加 DC 属性数据
        val finalData = (eventData?.toMutableMap()?.also {
            val dcDeviceId = mDeviceService.getDcDeviceId()
            it["dc_device_id"] = dcDeviceId //dcDeviceId为设备ID
        } ?: kotlin.run {
            mapOf("dc_device_id" to mDeviceService.getDcDeviceId())
        }) as Map<String, Any?>

        Agl.dLazy {
            "Firebase: eventName = [" + eventName + "], eventData = [" + JSON.toJSONString(finalData) + "]"
        }

        // When analytics is unavailable, the event is only debug-logged and then dropped.
        getFirebaseAnalytics()?.run {
            logEvent(eventName, MapUtils.convertMapToBundle(finalData))
        }
    }
}
