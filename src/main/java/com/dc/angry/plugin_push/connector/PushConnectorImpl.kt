/*
 * Keeps a push channel open over the game gateway. It builds one-way gateway requests to connect,
 * disconnect and add or remove connection labels, and it handles the pushed messages that come
 * back. connect() only sends the request. The connected flag, the listener's onConnected call and
 * the label replay happen later, in handlePushRespond, when a body with ActId 30000 arrives.
 * setEngineConnectData must be called before connect, and disConnect clears that data again.
 * pushLabels keeps the labels the gateway confirmed so they can be re-sent after each reconnect,
 * and reCode carries the last pushed ReCode into the next connect request.
 */
package com.dc.angry.plugin_push.connector

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.api.bean.gateway.PushMessage
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IGameGatewayInnerService
import com.dc.angry.api.service.internal.IPushInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.base.task.api.IDisposable
import com.dc.angry.plugin_push.api.IPushConnector
import com.dc.angry.plugin_push.api.IPushDataHandler
import com.dc.angry.plugin_push.api.IPushDataMonitor
import com.dc.angry.plugin_push.exception.PushException
import com.dc.angry.utils.common.EmptyUtil
import com.dc.angry.utils.log.Agl

class PushConnectorImpl : IPushConnector, IPushDataHandler {

    private var userService: IUserService? = null
    private var packageService: IPackageService? = null
    private var networkListener: IGatewayNetworkChangeListener? = null
    private var dataMonitor: IPushDataMonitor? = null
    private var innerGatewayService: IGameGatewayInnerService? = null
    private var pushInnerService: IPushInnerService? = null
    private var gatewayService: IGameGatewayInnerService? = null
    /**
     * Base body for the connect request, set by setEngineConnectData; buildConnectRequest throws
     * while it is null.
     */
    private var connectData: JSONObject? = null
    /**
     * Set true only by a pushed ActId 30000 acknowledgement; cleared by disConnect and
     * noticeDisconnect.
     */
    private var connected = false
    /**
     * Last ReCode taken from a pushed data message; an empty value means createConnectRequest
     * sends no ReCode.
     */
    private var reCode = ""
    /**
     * Labels the gateway confirmed, kept without duplicates so handlePushRespond can re-add each
     * one after a reconnect.
     */
    private val pushLabels = ArrayList<String>()

    /**
     * Looks the service up on first access and caches it; the !! throws if the lookup returned
     * null.
     */
    private val getUserService: IUserService
        get() {
            if (userService == null) {
                userService = ServiceFinderProxy.findService(IUserService::class.java)
            }
            return userService!!
        }

    private val getPackageService: IPackageService
        get() {
            if (packageService == null) {
                packageService = ServiceFinderProxy.findService(IPackageService::class.java)
            }
            return packageService!!
        }

    /**
     * Looks up the same interface as getInnerGatewayService but caches it in its own field, and
     * may return null.
     */
    private val getGatewayService2: IGameGatewayInnerService?
        get() {
            if (gatewayService == null) {
                gatewayService = ServiceFinderProxy.findService(IGameGatewayInnerService::class.java)
            }
            return gatewayService
        }


    override fun setEngineConnectData(data: JSONObject) {
        connectData = data
    }

    override fun setPushDataMonitor(dataMonitor: IPushDataMonitor) {
        this.dataMonitor = dataMonitor
    }

    /**
     * The connect request is one-way, so success here only means the request went out; the
     * connected state comes from a later push handled in handlePushRespond.
     */
    override fun connect(): ITask<Unit> {
        return Tasker.just { createConnectRequest(this) }
                .taskMap { sendConnectRequest(this, it) }
                .map { handleConnectResult(this, it) }
                .doOnError { connectErrorTask(it) }
                .toTask()
    }

    private fun createConnectRequest(connector: PushConnectorImpl): GatewayRequestInfo {
        val requestData = JSONObject()
        // ReCode is put in before connectData is merged, so a ReCode key inside connectData
        // replaces it.
        if (!TextUtils.isEmpty(connector.reCode)) {
            requestData["ReCode"] = connector.reCode
        }
        val info = connector.buildConnectRequest(requestData)
        info.header["Gw-Plugin"] = "push"
        return info
    }

