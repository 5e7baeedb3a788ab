/*
 * Builds the SDK's compress and decompress failure exceptions through two factory methods, each
 * with a fixed user message and code 907001 or 907002. The constructor is private, so only these
 * factories create the exception.
 */
package com.dc.angry.abstraction.abs.exception

import com.dc.angry.base.ex.DcEx

/**
 * SDK 内部处理（压缩、解压等）失败时抛出的异常
 * 外层 code 为 SDK 错误码，pluginCode 不用，pluginMessage 为底层异常信息
 */
class SDKCodeException private constructor(
    message: String,
    code: Int,
    throwable: Throwable?,
    subCode: Int?,
    subMsg: String?
) : DcEx(message, code, throwable, subCode, subMsg) {

    companion object {
        /**
         * Both factories set the sub code to null, and a null msg falls back to
         * DcEx.extractSubMessage(e) for the sub message.
         */
        const val SDK_COMPRESS_ERROR = 907001
        const val SDK_DECOMPRESS_ERROR = 907002

        /**
         * 数据压缩失败
         */
        @JvmStatic
        fun compressError(msg: String?, e: Throwable): SDKCodeException =
            SDKCodeException("数据压缩失败", SDK_COMPRESS_ERROR, e, null, msg ?: DcEx.extractSubMessage(e))

        /**
         * 数据解压失败
         */
        @JvmStatic
        fun decompressError(msg: String?, e: Throwable): SDKCodeException =
            SDKCodeException("数据解压失败", SDK_DECOMPRESS_ERROR, e, null, msg ?: DcEx.extractSubMessage(e))
    }
}
