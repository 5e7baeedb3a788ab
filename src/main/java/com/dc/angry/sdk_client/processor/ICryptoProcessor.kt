/*
 * Contract for crypto that is keyed by identity, so one processor can keep separate key state for
 * several sessions until release is called for each.
 */
package com.dc.angry.sdk_client.processor

import com.dc.angry.sdk_client.NCryptException

interface ICryptoProcessor {

    @Throws(NCryptException::class)
    fun generateCPubKey(identity: Int) : String

    @Throws(NCryptException::class)
    fun setupSPubKey(identity: Int, sPub: String)

    @Throws(NCryptException::class)
    fun encrypt(identity: Int, data: ByteArray) : ByteArray

    @Throws(NCryptException::class)
    fun decrypt(identity: Int, data: ByteArray) : ByteArray

    fun release(identity: Int)
}
