/*
 * Gathers device, app and install data into a ClientOpenInfo record for the clientopen monitor
 * event, delivered through an ITask. build() first reads values it can get at once: timestamps,
 * screen size, RAM and GL ES version, client version and a persisted open counter. It then waits
 * for three asynchronous identifiers from the device service, with a one-second timeout as the
 * cap. A final map step reads the remaining device, telephony and build properties and packs the
 * extras into one JSON string.
 */
package com.dc.angry.plugin_m_dc_refactor.monitor

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.external.ITrackingIO
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.arch.tuple.Tuple3
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.SPUtils
import com.dc.angry.utils.common.TelephonyHelper
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

/**
 * Receives its services through the constructor; when appsFlyer is null the afId slot is null, and
 * clientOpenHelper supplies the isClientOpen flag.
 */
class ClientOpenInfoBuilder(
        private val androidService: IAndroidService,
        private val deviceService: IDeviceService,
        private val packageService: IPackageService,
        private val appsFlyer: IAppsFlyer?,
        private val clientOpenHelper: ClientOpenStore) {

    /**
     * 收集设备与应用信息，异步构建clientopen数据。
     */
    fun build(): ITask<IBigDataMonitor.ClientOpenInfo> {

        Agl.i("Sensitive information ClientOpenInfoBuilder build() \u5f00\u59cb\u83b7\u53d6clientopen\u4fe1\u606f")

        //0  基础信息
        val eventTime: String = DateUtil.getISO8601Timestamp(Date()) //时间
        // Both timestamps are taken when build() is called, not when the task finishes, so they
        // can be earlier than the async identifier lookups by up to the timeout.
        val clientTime = System.currentTimeMillis()

        // These keep their defaults (empty string, 0, 0) when no ActivityManager is returned.
        var gloVersion = ""
        var phoneStorageTotal = 0L
        var myAvailable = 0L
        val context = androidService.activity
        val telephonyHelper = TelephonyHelper(context)
        // Width and height are read in the current orientation; the later min/max turns them into
        // short and long sides.
        val resolutionWidth = ScreenUtils.getScreenWidth()
        val resolutionHeight = ScreenUtils.getScreenHeight()

        //        00 运存大小
//        02 运存已用
        val activityManager: ActivityManager? = androidService.activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            val info = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(info)
            phoneStorageTotal = info.totalMem
            // Despite its name, this holds used RAM, total minus available: 4_000_000_000 minus
            // 1_500_000_000 gives 2_500_000_000 bytes.
            myAvailable = phoneStorageTotal - info.availMem
            val val2 = activityManager.deviceConfigurationInfo.reqGlEsVersion
            // reqGlEsVersion packs the major version in the upper 16 bits and the minor in the
            // lower 16, so 0x00030002 formats as "3.2".
            gloVersion = String.format("%d.%d", (val2 and -0x10000) shr 16, val2 and 0xffff)
        }

        // Only NameNotFoundException is caught, giving a null clientVersion; any other exception
        // from this getter leaves build().
        val clientVersion = try {
            deviceService.clientVersion
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        // The persisted open_times counter goes up on every build() call, before the task runs, so
        // the first call reports 1 and the next 2; any failure while reading or writing it reports
        // -1.
        val opens: Int = runCatching {
            val openTime = SPUtils.getInstance().getInt("open_times", 0)
            //设置
            SPUtils.getInstance().put("open_times", openTime + 1)
            openTime + 1
        }.getOrDefault(-1)
        // The hookMap block finishes only when withSuccess is called on the manager holding await,
        // which turns the empty task into the identifier triple.
        return Tasker.empty<Unit>().hookMap<Tuple3<String?, String?, String?>> { _, await ->

            //用DefaultAwaitManager等待三方服务的回调结果，三项齐全或超时即返回。
            val list = DefaultAwaitManager<Tuple3<String?, String?, String?>>()
            list.push(await)
            // Holds the partial triple; each callback writes a new Tuple3 that copies the other
            // two slots and replaces only its own.
            val tupleNullable: AtomicReference<Tuple3<String?, String?, String?>> = AtomicReference(Tuple3(null, null, null))
            //超时
            SingleThread.asyncWait(1000) { list.withSuccess(tupleNullable.get()) }

            //aaid
            val success = { aaid: String? ->
                tupleNullable.set(Tuple3(aaid, tupleNullable.get().item2, tupleNullable.get().item3))
                if (tupleNullable.get().item2 != null && tupleNullable.get().item3 != null) {
                    // Finishes early only when all three slots are non-null; a callback that
                    // delivers null leaves its slot empty, so the one-second timeout then delivers
                    // what was collected, with nulls in place.
                    list.withSuccess(tupleNullable.get())
                }
            }
            // The timeout is set before any lookup starts, so a lookup that never calls back
            // cannot hold the task beyond about one second.
            deviceService.getAaid(success)

            //oaid
            val success2 = { token: String? ->
                tupleNullable.set(Tuple3(tupleNullable.get().item1, token, tupleNullable.get().item3))
                if (tupleNullable.get().item1 != null && tupleNullable.get().item3 != null) {
                    list.withSuccess(tupleNullable.get())
                }
            }
            deviceService.getOaid(success2)

            //af预安装
            val success3 = { data: String? ->
                tupleNullable.set(Tuple3(tupleNullable.get().item1, tupleNullable.get().item2, data))
                if (tupleNullable.get().item1 != null && tupleNullable.get().item2 != null) {
                    list.withSuccess(tupleNullable.get())
                }
            }
            deviceService.getAfPreInstalled(success3)
        }.map {
            // Uses an empty deviceId when no ITrackingIO service is found.
            val trackingIo: ITrackingIO? = ServiceFinderProxy.findService(ITrackingIO::class.java)
            var deviceId = ""
            if (trackingIo != null) deviceId = trackingIo.deviceId

            // Arguments are positional and must match the ClientOpenInfo constructor order. Screen
            // sides go short then long in any orientation (2400x1080 gives 1080, 2400), internal
            // storage used is total minus available, and item1 to item3 are aaid, oaid and
            // AppsFlyer preinstall data.
            val clientOpenInfo = IBigDataMonitor.ClientOpenInfo(
                    runCatching { System.getProperty("http.agent") }.getOrNull(),
                    deviceService.ipAddress,
                    DeviceUtil.getUUID(),
                    appsFlyer?.afId,
                    androidService.packageName,
                    deviceService.dcDeviceId,
                    deviceService.virtualRetailId,
                    deviceService.networkType,
                    deviceService.deviceOs,
                    deviceService.deviceLanguage,
                    deviceService.deviceType,
                    deviceService.osVersion,
                    DeviceUtil.getDeviceIdType(),
                    DeviceUtil.getAndroidID(),
                    DeviceUtil.getModel(),
                    "3.2.8-rc.196",
                    packageService.appKey,
                    telephonyHelper.getOperatorCode(),
                    eventTime,
                    clientTime,
                    SimpleDateFormat("ZZZZ", Locale.getDefault()).format(System.currentTimeMillis()),
                    clientVersion,
                    deviceService.isEmulator,
                    if (DeviceUtils.isDeviceRooted()) 1 else 0,
                    min(resolutionWidth, resolutionHeight),
                    max(resolutionWidth, resolutionHeight),
                    myAvailable,
                    phoneStorageTotal,
                    SDCardUtils.getInternalTotalSize(),
                    SDCardUtils.getInternalTotalSize() - SDCardUtils.getInternalAvailableSize(),
                    clientOpenHelper.isClientOpen(),
                    it.item1,
                    it.item2,
                    it.item3,
                    JSON.toJSONString(
                            IBigDataMonitor.AndroidReserveInfo(
                                    Build.PRODUCT,
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                        Build.SUPPORTED_ABIS else arrayOf<String>(),
                                    Build.DEVICE,
                                    Build.BRAND,
                                    Build.BOARD,
                                    Build.MANUFACTURER,
                                    Build.USER,
                                    Build.HARDWARE,
                                    Build.HOST,
                                    Build.VERSION.SDK_INT,
                                    Build.BOOTLOADER,
                                    Build.getRadioVersion(),
                                    telephonyHelper.getOperatorName(),
                                    telephonyHelper.getSerialNumber(),
                                    telephonyHelper.getSimSerialNumber(),
                                    telephonyHelper.getSubscribeId(),
                                    DeviceUtil.getDeviceId(),
                                    gloVersion,
                                    deviceId,
                                    deviceService.adjustId,
                                    opens,
                                    deviceService.isAndroidOnPC
                            )
                    ),
                    DeviceUtil.getEngineInfo("engineType"),
                    DeviceUtil.getEngineInfo("engineVersion"))
            clientOpenInfo
        }.toTask()
    }
}
