/*
 * Holds the compression and encryption types that every data operator reads. The defaults are ZSTD
 * and ENCRYPTION, and each can be given either as an enum or as a protobuf number.
 */
package com.dc.angry.sdk_client.config

import com.dc.angry.sdk_client.GatewayProtobuf

class DataOperateConfig {
    private var compressType = GatewayProtobuf.CompressType.ZSTD
    private var encryptType = GatewayProtobuf.EncryptionType.ENCRYPTION

    constructor()
    constructor(c: Int, e: Int) {
        // Maps protobuf wire numbers to enum constants using the generated forNumber lookup.
        compressType = GatewayProtobuf.CompressType.forNumber(c)
        encryptType  = GatewayProtobuf.EncryptionType.forNumber(e)
    }
    constructor(c: GatewayProtobuf.CompressType, e: GatewayProtobuf.EncryptionType) {
        compressType = c
        encryptType = e
    }

    fun compressType(): GatewayProtobuf.CompressType {
        return compressType
    }

    fun encryptType(): GatewayProtobuf.EncryptionType {
        return encryptType
    }
}
