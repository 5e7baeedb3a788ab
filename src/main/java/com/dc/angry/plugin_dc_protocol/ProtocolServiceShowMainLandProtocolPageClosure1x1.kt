/*
 * Reacts to the mainland privacy dialog. Agree marks the shared result accepted, saves the
 * agreement preferences, signals onAgreeProtocol, sends an after_protocol event with reason 1,
 * notifies listeners with code 1 and completes the await. Refuse skips the preferences and signal,
 * using reason 2 and code 2. The link callbacks open a URL from the service's config in the
 * current activity.
 */
package com.dc.angry.plugin_dc_protocol

import android.os.Bundle
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.service.external.IProtocolService
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import com.dc.plugin_protocol.AgreementSdk
import com.dc.plugin_protocol.action.IPrivacyListener

class ProtocolServiceShowMainLandProtocolPageClosure1x1(
    private val result: IProtocolService.ProtocolShowResult,
    private val service: ProtocolService,
    private val params: HashMap<String, Any>,
    private val await: IAwait<IProtocolService.ProtocolShowResult>
) : IPrivacyListener {
    /**
     * 同意隐私政策回调
     */
    override fun agree() {
        Agl.i("Sensitive information ProtocolService showHomePage() click agree isAgree = true")
        result.isAccept = true
        service.mDeviceInnerService.setAgreeProtocol(true)
        PreferManager.set("is_agree_to_the_agreement", true)
        PreferManager.set("is_first_show_protocol", false)
        // The count is set to 1 on every agree, not incremented.
        PreferManager.set("gree_to_the_agreement_count", 1)
        PreferManager.set("agree_protocol_language", service.mInnerService.engineLanguage)
        // If the current activity is StartupActivity, the onAgreeProtocol dispatch waits for the
        // next onCreate on the lifecycle stream; a null or any other activity dispatches at once.
        if (service.mAndroidService.activity != null
            && service.mAndroidService.activity.javaClass.simpleName == "StartupActivity"
        ) {
            service.mAndroidService.lifeCycle.onCreate
                .subscribe(object : Action1<Bundle?> {
                    override fun call(t: Bundle?) {
                        service.mAndroidService.lifeCycleDispatcher.onAgreeProtocol.dispatch(false)
                    }
                })
        } else {
            service.mAndroidService.lifeCycleDispatcher.onAgreeProtocol.dispatch(false)
        }
        // params is the caller's map, changed in place, so event_name and event_payload replace
        // any earlier values before the event is sent.
        params["event_name"] = "after_protocol"
        val jsonObject = JSONObject()
        jsonObject["uuid"] = DeviceUtil.getUUID()
        jsonObject["reason"] = "1" //1 click agree ,2 click refuse
        params["event_payload"] = jsonObject.toJSONString()
        Agl.d("protocol client_sdk_event-after_protocol-reason=1")
        //bigData
        service.mBigDataMonitorService.doMonitor("client_sdk_event", params)
        service.notifyListener(1)
        await.onSuccess(result)
    }

    /**
     * 拒绝隐私政策回调
     */
    override fun refuse() {
        // Refuse writes no preferences, so an agreement flag saved earlier stays as it was.
        result.isAccept = false
        Agl.i("Sensitive information ProtocolService showHomePage() click refuse isAgree = false")
        params["event_name"] = "after_protocol"
        val jsonObject = JSONObject()
        jsonObject["uuid"] = DeviceUtil.getUUID()
        jsonObject["reason"] = "2" //1 click agree ,2 click refuse
        params["event_payload"] = jsonObject.toJSONString()
        Agl.d("protocol client_sdk_event-after_protocol-reason=2")
        //bigData
        service.mBigDataMonitorService.doMonitor("client_sdk_event", params)
        // Listener code 2 marks refuse here, 1 marks agree; the other dialog classes use 3 to 6.
        service.notifyListener(2)
        await.onSuccess(result)
    }

    /**
     * 显示用户协议回调
     */
    override fun showUserAgreement() {
        // A null config or an empty or null URL means nothing is opened.
        if (service.config == null) {
            return
        }
        if (TextUtils.isEmpty(service.config?.userProtocolUrl)) {
            return
        }
        // All three link callbacks open their URL through the same showThirdPartyListForOutLink
        // call.
        AgreementSdk.getInstance()
            .showThirdPartyListForOutLink(service.mAndroidService.activity, service.config!!.userProtocolUrl)
    }

    override fun showPrivacyPolicy() {
        if (service.config == null) {
            return
        }
        if (TextUtils.isEmpty(service.config!!.privateProtocolUrl)) {
            return
        }
        AgreementSdk.getInstance()
            .showThirdPartyListForOutLink(service.mAndroidService.activity, service.config!!.privateProtocolUrl)
    }

    /**
     * 显示第三方协议回调
     */
    override fun showThirdPartyList() {
        if (service.config == null) {
            return
        }
        if (TextUtils.isEmpty(service.config?.thirdPartyList)) {
            return
        }
        AgreementSdk.getInstance()
            .showThirdPartyListForOutLink(service.mAndroidService.activity, service.config!!.thirdPartyList)
    }
}