    private fun sendConnectRequest(connector: PushConnectorImpl, info: GatewayRequestInfo):
            ITask<GatewayRespondInfo>? {
        val service = connector.getInnerGatewayService()
        return service?.distributePushConnection(info)
    }

    /**
     * Calls onConnected only if connected is already true; this step never sets the flag itself.
     */
    private fun handleConnectResult(connector: PushConnectorImpl, info: GatewayRespondInfo) {
        if (connector.isPushConnected) {
            networkListener?.onConnected()
        }
    }

    private fun connectErrorTask(error: Throwable) = Tasker.error<Unit>(error)

    /**
     * Merge order matters: connectData overwrites the earlier keys, Jwt is filled from the user
     * service only when connectData lacks it, and ActId, AppId and AppKey always overwrite
     * whatever connectData held.
     */
    private fun buildConnectRequest(requestData: JSONObject): GatewayRequestInfo {
        if (connectData == null) {
            throw PushException("push connect data error!")
        }
        val info = GatewayRequestInfo()

        // -1 is sent as AppId when the gateway service lookup returns null.
        val regionId = getGatewayService2?.logicalRegionId ?: -1
        requestData.putAll(connectData!!)
        if (requestData["Jwt"] == null) {
            requestData["Jwt"] = getUserService.gwToken
        }
        requestData["ActId"] = 30000
        requestData["AppId"] = regionId
        requestData["AppKey"] = getPackageService.appKey
        info.header["Push-Ver"] = "v1"
        info.setBody(requestData.toJSONString())
        info.isOneWay = true//连接为单向请求。
        return info
    }

