/*
 * Receive-side decompression step: on each call it gets the compressor for the config's compress
 * type from CompressFactory and decompresses the input, ignoring identity.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.NCompressException
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.sdk_client.processor.CompressFactory

class OpDataDecompress(config: DataOperateConfig) : AbsDataOperator(config) {
    @Throws(NCompressException::class)
    override fun operate(identity: Int, _in: ByteArray): ByteArray {
        return CompressFactory.reuseCompressor(config.compressType()).decompress(_in)
    }
}
