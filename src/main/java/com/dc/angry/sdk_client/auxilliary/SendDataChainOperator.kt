/*
 * Send chain: it compresses the raw bytes and then encrypts them, using one config shared by both
 * steps.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.NCompressException
import com.dc.angry.sdk_client.NCryptException
import com.dc.angry.sdk_client.config.DataOperateConfig

class SendDataChainOperator (config: DataOperateConfig) : AbsDataOperator(config) {
    private val compress = OpDataCompress(config)
    private val encode = OpDataEncode(config)

    @Throws(NCompressException::class, NCryptException::class)
    override fun operate(identity: Int, _in: ByteArray): ByteArray {
        // The order is compression inside encryption. Empty input is not skipped here, unlike in
        // the receive chain.
        return encode.operate(identity, compress.operate(identity, _in))
    }
}
