/*
 * Asks the user-center service which login type an account uses. The account is encrypted and
 * posted to GetAccountLoginType, and the reply is parsed into UserNameCheckBean only to check it.
 * A reply that fails to parse or has no data becomes an ErrorInfo with code 889. Otherwise the raw
 * body string, not the parsed bean, goes to the callback with the request path.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.util.DataEncryptor;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserNameCheckBean;

/**
 * 查询用户登录类型
 */
public class AccountLoginTypeRequest extends BaseRequest<String> {
    public AccountLoginTypeRequest(ResponseCallback<String> callback) {
        super(callback);
    }

    public void queryLoginType(String account) {
        // params is an inherited map that each call reuses, so it is cleared first to keep keys
        // from an earlier request out of this one.
        params.clear();
        params.put("account", DataEncryptor.encryptData(account));
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GetAccountLoginType")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean gameResult) {
                        UserNameCheckBean loginCheck = fromJson(gameResult.getBody(), UserNameCheckBean.class);
                        if (loginCheck == null || loginCheck.getData() == null) {
                            ErrorInfo errorInfo = new ErrorInfo(889, gameResult.getInfo(), R.string.sdk_getdata_empty);
                            errorInfo.requestPath = "usercenter/dcsdk/GetAccountLoginType";
                            listener.accessError(errorInfo);
                            return;
                        }
                        // The callback gets the JSON text, so callers parse it themselves; the
                        // bean built above is discarded.
                        listener.onResult(new ResponseBean<>(gameResult.getBody(), "usercenter/dcsdk/GetAccountLoginType"));
                    }
                });
    }
}
