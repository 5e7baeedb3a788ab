/*
 * Runs the consent flow for the user agreement and privacy policy and shows the documents, drawing
 * the UI through AgreementSdk and storing consent state in PreferManager. The public showHomePage
 * reads stored flags and takes one of four paths: the first mainland dialog, an immediate accept
 * because consent is already stored, a silent accept when a legacy protocol.json exists, or the
 * dialog built by the private showHomePage overload. That overload's listener records the choice,
 * reports a monitoring event and calls the registered Action1 listeners. Document text comes
 * through requestProtocol. It reads the cached AppDatabase row keyed by language plus doc type and
 * sends that row's version to the gateway through getProtocolFromServer1, which writes successful
 * replies back to the database. onServiceLoad must deliver config, and the lateinit services must
 * be assigned, before the other methods run.
 */
package com.dc.angry.plugin_dc_protocol

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.external.IProtocolService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IProtocolInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.apt.ano.ServiceProviders
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean
import com.dc.angry.plugin_dc_protocol.bean.ProtocolConfig
import com.dc.angry.plugin_dc_protocol.bean.UserAgreementBean
import com.dc.angry.plugin_dc_protocol.db.AppDatabase
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import com.dc.plugin_protocol.AgreementSdk
import com.dc.plugin_protocol.action.IPrivacyListener
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale

/**
 * Lists this class as the provider of both IProtocolService and IProtocolInnerService; it also
 * implements the lifecycle interface that hands it a ProtocolConfig.
 */
@ServiceProviders(value = [ServiceProvider(IProtocolService::class), ServiceProvider(IProtocolInnerService::class)])
class ProtocolService: IServiceLifecycle<ProtocolConfig>, IProtocolService, IProtocolInnerService {

    /**
     * Stays null until onServiceLoad runs. Most reads use safe calls, and getPublisher falls back
     * to "", but the onServiceStart callback dereferences it with !!, so config must be loaded
     * before the application-create event fires.
     */
    internal var config: ProtocolConfig? = null
    /**
     * Holds in-memory copies of fetched document bodies. The dialog listener shows
     * privacyPolicyContent and userAgreementContent directly when they are non-empty and fetches
     * them when they are empty; showHomePage clears those two before each run.
     */
    private var privacyPolicyContent = ""
    private var userAgreementContent = ""
    private var thirdPartyListContent = ""
    private var playerPartyListContent = ""
    /**
     * Listeners are called synchronously by notifyListener in registration order, with 1 for agree
     * and 2 for refuse. A listener added twice is called twice.
     */
    private val actionList: MutableList<Action1<Int>> = ArrayList()
    override fun onServiceLoad(config: ProtocolConfig) {
        // Only stores the config; the SDK and database are set up later, in onServiceStart.
        this.config = config
    }

    /**
     * 展示双协议页面
     */
    override fun showHomePage(): ITask<IProtocolService.ProtocolShowResult> {
        // Sets the SDK language before any branch so that whichever dialog appears uses the
        // current engine language.
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.getEngineLanguage())
        // Clears the cached bodies so links from this dialog show freshly fetched text, not text
        // from an earlier language or version.
        privacyPolicyContent = ""
        userAgreementContent = ""
        //如果是大陆包 需要弹出特殊的弹窗
        if (mDeviceInnerService.isChineseMainland) {
            // The default of true makes a fresh install take the mainland first-show path. That
            // path returns its own task and skips every check below.
            val isFirstShowTwoProtocol = PreferManager.get(IS_FIRST_SHOW_PROTOCOL, true)
            if (isFirstShowTwoProtocol) {
                //是大陆包 第一次展示协议
                return showMainLandProtocolPage()
            }
        }
        // If consent is already stored, the method resolves at once as accepted with versionFlag
        // 2. It still starts updateAgreementFlag so the background version check runs.
        val isAgreeProtocol = PreferManager.get(IS_AGREE_TO_THE_AGREEMENT, false)
        if (isAgreeProtocol) {
            val result = IProtocolService.ProtocolShowResult()
            result.isAccept = true
            result.versionFlag = 2
            updateAgreementFlag()
            return Tasker.success(result)
        }
        //如果之前已经展示过,显示是协议更新的界面
        val count = PreferManager.get(AGREE_TO_THE_AGREEMENT_COUNT, 0)
        var isUpdate = false
        val result = IProtocolService.ProtocolShowResult()
        result.versionFlag = 2

