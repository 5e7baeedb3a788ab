package com.dc.angry.plugin_lp_privenix.login;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.account.PayFragment;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;

import java.util.Map;

/**
 * One pay at a time: keeps the game's product, role, payload, extras and the await of its task (one field behind both
 * getPayAwait and getPayCallback, so success and cancel reach the same task), and shows the pay screen
 * (account/PayFragment), which answers the task.
 */
public class PayFlow {
    private IPayService.ClientProduct product;
    private IPayService.Role role;
    private String payload;
    private Map<String, Object> extras;
    private boolean reSend;
    private IAwait<PayOrderInfo> payAwait;

    public ITask<PayOrderInfo> startPay(IPayService.ClientProduct product, IPayService.Role role, String payload,
                                        Map<String, Object> extras, boolean reSend) {
        return Tasker.<Object>empty().<PayOrderInfo>hookMap((v, await) -> {
            this.product = product;
            this.role = role;
            this.payload = payload;
            this.extras = extras;
            this.reSend = reSend;
            this.payAwait = await;
            PrivenixSdk.getInstance().getMainHandler().post(() -> DialogManager.getInstance().showDialog(new PayFragment(false, reSend)));
        }).toTask();
    }

    public IPayService.ClientProduct getProduct() { return product; }
    public IPayService.Role getRole() { return role; }
    public String getPayload() { return payload; }
    public Map<String, Object> getExtras() { return extras; }
    public boolean isReSend() { return reSend; }
    public IAwait<PayOrderInfo> getPayAwait() { return payAwait; }
    public void setPayAwait(IAwait<PayOrderInfo> await) { this.payAwait = await; }
    public IAwait<PayOrderInfo> getPayCallback() { return payAwait; }
    public void setPayCallback(IAwait<PayOrderInfo> await) { this.payAwait = await; }
}
