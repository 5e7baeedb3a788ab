/*
 * Receive-side decryption step: on each call it gets the cipher for the config's encryption type
 * from CryptoFactory and decrypts the input using identity.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.NCryptException
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.sdk_client.processor.CryptoFactory

class OpDataDecode(config: DataOperateConfig) : AbsDataOperator(config) {
    @Throws(NCryptException::class)
    override fun operate(identity: Int, _in: ByteArray): ByteArray {
        return CryptoFactory.reuseCrypto(config.encryptType()).decrypt(identity, _in)
    }
}
