/*
 * Contract for one step that turns a byte array into another, keyed by an integer identity.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.NCompressException
import com.dc.angry.sdk_client.NCryptException

interface IDataOperator {
    @Throws(NCompressException::class, NCryptException::class)
    fun operate(identity: Int, _in: ByteArray): ByteArray
}