    override fun disConnect() {
        Agl.d("--game --PushConnectorImpl --PushLog -- disConnect() mIsPushConnected: $connected")

        // Skips the close request only when there is neither a connection nor pending connect
        // data.
        if (!connected && connectData == null) {
            return
        }
        try {
            val info = GatewayRequestInfo()
            info.setBody(JSONObject().toJSONString())
            info.isOneWay = true
            info.header["Push-Ver"] = "v1"
            info.header["Gw-Plugin"] = "push-close"
            // Clears state before sending, so a later connect fails in buildConnectRequest unless
            // setEngineConnectData is called again.
            connectData = null
            connected = false
            Agl.d("--game --PushConnectorImpl --PushLog -- disConnect() try mIsPushConnected: false")
            val sevice = getInnerGatewayService()
            if (sevice != null) {
                // The result is only logged by DisconnectAwait; a null service or task sends
                // nothing, but the state above is still cleared.
                sevice.distributePushRequest(info)?.await(DisconnectAwait())
            }

            // Reached only if nothing above threw; after an exception the labels are kept.
            pushLabels.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The label enters pushLabels only after the gateway request succeeds; on error it is just
     * logged and is not retried.
     */
    override fun addPushLabel(label: String) {
        if (TextUtils.isEmpty(label)) {
            return
        }
        Agl.d("--game --PushConnectorImpl --PushLog --添加标签: $label")

        Tasker.just { createAddLabelRequest(label) }
                .taskMap { sendAddLabelRequest(this, it) }
                .map { handleAddLabelResult(it) }
                .doOnError { addLabelErrorTask(it) }
                .await(
                        object : Tasker.StubAwait<Unit>() {

                            override fun onSuccess(o: Unit) {
                                labelAdded(o)
                            }

                            fun labelAdded(tr: Unit) {
                                // When addPushLabel is called during the reconnect replay the
                                // label is already listed, so the list is left unchanged.
                                if (!pushLabels.contains(label)) {
                                    pushLabels.add(label)
                                }
                                Agl.d("--game --PushConnectorImpl --PushLog --推送addPushLabel onSuccess label: $label")

                            }

                            override fun onError(error: Throwable) {
                                Agl.d("--game --PushConnectorImpl --PushLog --推送addPushLabel onError")
                            }
                        })
    }

    /**
     * Same shape as createRemoveLabelRequest; only the ActId differs, and ConnLabel is a
     * one-element array.
     */
    private fun createAddLabelRequest(label: String): GatewayRequestInfo {
        val requestData = JSONObject()
        requestData["ActId"] = 30003
        requestData["ConnLabel"] = arrayOf(label)
        val info = GatewayRequestInfo()
        info.setBody(requestData.toJSONString())
        info.header["Push-Ver"] = "v1"
        info.header["Gw-Plugin"] = "push"
        info.isOneWay = true
        return info
    }

    private fun sendAddLabelRequest(connector: PushConnectorImpl, info: GatewayRequestInfo):
            ITask<GatewayRespondInfo>? {
        val service = connector.getInnerGatewayService()
        return service?.distributePushRequest(info)
    }

    private fun handleAddLabelResult(info: GatewayRespondInfo) {

    }

    private fun addLabelErrorTask(error: Throwable) = Tasker.error<Unit>(error)


    /**
     * The label is dropped locally only on success, so a failed removal leaves it in pushLabels
     * and it is re-added on the next connect acknowledgement.
     */
    override fun removePushLabel(label: String) {
        if (TextUtils.isEmpty(label)) {
            return
        }
        Agl.d("--game --PushConnectorImpl --PushLog --移除标签: $label")



        Tasker.just { createRemoveLabelRequest(label) }
                .taskMap { sendRemoveLabelRequest(this, it) }
                .map { handleRemoveLabelResult(it) }
                .doOnError { removeLabelErrorTask(it) }
                .await(
                        object : Tasker.StubAwait<Unit>() {

                            override fun onSuccess(o: Unit) {
                                labelRemoved(o)
                            }

                            fun labelRemoved(tr: Unit) {
                                if (pushLabels.contains(label)) {
                                    pushLabels.remove(label)
                                }
                                Agl.d("--game --PushConnectorImpl --PushLog --推送removePushLabel onSuccess label: $label")

                            }

                            override fun onError(error: Throwable) {
                                Agl.d("--game --PushConnectorImpl --PushLog --推送removePushLabel onError")
                            }
                        })
    }

    private fun createRemoveLabelRequest(label: String): GatewayRequestInfo {
        val requestData = JSONObject()
        requestData["ActId"] = 30006
        requestData["ConnLabel"] = arrayOf(label)
        val info = GatewayRequestInfo()
        info.setBody(requestData.toJSONString())
        info.header["Push-Ver"] = "v1"
        info.header["Gw-Plugin"] = "push"
        info.isOneWay = true
        return info
    }

    private fun sendRemoveLabelRequest(connector: PushConnectorImpl, info: GatewayRequestInfo):
            ITask<GatewayRespondInfo>? {
        val service = connector.getInnerGatewayService()
        return service?.distributePushRequest(info)
    }

    private fun handleRemoveLabelResult(info: GatewayRespondInfo) {

    }

    private fun removeLabelErrorTask(error: Throwable) = Tasker.error<Unit>(error)


    /**
     * Clears only the local list and sends nothing to the gateway, so labels already set stay on
     * the server side until removed or until disconnect.
     */
    override fun cleanLabels() {
        pushLabels.clear()
        Agl.d("--game --PushConnectorImpl --PushLog--推送cleanLabels")

    }

    override fun monitorNetworkStatus() {
    }

    /**
     * Holds a single listener; a new registration replaces the earlier one.
     */
    override fun registerMonitor(monitor: IGatewayNetworkChangeListener) {
        networkListener = monitor
    }

    override fun removeMonitor() {
        networkListener = null
    }

    /**
     * Tells the listener before clearing the flag, so isPushConnected still reports true inside
     * onDisconnected.
     */
    private fun noticeDisconnect(error: Throwable) {
        Agl.d("--game --PushConnectorImpl --PushLog-- noticeDisconnectEvent " +
                "--推送--断开--连接-- mIsPushConnected:%s", connected)
        networkListener?.onDisconnected(error)
        connected = false
    }

    /**
     * Reports a status through action1: 0 for a gateway error code, 400 for a nonzero body code,
     * and 30000 for a connect acknowledgement. Empty bodies, data messages and parse failures
     * produce no call.
     */
    override fun handlePushRespond(msg: PushMessage, action1: Action1<Int>) {
        try {
            //1.确认返回码。
            var retCode = 302
            val retCodeValue = msg.header["Gw-Code"]
            // Without a Gw-Code header retCode stays 302, which fails the check below; a
            // non-numeric header makes parseInt throw into the outer catch.
            if (retCodeValue != null) {
                retCode = Integer.parseInt(retCodeValue)
            }
            Agl.d("--game --PushConnectorImpl --PushLog-- handlePushRespond ---推送的message: \n" + msg
                    + " ")
            // Any gateway code other than 1, for example 302, is treated as a drop: status 0, then
            // a SocketException built from the code and Gw-Info is passed to noticeDisconnect.
            if (retCode != 1) {
                Agl.d("--game --PushConnectorImpl --PushLog-- handlePushRespond ---retCode: " +
                        retCode + " ")
                action1.call(0)
                val ex = SocketException.pushRemoteError(retCode, msg.header["Gw-Info"])
                noticeDisconnect(ex)
                return
            }
            //2.确认返回体。
            if (EmptyUtil.isEmpty(msg.body)) {
                return
            }
            val responseBody = String(msg.body, Charsets.UTF_8)
            Agl.d("--game --PushConnectorImpl --PushLog-- body:" + responseBody)
            val response = JSON.parseObject(responseBody)
            val codeValue = response.getIntValue("code")
            val info = response.getJSONObject("info")
            val reCode = response.getString("ReCode")
            // A body with, say, code 5 gets status 400 and is neither stored nor forwarded, and
            // the connection state stays unchanged.
            if (codeValue != 0) {
                Agl.d("--game --PushConnectorImpl --PushLog-- 推送返回码异常 codeValue %d", codeValue)
                action1.call(400)
                return
            }
            // The acknowledgement of the connect request, matched by the ActId 30000 that
            // buildConnectRequest sends; this branch returns before ReCode is stored.
            if (info.containsKey("ActId") && info.getIntValue("ActId") == 30000) {
                networkListener?.onConnected()
                action1.call(30000)
                connected = true
                Agl.d("--game --PushConnectorImpl --PushLog--推送--连接--成功--")

                //自动添加标签
                for (label in pushLabels) {
                    Agl.d("--game --PushConnectorImpl --PushLog--推送--重连--label:$label")
                    addPushLabel(label)
                }
                return
            }
            // Only data messages update reCode, and a missing ReCode keeps the previous value for
            // the next connect.
            if (reCode != null) {
                this.reCode = reCode
            }
            //回调数据处理。
            dataMonitor?.onRespond(info.toJSONString())

        } catch (e: Exception) {
            Agl.d("--game --PushConnectorImpl --PushLog-- 推送解析数据失败")
            e.printStackTrace()
        }
    }

    /**
     * Cached after the first lookup that finds it; returns null until the service can be found,
     * and each sender then skips its request.
     */
    private fun getInnerGatewayService(): IGameGatewayInnerService? {
        if (innerGatewayService == null) {
            innerGatewayService = ServiceFinderProxy.findService(IGameGatewayInnerService::class.java)
        }
        return innerGatewayService
    }

    private fun getPushInnerService(): IPushInnerService? {
        if (pushInnerService == null) {
            pushInnerService = ServiceFinderProxy.findService(IPushInnerService::class.java)
        }
        return pushInnerService
    }

    override fun isPushConnected(): Boolean {
        return connected
    }

    /**
     * Used only by disConnect; it logs the close result and does nothing else.
     */
    class DisconnectAwait : IAwait<GatewayRespondInfo> {

        override fun onSubscribe(d: IDisposable) {
        }

        override fun onSuccess(info: GatewayRespondInfo) {
            Agl.i("--game --PushConnectorImpl --PushLog --game 推送主动断开请求成功。。。:")
        }

        override fun onError(error: Throwable) {
            Agl.i("--game --PushConnectorImpl --PushLog -game 推送主动断开请求失败。。。:" + error.message)
        }

    }

}