        // 兼容老协议升级
        val isOldNewProtocolCache = PreferManager.get("old_new_protocol_cache", false)
        var isProtocolUpdateNotShowDialog = false
        if (!isOldNewProtocolCache) {
            // Looks for <dataDir>/app_data/protocol.json. If the file merely exists, the user is
            // treated as having accepted under the old scheme: isAccept becomes true and no dialog
            // is shown.
            val path = mAndroidService.getActivity().applicationInfo.dataDir + File.separator +
                "app_data" + File.separator + "protocol.json"
            if (File(path).exists()) {
                isProtocolUpdateNotShowDialog = true
            }
        }
        result.isAccept = isProtocolUpdateNotShowDialog
        // Passing true makes both background requests post false to the handler, so a legacy
        // upgrade is never reported as an update.
        updateAgreementFlag(isProtocolUpdateNotShowDialog)
        PreferManager.set("old_new_protocol_cache", true)
        if (count > 0) {
            isUpdate = true
            result.versionFlag = 1
        }
        // Copies the values into vals so the hookMap lambda captures fixed values.
        val isAgree = isProtocolUpdateNotShowDialog
        val isProtocolUpdate = isUpdate
        // The returned task resolves through await. Either the dialog listener completes it after
        // the user chooses, or the else branch completes it immediately.
        return Tasker.just(result).hookMap({ result1: IProtocolService.ProtocolShowResult, await: IAwait<IProtocolService.ProtocolShowResult> ->
            if (!isAgree) {
                showHomePage(result1, await, isProtocolUpdate)
            } else {
                // The silent-accept path writes the same three preferences as agree(). It does not
                // dispatch onAgreeProtocol, send the monitoring event or call notifyListener.
                mDeviceInnerService.setAgreeProtocol(true)
                PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, true)
                PreferManager.set(AGREE_PROTOCOL_LANGUAGE, mInnerService.getEngineLanguage())
                PreferManager.set(AGREE_TO_THE_AGREEMENT_COUNT, 1)
                await.onSuccess(result)
            }
        }).toTask()
    }

    /**
     * 显示大陆包第一次协议展示
     */
    private fun showMainLandProtocolPage(): ITask<IProtocolService.ProtocolShowResult> {
        // Always reports versionFlag 2. The params map and await are handed to the closure, which
        // owns the dialog's outcome.
        val result = IProtocolService.ProtocolShowResult()
        result.versionFlag = 2
        val params = HashMap<String, Any>()
        return Tasker.just(result).hookMap({ result1: IProtocolService.ProtocolShowResult, await: IAwait<IProtocolService.ProtocolShowResult> ->
            AgreementSdk.getInstance().showHomePage(mAndroidService.getActivity(),
                ProtocolServiceShowMainLandProtocolPageClosure1x1(result1, this, params, await))
        }).toTask()
    }

    /**
     * 以浮层的显示用户协议内容
     */
    override fun showUserAgreement() {
        // Uses whatever activity mAndroidService currently reports as the host.
        val weakActivity = mAndroidService.getActivity()
        showUserAgreementFormActivity(weakActivity)
    }

    override fun showUserAgreementFormActivity(activity: Activity) {
        // True selects the translucent SDK variants in showProtocolToType; the NoTranslucent
        // methods pass false for the same document.
        showProtocolToType(USER_AGREEMENT, WeakReference(activity), true)
    }

    override fun showUserAgreementNoTranslucent(activity: Activity) {
        showProtocolToType(USER_AGREEMENT, WeakReference(activity), false)
    }

    /**
     * 以浮层的方式显示隐私用户内容
     */
    override fun showPrivacyPolicy() {
        val weakActivity = mAndroidService.getActivity()
        showPrivacyPolicyFormActivity(activity = weakActivity)
    }

    override fun showPrivacyPolicyFormActivity(activity: Activity) {
        showProtocolToType(PRIVACY_POLICY, WeakReference(activity), true)
    }

    override fun showPrivacyPolicyNoTranslucent(activity: Activity) {
        showProtocolToType(PRIVACY_POLICY, WeakReference(activity), false)
    }

    /**
     * 以浮层的方式显示第三方 sdk列表
     */
    override fun showThirdPartyCheckList() {
        val weakActivity = mAndroidService.getActivity()
        showThirdPartyListFormActivity(activity = weakActivity)
    }

    override fun showThirdPartyListFormActivity(activity: Activity) {

        // The third-party list is never fetched from the server; it opens the link held in config.
        // Nothing is shown when config is null or the link is empty.
        if (TextUtils.isEmpty(config?.thirdPartyList)) {
            return
        }
        AgreementSdk.getInstance().apply {
            showThirdPartyListForOutLink(WeakReference<Activity>(activity), config?.thirdPartyList)
        }
    }

    override fun showThirdPartyListNoTranslucent(activity: Activity) {
        if (TextUtils.isEmpty(config?.thirdPartyList)) {
            return
        }
        AgreementSdk.getInstance().apply {
            showThirdPartyListForOutLink(WeakReference<Activity>(activity), config?.thirdPartyList)
        }
    }

    /**
     * 以浮层的方式显示用户的权限列表
     */
    override fun showPersonalCheckList() {
        // Reads the same activity accessor as getActivity(), written in Kotlin property form.
        val weakActivity = mAndroidService.activity
        showPlayerPartyListFormActivity(weakActivity)
    }

    /**
     * The activity may be null; it is wrapped in a WeakReference anyway and handed to the SDK.
     */
    override fun showPlayerPartyListFormActivity(activity: Activity?) {
        if (TextUtils.isEmpty(config?.playerPartyList)) {
            return
        }
        // Player-party lists also go through showThirdPartyListForOutLink, only with the
        // playerPartyList link from config.
        AgreementSdk.getInstance().apply {
            showThirdPartyListForOutLink(WeakReference<Activity>(activity), config?.playerPartyList)
        }
    }

    override fun showPlayerPartyListNoTranslucent(activity: Activity?) {
        if (TextUtils.isEmpty(config?.playerPartyList)) {
            return
        }
        AgreementSdk.getInstance().apply {
            showThirdPartyListForOutLink(WeakReference<Activity>(activity), config?.playerPartyList)
        }
    }

    /**
     * 展示第三方联运告知
     */
    override fun showOpenBidding(): ITask<IProtocolService.ProtocolShowResult> {
        AgreementSdk.getInstance().apply {
            setLanguage(mPackageInnerService.getEngineLanguage())
        }
        // The result object is created empty here; the closure fills it and completes await when
        // the bidding notice is answered.
        return Tasker.just(IProtocolService.ProtocolShowResult()).hookMap({ result: IProtocolService.ProtocolShowResult, await: IAwait<IProtocolService.ProtocolShowResult> ->
            AgreementSdk.getInstance().showOpenBidding(WeakReference<Activity>(mAndroidService.getActivity()),
                ProtocolServiceShowOpenBiddingClosure1x1(result, this, await))
        }).toTask()
    }

    //年龄确认弹窗
    override fun showAgeConfirm(age: Int): ITask<Boolean> {
        AgreementSdk.getInstance().apply {
            setLanguage(mPackageInnerService.getEngineLanguage())
        }
        // Starts from an empty task because there is no input value; the Boolean comes only from
        // the closure through await. The age is passed to the SDK dialog unchanged.
        return Tasker.empty<Unit>().hookMap({ any: Unit?, await: IAwait<Boolean> ->
            AgreementSdk.getInstance().showAgeConfirm(WeakReference<Activity>(mAndroidService.getActivity()),
                ProtocolServiceShowAgeConfirmClosure1x1(this, await), age)
        }).toTask()
    }

    /**
     * 获取游戏appid
     * @return appid
     */
    override fun getGameId(): String {
        // Delegates to the device service; the same id is sent as "game" in every document
        // request.
        return mDeviceInnerService.getGameId()
    }

    /**
     * 获取平台的id
     * @return id
     */
    override fun getPublisher(): String {
        // Returns "" when config is missing or its publisher is empty, so callers never get null
        // from here.
        return if (config != null && !TextUtils.isEmpty(config!!.publisher)) config!!.publisher else ""
    }

    /**
     * 应用创建时初始化数据库和协议 SDK
     */
    override fun onServiceStart() {
        // Database and SDK setup wait until the application-create event. Any document request
        // made earlier would reach AppDatabase.getInstance() without the context-taking call
        // having run first.
        mAndroidService.lifeCycle.onApplicationCreate.subscribe({
            AppDatabase.getInstance(Utils.getApp())
            // Initialises the SDK with the engine language, the logo, the mainland flag and
            // config's isHideRejectBtn; this !! needs onServiceLoad to have run.
            AgreementSdk.init(Utils.getApp(), mInnerService.getEngineLanguage(), R.drawable.protocol_logo,
                mDeviceInnerService.isChineseMainland, config!!.isHideRejectBtn)
        })
    }

    /**
     * 注册协议弹窗状态监听器, 可以接受 同意 或 拒绝
     *
     * @param action1
     */
    override fun registerProtocolListener(action1: Action1<Int>?) {
        // A null listener is ignored rather than stored.
        action1?.let {
            actionList.add(it)
        }
    }

    override fun removeProtocolListener(action1: Action1<Int>?) {
        // MutableList.remove drops only the first equal entry, so a listener registered twice
        // needs two removals.
        action1?.let { actionList.remove(it) }
    }

    internal fun notifyListener(type: Int) {
        for (action in actionList) {
            action.call(type)
        }
    }

    /**
     * 当前显示的隐私
     * @param result
     * @param await
     */
    private fun showHomePage(result: IProtocolService.ProtocolShowResult, await: IAwait<IProtocolService.ProtocolShowResult>, isProtocolUpdate:Boolean) {
        // The map collects the monitoring event fields in whichever callback fires and is passed
        // to doMonitor.
        val params = HashMap<String, Any>()
        // Forwards update mode to the SDK together with a listener that owns every outcome of this
        // dialog.
        AgreementSdk.getInstance().showHomePage(WeakReference<Activity>(mAndroidService.getActivity()), isProtocolUpdate, object : IPrivacyListener {
            override fun agree() {
                Agl.i("Sensitive information ProtocolService showHomePage() click agree isAgree = true")
                mDeviceInnerService.setAgreeProtocol(true)
                PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, true)
                PreferManager.set(AGREE_PROTOCOL_LANGUAGE, mInnerService.getEngineLanguage())
                PreferManager.set(AGREE_TO_THE_AGREEMENT_COUNT, 1)
                // When the host is StartupActivity, onAgreeProtocol is dispatched only after the
                // next onCreate. Otherwise it is dispatched at once. Both paths pass false.
                if (mAndroidService.getActivity()?.javaClass?.simpleName == "StartupActivity") {
                    mAndroidService.getLifeCycle().getOnCreate().subscribe(Action1<Bundle?> { bundle: Bundle? -> mAndroidService.getLifeCycleDispatcher().onAgreeProtocol.dispatch(false) })
                } else {
                    mAndroidService.getLifeCycleDispatcher().onAgreeProtocol.dispatch(false)
                }
                result.isAccept = true
                //大数据参数
                params["event_name"] = "after_protocol"
                val payloadJson = JSONObject()
                payloadJson["uuid"] = DeviceUtil.getUUID()
                payloadJson["reason"] = "1"
                params["event_payload"] = payloadJson.toJSONString()
                Agl.d("protocol client_sdk_event-after_protocol-reason=1")
                mBigDataMonitorService.doMonitor("client_sdk_event", params)
                notifyListener(1)
                // Resolves the task from showHomePage with isAccept true after preferences,
                // lifecycle dispatch, monitoring and listeners are all done.
                await.onSuccess(result)
            }

            override fun refuse() {
                Agl.i("Sensitive information ProtocolService showHomePage() click refuse isAgree = false")
                // Refusing writes no preferences, so the next showHomePage call reaches the dialog
                // again.
                result.isAccept = false
                //大数据参数
                params["event_name"] = "after_protocol"
                val payloadJson = JSONObject()
                payloadJson["uuid"] = DeviceUtil.getUUID()
                payloadJson["reason"] = "2"
                params["event_payload"] = payloadJson.toJSONString()
                Agl.d("protocol client_sdk_event-after_protocol-reason=2")
                mBigDataMonitorService.doMonitor("client_sdk_event", params)
                notifyListener(2)
                await.onSuccess(result)
            }

            override fun showPrivacyPolicy() {
                // Shows the cached body when one exists. Otherwise it fetches through
                // showProtocolToType, which stores the body in this field for the next tap.
                if (TextUtils.isEmpty(privacyPolicyContent)) {
                    showProtocolToType(PRIVACY_POLICY)
                } else {
                    AgreementSdk.getInstance()
                            .showPrivacyPolicy(WeakReference<Activity>(mAndroidService.getActivity()), privacyPolicyContent)
                }
            }

            override fun showUserAgreement() {
                if (TextUtils.isEmpty(userAgreementContent)) {
                    showProtocolToType(USER_AGREEMENT)
                } else {
                    AgreementSdk.getInstance()
                            .showUserAgreement(WeakReference<Activity>(mAndroidService.getActivity()), userAgreementContent)
                }
            }

            override fun showThirdPartyList() {
                // Uses the same config link as showThirdPartyListFormActivity and does nothing
                // when that link is empty.
                if (TextUtils.isEmpty(config?.thirdPartyList)) {
                    return
                }
                AgreementSdk.getInstance().apply {
                    showThirdPartyListForOutLink(WeakReference<Activity>(mAndroidService.getActivity()), config?.thirdPartyList)
                }
            }
        })
    }

    /**
     * 显示不同类型的弹窗
     * @param docType
     * @param activityWrf
     * @param isTranslucent
     */
    private fun showProtocolToType(docType: String, activityWrf: WeakReference<Activity?>, isTranslucent: Boolean) {
        // Set again here because these document views can be opened outside the home dialog.
        AgreementSdk.getInstance().setLanguage(mPackageInnerService.getEngineLanguage())
        // The request result is handled on the main thread. The text shown always comes from the
        // database row, looked up by protocolBean.language + docType (for example "en-US" +
        // "privacy_policy" gives "en-USprivacy_policy"). A 207 "not updated" reply carries no
        // content, yet still shows the cached row.
        requestProtocol(docType).runOnMainThread(UIHandler.main()).taskMap { protocolBean: ProtocolBean ->
            val bean = AppDatabase.getInstance().agreementDao
                    .getAgreementByLanguage(
                            protocolBean.language + docType)
            if (bean != null) {
                if (PRIVACY_POLICY == docType) {
                    privacyPolicyContent = bean.content
                    if (isTranslucent) {
                        AgreementSdk.getInstance().showPrivacyPolicy(activityWrf, bean.content)
                    } else {
                        AgreementSdk.getInstance().showPrivacyPolicyNoTranslucent(activityWrf, bean.content)
                    }
                } else if (USER_AGREEMENT == docType) {
                    userAgreementContent = bean.content
                    if (isTranslucent) {
                        AgreementSdk.getInstance().showUserAgreement(activityWrf, bean.content)
                    } else {
                        AgreementSdk.getInstance().showUserAgreementNoTranslucent(activityWrf, bean.content)
                    }
                } else if (THIRD_PARTY_LIST == docType) {
                    thirdPartyListContent = bean.content
                    if (isTranslucent) {
                        AgreementSdk.getInstance().showThirdPartyList(activityWrf, THIRD_PARTY_LIST, bean.content)
                    } else {
                        AgreementSdk.getInstance().showThirdPartyListNoTranslucent(activityWrf, THIRD_PARTY_LIST, bean.content)
                    }
                } else if (PERSONAL_CHECKLIST == docType) {
                    playerPartyListContent = bean.content
                    if (isTranslucent) {
                        AgreementSdk.getInstance().showThirdPartyList(activityWrf, PERSONAL_CHECKLIST, bean.content)
                    } else {
                        AgreementSdk.getInstance().showThirdPartyListNoTranslucent(activityWrf, PERSONAL_CHECKLIST, bean.content)
                    }
                }
            } else {
                // With no stored row, the bean's errorInfo is shown as a toast; it holds either
                // the server's info text, the not-updated constant or the localized server error.
                Toast.makeText(mAndroidService.activity, protocolBean.errorInfo, Toast.LENGTH_SHORT).show()
            }
            // Wraps the possibly null row; await() is called with no callback, so the method
            // returns before the document appears.
            Tasker.success(bean)
        }.await()
    }

    internal fun showProtocolToType(docType: String) {
        // Convenience overload for the dialog listener: the current activity in translucent mode.
        showProtocolToType(docType, WeakReference(mAndroidService.activity), true)
    }

    /**
     * 请求协议 protocolFromServer
     *
     * @param docType
     * @return
     */
    private fun requestProtocol(docType: String): Tasker<ProtocolBean> {
        // Resolves the language once, so the database key and the request use the same value even
        // if the engine language changes meanwhile.
        val language = language
        // The cached row decides the version sent: no row sends "" (first request), otherwise the
        // stored version, which lets the server answer 207 when nothing changed.
        return Tasker.empty<Any>().taskMap({ any: Any? ->
            val protocolBean = AppDatabase.getInstance().agreementDao.getAgreementByLanguage(language + docType)
            if (protocolBean == null) {
                getProtocolFromServer1(language, docType, "")
            } else {
                val version = protocolBean.version
                getProtocolFromServer1(language, docType, version)
            }
        })
    }

    /**
     * 通过版本号来比较
     * @param language
     * @param docType
     * @param version
     * @return
     */
    private fun getProtocolFromServer(language: String, docType: String, version: String): ITask<ProtocolBean> {
        // Builds the request for the GET_AGREEMENT_PATH endpoint, using a "version" field and
        // comparing it against the reply's new_version.
        val jsonObject = JSONObject().apply {
            put("language_code", language)
            put("version", version)
            put("doc_type", docType)
            put("publisher", config?.publisher)
            put("game", getGameId())
        }
        val requestInfo = IBaseGatewayService.GatewayRequestInfo().apply {
            servicePath = ProtocolService.GET_AGREEMENT_SERVER
            httpPath = ProtocolService.GET_AGREEMENT_PATH
            setBody(jsonObject.toJSONString())
        }
        return Tasker.from(mGatewayService.distribute(requestInfo))
                .taskMap({respondInfo:IBaseGatewayService.GatewayRespondInfo ->
                    val json = JSON.parseObject(respondInfo.body)
                    val info = json.getString("info")
                    val code = json.getInteger("code")
                    if (code != null && code == ProtocolService.REQUEST_SUCCESS) {
                        val userAgreementBean =
                                JSON.parseObject(respondInfo.body, UserAgreementBean::class.java)
                        val bean = addProtocolToDatabase(userAgreementBean?.data, language, docType)
                        // The update check runs only when a cached version was sent and the server
                        // version differs. If the engine language equals the language recorded at
                        // consent, the bean is flagged as an update. Otherwise only the new
                        // language is recorded, so a change that coincides with a language switch
                        // is not flagged.
                        if (!TextUtils.isEmpty(version)) {
                            //只有版本不一致的时候才需要比较语言
                            if (version != userAgreementBean?.data?.new_version) {
                                val agreeLanguage = PreferManager.get(
                                        AGREE_PROTOCOL_LANGUAGE, mPackageInnerService.getEngineLanguage())
                                if (mPackageInnerService.getEngineLanguage() == agreeLanguage) {
                                    bean.isUpdateFlag = true
                                } else {
                                    PreferManager.set(AGREE_PROTOCOL_LANGUAGE, mPackageInnerService.getEngineLanguage())
                                }
                            }
                        }
                        Tasker.success(bean)
                    }else if(code!=null && code == PRIVACY_NOT_UPDATE_RESPONSE_CODE) {
                            // 207 gives a content-less bean whose errorInfo is the
                            // PROTOCOL_NOT_NEED_UPDATE constant and whose language still lets
                            // showProtocolToType find the cached row.
                            val bean = ProtocolBean().apply {
                                errorInfo = PROTOCOL_NOT_NEED_UPDATE
                                this.language = language
                            }
                            Tasker.success(bean)
                        }
                    else {
                        // Any other code gives a bean carrying the server's info text as
                        // errorInfo.
                        val bean = ProtocolBean().apply {
                            errorInfo = info
                            this.language = language
                        }
                        Tasker.success(bean)

                    }
                }).doOnError { throwable ->
                    val bean = ProtocolBean().apply {
                        this.language = language
                        val string = mAndroidService
                                .activity
                                .resources
                                .getString(R.string.protocol_third_server_error)
                        if (throwable is IBaseGatewayService.GatewayEx) {
                            errorInfo = "$string(${throwable.code},${throwable.pluginCode})"
                        } else {
                            errorInfo = string
                        }
                    }
                    Tasker.success(bean)
                }
                .toTask()
    }

    /**
     * 通过版本号来比较
     * @param language
     * @param docType
     * @param versionNumber :如果是初次使用  版本号为 "";
     * @return
     */
    private fun getProtocolFromServer1(language: String, docType: String, versionNumber: String): ITask<ProtocolBean> {
        // Same request shape as getProtocolFromServer but sends "version_number" to
        // GET_AGREEMENT_PATH1; requestProtocol uses this variant.
        val jsonObject = JSONObject().apply {
            put("language_code", language)
            put("version_number", versionNumber)
            put("doc_type", docType)
            put("publisher", config?.publisher)
            put("game", getGameId())
        }
        val requestInfo = IBaseGatewayService.GatewayRequestInfo().apply {
            servicePath = ProtocolService.GET_AGREEMENT_SERVER
            httpPath = ProtocolService.GET_AGREEMENT_PATH1
            setBody(jsonObject.toJSONString())
        }
        return Tasker.from(mGatewayService.distribute(requestInfo))
                .taskMap({respondInfo:IBaseGatewayService.GatewayRespondInfo ->
                    val json = JSON.parseObject(respondInfo.body)
                    val info = json.getString("info")
                    val code = json.getInteger("code")
                    if (code != null && code == ProtocolService.REQUEST_SUCCESS) {
                        val userAgreementBean =
                            JSON.parseObject(respondInfo.body, UserAgreementBean::class.java)
                        // addProtocolToDatabase stores data.new_version, so version_number is
                        // copied into it first; the stored row then holds the version this
                        // endpoint will be sent next time.
                        userAgreementBean?.data?.new_version = userAgreementBean?.data?.version_number
                        val bean = addProtocolToDatabase(userAgreementBean?.data, language, docType)
                        // A server version of "0" never raises the flag. Example: cached "5",
                        // server "6", engine language equal to the agreed language → isUpdateFlag
                        // true. Cached "5", server "0" → no flag.
                        if (!TextUtils.isEmpty(versionNumber) && "0" != userAgreementBean?.data?.version_number) {
                            //只有版本不一致的时候才需要比较语言
                            if (versionNumber != userAgreementBean?.data?.version_number) {
                                val agreeLanguage = PreferManager.get(
                                        AGREE_PROTOCOL_LANGUAGE, mPackageInnerService.getEngineLanguage())
                                if (mPackageInnerService.getEngineLanguage() == agreeLanguage) {
                                    bean.isUpdateFlag = true
                                } else {
                                    PreferManager.set(AGREE_PROTOCOL_LANGUAGE, mPackageInnerService.getEngineLanguage())
                                }
                            }
                        }
                        Tasker.success(bean)


                    } else if (code != null && code == PRIVACY_NOT_UPDATE_RESPONSE_CODE) {
                        val bean = ProtocolBean().apply {
                            errorInfo = PROTOCOL_NOT_NEED_UPDATE
                            this.language = language
                        }
                        Tasker.success(bean)
                    } else {
                        val bean = ProtocolBean().apply {
                            errorInfo = info
                            this.language = language
                        }
                        Tasker.success(bean)

                    }
                }).doOnError { throwable ->
                    val bean = ProtocolBean().apply {
                        this.language = language
                        val string = mAndroidService
                                .activity
                                .resources
                                .getString(R.string.protocol_third_server_error)
                        if (throwable is IBaseGatewayService.GatewayEx) {
                            errorInfo = "$string(${throwable.code},${throwable.pluginCode})"
                        } else {
                            errorInfo = string
                        }
                    }
                    Tasker.success(bean)
                }
                .toTask()
    }

    /**
     * 添加数据到数据库中
     * @param language
     * @param docType
     * @return
     */
    private fun addProtocolToDatabase(data: UserAgreementBean.DataEntity?, language: String?, docType: String): ProtocolBean {
        // With null data, the returned bean carries only the language and nothing is written to
        // the database.
        val bean = ProtocolBean().apply { this.language = language }
        if (data == null) {
            return bean
        }
        // The key combines language and doc type without a separator, the same form
        // requestProtocol and showProtocolToType use for lookups.
        bean.setLanguageAndCode(language + docType)
        bean.language = language
        bean.content = data.content
        bean.docType = docType
        bean.version = data.new_version
        if (PRIVACY_POLICY == docType) {
            privacyPolicyContent = data.content
        } else {
            userAgreementContent = data.content
        }
        // The row is written before the caller sets isUpdateFlag on the returned bean.
        AppDatabase.getInstance().agreementDao.insert(bean)
        return bean
    }

    /**
     * 获取当前语言
     * @return 获取当前游戏国家编码
     */
    private val language: String
        private get() {
            // Prefers the engine language. If that is empty, it uses the device locale as
            // "language-COUNTRY", for example "zh-CN", or just "en" when the locale has no
            // country.
            var code = mInnerService.getEngineLanguage()
            if (TextUtils.isEmpty(code)) {
                var locale: Locale
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 the first entry of the user's locale list is used; older
                    // versions use the JVM default locale.
                    locale = LocaleList.getDefault()[0]
                } else {
                    locale = Locale.getDefault()
                }
                val builder = StringBuilder(locale.language)
                if (!TextUtils.isEmpty(locale.country)) {
                    builder.append("-")
                            .append(locale.country)
                }
                code = builder.toString()
            }
            // TextUtils.isEmpty is also true for null, so this guarantees a non-null result.
            if (TextUtils.isEmpty(code)) {
                code = ""
            }
            return code
        }

    /**
     * 请求用户协议和隐私政策, 把是否需要更新发给 handler, 默认是false
     */
    private fun updateAgreementFlag(isProtocolUpdateNotShowDialog: Boolean = false) {
        // Each call starts two independent background requests, each posting one message with a
        // Boolean obj to handler, so the handler receives two messages per call in no fixed order.
        UIHandler.runOnSubThread {
            requestProtocol(USER_AGREEMENT).await { b: ProtocolBean ->
                val msg = handler.obtainMessage()
                // 老协议升级时不标记更新
                if (isProtocolUpdateNotShowDialog) {
                    msg.obj = false
                } else {
                    // The user-agreement message carries the isUpdateFlag computed in
                    // getProtocolFromServer1, unless the legacy-upgrade override above forces
                    // false.
                    msg.obj = b.isUpdateFlag
                }
                handler.sendMessage(msg)
            }
        }
        UIHandler.runOnSubThread {
            requestProtocol(PRIVACY_POLICY).await { protocolBean: ProtocolBean ->
                val msg = handler.obtainMessage()
                // 老协议升级时不标记更新
                if (isProtocolUpdateNotShowDialog) {
                    msg.obj = false
                } else {
                    // The privacy-policy message follows the same rule as the user-agreement one
                    // above it.
                    msg.obj = protocolBean.isUpdateFlag
                }
                handler.sendMessage(msg)
            }
        }
    }

    /**
     * Nothing is released on unload: the listener list, cached text and handler are kept.
     */
    override fun onServiceUnload() {

    }

    /**
     * Bound to the main looper, so messages posted from background threads by updateAgreementFlag
     * are handled on the UI thread.
     */
    private val handler: Handler = ProtocolServiceHandlerClosure(Looper.getMainLooper())

    /**
     * These lateinit services must be assigned before first use; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mGatewayService: IGatewayService

    lateinit var mAndroidService: IAndroidService

    lateinit var mBigDataMonitorService: IBigDataMonitorService

    lateinit var mDeviceInnerService: IDeviceInnerService

    /**
     * mInnerService and mPackageInnerService share a type. Both are read for the engine language
     * in different methods, so both must be assigned.
     */
    lateinit var mInnerService: IPackageInnerService

    lateinit var mPackageInnerService: IPackageInnerService
    /**
     * Preference keys, doc types, endpoint names and response codes. Doc types serve both as
     * request values and as database key suffixes, and the stored key strings must stay as they
     * are, spelling included, or existing installs lose their saved consent state.
     */
    companion object {
        //协议缓存的key  表示用户是否已经同意协议
        const val IS_AGREE_TO_THE_AGREEMENT = "is_agree_to_the_agreement"

        //已同意协议的次数
        const val AGREE_TO_THE_AGREEMENT_COUNT = "gree_to_the_agreement_count"

        //大陆包走第一次弹窗
        const val IS_FIRST_SHOW_PROTOCOL = "is_first_show_protocol"

        //隐私政策
        const val PRIVACY_POLICY = "privacy_policy"

        //用户协议
        const val USER_AGREEMENT = "user_agreement"

        //第三方 sdk列表
        const val THIRD_PARTY_LIST = "third_party_checklist"

        //玩家权限列表
        const val PERSONAL_CHECKLIST = "personal_checklist"

        //同意时的当前游戏语言
        const val AGREE_PROTOCOL_LANGUAGE = "agree_protocol_language"

        //协议接口的服务模块名称
        const val GET_AGREEMENT_SERVER = "dc-update"

        //协议接口 请求地址
        const val GET_AGREEMENT_PATH = "sdk/GetDocumentUrl"

        //协议接口 请求地址
        const val GET_AGREEMENT_PATH1 = "sdk/document/query"
        //协议接口请求结果  请求成功
        const val REQUEST_SUCCESS = 0

        //协议已经是最新的
        const val PRIVACY_NOT_UPDATE_RESPONSE_CODE = 207
        // 协议已是最新的
        const val PROTOCOL_NOT_NEED_UPDATE = "protocol_not_need_update"
    }
}
