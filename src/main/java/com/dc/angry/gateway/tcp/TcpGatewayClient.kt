/*
 * Builds the TCP connection used by this gateway transmitter and logs each request and response
 * JSON at debug level. The constructor hands host, port and the ping function to
 * BaseTcpTransmitter. It keeps the keep-alive function in stayActiveCallback. getNClient reads the
 * timeouts from GatewayRouteManager and the keys from GatewayAuxiliaryFunction on every call, so a
 * later change to those values only affects clients built after it.
 */
package com.dc.angry.gateway.tcp

import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.ping.PingResult
import com.dc.angry.abstraction.gateway.transmitter.BaseTcpTransmitter
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.game_gateway.longlink.UnknownErrorHandler
import com.dc.angry.gateway.route.GatewayRouteManager
import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.client.INClient
import com.dc.angry.sdk_client.client.NClient
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.sdk_client.config.HeartbeatConfig
import com.dc.angry.utils.common.ConvertUtils
import com.dc.angry.utils.log.Agl

/**
 * tcp 传输器
 */
class TcpGatewayClient(host: String, port: String,
                       doPing: Function1<Tuple2<String, String>, ITask<PingResult>>,
                       stayActive: Function0<Unit>) : BaseTcpTransmitter(
        host, port, doPing), IConnectStateManager {

    /**
     * Internal, so only code in this module can reach it; nothing in this class calls it.
     */
    internal val stayActiveCallback = stayActive

    override fun getNClient(): INClient {
        // The port arrives as a String and is converted with ConvertUtils.s2i. Reads and writes
        // share requestTimeout, connects use connectTimeout, and both are widened to Long.
        // Payloads go out uncompressed but encrypted.
        return NClient.Builder(host, ConvertUtils.s2i(port))
                .readTimeout(GatewayRouteManager.requestTimeout.toLong())
                .writeTimeout(GatewayRouteManager.requestTimeout.toLong())
                .connectTimeout(GatewayRouteManager.connectTimeout.toLong())
                .dataOperateConfig(DataOperateConfig(GatewayProtobuf.CompressType.NO_COMPRESS, GatewayProtobuf.EncryptionType.ENCRYPTION))
                .unknownErrorHandler(UnknownErrorHandler())
                .appKey(GatewayAuxiliaryFunction.getAppKey())
                .gatewayKey(GatewayAuxiliaryFunction.getGatewayKey(false))
                .heartbeatConfig(HeartbeatConfig(false, heartbeatTicker = HeartbeatTicker(this)))
                .withExecutor(ExecutorFunction)
                .monitorMissingPacket(MissingPacketMonitorImpl())
                .build()
    }

    override fun responseLogcat(jo: JSONObject) {
        // The single-element array fills the one %s slot with pretty-printed JSON.
        Agl.d { Tuple2("(sdk-checkResponse) %s", Array(1) {
            JSONObject.toJSONString(jo, true)
        })}
    }

    override fun requestLogcat(jo: JSONObject) {
        Agl.d { Tuple2("(sdk-checkRequest) %s", Array(1) {
            JSONObject.toJSONString(jo, true)
        })}
    }
}
