/*
 * Builds the TCP client that BaseTcpTransmitter uses for the game gateway, and formats the request
 * and response log lines it asks for. getNClient combines several pieces into one NClient:
 * timeouts from GameRouteManager, keys from GatewayAuxiliaryFunction, a heartbeat ticker that
 * shuts down stray clients, an error handler, a push handler and a missing-packet monitor. Server
 * pushes go from the push handler into the push service as PushMessage objects.
 */
package com.dc.angry.game_gateway.longlink

import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.ping.PingResult
import com.dc.angry.abstraction.gateway.transmitter.BaseTcpTransmitter
import com.dc.angry.api.bean.gateway.PushMessage
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.game_gateway.manager.GameRouteManager
import com.dc.angry.sdk_client.adapter.Message
import com.dc.angry.sdk_client.callback.IHeartbeatTicker
import com.dc.angry.sdk_client.callback.INPushHandler
import com.dc.angry.sdk_client.client.INClient
import com.dc.angry.sdk_client.client.NClient
import com.dc.angry.sdk_client.config.HeartbeatConfig
import com.dc.angry.utils.common.ConvertUtils
import com.dc.angry.utils.log.Agl

class GameTcpTransmitter(host: String, port: String, doPing: (tuple2: Tuple2<String, String>) -> ITask<PingResult>) :
        BaseTcpTransmitter(host, port, doPing) {

    /**
     * The port string is converted to an int here. Read and write timeouts both use
     * requestTimeout, while connecting uses the separate connectTimeout.
     */
    override fun getNClient(): INClient {
        return NClient.Builder(host, ConvertUtils.s2i(port))
                .readTimeout(GameRouteManager.requestTimeout.toLong())
                .writeTimeout(GameRouteManager.requestTimeout.toLong())
                .connectTimeout(GameRouteManager.connectTimeout.toLong())
                .appKey(GatewayAuxiliaryFunction.getAppKey())
                .gatewayKey(GatewayAuxiliaryFunction.getGatewayKey(true))
                .heartbeatConfig(HeartbeatConfig(heartbeatTicker = object : IHeartbeatTicker{
                    override fun tick(client: INClient) {
                        // A tick from a client that is no longer this transmitter's mNClient, or
                        // one that arrives after shutdown, marks that client as stray, so the
                        // transmitter is shut down. Otherwise the tick is only logged.
                        if(this@GameTcpTransmitter.isConnectionShutdown || this@GameTcpTransmitter.mNClient != client) {
                            Agl.i("--GAME  清理--游离--client--%d--transmitter--%d--",
                                    client.hashCode(), this@GameTcpTransmitter.hashCode())
                            this@GameTcpTransmitter.shutdown()
                        } else {
                            Agl.i("--GAME  网络--连接--心跳包--client--%d--transmitter--%d--host--%s--port--%s--",
                                    client.hashCode(), this@GameTcpTransmitter.hashCode(),
                                    host, port)
                        }
                    }

                }))
                .unknownErrorHandler(UnknownErrorHandler())
                .pushHandler(object : INPushHandler {
                    // When getPushInnerService returns null the push is dropped; otherwise its
                    // header and body are wrapped in a PushMessage.
                    override fun push(message: Message) {
                        getPushInnerService()
                                ?.handlePushRespond(PushMessage(message.header, message.body))
                    }
                })
                .monitorMissingPacket(MissingPacketMonitor())
                .withExecutor(ExecutorHolder.INSTANCE)
                .build()
    }

    override fun responseLogcat(jo: JSONObject) {
        Agl.d { responseLogTuple(jo) }
    }

    override fun requestLogcat(jo: JSONObject) {
        Agl.d { requestLogTuple(jo) }
    }

    /**
     * The JSON is pretty-printed and tagged as a game request. Both helpers run only inside the
     * lambdas handed to Agl.d.
     */
    private fun requestLogTuple(jo: JSONObject): Tuple2<String, Array<Any>> =
            Tuple2("(game-checkRequest) %s", arrayOf(JSONObject.toJSONString(jo, true)))

    private fun responseLogTuple(jo: JSONObject): Tuple2<String, Array<Any>> =
            Tuple2("(game-checkResponse) %s", arrayOf(JSONObject.toJSONString(jo, true)))

}
