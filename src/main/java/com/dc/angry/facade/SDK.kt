/*
 * Per-process facade that starts the SDK once and then forwards the host application's and
 * Activity's lifecycle callbacks to the lifecycle dispatcher of IAndroidService. init installs a
 * DispatcherServiceImpl as the service finder, loads and starts the services, resolves
 * IAndroidService, instantiates extra classes listed in an asset, and injects crash logging. Most
 * forwarders do nothing until init has set androidService, so init must run first. The timing logs
 * share one start timestamp across init and onCreate, so each log reports the total elapsed
 * milliseconds.
 */
package com.dc.angry.facade

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.exception.CrashLogAdditive
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.abstraction.impl.log.operator.InitEventDelegate
import com.dc.angry.abstraction.impl.log.operator.LaunchEventDelegate
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.INotifyService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.arch.tuple.Tuple3
import com.dc.angry.dispatcher.DispatcherServiceImpl
import com.dc.angry.plugin_libs_ksc.KSecureValidation
import com.dc.angry.utils.common.BarUtils
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.ProcessUtils
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class SDK {
    /**
     * Backing caches for the notifyService and deviceInnerService getters, filled on first access.
     */
    private var _notifyService: INotifyService? = null
    private var _deviceInnerService: IDeviceInnerService? = null
    /**
     * Set only by init. The lifecycle forwarders check it for null and do nothing before init.
     */
    private var androidService: IAndroidService? = null
    /**
     * Set true only after every init step has finished. Later init calls then return at once.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * Time of the first logInit or logInitEdge call. A value of 0 means it is not yet recorded,
     * and each later log measures its total from this value.
     */
    private var init_timestamp_record = 0L
    private var last_step_timestamp_record = 0L
    private var last_step_tag: String = ""

    /**
     * Looked up through ServiceFinderProxy on first access and cached. If the lookup gave null,
     * the cache stays null, the !! throws, and the next access looks it up again.
     */
    private val deviceInnerService: IDeviceInnerService
        get() {
            if (_deviceInnerService == null) {
                _deviceInnerService = ServiceFinderProxy.findService(IDeviceInnerService::class.java)
            }
            return _deviceInnerService!!
        }
    /**
     * Same lazy lookup and caching as deviceInnerService, with the same throw on a null result.
     */
    private val notifyService: INotifyService
        get() {
            if (_notifyService == null) {
                _notifyService = ServiceFinderProxy.findService(INotifyService::class.java)
            }
            return _notifyService!!
        }

    companion object {
        /**
         * Keyed by process id, so each process of the app gets its own SDK.
         */
        private val sdkInstanceMap = SparseArray<SDK>()

        /**
         * Reads the map without the lock. On a miss it creates a new SDK under the class lock and
         * stores it for this pid.
         */
        val instance: SDK
            get() {
                var sdkInstance: SDK? = sdkInstanceMap[Process.myPid()]
                if (null == sdkInstance) {
                    synchronized(SDK::class.java) {
                        sdkInstance = SDK()
                        sdkInstanceMap.put(Process.myPid(), sdkInstance)
                    }
                }
                return sdkInstance!!
            }
    }

    /**
     * Order matters here. The dispatcher is installed in ServiceFinderProxy before onLoad and
     * before any findService call. IAndroidService is resolved only after onLoad. User modules are
     * created after onServiceStart.
     */
    fun init(context: Application) {
        // Returns silently once an earlier init has completed.
        if (isInitialized.get()) {
            return
        }
        Utils.init(context)
        KSecureValidation.GET().init(context)
        LaunchEventDelegate.recordAppLaunch(context)
        val _logId = DeviceUtil.getRandomId()
        InitEventDelegate.logInitStart(_logId)
        AKLogger.info("SDKInitOptimize SDK init start.")

        ProcessUtils.compatWebView()


        Log.d("SDK-B-Z-S: ", "CURRENT PROCESS: " + context.packageName)
        // 注册Service服务

        logInitEdge("START")
        // Installed before onLoad, so every later findService call in this class goes through it.
        val dispatcherService = DispatcherServiceImpl()
        ServiceFinderProxy.setupServiceDispatcher(dispatcherService)
        logInit("ON-LOAD SERVICES START")
        dispatcherService.onLoad(context)
        logInit("ON-LOAD SERVICES END")

        // The !! makes init throw here if no IAndroidService was loaded, and isInitialized then
        // stays false.
        androidService = ServiceFinderProxy.findService(IAndroidService::class.java)!!
        logInit("ON-START SERVICES START")
        dispatcherService.onServiceStart()

        // Runs after onServiceStart, so the listed classes are constructed after the services have
        // been started.
        loadUserModules(context)
        logInit("ON-START SERVICES END")

        // crash拦截
        CrashLogAdditive.getInstance().inject()

        AKLogger.info("SDKInitOptimize SDK init end.")

        InitEventDelegate.logInitBaseEnd()

        // An exception in any earlier step skips this line, so a later init call runs every step
        // again.
        isInitialized.set(true)
    }


    /**
     * Reads the asset services/IThirdSdkService and treats each newline-separated line as a class
     * name. Each class is instantiated through its no-argument constructor, and the instance is
     * discarded. A failing line is logged and skipped; a failure while reading ends the method.
     * Example: "a.B\nc.D\n" splits into "a.B", "c.D" and "", and the empty name fails in loadClass
     * and is only logged.
     */
    private fun loadUserModules(context: Context) {
        try {
            val _iThirdService = "services/IThirdSdkService"
            val content = DeviceUtil.readAssets(context, _iThirdService)
            // No listed modules means nothing to do, and nothing is logged.
            if (TextUtils.isEmpty(content)) return
            all@ for (s in content.split("\n")) {
                try {
                    // continue skips the line when no class loader is available or loadClass
                    // returns null.
                    val classLoader = javaClass.classLoader ?: continue
                    val clx = classLoader.loadClass(s) ?: continue
                    clx.newInstance()
                } catch (e: Exception) {
                    e.printStackTrace()
                    AKLogger.error("userModule=> create class $s failed, error: ${e.message}")
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            AKLogger.error("userModule=> read content error: ${ex.message}")
        }
    }

    /**
     * Whichever of logInit or logInitEdge runs first records the start time. Each later call logs
     * the current time and the milliseconds since that start. Example: a start at 1000 and a call
     * at 1250 logs "total: 250ms".
     */
    private fun logInit(tag: String) {
        if (init_timestamp_record == 0L) {
            init_timestamp_record = System.currentTimeMillis()
            last_step_timestamp_record = System.currentTimeMillis()
            last_step_tag = tag
            AKLogger.info("SDK INIT >> $tag ... timestamp: $init_timestamp_record ... ")
        } else {
            val _diff = System.currentTimeMillis() - init_timestamp_record
            AKLogger.info("SDK INIT >> $tag ... timestamp: ${System.currentTimeMillis()} ... total: ${_diff}ms ... ")
        }
        last_step_timestamp_record = System.currentTimeMillis()
        last_step_tag = tag
    }

    /**
     * Marks the START and END points of the timeline. END comes from onCreate, so its total spans
     * from init into the first Activity creation.
     */
    private fun logInitEdge(tag: String) {
        if (init_timestamp_record == 0L) {
            init_timestamp_record = System.currentTimeMillis()
            last_step_timestamp_record = System.currentTimeMillis()
            last_step_tag = tag
            AKLogger.info("SDK INIT >> $tag ... timestamp: $init_timestamp_record ... ")
        } else {
            val _diff = System.currentTimeMillis() - init_timestamp_record
            AKLogger.info("SDK INIT >> $tag ... timestamp: ${System.currentTimeMillis()} ... total: ${_diff}ms ... ")
        }
        last_step_timestamp_record = System.currentTimeMillis()
        last_step_tag = tag
    }

    /**
     * Delegates straight to ServiceFinderProxy and passes extra along. Unlike the lifecycle
     * forwarders, it makes no androidService check.
     */
    fun <T> getService(
            type: Class<T>,
            extra: String
    ): T {
        return ServiceFinderProxy.findService(type, extra)

    }

    /**
     * Binds the Activity to the Android service, then dispatches the saved state to the onCreate
     * subscribers. View.post defers the visibility record until the decor view's queue runs it.
     */
    fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        if (androidService != null) {
            androidService!!.initActivity(activity)

            // Activity初始化完成，表示游戏可以进行交互了
            activity.window.decorView.post {
                LaunchEventDelegate.recordAppVisible(androidService!!.application)
            }

            logInit("ON-CREATE ACTIVITY START")
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onCreate.dispatch(savedInstanceState)
            logInit("ON-CREATE ACTIVITY END")
            logInitEdge("END")
        }
    }

    /**
     * Stores the current locale in preferences before dispatching. It clears _rel_text only after
     * the onApplicationCreate subscribers have run.
     */
    fun onApplicationCreate() {
        if (null != androidService) {
            setSystemLocal()
            AKLogger.info("SDKInitOptimize ${Utils.getApp().javaClass.name}.onApplicationCreate")
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onApplicationCreate.dispatch()

            KSecureValidation.GET()._rel_text = null
        }
    }

    fun onTrimMemory(level: Int) {
        if (androidService != null) {
            AKLogger.info("SDKInitOptimize ${Utils.getApp().javaClass.simpleName}.onTrimMemory")
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onTrimMemory.dispatch(level)
        }
    }

    /**
     * Logs init finish on every resume, not only the first. It then dispatches onResume and hides
     * the navigation bar of the service's current activity.
     */
    fun onResume() {
        if (androidService != null) {
            // log项目启动结束
            InitEventDelegate.logInitFinish()

            val _androidService = requireNotNull(androidService)
            val dispatcher = _androidService.lifeCycleDispatcher
            dispatcher.onResume.dispatch()

            // 移除小白条
            BarUtils.setNavBarVisibility(_androidService.activity, false)
        }
    }

    /**
     * Packs the three arguments into one Tuple3 in the same order.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onActivityResult
                    .dispatch(Tuple3(requestCode, resultCode, data))
        }
    }

    /**
     * Unlike the other forwarders, this refreshes the stored locale even before init has set
     * androidService.
     */
    fun onApplicationConfigurationChanged(newConfig: Configuration) {
        setSystemLocal()
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onApplicationConfigurationChanged.dispatch(newConfig)
        }
    }

    fun onDestroy() {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onDestroy.dispatch()
        }
    }

    fun onPause() {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onPause.dispatch()
        }
    }

    fun onStart() {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onStart.dispatch()
        }
    }

    fun onStop() {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onStop.dispatch()
        }
    }

    fun onNewIntent(intent: Intent?) {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onNewIntent.dispatch(intent)
        }
    }

    fun onRestart() {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onRestart.dispatch()
        }
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent) {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            val tuple = Tuple2(keyCode, event)
            dispatcher.onKeyDown.dispatch(tuple)
        }
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent) {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            val tuple = Tuple2(keyCode, event)
            dispatcher.onKeyUp.dispatch(tuple)
        }
    }

    /**
     * Returns true only after init and only when the device service reports careAboutExit. In that
     * case it sends an app_key_event notification with an empty string and an empty JSONObject.
     * Because && short-circuits, deviceInnerService is looked up only once androidService is set.
     */
    fun onBackPressed(): Boolean {
        if (androidService != null && deviceInnerService.careAboutExit()) {
            notifyService.notify("app_key_event", "", JSONObject())
            return true
        }
        return false
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onConfigurationChanged.dispatch(newConfig)
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onSaveInstanceState.dispatch(outState)
        }
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (androidService != null) {
            val dispatcher = androidService!!.lifeCycleDispatcher
            dispatcher.onWindowFocusChanged.dispatch(hasFocus)
        }
    }


    /**
     * Uses the first entry of the default LocaleList on API 24 and above, and Locale.getDefault()
     * below that. Example: language "en" and country "US" store dc_system_local "en-US",
     * dc_system_country "US" and dc_system_lan "en". With an empty country, dc_system_local is
     * just "en" and dc_system_country is empty.
     */
    private fun setSystemLocal() {
        val defaultLocal: Locale = if (Build.VERSION.SDK_INT >= 24) {
            LocaleList.getDefault()[0]
        } else {
            Locale.getDefault()
        }

        var systemLocalStr = defaultLocal.language
        val country = defaultLocal.country
        if (!TextUtils.isEmpty(country)) {
            systemLocalStr += "-$country"
        }

        PreferManager.set("dc_system_local", systemLocalStr)

        PreferManager.set("dc_system_country", defaultLocal.country)
        PreferManager.set("dc_system_lan", defaultLocal.language)

        Agl.d("dc_system_local: $systemLocalStr")
        Agl.d("dc_system_country: ${defaultLocal.country}")
        Agl.d("dc_system_lan: ${defaultLocal.language}")
    }
}
