/*
 * Pass-through processor: key calls do nothing or return an empty string, and encrypt and decrypt
 * return the given array unchanged.
 */
package com.dc.angry.sdk_client.processor

class NoCryptoProcessor : ICryptoProcessor {
    override fun generateCPubKey(identity: Int): String = ""

    override fun setupSPubKey(identity: Int, sPub: String) {

    }

    override fun encrypt(identity: Int, data: ByteArray) = data

    override fun decrypt(identity: Int, data: ByteArray) = data

    override fun release(identity: Int) {

    }
}
