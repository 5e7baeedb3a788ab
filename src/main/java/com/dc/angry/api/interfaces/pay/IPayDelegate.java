/*
 * Declares one store's pay contract. It has three void calls (setNotifyUrl, onPrepare,
 * onActivityPrepared) and doPay, which returns an ITask of PayOrderInfo. It also gives the store's
 * IProductManager and two strings naming the store and its pay dimension.
 */
package com.dc.angry.api.interfaces.pay;

import android.app.Activity;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface IPayDelegate {

    void setNotifyUrl(String notifyUrl);

    void onPrepare();

    ITask<PayOrderInfo> doPay(Activity activity, IPayService.ClientProduct clientProduct, IPayService.Role role, String payload, Map<String, Object> bigDataPayload);

    void onActivityPrepared(Activity activity);

    IProductManager getProductManager();

    /** store name, e.g. "google" */
    String getServiceProvider();

    /** pay dimension flag sent to the pay centre */
    String getPayDimensionFlag();
}
