/*
 * Builds a send chain (compress, then encrypt) and a receive chain (decrypt, then decompress) from
 * one shared config, so both directions use matching types.
 */
package com.dc.angry.sdk_client.adapter

import com.dc.angry.sdk_client.auxilliary.ReceiveDataChainOperator
import com.dc.angry.sdk_client.auxilliary.SendDataChainOperator
import com.dc.angry.sdk_client.config.DataOperateConfig

class DataManageAdapter(private val config: DataOperateConfig) {
    private val sender = SendDataChainOperator(config)
    private val receiver = ReceiveDataChainOperator(config)

    /**
     * 发送端数据打包处理动作
     */
    fun assemble() {

    }

    /**
     * 接收端数据解包处理动作
     */
    fun parse() {

    }
}
