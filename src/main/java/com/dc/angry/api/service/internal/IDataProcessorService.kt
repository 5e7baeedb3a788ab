/*
 * Declares the chosen encrypt and compress types plus per-type compression: a handler lookup and
 * direct compress and decompress of byte arrays.
 */
package com.dc.angry.api.service.internal

import com.dc.angry.api.interfaces.ICompressHandler
import com.privenix.chaosgateway.MessageProtos

interface IDataProcessorService {
    val encryptType: MessageProtos.DataHandleType

    val compressType: MessageProtos.CompressType

    fun getCompressHandler(type: MessageProtos.CompressType): ICompressHandler

    fun compress(type: MessageProtos.CompressType, data: ByteArray): ByteArray

    fun decompress(type: MessageProtos.CompressType, data: ByteArray): ByteArray
}
