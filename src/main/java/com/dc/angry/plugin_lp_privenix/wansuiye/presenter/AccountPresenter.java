/*
 * Connects a ForgetPasswordCheckDialog to an AccountLoginTypeRequest. checkMobile hands a mobile
 * number to the request's queryLoginType. The request reports back through the callback built by
 * getDataSource, which passes a success bean or an ErrorInfo on to the dialog's own response
 * callback. createModel supplies the model, so getModel holds the AccountLoginTypeRequest that
 * checkMobile casts to.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.AccountLoginTypeRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.MobileCodeApi;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.ForgetPasswordCheckDialog;

public class AccountPresenter extends BasePresenter implements MobileCodeApi {

    @Override
    protected BaseRequest createModel() {
        // Delegates to createAccountModel so the concrete request type stays visible to this class
        // and to subclasses.
        return createAccountModel();
    }

    @Override
    public ResponseCallback<String> getDataSource() {
        // Each call returns a new callback. getView() is checked when a result arrives, not when
        // the callback is built, so a result that comes while getView() is null is dropped. The
        // view must be a ForgetPasswordCheckDialog or the cast throws.
        return new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> data) {
                if (getView() != null) {
                    ((ForgetPasswordCheckDialog)getView()).getResponseCallback().handleResult(data);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null) {
                    ((ForgetPasswordCheckDialog)getView()).getResponseCallback().handleResult(errorInfo);
                }
            }
        };
    }

    protected AccountLoginTypeRequest createAccountModel() {
        // The request gets this presenter's callback, so its replies come back to this presenter's
        // view.
        return new AccountLoginTypeRequest(getDataSource());
    }

    /**
     * Relies on createModel having stored an AccountLoginTypeRequest; any other model type would
     * fail the cast.
     */
    @Override
    public void checkMobile(String mobile) {
        ((AccountLoginTypeRequest) getModel()).queryLoginType(mobile);
    }
}
