/*
 * Contract for the client side of a gateway connection: it sends GatewayData either asynchronously
 * or blocking, and reports incoming data and missing packets to registered listeners until
 * released.
 */
package com.dc.angry.sdk_client.client

import com.dc.angry.sdk_client.GatewayProtobuf.GatewayData

interface IClientExecutor {
    /**
     * 连接启动
     */
    fun connect(): IConnectFuture

    /**
     * 写消息
     */
    fun write(data: GatewayData)

    /**
     * 阻塞消息发送，直到发送完成
     */
    fun writeWithSync(data: GatewayData)

    /**
     * 监听丢包消息
     */
    fun monitorMissingPacket(monitor: IMissingPacketMonitor)

    /**
     * 注册消息收发器
     */
    fun registerDataReceiver(receiver: IClientReceiver)

    /**
     * 资源释放
     */
    fun release()
}
