/*
 * Maps a gateway compression type to a processor. createCompressor builds a new one on every call,
 * while reuseCompressor keeps one instance per type in a map and returns it on later calls.
 */
package com.dc.angry.sdk_client.processor

import com.dc.angry.sdk_client.GatewayProtobuf

object CompressFactory {

    private val CompressorMap = hashMapOf<GatewayProtobuf.CompressType, ICompressProcessor>()

    fun createCompressor(type: GatewayProtobuf.CompressType) : ICompressProcessor {
        return when(type) {
            GatewayProtobuf.CompressType.NO_COMPRESS -> NoCompressProcessor()
            GatewayProtobuf.CompressType.GZIP -> GzipCompressProcessor()
            GatewayProtobuf.CompressType.ZSTD -> ZSTDCompressProcessor()
            else -> NoCompressProcessor()
        }
    }

    fun reuseCompressor(type: GatewayProtobuf.CompressType) : ICompressProcessor {
        // On a miss, the new processor is stored under the requested type, so an unlisted type
        // caches its own no-compression instance.
        return CompressorMap[type] ?: createCompressor(type).apply {
            CompressorMap[type] = this
        }
    }
}
