/*
 * Builds a UserAgreementRequest model that reports UserAgreementBean results to an AgreementDialog
 * view. createModel calls createUserAgreementRequest, which gives the request the callback from
 * getDataSource. That callback passes responses and errors to the dialog's response callback, but
 * only while getView returns a view, so results that arrive late are discarded.
 */
package com.dc.angry.plugin_lp_privenix.loader;

import com.dc.angry.plugin_lp_privenix.account.AgreementDialog;
import com.dc.angry.plugin_lp_privenix.account2.UserAgreementRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserAgreementBean;

public class UserAgreementLoader extends BasePresenter {

    @Override
    public BaseRequest createModel() {
        return createUserAgreementRequest();
    }

    @Override
    public ResponseCallback<UserAgreementBean> getDataSource() {
        // A fresh callback is created per call, typed to UserAgreementBean to match what the
        // request delivers.
        return new ResponseCallback<UserAgreementBean>() {
            @Override
            public void onSuccess(ResponseBean<UserAgreementBean> bean) {
                // Because getView is read when the response arrives, delivery depends on the view
                // attached at that moment. A non-AgreementDialog view throws ClassCastException at
                // the cast.
                if (getView() != null) {
                    ((AgreementDialog) getView()).getResponseCallback().onResponse(bean);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                // Errors are dropped without a view, and otherwise go to the dialog's onError.
                if (getView() != null) {
                    ((AgreementDialog) getView()).getResponseCallback().onError(errorInfo);
                }
            }
        };
    }

    public UserAgreementRequest createUserAgreementRequest() {
        return new UserAgreementRequest(getDataSource());
    }

}
