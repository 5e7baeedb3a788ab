/*
 * Wraps the AdMob helper library behind the app's ad manager service, so callers can create, load,
 * check, show and destroy ads by the string ref the library returns. Start-up waits for the host
 * activity's onCreate and then initialises the library with the enabled ad IDs and a listener.
 * That listener turns each library callback into Firebase events and AdEventDelegate logs. Two
 * pieces of state tie the calls together: response info saved per ref when a load succeeds and
 * dropped in destroy, and client data saved by the proceed-to-watch event and cleared when a shown
 * ad closes. onServiceLoad must run before onServiceStart, getStatus or show, since they read the
 * lateinit config.
 */
package com.dc.angry.ad_admob

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.Toast
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IFirebase
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.libs_ad_admob.AdMobAdType
import com.dc.libs_ad_admob.AdMobManager
import com.dc.libs_ad_admob.AdShowStatus
import com.dc.libs_ad_admob.AdStatus
import com.dc.libs_ad_admob.IAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.initialization.InitializationStatus
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Registered as the ad manager implementation under the extra key google.
 */
@ServiceProvider(value = [IAdManagerService::class], extra = "google")
class GoogleAdMobService : IServiceLifecycle<GoogleAdMobService.AdMobConfig>, IAdManagerService {
  companion object {

    /**
     * Placement reported when the client gave none; request, load and setEvent events always use
     * it, while events from opening the ad onwards use adPlacement.
     */
    private const val DEFAULT_AD_PLACEMENT = "default"
  }

  /**
   * Lateinit, so reading it before it is set throws; the floating view's click handler reads it.
   */
  lateinit var deviceService: IDeviceService
  /**
   * Lateinit and read in onServiceStart and prepareFloating, so it must be set before either runs.
   */
  lateinit var androidService: IAndroidService
  /**
   * Optional; while null, sendEventFirebase silently drops every event.
   */
  @JvmField
  var mFirebase: IFirebase? = null
  /**
   * Data from the last PROCEED_TO_WATCH event; feeds adPlacement and the open logs, and is reset
   * to null when a shown ad closes.
   */
  private var clientData: Map<String, Any>? = null
  private lateinit var config: AdMobConfig
  /**
   * Response info per ad ref, written on load success and removed in destroy; the floating view
   * treats a missing or null entry as the signal to tear itself down.
   */
  private val adResponseInfo = mutableMapOf<String, ResponseInfo?>()

  /**
   * Example: client data {ad_placement: shop} gives shop, while null client data or no such key
   * gives default.
   */
  private val adPlacement get() = clientData?.get("ad_placement") ?: DEFAULT_AD_PLACEMENT

  override fun onServiceLoad(config: AdMobConfig) {
    this.config = config
  }

