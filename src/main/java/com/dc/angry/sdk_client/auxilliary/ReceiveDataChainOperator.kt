/*
 * Receive chain: it decrypts first and then decompresses the result, which reverses the send
 * chain's order.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.NCompressException
import com.dc.angry.sdk_client.NCryptException
import com.dc.angry.sdk_client.config.DataOperateConfig

class ReceiveDataChainOperator(config: DataOperateConfig) : AbsDataOperator(config) {
    private val decompress = OpDataDecompress(config)
    private val decrypt = OpDataDecode(config)

    @Throws(NCompressException::class, NCryptException::class)
    override fun operate(identity: Int, _in: ByteArray): ByteArray {
        // Empty input is returned as it is, so an empty payload never reaches the crypto or
        // compression step.
        if (_in.isEmpty()) return _in
        return decompress.operate(identity, decrypt.operate(identity, _in))
    }
}
