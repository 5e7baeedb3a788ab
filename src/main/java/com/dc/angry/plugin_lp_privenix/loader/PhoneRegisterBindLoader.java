/*
 * Pairs a CancelAccountRequest model with a PasswordCancelPage view for PhoneRegisterBean results.
 * createModel delegates to createPhoneRegisterBindRequest, which passes the request a callback
 * from getDataSource. Successful responses and errors reach the page's response callback through
 * that callback, and only while a view is attached.
 */
package com.dc.angry.plugin_lp_privenix.loader;

import com.dc.angry.plugin_lp_privenix.account.PasswordCancelPage;
import com.dc.angry.plugin_lp_privenix.account2.CancelAccountRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;

public class PhoneRegisterBindLoader extends BasePresenter {

    @Override
    public BaseRequest createModel() {
        return createPhoneRegisterBindRequest();
    }

    @Override
    public ResponseCallback<PhoneRegisterBean> getDataSource() {
        // Each call makes a new callback, so the request and any later request built here do not
        // share callback state.
        return new ResponseCallback<PhoneRegisterBean>() {
            @Override
            public void onSuccess(ResponseBean<PhoneRegisterBean> bean) {
                // The null check drops results that arrive with no view attached. The cast assumes
                // the view is a PasswordCancelPage and throws ClassCastException otherwise.
                if (getView() != null) {
                    ((PasswordCancelPage) getView()).getResponseCallback().onResponse(bean);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                // Errors take the same path as successes: they are ignored without a view, and
                // passed to the page's onError when one is attached.
                if (getView() != null) {
                    ((PasswordCancelPage) getView()).getResponseCallback().onError(errorInfo);
                }
            }
        };
    }

    public CancelAccountRequest createPhoneRegisterBindRequest() {
        return new CancelAccountRequest(getDataSource());
    }

}