  override fun onServiceStart() {
    // Initialisation waits for the activity's onCreate because the library takes the activity;
    // only ad IDs mapped to true are passed, so {a: true, b: false} initialises with a only.
    androidService.lifeCycle.onCreate.subscribe { _ ->
      AdMobManager.init(androidService.activity,
          config.admobAds.filter { it.value }.keys,
          object : IAdListener {
            // Source label passed to every AdEventDelegate call that takes one.
            private val adSource = "AdMob"
            // flow_seq numbers the stages sent to Firebase, from 01 at SDK init start to 13 at
            // reward earned; 06 to 08 come from setEvent, and 09 from both places.
            override fun admob_sdk_init_start() {
              sendEventFirebase(null, "admob_sdk_init_start", mapOf("flow_seq" to "01"))
            }

            override fun admob_sdk_init_complete(initializationStatus: InitializationStatus) {
              sendEventFirebase(null,
                  "admob_sdk_init_complete",
                  mapOf("flow_seq" to "02"))
            }

            override fun admob_ad_request(placeId: String, adType: AdMobAdType, ref: String) {
              sendEventFirebase(adType, "admob_ad_request", mapOf(
                  "flow_seq" to "03",
                  "ad_placement" to DEFAULT_AD_PLACEMENT,
                  "ad_placement_id" to placeId
              ))
            }

            override fun admob_ad_load_success(placeId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?) {
              // Saved first, so the floating view and later calls can read this ref's response
              // info.
              adResponseInfo[ref] = responseInfo
              val values = mapOf(
                  "flow_seq" to "04",
                  "ad_placement" to DEFAULT_AD_PLACEMENT,
                  "ad_placement_id" to placeId,
                  "ad_source" to responseInfo?.mediationAdapterClassName,
                  "ad_response_id" to responseInfo?.responseId
              )
              sendEventFirebase(adType, "admob_ad_load_success", values)
              // For this log, null values such as a missing adapter class name become empty
              // strings, and the ref and type name are appended.
              AdEventDelegate.logAdmobAdLoadSuccess(values.mapValues { it.value.orEmpty() } + mapOf(
                  "ad_uuid" to ref,
                  "ad_type" to when (adType) {
                    AdMobAdType.REWARD -> "reward"
                    AdMobAdType.INTERSTITIAL -> "interstitial"
                  }
              ))
              AdEventDelegate.logAdLoadSuccess(adSource,
                  ref,
                  responseInfo?.mediationAdapterClassName,
                  placeId,
                  adPlacement.toString(),
                  null,
                  responseInfo?.responseId,
                  when (adType) {
                    AdMobAdType.REWARD -> "reward"
                    AdMobAdType.INTERSTITIAL -> "interstitial"
                  })
            }

            override fun admob_ad_load_fail(placeId: String, adType: AdMobAdType, ref: String, adError: AdError?) {
              sendEventFirebase(adType, "admob_ad_load_fail", mapOf(
                  "flow_seq" to "05",
                  "ad_placement" to DEFAULT_AD_PLACEMENT,
                  "ad_placement_id" to placeId,
                  "error_code" to adError?.code
              ))
            }

            // Library-side cancel; setEvent sends the same event name for a client-side cancel,
            // but always with the default placement.
            override fun admob_cancel_watch(placeId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?) {
              sendEventFirebase(adType, "admob_cancel_watch", mapOf(
                  "flow_seq" to "09",
                  "ad_placement" to adPlacement,
                  "ad_placement_id" to placeId
              ))
              AdEventDelegate.logAdPlayCancel(ref)
            }

            // The Firebase event for a paid impression is named admob_ad_open_success; the value
            // in micros also goes out as a Double under ad_value_pam, which stays numeric because
            // originals skip string conversion.
            override fun admob_ad_ad_paid_event(placeId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?, adValue: AdValue?) {
              val values = mapOf(
                  "flow_seq" to "10",
                  "ad_placement" to adPlacement,
                  "ad_placement_id" to placeId,
                  "ad_source" to responseInfo?.mediationAdapterClassName,
                  "ad_value" to adValue?.valueMicros,
                  "ad_response_id" to responseInfo?.responseId
              )
              sendEventFirebase(adType,
                  "admob_ad_open_success",
                  values,
                  mapOf(
                      "ad_value_pam" to adValue?.valueMicros?.toDouble()
                  ))
              AdEventDelegate.logAdMobAdOpenSuccess(clientData,
                  values + mapOf(
                      "ad_uuid" to ref,
                      "ad_type" to when (adType) {
                        AdMobAdType.REWARD -> "reward"
                        AdMobAdType.INTERSTITIAL -> "interstitial"
                      }
                  ))
              // Passes the value in micros and its currency code, either of which is null when no
              // AdValue arrived.
              AdEventDelegate.logAdAdjust(adValue?.valueMicros, adValue?.currencyCode)
              AdEventDelegate.logAdGetPrice(adSource,
                  ref,
                  responseInfo?.mediationAdapterClassName,
                  placeId,
                  adPlacement.toString(),
                  null,
                  responseInfo?.responseId,
                  adValue?.valueMicros.toString(),
                  adValue?.currencyCode.toString(),
                  adValue?.precisionType.toString(),
                  when (adType) {
                    AdMobAdType.REWARD -> "reward"
                    AdMobAdType.INTERSTITIAL -> "interstitial"
                  },
                  null,
                  null,
                  null)
            }

            // Only marks playback start; the open-success Firebase event comes from the paid-event
            // handler above.
            override fun admob_ad_open_success(placeId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?) {
              AdEventDelegate.logAdPlayStart(ref)
            }

            override fun admob_ad_open_fail(placeId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?, adError: AdError?) {
              val values = mapOf(
                  "flow_seq" to "11",
                  "ad_placement" to adPlacement,
                  "ad_placement_id" to placeId,
                  "ad_source" to responseInfo?.mediationAdapterClassName,
                  "ad_response_id" to responseInfo?.responseId,
                  "error_code" to adError?.code
              )
              sendEventFirebase(adType, "admob_ad_open_fail", values)
              AdEventDelegate.logAdMobAdOpenFail(clientData,
                  values + mapOf(
                      "ad_uuid" to ref,
                      "ad_type" to when (adType) {
                        AdMobAdType.REWARD -> "reward"
                        AdMobAdType.INTERSTITIAL -> "interstitial"
                      }
                  ))
              // An open failure closes the play record as cancelled, just like a cancel-watch.
              AdEventDelegate.logAdPlayCancel(ref)
            }

            // Both close callbacks send the same admob_ad_close event; play finish is logged here
            // only on the no-reward path, and on the reward path it is logged by
            // admob_reward_earn.
            override fun admob_ad_close_with_reward(placeId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?) {
              sendEventFirebase(adType, "admob_ad_close", mapOf(
                  "flow_seq" to "12",
                  "ad_placement" to adPlacement,
                  "ad_placement_id" to placeId,
                  "ad_source" to responseInfo?.mediationAdapterClassName,
                  "ad_response_id" to responseInfo?.responseId
              ))
            }

            override fun admob_ad_close_without_reward(placeId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?) {
              sendEventFirebase(adType, "admob_ad_close", mapOf(
                  "flow_seq" to "12",
                  "ad_placement" to adPlacement,
                  "ad_placement_id" to placeId,
                  "ad_source" to responseInfo?.mediationAdapterClassName,
                  "ad_response_id" to responseInfo?.responseId
              ))
              AdEventDelegate.logAdPlayFinish(ref)
            }

            override fun admob_reward_earn(placeId: String, adType: AdMobAdType, ref: String, responseInfo: ResponseInfo?) {
              sendEventFirebase(adType, "admob_reward_earn", mapOf(
                  "flow_seq" to "13",
                  "ad_placement" to adPlacement,
                  "ad_placement_id" to placeId,
                  "ad_source" to responseInfo?.mediationAdapterClassName,
                  "ad_response_id" to responseInfo?.responseId
              ))
              AdEventDelegate.logAdPlayFinish(ref)
            }
          })
    }
    // Pause and resume are passed on to the library instance so it can follow the activity.
    androidService.lifeCycle.onPause.subscribe {
      AdMobManager.getInstance().onPause()
    }
    androidService.lifeCycle.onResume.subscribe {
      AdMobManager.getInstance().onResume()
    }
  }

