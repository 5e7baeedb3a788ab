/*
 * Finishes a purchase by consuming its order and then confirming that nothing is left unconsumed
 * for the same product. The two steps run as nested asynchronous calls on the ISocialPayService,
 * and the check starts only after consumeOrder succeeds. Only a check that finds nothing left
 * records the order in PurchaseDatabase, notifies the service and posts to the page event. Every
 * failure path goes through accessError instead.
 */
package com.dc.angry.plugin_lp_privenix.model;

import androidx.fragment.app.Fragment;

import com.dc.angry.abstraction.abs.db.PurchaseDatabase;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.viewmodel.UserCenterViewModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.Model;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

import java.util.List;

public class PayModel extends Model<String> {
    /**
     * Error code reported when the product still has unconsumed orders after consumption, so
     * callers can compare ErrorInfo.code against it.
     */
    public static final int CONSUMPTION_ORDER_CODE = -3;

    public PayModel(Fragment storeObj) {
        super(storeObj);
    }

    @Override
    public Class<UserCenterViewModel> getVMClass() {
        return UserCenterViewModel.class;
    }

    /**
     * 完成消耗
     */
    public void consumptionOrder(ISocialPayService socialPayService, OrderInfo orderInfo, int position) {
        socialPayService.consumeOrder(orderInfo.getProduct_id()).await(new IAwait<PayOrderInfo>() {
            @Override
            public void onSuccess(PayOrderInfo payOrderInfo) {
                // Removes the consumed order from the SDK's shared order list. List.remove matches
                // by OrderInfo.equals, and a null or empty list is left alone.
                List<OrderInfo> orderInfoList = PrivenixSdk.getInstance().getOrderInfos();
                if (orderInfoList != null && orderInfoList.size() > 0) {
                    orderInfoList.remove(orderInfo);
                }
                // Built before the check, so the success post carries the consumed order's id and
                // the caller's position unchanged.
                ResponseBean responseBean = new ResponseBean<>(payOrderInfo.getOrderId(), position);
                //检测是否还有未消耗的订单
                socialPayService.checkUnconsumedOrder(orderInfo.getProduct_id()).await(new IAwait<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            ErrorInfo error = new ErrorInfo();
                            error.code = CONSUMPTION_ORDER_CODE;
                            accessError(error);
                        } else {
                            PurchaseDatabase.getInstance().getOrderInfoDao().insertOrderInfo(payOrderInfo);
                            socialPayService.notifyConsumeChange();
                            //消耗后
                            getBaseViewModel().getPageEvent().postValue(responseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed check reports code -1 with the exception's message, while a
                        // failed consume below uses a default ErrorInfo.
                        accessError(new ErrorInfo(-1, t.getMessage(), -2));
                    }

                    @Override
                    public void onSubscribe(IDisposable d) {

                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                accessError(new ErrorInfo());
            }

            @Override
            public void onSubscribe(IDisposable d) {

            }
        });
    }
}
