/*
 * Shared helpers for gateway traffic: they build the common request headers, build region-router
 * and health-check request objects, read response headers back, and compress or decompress
 * payloads. Platform services are looked up through ServiceFinderProxy on first use and cached in
 * private fields. State flows in a loop: dumpRespondHeaders stores the Gw-Storage value and passes
 * Gw-Token to the user service, and the next fillUpRequestHeaders call sends both back. A
 * response's headers must therefore be dumped before the next request is built, or the previous
 * values are sent again.
 */
package com.dc.angry.abstraction.gateway.manager

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.bean.NetConfig
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.api.service.internal.IGameGatewayInnerService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.log.Agl
import com.privenix.chaosgateway.MessageProtos

object GatewayAuxiliaryFunction {
    /**
     * Used by stripHostSchema; String.replace removes every occurrence of this text, not only a
     * leading one.
     */
    const val mUrlSchema = "https://"
    private var mPackageInnerService: IPackageInnerService? = null
    private var mDeviceInnerService: IDeviceInnerService? = null
    private var mDeviceService: IDeviceService? = null
    /**
     * Maps an httpPath to an Api-Gateway-Path override in authorization mode; the init block seeds
     * its only entry.
     */
    private val map = HashMap<String, String>()
    /**
     * Last Gw-Storage values seen in responses, kept apart for non-game and game gateways; both
     * are empty until a response carries the header.
     */
    private var mGwStorage = ""
    private var mGameGwStorage = ""


    private var mUserService: IUserService? = null
    private var mPackageService: IPackageService? = null

    init {
        map["token/SaveToken"] = "device_push"
    }

    /**
     * The compress type is read from the data processor service on every call, so compress and
     * decompress use whatever type is current at call time.
     */
    fun currentCompressType() : MessageProtos.CompressType {
        return dataProcessorService.compressType
    }

    fun decompress(raw : ByteArray ) : ByteArray {
        return dataProcessorService.decompress(currentCompressType(), raw )
    }

    fun compress(raw : ByteArray ) : ByteArray {
        return dataProcessorService.compress(currentCompressType(), raw )
    }

    fun getAppKey(): String {
        return packageService.getAppKey()
    }

    fun getGatewayKey(isGame: Boolean): String {
        // The game branch uses !! on a nullable getter, so it throws a NullPointerException if no
        // IGameGatewayInnerService can be found.
        return if (isGame) gameGatewayInnerService!!.getGwKey() else gatewayInnerService.getGwKey()
    }

    /**
     * A missing Gw-Code header counts as success; if one is present under any casing, only the
     * exact value "1" succeeds, so "gw-code: 0" gives false.
     */
    fun isGatewayRespondSuccess(info: IBaseGatewayService.GatewayRespondInfo): Boolean {
        info.header.forEach {
            if (it.key.equals("Gw-Code",true)) {
                return "1" == readValueFromMapIgnoreCase(info.header,"Gw-Code")
            }
        }
        return true
    }

    fun stripHostSchema(host: String): String {
        return if (host.startsWith(mUrlSchema)) host.replace(mUrlSchema,"") else host
    }

    fun splitHostIfWithPort(host: NetConfig.HostAndPortBean): Tuple2<String,String> {
        val hostArrays = host.host
        return if (hostArrays.contains(":")) {
            val host0 = hostArrays.split(":")
            if (host0.size == 2 && !TextUtils.isEmpty(host0[1])) {
                Tuple2(host0[0], host0[1])
            } else {
                Tuple2(host0[0], host.port.toString())
            }
        } else {
            Tuple2(host.host,host.port.toString())
        }
    }

    /**
     * Same rules as the bean overload, but the fallback is defaultPort, so the second element can
     * be null.
     */
    fun splitHostIfWithPort(host: String, defaultPort: String?): Tuple2<String,String> {
        return if (host.contains(":")) {
            val host0 = host.split(":")
            if (host0.size == 2 && !TextUtils.isEmpty(host0[1])) {
                Tuple2(host0[0], host0[1])
            } else {
                Tuple2(host0[0], defaultPort)
            }
        } else {
            Tuple2(host,defaultPort)
        }
    }