  /**
   * 注册隐私协议状态
   */
  override fun setRegulationsStatus(statusCOPPA: Boolean, statusCCPA: Boolean, statusGDPR: Boolean) {
    // Maps the three flags straight to the library: COPPA to the age-restricted user flag, then
    // CCPA, then GDPR.
    AdMobManager.getInstance().setIsAgeRestrictedUser(statusCOPPA)
    AdMobManager.getInstance().setCCPAStatus(statusCCPA)
    AdMobManager.getInstance().setGDPRStatus(statusGDPR)
  }

  /**
   * 创建广告
   * @param placementId 广告id
   */
  override fun create(placementId: String): String = createWithType(placementId, type = IAdManagerService.AdType.REWARD.name)

  /**
   * 创建广告
   * @param placementId 广告id
   * @param type 广告类型
   */
  override fun createWithType(placementId: String, type: String): String = when {
    // The type match ignores case, so reward and Reward both pick REWARD; a null ref from the
    // library, or any other type string, gives an empty string.
    IAdManagerService.AdType.REWARD.name.equals(type, true) -> AdMobManager.getInstance().create(placementId, AdMobAdType.REWARD) ?: ""
    IAdManagerService.AdType.INTERSTITIAL.name.equals(type, true) -> AdMobManager.getInstance().create(placementId, AdMobAdType.INTERSTITIAL) ?: ""
    else -> ""
  }

