/*
 * Sends gateway requests over HTTP as the DCDN protocol, using an OkHttp transmitter obtained for
 * that protocol and these timeouts. The heartbeat is started in interruptStart and interrupted in
 * transmitStart, so it runs between transmissions. Both calls do nothing when mGatewayService is
 * null or isGame is true.
 */
package com.dc.angry.abstraction.gateway.transmitter

import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.requester.ok_http.IOkHttpClientTransmitter
import com.dc.angry.abstraction.gateway.requester.ok_http.OkHttpClientTransmitter

class DCDNTransmitter(dCdnHost: String, dCdnPort: String, connectTimeout: Int, requestTimeout: Int) : AbsHttpTransmitter(dCdnHost, dCdnPort) {
    /**
     * protocolType comes from the getProtocolType override below, so the factory is asked for a
     * DCDN client.
     */
    private val transmitter = OkHttpClientTransmitter.getOkHttpClientTransmitter(protocolType,
        connectTimeout, requestTimeout) as IOkHttpClientTransmitter

    override fun getOkHttpClient() = transmitter
    override fun interruptStart() {
        if (mGatewayService?.isGame == false) {
            okHttpHeartBeat.start()
        }
    }

    override fun transmitStart() {
        if (mGatewayService?.isGame == false) {
            okHttpHeartBeat.interrupt()
        }
    }

    override fun getProtocolType() = ProtocolType.DCDN
}
