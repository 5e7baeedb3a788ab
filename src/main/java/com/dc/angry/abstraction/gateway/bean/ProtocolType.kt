/*
 * Enumerates the transport protocols a gateway requester can report.
 */
package com.dc.angry.abstraction.gateway.bean

enum class ProtocolType {
    DCRPC,
    HTTPS, DCDN, WEBSOCKET,
}
