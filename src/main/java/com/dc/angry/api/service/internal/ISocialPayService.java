/*
 * Pay contract for social platforms on top of IPayService: two pay entry points with identical
 * parameters, a list of unconsumed orders, a notice that consumption changed, and the pay
 * delegate.
 */
package com.dc.angry.api.service.internal;

import android.app.Activity;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.interfaces.pay.IPayDelegate;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

/**
 * 社交平台支付（由聚合支付按平台调用）
 */
public interface ISocialPayService extends IPayService {

    /**
     * Both pay calls report their result asynchronously as a PayOrderInfo instead of returning it.
     */
    ITask<PayOrderInfo> pay(Activity activity, IPayService.ClientProduct clientProduct, IPayService.Role role, String payload, Map<String, Object> bigDataPayload);

    ITask<PayOrderInfo> payAfterCheckUnconsumedOrder(Activity activity, IPayService.ClientProduct clientProduct, IPayService.Role role, String payload, Map<String, Object> bigDataPayload);

    void notifyConsumeChange();

    ITask<List<OrderInfo>> getUnconsumedOrdersInfo();

    IPayDelegate getPayDelegate();
}
