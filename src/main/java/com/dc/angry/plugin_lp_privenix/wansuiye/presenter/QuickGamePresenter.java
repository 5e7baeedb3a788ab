/*
 * Builds a LoginRequest2 whose QuickGameBean results and errors go to a LongerLoginDialog through
 * the callback from getDataSource. Unlike the other presenters, it implements no contract and adds
 * no request calls of its own. Only the model and callback wiring is defined here.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.LoginRequest2;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.LongerLoginDialog;

public class QuickGamePresenter extends BasePresenter  {

    @Override
    protected BaseRequest createModel() {
        // Delegates to createQuickGameModel, which returns the concrete LoginRequest2 type.
        return createQuickGameModel();
    }

    @Override
    public ResponseCallback<QuickGameBean> getDataSource() {
        // A new callback per call. The view is read only when a result arrives, and the result is
        // skipped if the view is null. The view must be a LongerLoginDialog.
        return new ResponseCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> data) {
                if (getView() != null) {
                    ((LongerLoginDialog)getView()).getResponseCallback().handleResult(data);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null) {
                    ((LongerLoginDialog)getView()).getResponseCallback().handleResult(errorInfo);
                }
            }
        };
    }

    protected LoginRequest2 createQuickGameModel() {
        // Gives the request this presenter's callback, so its results reach the current view.
        return new LoginRequest2(getDataSource());
    }

}
