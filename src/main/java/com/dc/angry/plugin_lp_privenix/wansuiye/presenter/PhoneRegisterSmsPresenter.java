/*
 * Connects a SetPasswordDialog to a PhoneAccountRequest for a single call: changePassword forwards
 * to resetPasswordByToken. PhoneRegisterPresenter also forwards to resetPasswordByToken, but this
 * class sends the reply to a different dialog. The result or ErrorInfo comes back through the
 * callback from getDataSource and is handed to the dialog's response callback.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.PhoneAccountRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.PasswordApi;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.SetPasswordDialog;

public class PhoneRegisterSmsPresenter extends BasePresenter implements PasswordApi {
    @Override
    protected BaseRequest createModel() {
        // Delegates to createPhoneRegisterSmsModel so the concrete PhoneAccountRequest type is
        // kept for the cast in changePassword.
        return createPhoneRegisterSmsModel();
    }

    @Override
    public ResponseCallback<PhoneRegisterBean> getDataSource() {
        // Builds a new callback per call. The view is read at delivery, so a reply is dropped if
        // getView() is null then. A non-SetPasswordDialog view would fail the cast.
        return new ResponseCallback<PhoneRegisterBean>() {
            @Override
            public void onSuccess(ResponseBean<PhoneRegisterBean> data) {
                if (getView() != null) {
                    ((SetPasswordDialog)getView()).getResponseCallback().handleResult(data);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null) {
                    ((SetPasswordDialog)getView()).getResponseCallback().handleResult(errorInfo);
                }
            }
        };
    }

    protected PhoneAccountRequest createPhoneRegisterSmsModel() {
        // The request holds this presenter's callback and reports back to its view.
        return new PhoneAccountRequest(getDataSource());
    }

    /**
     * Both arguments go to resetPasswordByToken in the same order.
     */
    @Override
    public void changePassword(String s, String s1) {
        ((PhoneAccountRequest) getModel()).resetPasswordByToken(s, s1);
    }
}
