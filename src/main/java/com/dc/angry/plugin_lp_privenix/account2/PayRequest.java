/*
 * Starts a payment through the given ISocialPayService and reports the resulting order. When the
 * payment task yields a PayOrderInfo, a pending await kept by the SDK's pay helper is completed
 * and then cleared. After that, the listener receives the order id.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

import java.util.Map;

/**
 * 支付请求，支付结果会通知等待中的支付回调并回传订单号。
 */

public class PayRequest  extends BaseRequest<String>{

    public PayRequest(ResponseCallback<String> listener) {
        super(listener);
    }
    /**
     * 直接发起支付
     * */
    public void pay(ISocialPayService service,
                    IPayService.ClientProduct product,
                    IPayService.Role role,
                    String serverId,
                    Map<String, Object> map,
                    boolean reSend){
        ITask<PayOrderInfo> payCallback;
        // When reSend is true, payAfterCheckUnconsumedOrder is used instead of pay. Both get the
        // SDK's current activity and the same product, role, server id and map.
        if(reSend){
            payCallback = service.payAfterCheckUnconsumedOrder(PrivenixSdk.getInstance().getActivity(), product, role, serverId, map);
        }else{
            payCallback = service.pay(PrivenixSdk.getInstance().getActivity(), product, role, serverId, map);
        }

        payCallback.await(new com.dc.angry.plugin_lp_privenix.comm.ResultObserver<PayOrderInfo>(listener){

            @Override
            public void onResult(PayOrderInfo result) {
                handlePayResult(result);
            }


            public void handlePayResult(PayOrderInfo payOrderInfo) {
                IAwait<PayOrderInfo> callback = PrivenixSdk.getInstance().getPayHelper().getPayAwait();

                // The pending await is completed once and then reset to null, so a later payment
                // finds none to notify. With no await set, only the listener is told.
                if (callback != null) {
                    callback.onSuccess(payOrderInfo);

                    // 支付完成之后置空
                    PrivenixSdk.getInstance().getPayHelper().setPayAwait(null);
                }
                listener.accessSuccess(new ResponseBean<>(payOrderInfo.getOrderId()));
            }
        });
    }
}
