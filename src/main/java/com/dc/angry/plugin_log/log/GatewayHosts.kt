/*
 * Holds the parsed host configuration in one volatile field. Each host group is exposed as an
 * Iterable that is empty when the config or that group is null. Each getter rereads config, so a
 * later assignment shows on the next read.
 */
package com.dc.angry.plugin_log.log

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField

/**
 * 日志上传地址（https://host[:port]），取自配置 plugin_extra_log.hosts；LogServiceImpl 在加载配置时设置
 */
object GatewayHosts {

    data class Config @JSONCreator constructor(
        @JSONField(name = "test") val test: List<String>?,
        @JSONField(name = "mainland") val mainland: List<String>?,
        @JSONField(name = "overseas") val overseas: List<String>?,
        @JSONField(name = "mainland_backup") val mainlandBackup: List<String>?,
        @JSONField(name = "overseas_backup") val overseasBackup: List<String>?
    )

    @Volatile
    var config: Config? = null

    val testHosts: Iterable<String> get() = config?.test.orEmpty()
    val mainlandHosts: Iterable<String> get() = config?.mainland.orEmpty()
    val overseasHosts: Iterable<String> get() = config?.overseas.orEmpty()
    val mainlandBackupHosts: Iterable<String> get() = config?.mainlandBackup.orEmpty()
    val overseasBackupHosts: Iterable<String> get() = config?.overseasBackup.orEmpty()
}
