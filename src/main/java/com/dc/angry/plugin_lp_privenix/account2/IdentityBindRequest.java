/*
 * Submits a real-name check: the name and ID number are encrypted with DataEncryptor and sent with
 * the longe_token and device id to the IdentityBing endpoint.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.util.DataEncryptor;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

/**
 * 实名认证请求
 */

public class IdentityBindRequest extends BaseRequest<String> {
    public IdentityBindRequest(ResponseCallback<String> listener) {
        super(listener);
    }

    public void bindIdentity(String name, String identity, String longeToken) {
        params.clear();
        params.put("longe_token", longeToken);
        params.put("name", DataEncryptor.encryptData(name));
        params.put("id_card", DataEncryptor.encryptData(identity));
        params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/client/IdentityBing")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean result) {
                        // The reply is not parsed or checked. The raw body is handed to the
                        // listener as a string, so the caller must read it. The request path comes
                        // from the literal endpoint rather than from result.httpPath.
                        ResponseBean<String> bean = new ResponseBean<>();
                        bean.body = result.getBody();
                        bean.requestPath = "usercenter/client/IdentityBing";
                        listener.accessSuccess(bean);
                    }
                });
    }
}
