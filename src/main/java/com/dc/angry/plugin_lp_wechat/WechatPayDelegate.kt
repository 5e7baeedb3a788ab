/*
 * Runs WeChat app payment through the AbsOrderQuickPayDelegate hooks. Before an order is created
 * it stops when WeChat is missing. For order creation it supplies the provider name, dimension
 * flag and channel data. Once the pay center returns an order, it turns the order's extra JSON
 * into a PayReq and sends it to WeChat. platformPay stays suspended on the main dispatcher until
 * the listener registered on WechatApi reports success, error or cancel, and then returns a
 * PayOrderInfo or throws the matching pay exception.
 */
package com.dc.angry.plugin_lp_wechat

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.pay.AbsOrderQuickPayDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.external.IPayService.PayExFactory
import com.dc.angry.plugin_lp_wechat.core.PayListener
import com.dc.angry.plugin_lp_wechat.core.WechatApi
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.PriceUtil
import com.dc.angry.utils.log.Agl
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

class WechatPayDelegate(productMgr: IProductManager, private val thirdApi: WechatApi,
                        private val partnerID: String,
                        private val enableSandBox: Boolean) : AbsOrderQuickPayDelegate(productMgr) {

    /**
     * The event is logged before the throw because the PAY_CONNECT_PLATFORM_FAILED exception (code
     * 809005) ends the call.
     */
    override suspend fun beforeCreateOrder(activity: Activity, role: IPayService.Role, productInfo: NativeProductInfo, traceId: String) {
        if (!thirdApi.wxApi.isWXAppInstalled) {
            PayEventDelegate.logClientNotInstall(serviceProvider, traceId)

            throw PayExFactory.PAY_CONNECT_PLATFORM_FAILED.create(null, 809005, "Wechat is not installed！")
        }
    }


    override fun getServiceProvider(): String = "weixin"


    override fun getPayDimensionFlag(): String {
        return "2"
    }

    /**
     * goods_name is always present, and "debug" = "1" is added only in sandbox mode. With sandbox
     * off and product "Gems" the result is {"goods_name":"Gems"}.
     */
    override fun generateChannelData(nativeProduct: NativeProductInfo, role: IPayService.Role?): JSONObject {
        val chanelData = JSONObject()

        chanelData["goods_name"] = nativeProduct.productName

        if (enableSandBox) {
            Agl.d("微信启用沙箱模式")
            chanelData["debug"] = "1"
        }
        return chanelData
    }

    override suspend fun platformPay(activity: Activity,
                                     role: IPayService.Role,
                                     nativeProduct: NativeProductInfo,
                                     payCenterResponse: OrderIdWithExtra,
                                     payload: String): PayOrderInfo {

        // The block's continuation `it` is resumed only from the listener callbacks, so the call
        // waits here until WeChat reports back.
        return MapUtils.suspendWithTryCatch(Dispatchers.Main) {

            val orderID = payCenterResponse.order_id
            // Keys missing from the extra JSON leave the matching PayExtra field null, and that
            // null is copied into the request unchanged.
            val extraData = JSON.parseObject(payCenterResponse.extra, PayExtra::class.java)

            // The listener is registered before sendReq so that it is already in place when WeChat
            // answers.
            thirdApi.registerPayListener(object : PayListener {
                override fun onSuccess() {
                    val payOrderInfo = PayOrderInfo(orderID, false)

                    // PriceUtil.amount combines the configured and remote amount and currency into
                    // a pair. item1 becomes the float payAmount and item2 the currency.
                    val amountWithCurrency = PriceUtil.amount(nativeProduct.configAmount, nativeProduct.remoteAmount,
                            nativeProduct.configCurrency, nativeProduct.remoteCurrency)
                    payOrderInfo.payAmount = amountWithCurrency.item1.toFloat()
                    payOrderInfo.payCurrency = amountWithCurrency.item2

                    it.resume(payOrderInfo)
                }

                override fun onError(code: Int, message: String?) {

                    it.resumeWithException(PayExFactory.PAY_PURCHASE_ERROR.create(null, code, message));
                }

                override fun onCancel(code: Int) =
                        it.resumeWithException(PayExFactory.PAY_PURCHASE_CANCELED.create(code))

            })


            val wxApi = thirdApi.wxApi

            val req: PayReq = PayReq()

            req.appId = thirdApi.appId
            req.partnerId = partnerID
            req.prepayId = extraData.prepayId
            req.nonceStr = extraData.nonce
            req.timeStamp = extraData.timestamp
            // "Sign=WXPay" is the fixed package value that the WeChat Open SDK uses for app
            // payment requests.
            req.packageValue = "Sign=WXPay"
            req.sign = extraData.sign

            wxApi.sendReq(req)
        }
    }

    /**
     * A plain bean with a no-argument constructor and mutable nullable properties, so fastjson can
     * fill it by the property names nonce, prepayId, sign and timestamp.
     */
    class PayExtra {

        var nonce: String? = null
        var prepayId: String? = null
        var sign: String? = null
        var timestamp: String? = null

    }
}