    /**
     * Returns the value of the first key that matches ignoring case, in the map's iteration order,
     * or null if none matches.
     */
    fun readValueFromMapIgnoreCase(map: Map<String,String>, key: String): String? {
        return map.entries.find { it.key.equals(key,true) }?.value
    }

    /**
     * Each header is read ignoring case, and an absent header leaves the stored state unchanged.
     */
    fun dumpRespondHeaders(respondHead: Map<String, String>, isGame: Boolean) {
        readValueFromMapIgnoreCase(respondHead,"Gw-Token")?.let {
            userService.updateGWToken(it)
        }

        readValueFromMapIgnoreCase(respondHead,"Gw-Storage")?.let {
            // The change check compares against the non-game value even for game responses; it
            // only decides whether to log.
            if (mGwStorage != it) {
                Agl.i("${it::class.java.simpleName}gw-storage has changed : gw-storage $it")
            }
            if (isGame) {
                mGameGwStorage = it
            } else {
                mGwStorage = it
            }
        }

        readValueFromMapIgnoreCase(respondHead,"Client-Ip")?.let {
            deviceInnerService.updateClientIp(it)
        }
    }

    /**
     * 生成 region_router 请求数据
     *
     * @param isGame        标识当前请求为游戏网关请求还是非游戏网关请求
     * @param isHttpRequest 是否为 http 请求
     */
    fun generateRegionRouteRequestInfo(
        isGame: Boolean,
        isHttpRequest: Boolean = false
    ) = IBaseGatewayService.GatewayRequestInfo().also { baseRegionRouterInfo ->
        baseRegionRouterInfo.isTraefikAndHttpRequest = !isGame && !TextUtils.isEmpty(gatewayInnerService.authorizationToken) && isHttpRequest
        // Authorization-token mode applies only to non-game HTTP requests with a non-empty
        // authorization token: that request pings httpPath "ping", and every other request uses
        // servicePath "healthcheck".
        if (baseRegionRouterInfo.isTraefikAndHttpRequest) {
            baseRegionRouterInfo.httpPath = "ping"
        }else {
            baseRegionRouterInfo.servicePath = "healthcheck"
        }
    }

    /**
     * 生成 region_router 请求数据
     *
     * @param isGame          标识当前请求为游戏网关请求还是非游戏网关请求
     * @param isCache         isNeedIPPriority 为 true 时: true 请求 approuter/GetRegionRouterByAppKey, false 请求 guide/GetGuideAndRegion
     * @param isNeedIPPriority 为 false 时固定请求 approuter/GetRegionRouterByAppKey
     * @param isHttpRequest 是否为 http 请求
     */
    fun generateRegionRouteRequestInfo(
        isGame: Boolean,
        isNeedIPPriority: Boolean,
        isCache: Boolean,
        isHttpRequest: Boolean = false
    ): IBaseGatewayService.GatewayRequestInfo {
        // The JSON body carries only app_key.
        return IBaseGatewayService.GatewayRequestInfo().apply {
            val body = JSONObject()
            servicePath = "region_router"
            body["app_key"] = getAppKey()
            this.isGame = isGame

            // Only isNeedIPPriority true with isCache false selects guide/GetGuideAndRegion; every
            // other combination uses approuter/GetRegionRouterByAppKey.
            if (isNeedIPPriority) {
                httpPath = if (isCache) "approuter/GetRegionRouterByAppKey" else "guide/GetGuideAndRegion"
            }else {
                httpPath = "approuter/GetRegionRouterByAppKey"
            }
            Agl.i(
                "BaseRouteManager isCache: %s  isNeedIPPriority: %s  isGame: %s  httpPath: %s",
                isCache,
                isNeedIPPriority,
                isGame,
                httpPath
            )

            setBody(body.toJSONString())

            // Uses the same rule as the health-check builder; fillUpRequestHeaders reads the
            // authorization token itself rather than this flag.
            isTraefikAndHttpRequest = !isGame && !TextUtils.isEmpty(gatewayInnerService.authorizationToken) && isHttpRequest
            // Passing null regionId and host means no region-id header comes from an argument and
            // no sdk-gateway-addr is added.
            header.putAll(fillUpRequestHeaders(this,null,isGame,null))
        }
    }

