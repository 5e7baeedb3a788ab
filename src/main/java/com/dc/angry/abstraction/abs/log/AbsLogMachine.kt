/*
 * Base for log machines. Records go to a strategy that the subclass creates on first use and that
 * can be swapped later. Logs are kept as one file per day, named from the log type and the date,
 * which can be read or deleted. Uploads wrap the payload, compressed and Base64-encoded, in an
 * ordered JSON packet with device and app details. The packet passes through
 * SingleThread.asyncWait before the gateway sends it. Helper services and package info are looked
 * up lazily and kept in fields for later calls.
 */
package com.dc.angry.abstraction.abs.log

import android.content.pm.PackageInfo
import android.os.Build
import android.util.Base64

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.bean.log.AbsLogInfo
import com.dc.angry.api.bean.service.crash.CrashRespondData
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.interfaces.ICompressHandler
import com.dc.angry.api.interfaces.log.ILogMachine
import com.dc.angry.api.interfaces.log.ILogMachineStrategy
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IBackendLogService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.AppUtils
import com.dc.angry.utils.common.CachePathUtils
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.FileIOUtils
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.time.SingleThread

import java.io.File
import java.util.Date

/**
 * <p>
 * 日志记录的 机器人接口，用于定义如何记录日志
 *
 */
abstract class AbsLogMachine<T : AbsLogInfo> : ILogMachine<T> {

    /**
     * These fields cache what the lazy getters and send look up, so each lookup succeeds at most
     * once.
     */
    private var compressHandler: ICompressHandler? = null
    private var logStrategy: ILogMachineStrategy<T>? = null
    private var mGatewayService: IGatewayInnerService? = null
    private var mBackendLogService: IBackendLogService? = null
    private var mPkgInfo: PackageInfo? = null

    /**
     * Matched as a substring anywhere in the name, so a file named "a_tombstone.log" counts as
     * well.
     */
    private val X_CRASH_PREFIX = "tombstone"

    override fun getStrategy(): ILogMachineStrategy<T> {
        // initStrategy runs only while no strategy is set, so a strategy given to
        // changeLogStrategy is never replaced here.
        if (null == logStrategy) {
            logStrategy = initStrategy()
        }
        return logStrategy!!
    }

    override fun dump(data: T): ITask<Unit> {
        return getStrategy().handle(data)
    }

    override fun changeLogStrategy(strategy: ILogMachineStrategy<T>) {
        logStrategy = strategy
    }

    override fun logFilesFromOtherPlace(): Array<File>? {
        return null
    }

    private fun compressData(data: String): String {
        // Android Base64.DEFAULT adds line breaks to the encoded text.
        return String(Base64.encode(this.getCompressHandler().compress(data.toByteArray()), Base64.DEFAULT))
    }

    private fun getCompressHandler(): ICompressHandler {
        if (null == compressHandler) {
            // The compressor is found with path "net" and extra "GZIP", then reused by later
            // calls.
            compressHandler = ServiceFinderProxy.findService<ICompressHandler>("net", ICompressHandler::class.java, "GZIP")
        }
        return compressHandler!!
    }

    protected abstract fun initStrategy(): ILogMachineStrategy<T>

    private fun gatewayService(): IGatewayInnerService {
        if (null == mGatewayService) {
            mGatewayService = ServiceFinderProxy.findService(IGatewayInnerService::class.java)
        }
        return mGatewayService!!
    }

    private fun getBackendLogService(): IBackendLogService? {
        if (null == mBackendLogService) {
            mBackendLogService = ServiceFinderProxy.findService(IBackendLogService::class.java)
        }
        return mBackendLogService
    }

    /**
     * No upload limit by default, and subclasses may override this.
     */
    override fun limitUploadCount(): Long {
        return Long.MAX_VALUE
    }

    override fun write(data: String) {}

    override fun read(): List<String> {
        return read(Date())
    }