  /**
   * 预加载广告
   * @param timeout 超时时间
   */
  override fun load(ref: String?, timeout: Int): ITask<IAdManagerService.AdLoadResult> = if (ref.isNullOrBlank()) Tasker.error(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create()) else Tasker.empty<Unit>().hookMap<IAdManagerService.AdLoadResult> { _, await ->
    AdMobManager.getInstance().load(ref, timeout) { isSuccess, errorCode, errorMessage, _, _ ->
      await.onSuccess(IAdManagerService.AdLoadResult(isSuccess, errorCode, errorMessage))
    }
  }.toTask()

  /**
   * 销毁广告
   */
  override fun destroy(ref: String?) {
    // Blank refs are ignored; otherwise the saved response info goes first, which also makes an
    // active floating view release on the next activity start.
    if (ref.isNullOrBlank()) return
    adResponseInfo.remove(ref)
    AdMobManager.getInstance().destroy(ref)
  }

  /**
   * 判断广告是否准备好
   */
  override fun getStatus(ref: String?): Boolean = if (ref.isNullOrBlank()) false else (if (config.isCheckExpired == false) {
    // Only an explicit false skips the expiry check, so null acts like true. Example: a READY but
    // expired ad counts as ready only when isCheckExpired is false.
    AdMobManager.getInstance().getStatus(ref) == AdStatus.READY
  } else {
    AdMobManager.getInstance().getStatus(ref) == AdStatus.READY && AdMobManager.getInstance().isExpired(ref).not()
  })

  /**
   * 展示广告
   */
  override fun show(ref: String?): ITask<AngryVoid> = if (ref.isNullOrBlank()) Tasker.error(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create()) else Tasker.empty<Unit>().hookMap<AngryVoid> { _, await ->
    if (config.isShowFloating) {
      // Registered before show, so the first activity created afterwards is the one the floating
      // view attaches to.
      prepareFloating(ref)
    }
    // Runs when the ad closes: client data is cleared and the ad is destroyed before the task
    // completes, so later events fall back to the default placement.
    AdMobManager.getInstance().show(ref) { hasReward, status ->
      // 关闭后清空客户端数据，之后未带广告位的事件按默认广告位上报
      clientData = null
      // 关闭后销毁广告
      destroy(ref)
      // Outcome: a reward completes with null; the cancel-watch status fails with user-cancel; any
      // other close without reward fails with not-permit-reward. Both errors name the ref.
      when {
        hasReward -> await.onSuccess(null)
        status == AdShowStatus.AD_CANCEL_WATCH -> await.onError(IAdManagerService.AdExFactory.AD_USER_CANCEL_WATCH.create(null, null, "广告名称：$ref"))
        else -> await.onError(IAdManagerService.AdExFactory.AD_NOT_PERMIT_REWARD.create(null, null, "广告名称：$ref"))
      }
    }
  }.toTask()

  /**
   * Shows a debug floating view over the first activity created after registration. Unregisters
   * itself when that activity is destroyed or the ad's response info is gone.
   */
  private fun prepareFloating(ref: String) {
    androidService.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
      private var mToast: Toast? = null
      // Set once, by the first onActivityCreated; weak, so the callbacks do not keep the activity
      // alive.
      private var activityRef: WeakReference<Activity>? = null
      private var floatingView: FloatingView? = null
      override fun onActivityPaused(activity: Activity) = Unit

      override fun onActivityStarted(activity: Activity) {
        // Checked on every activity start, so once destroy removes the ref's info, the next start
        // of any activity releases the view and the callbacks.
        if (adResponseInfo[ref] == null) {
        release()
          return
      }
        // Only the captured activity gets a view, and at most one per registration.
        if (activityRef?.get() == activity && floatingView == null) {
          floatingView = FloatingView(activity).apply {
            setOnClickListener { view ->
          mToast?.cancel()
              // Cancels any earlier toast so repeated clicks replace it instead of queuing.
              mToast = Toast.makeText(view.context, R.string.floating_clicked, Toast.LENGTH_LONG).also(Toast::show)
          // Copies a timestamp with the local zone offset, the response ID and the adapter class
          // name; the last two read null if the entry has been removed.
          deviceService.copyClipboard("time: ${SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US).format(Date())}" +
              "\nresponseId: ${adResponseInfo[ref]?.responseId}" +
              "\nclassName: ${adResponseInfo[ref]?.mediationAdapterClassName}")
        }
        }
      }
      }

      override fun onActivityResumed(activity: Activity) = Unit

      override fun onActivityStopped(activity: Activity) = Unit

      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

      override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity against the weakly held activity; a collected reference never
        // matches.
        if (activityRef?.get() == activity) {
          release()
      }
      }