    /**
     * 填充 SDK 公共请求头
     */
    fun fillUpRequestHeaders(info: IBaseGatewayService.GatewayRequestInfo, regionId : Int?, isGame : Boolean, host : String? ) : MutableMap<String,String> {
        // Caller headers with non-empty values are copied first, so SDK headers set below
        // overwrite same-named entries; keys are matched case-sensitively.
        val tempMap = mutableMapOf<String,String>()
        info.header.forEach {
            if (!it.value.isNullOrEmpty()) {
                tempMap[it.key] = it.value
            }
        }

        if (!TextUtils.isEmpty(userService.getGWToken())) {
            tempMap["Gw-Token"] = userService.getGWToken()
        }
        tempMap["Gw-Key"] = getGatewayKey(isGame)
        // The nonce is "<timestamp>@<device UUID>", which makes it differ per call and per device.
        tempMap["Gw-Nonce"] = "${DateUtil.timestamp(false)}@${DeviceUtil.getUUID()}"
        tempMap["SDK-Version"] = packageService.getSdkVersion()
        tempMap["SDK-OS-TYPE"] = "android"
        // Game requests take Logical-Region-Id only from the regionId argument.
        if (isGame) {
            regionId?.let {
                tempMap["Logical-Region-Id"] = it.toString()
            }
        }else {
            regionId?.let {
                tempMap["Gw-SDK-Logical-Region-Id"] = it.toString()
            }
            // Non-game precedence: the game gateway's logical region id unless it is null or -1,
            // then gameRegionId if it is non-empty, then regionId. For example, -1, "" and 5 give
            // "5".
            val logicalRegionId = gameGatewayInnerService?.getLogicalRegionId()
            if (logicalRegionId != null && logicalRegionId != -1) {
                tempMap["Logical-Region-Id"] = logicalRegionId.toString()
            } else if (TextUtils.isEmpty(gatewayInnerService.gameRegionId)) {
                regionId?.let {
                    tempMap["Logical-Region-Id"] = it.toString()
                }
            } else {
                tempMap["Logical-Region-Id"] = gatewayInnerService.gameRegionId
            }
        }
        tempMap["Retail-Id"] = packageService.getRetailId()
        tempMap["App-Key"] = packageService.getAppKey()
        tempMap["Game-Id"] = deviceInnerService.getGameId()
        // Game-Id and App-Id both carry the game id.
        tempMap["App-Id"] = deviceInnerService.getGameId()
        tempMap["sdk-device-id"] = deviceService.getDcDeviceId()
        if (!TextUtils.isEmpty(host)) {
            tempMap["sdk-gateway-addr"] = host!!
        }

        tempMap["X-Request-Ts"] = System.currentTimeMillis().toString()

        if (isGame) {
            // Gw-Storage is sent even when it is still empty.
            tempMap["Gw-Storage"] = mGameGwStorage
            tempMap["Client-Req-Time"] = System.currentTimeMillis().toString()
        }else {
            tempMap["Gw-Storage"] = mGwStorage

            val traefikToken = gatewayInnerService.authorizationToken

            // A non-empty authorization token switches on the extra Authorization, Event-Payload
            // and Api-Gateway-Path headers.
            if (!TextUtils.isEmpty(traefikToken)) {
                tempMap["Authorization"] = traefikToken

                if (packageInnerService.isEventPayloadHeader()) {
                    var eventPayloadJson = JSON.toJSONString(packageInnerService.getEventPayload())
                    // Escapes non-ASCII characters so the header value stays within ASCII.
                    eventPayloadJson = str2Ascii(eventPayloadJson)
                    tempMap["Event-Payload"] = eventPayloadJson
                }

                // Three service paths have fixed gateway names; otherwise a non-empty map entry
                // for httpPath wins, for example "token/SaveToken" gives "device_push", else
                // servicePath is used.
                if ("usercenter-v4" == info.servicePath) {
                    tempMap["Api-Gateway-Path"] = "user_center_v4"
                }else if ("thirdpartcenter" == info.servicePath) {
                    tempMap["Api-Gateway-Path"] = "third_part_service"
                }else if ("anti-addiction" == info.servicePath) {
                    tempMap["Api-Gateway-Path"] = "anti_addiction"
                } else {
                    tempMap["Api-Gateway-Path"] = if (!TextUtils.isEmpty(map[info.httpPath])) map[info.httpPath]!! else info.servicePath
                }

                // In authorization mode Logical-Region-Id is dropped, whichever branch above set
                // it.
                tempMap.remove("Logical-Region-Id")
            }
        }
        return tempMap
    }

