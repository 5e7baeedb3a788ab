/*
 * Holds the data-processing settings and the compression handlers, and wraps handler failures in
 * SDK exceptions. onServiceLoad replaces the default DataHandle with the parsed JSON.
 * onServiceStart fills the handler map from the "net" service group, keyed by the name each entry
 * is registered under. compress and decompress need onServiceStart to have run first, because
 * until then the map is empty and every lookup throws. compressType and encryptType turn the
 * stored numeric codes into protobuf enums on each read.
 */
package com.dc.angry.inner.service.internal

import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.exception.SDKCodeException
import com.dc.angry.api.interfaces.ICompressHandler
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.inner.bean.DataHandle
import com.privenix.chaosgateway.MessageProtos.CompressType
import com.privenix.chaosgateway.MessageProtos.DataHandleType

@ServiceProvider(IDataProcessorService::class)
class DataProcessorServiceImpl : IServiceLifecycle<JSONObject>, IDataProcessorService {
    private val compressHandlerMap: HashMap<CompressType, ICompressHandler> = HashMap()
    private var mDistributeConfig: DataHandle = DataHandle()


    override fun onServiceLoad(t: JSONObject?) {
        // A null config keeps the default DataHandle, so the enum getters read its default codes.
        if (t != null) mDistributeConfig = t.toJavaObject(DataHandle::class.java)
    }

    override fun onServiceStart() {
        ServiceFinderProxy.getServiceDispatcher()
            .getServiceContainerWithGroup("net")
            .from(ICompressHandler::class.java)
            .forEach {
                // valueOf throws IllegalArgumentException unless the registration key exactly
                // matches a CompressType constant name.
                compressHandlerMap[CompressType.valueOf(it.key)] = it.value.call()
            }
    }

    override fun onServiceUnload() {

    }

    /**
     * A type with no registered handler throws here; compress and decompress rewrap that as their
     * own error.
     */
    override fun getCompressHandler(type: CompressType): ICompressHandler = compressHandlerMap[type] ?: throw IllegalArgumentException("no compress handler for $type")

    private fun getDataProcessConfig() = mDistributeConfig

    override val compressType: CompressType get() = CompressType.forNumber(getDataProcessConfig().compressType)

    override val encryptType: DataHandleType get() = DataHandleType.forNumber(getDataProcessConfig().encryptType)

    override fun compress(type: CompressType, data: ByteArray): ByteArray {
        try {
            return getCompressHandler(type)!!.compress(data)
        } catch (e: Exception) {
            // Any exception, including a missing handler, is rethrown as a compress error that
            // keeps the original message and cause.
            throw SDKCodeException.compressError(e.message, e)
        }
    }

    override fun decompress(type: CompressType, data: ByteArray): ByteArray {
        try {
            return getCompressHandler(type)!!.decompress(data)
        } catch (e: Exception) {
            // Mirrors compress, but reports failures as a decompress error.
            throw SDKCodeException.decompressError(e.message, e)
        }
    }
}