    override fun read(date: Date): List<String> {
        // Reading looks only in the log directory, while delete also checks the crash directory. A
        // missing file gives an empty list.
        val file = File(CachePathUtils.getLogDirPath(), getFileName(date.time))
        return if (file.exists()) {
            FileIOUtils.readFile2List(file)
        } else {
            ArrayList()
        }
    }

    override fun delete(): Boolean {
        return delete(Date())
    }

    override fun delete(date: Date): Boolean {
        val fileName = getFileName(date.time)
        var file = File(CachePathUtils.getLogDirPath(), fileName)
        // The log directory is checked first and the crash directory is used only when the file is
        // not there, so at most one file is deleted.
        if (!file.exists()) {
            file = File(CachePathUtils.getCrashLogDirPath(), fileName)
        }
        return if (file.exists()) {
            file.delete()
        } else {
            false
        }
    }

    override fun deleteFile(file: File): Boolean {
        return file.delete()
    }

    override fun isXCrashFile(file: File): Boolean {
        val name = file.name
        return name.contains(X_CRASH_PREFIX)
    }

    override fun getFileName(date: Long): String {
        // The name is logType(), a hyphen, then the day formatted as yyyy_MM_dd. Every write on
        // the same day therefore maps to the same name.
        return "${logType()}-${DateUtil.date(date, "yyyy_MM_dd")}"
    }

    override fun send(file: String, vararg data: Any): ITask<CrashRespondData> {
        // Each vararg becomes one JSON array element. For example, send("f", "a", 1) uploads
        // ["a",1] with "f" as the file date.
        val array = JSONArray()
        data.forEach { array.add(it) }
        val s = array.toJSONString()
        // Both arguments are Strings, so this call goes to the (data, file) overload with the
        // array text as data.
        return this.send(s, file)
    }

    override fun send(data: String, file: String): ITask<CrashRespondData> {

        return Tasker.just {
            // Passing true makes fastjson keep the keys in insertion order.
            val dataPacket = JSONObject(true)
            dataPacket["act_id"] = "1403"
            dataPacket["log_type"] = logType()
            dataPacket["device_id"] = DeviceUtil.getDeviceId()
            dataPacket["device_type"] = Build.MODEL
            dataPacket["device_os"] = "Android"
            dataPacket["os_version_code"] = Build.VERSION.SDK_INT
            dataPacket["os_version_name"] = Build.VERSION.RELEASE
            dataPacket["stack_info"] = compressData(data)
            try {
                val packageName = Utils.getApp().packageName
                // Package info is fetched once and cached. If it fails, the error is printed, the
                // app fields may be missing, and the packet is still sent.
                if (mPkgInfo == null) {
                    mPkgInfo = AppUtils.getPackageInfo(packageName)
                }
                dataPacket["app_pkg_name"] = packageName
                dataPacket["app_version_code"] = mPkgInfo?.versionCode
                dataPacket["app_version_name"] = mPkgInfo?.versionName

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The map from extArgs() is filled with the send time, file date and SDK version, then
            // nested under "ext".
            val exArgs = extArgs()
            exArgs["send_time"] = DateUtil.date("yyyy-MM-dd'T'HH:mm:ssZ")
            exArgs["file_date"] = file
            exArgs["sdk_version"] = "3.2.8-rc.196"
            dataPacket["ext"] = exArgs


            val info = IBaseGatewayService.GatewayRequestInfo()
            info.setBody(dataPacket.toJSONString())
            info.servicePath = "sdkerr"
            info
        }
        .hookMap<IBaseGatewayService.GatewayRequestInfo> { d, a ->
            SingleThread.asyncWait(5000, Runnable { a.onSuccess(d) })
        }
        .taskMap { info ->
            return@taskMap gatewayService().distributeWithConvert<CrashRespondData>(info, CrashRespondData::class.java)
        }
        .map { it.item2 }
        .toTask()
    }
}