    /**
     * 将非 ASCII 字符转义为 \uXXXX 形式
     */
    private fun str2Ascii(value: String): String {
        val sbu = StringBuilder()
        val chars = value.toCharArray()
        for (c in chars) {
            if (c.code <= 127) {
                sbu.append(c)
            } else {
                sbu.append("\\u" + String.format("%04x", c.code))
            }
        }
        return sbu.toString()
    }

    /**
     * Each getter looks the service up only while its cache is null and then reuses it; the !!
     * throws if the lookup returns null, and the next access tries the lookup again.
     */
    private val gatewayInnerService
        get() = run {
            if (mGatewayInnerService == null) {
                mGatewayInnerService = ServiceFinderProxy.findService(IGatewayInnerService::class.java)
            }
            mGatewayInnerService!!
        }

    /**
     * Unlike the other getters this one returns a nullable value, so callers must handle a missing
     * game gateway service.
     */
    private val gameGatewayInnerService
        get() = run {
            if (mGameGatewayInnerService == null) {
                mGameGatewayInnerService = ServiceFinderProxy.findService(IGameGatewayInnerService::class.java)
            }
            mGameGatewayInnerService
        }

    private val userService
        get() = run {
            if (mUserService == null) {
                mUserService = ServiceFinderProxy.findService(IUserService::class.java)
            }
            mUserService!!
        }

    private val packageService
        get() = run {
            if (mPackageService == null) {
                mPackageService = ServiceFinderProxy.findService(IPackageService::class.java)
            }
            mPackageService!!
        }
    private val packageInnerService
        get() = run {
            if (mPackageInnerService == null) {
                mPackageInnerService = ServiceFinderProxy.findService(IPackageInnerService::class.java)
            }
            mPackageInnerService!!
        }

    private val deviceInnerService
        get() = run {
            if (mDeviceInnerService == null) {
                mDeviceInnerService =
                    ServiceFinderProxy.findService(IDeviceInnerService::class.java)
            }
            mDeviceInnerService!!
        }

    private val deviceService
        get() = run {
            if (mDeviceService == null) {
                mDeviceService =
                    ServiceFinderProxy.findService(IDeviceService::class.java)
            }
            mDeviceService!!
        }

    private val dataProcessorService
        get() = run {
            if (mDataProcessorService == null) {
                mDataProcessorService = ServiceFinderProxy.findService(IDataProcessorService::class.java)
            }
            mDataProcessorService!!
        }


    /**
     * Backing caches for the lazy service getters above.
     */
    private var mGameGatewayInnerService: IGameGatewayInnerService? = null
    private var mGatewayInnerService: IGatewayInnerService? = null
    private var mDataProcessorService: IDataProcessorService? = null
}
