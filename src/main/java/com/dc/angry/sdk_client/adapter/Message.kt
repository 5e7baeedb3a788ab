/*
 * Carries one request or reply: target service and path, raw body bytes, a one-way flag, and
 * string headers that default to an empty map.
 */
package com.dc.angry.sdk_client.adapter

data class Message(
    val service: String,
    val path: String,
    val body: ByteArray,
    val isOneWay: Boolean,
    val header: Map<String, String> = HashMap()
) {
    // body is an array, so compare and hash it by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match is required, so an instance of any other class never equals a Message.
        if (javaClass != other?.javaClass) return false

        other as Message

        if (service != other.service) return false
        if (path != other.path) return false
        if (!body.contentEquals(other.body)) return false
        if (isOneWay != other.isOneWay) return false
        if (header != other.header) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same five fields that equals compares, with the usual 31 multiplier, so
        // messages that are equal always hash the same.
        var result = service.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + body.contentHashCode()
        result = 31 * result + isOneWay.hashCode()
        result = 31 * result + header.hashCode()
        return result
    }
}
