/*
 * Converts errors raised while creating a pay-center order. When the pay-center code marks an
 * anti-addiction auth failure, the limit details go to the anti-addiction manager and a
 * limited-creation pay exception replaces the error.
 */
package com.dc.angry.abstraction.abs.pay

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.plugin_extra_antiaddiction.AntiAddictionManager
import com.dc.plugin_extra_antiaddiction.bean.OrderLimitBean

/**
 * 防沉迷主动快速支付代理
 */
abstract class AbsAntiQuickPayDelegate(productManager: IProductManager) : AbsOrderQuickPayDelegate(productManager) {
    override fun convertCreateOrderError(e: Throwable): Throwable {
        if (e is IPayHelper.PayCenterException && IPayHelper.PayCenterException.isAntiAuthFailed(e.code)) {
            // 如果创建中心订单阶段出现防沉迷限制，下发防沉迷限制信息，并抛出特殊异常提示订单支付失败
            val antiAuthResultData = JSONObject.parseObject(e.extra, OrderLimitBean::class.java)
            AntiAddictionManager.getInstance().dealDcOrderLimit(antiAuthResultData)
            return IPayService.PayExFactory.PAY_CREATE_PCENTER_LIMITED.create(e, e.code, e.message)
        }
        // Errors that are not anti-addiction failures, including other pay-center codes, keep the
        // parent's conversion unchanged.
        return super.convertCreateOrderError(e)
    }
}
