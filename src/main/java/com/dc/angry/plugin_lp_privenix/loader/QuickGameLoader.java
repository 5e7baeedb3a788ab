/*
 * Creates a LoginRequest2 model whose QuickGameBean results go to the presenter's view.
 * createModel returns createQuickGameRequest, and that request is built around the callback from
 * getDataSource. The callback passes each success or error to the response callback of the
 * attached view, and discards it when getView returns null.
 */
package com.dc.angry.plugin_lp_privenix.loader;

import com.dc.angry.plugin_lp_privenix.account2.LoginRequest2;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;

public class QuickGameLoader extends BasePresenter {

    @Override
    public BaseRequest createModel() {
        return createQuickGameRequest();
    }

    @Override
    public ResponseCallback<QuickGameBean> getDataSource() {
        // A fresh callback is built per call. The type parameter QuickGameBean must match what
        // LoginRequest2 delivers to it.
        return new ResponseCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> bean) {
                // No view-class cast is made, so any view that provides getResponseCallback can
                // receive the result.
                if (getView() != null) {
                    getView().getResponseCallback().onResponse(bean);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                // The null guard keeps a late error from reaching a view that has gone away.
                if (getView() != null) {
                    getView().getResponseCallback().onError(errorInfo);
                }
            }
        };
    }

    public LoginRequest2 createQuickGameRequest() {
        return new LoginRequest2(getDataSource());
    }

}
