/*
 * Connects an IdVerificationDialog to an IdentityBindRequest. updateAccount forwards its three
 * strings to bindIdentity. The request's String result or ErrorInfo returns through the callback
 * from getDataSource and is handed to the dialog's response callback. The model is built once by
 * createModel, and getModel returns it for the cast.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.IdentityBindRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.AccountUpdateApi;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.IdVerificationDialog;

public class PasswordPresenter extends BasePresenter implements AccountUpdateApi {

    @Override
    protected BaseRequest createModel() {
        // Delegates to createLoginModel, which returns the concrete IdentityBindRequest type.
        return createLoginModel();
    }

    @Override
    public ResponseCallback<String> getDataSource() {
        // Builds a fresh callback each time. The view is fetched only when a result arrives, and
        // the result is ignored if no view is attached. The attached view must be an
        // IdVerificationDialog.
        return new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> data) {
                if (getView() != null) {
                    ((IdVerificationDialog)getView()).getResponseCallback().handleResult(data);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null) {
                    ((IdVerificationDialog)getView()).getResponseCallback().handleResult(errorInfo);
                }
            }
        };
    }

    protected IdentityBindRequest createLoginModel() {
        // The request keeps this presenter's callback, so all of its replies reach this
        // presenter's view.
        return new IdentityBindRequest(getDataSource());
    }

    /**
     * The arguments go to bindIdentity in the same order: account, account1, password. The model
     * must be the IdentityBindRequest made by createModel.
     */
    @Override
    public void updateAccount(String account, String account1, String password) {
        ((IdentityBindRequest) getModel()).bindIdentity(account, account1, password);
    }
}