      private fun release() {
        // Removes the view if one was made, then unregisters so no further callbacks arrive.
        floatingView?.remove()
        androidService.application.unregisterActivityLifecycleCallbacks(this)
      }

      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Keeps the first created activity only; later creations, including recreations, are
        // ignored.
        if (activityRef == null) {
        activityRef = WeakReference(activity)
        }
      }
    })
  }

  /**
   * The name is upper-cased before matching the AdEvent names, so enter_screen matches
   * ENTER_SCREEN; a null name becomes NULL and, like any unknown name, sends nothing.
   */
  override fun setEvent(name: String?, data: Map<String, Any>?) {
    when (name.toString().uppercase(Locale.getDefault())) {
      /// 进入界面
      IAdManagerService.AdEvent.ENTER_SCREEN.name -> {
        // Later entries win: client data can replace the default ad_placement, but flow_seq is
        // always 06. Example: data {ad_placement: shop} sends ad_placement shop and flow_seq 06.
        sendEventFirebase(null, "admob_enter_screen", mapOf("ad_placement" to DEFAULT_AD_PLACEMENT).plus(data ?: emptyMap()).plus("flow_seq" to "06"))
      }
      /// 进入场景
      IAdManagerService.AdEvent.ENTER_SCENE.name -> {
        sendEventFirebase(null, "admob_enter_scene", mapOf("ad_placement" to DEFAULT_AD_PLACEMENT).plus(data ?: emptyMap()).plus("flow_seq" to "07"))
      }
      /// 进入观看
      IAdManagerService.AdEvent.PROCEED_TO_WATCH.name -> {
        // Only this event stores the data, so later ad events report its ad_placement until the
        // shown ad closes.
        clientData = data
        sendEventFirebase(null, "admob_proceed_to_watch", mapOf("ad_placement" to DEFAULT_AD_PLACEMENT).plus(data ?: emptyMap()).plus("flow_seq" to "08"))
      }
      /// 退出观看
      IAdManagerService.AdEvent.CANCEL_WATCH.name -> {
        sendEventFirebase(null, "admob_cancel_watch", mapOf("ad_placement" to DEFAULT_AD_PLACEMENT).plus(data ?: emptyMap()).plus("flow_seq" to "09"))
      }
    }
  }

  /**
   * Only events with no ad type or the reward type reach Firebase, so interstitial callbacks send
   * nothing here. Values in strings become strings, with null kept as null; originals are added
   * unchanged and replace any strings entry of the same key.
   */
  private fun sendEventFirebase(adType: AdMobAdType?, name: String, strings: Map<String, Any?>, originals: Map<String, Any?> = emptyMap()) {
    /// 只汇报激励事件
    if (adType == null || adType == AdMobAdType.REWARD) {
      mFirebase?.sendEvent(name, strings.mapValues { it.value?.toString() } + originals)
    }
  }

  override fun onServiceUnload() {
  }

  /**
   * AdMob 配置
   * @param admobAds 广告ID列表
   * @param isShowFloating 是否显示浮窗
   */
  data class AdMobConfig @JSONCreator constructor(
      @JSONField(name = "admob_ads") val admobAds: Map<String, Boolean>,
      @JSONField(name = "is_show_floating") val isShowFloating: Boolean,
      @JSONField(name = "is_check_expired") val isCheckExpired: Boolean?,
  )
}
