/*
 * Picks crypto processors by encryption type and caches one per type. The key helpers all use the
 * cached ENCRYPTION instance, which keeps key state per identity from client key generation,
 * through server key setup, to release.
 */
package com.dc.angry.sdk_client.processor

import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.NCryptException

object CryptoFactory {

    private val cryptoMap = hashMapOf<GatewayProtobuf.EncryptionType, ICryptoProcessor>()

    @Synchronized
    fun createCrypto(type: GatewayProtobuf.EncryptionType) : ICryptoProcessor {
        return when(type) {
            GatewayProtobuf.EncryptionType.ENCRYPTION -> DefaultCryptoProcessor()
            GatewayProtobuf.EncryptionType.NO_ENCRYPTION -> NoCryptoProcessor()
            else -> DefaultCryptoProcessor()
        }
    }

    fun reuseCrypto(type: GatewayProtobuf.EncryptionType) : ICryptoProcessor {
        return cryptoMap[type] ?: createCrypto(type).apply {
            cryptoMap[type] = this
        }
    }

    /**
     * Any error is printed and swallowed, so the caller gets an empty string instead of an
     * exception.
     */
    fun generateCPUB(identity: Int) : String {
        return try {
            reuseCrypto(GatewayProtobuf.EncryptionType.ENCRYPTION).generateCPubKey(identity)
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Unlike generateCPUB, this lets NCryptException reach the caller.
     */
    @Throws(NCryptException::class)
    fun setupSPUB(identity: Int, sPub: String) {
        reuseCrypto(GatewayProtobuf.EncryptionType.ENCRYPTION).setupSPubKey(identity, sPub)
    }

    fun removeCrypto(identity: Int) {
        reuseCrypto(GatewayProtobuf.EncryptionType.ENCRYPTION).release(identity)
    }
}
