/*
 * Connects a ForgetPasswordDialog2 to a PasswordResetRequest for two calls: an email reset and an
 * email captcha request. Both calls go through the one model from createModel. Both results come
 * back through the single callback from getDataSource, which passes success beans and ErrorInfo on
 * to the dialog's response callback. Nothing here tags which call a result came from.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.PasswordResetRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.EmailRegisterApi;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.ForgetPasswordDialog2;

public class BindEmailPresenter extends BasePresenter implements EmailRegisterApi {

    @Override
    protected BaseRequest createModel() {
        // Routes through createBindEmailModel so the concrete PasswordResetRequest type is kept
        // for subclasses that override it.
        return createBindEmailModel();
    }

    @Override
    public ResponseCallback<PhoneRegisterBean> getDataSource() {
        // A new callback is made per call. The view is read at delivery time, and nothing happens
        // if it is null. The view must be a ForgetPasswordDialog2 for the cast to succeed.
        return new ResponseCallback<PhoneRegisterBean>() {
            @Override
            public void onSuccess(ResponseBean<PhoneRegisterBean> data) {
                if (getView() != null) {
                    ((ForgetPasswordDialog2)getView()).getResponseCallback().handleResult(data);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null) {
                    ((ForgetPasswordDialog2)getView()).getResponseCallback().handleResult(errorInfo);
                }
            }
        };
    }

    protected PasswordResetRequest createBindEmailModel() {
        // Wires the request to this presenter's callback so its replies reach the current view.
        return new PasswordResetRequest(getDataSource());
    }

    /**
     * Passes email, account, password and code, in that order, to resetPasswordByEmail. Any checks
     * on the values are left to the request.
     */
    @Override
    public void registerByEmail(String email, String account, String password, String code) {
        ((PasswordResetRequest) getModel()).resetPasswordByEmail(email, account, password, code);
    }

    /**
     * Forwards the address unchanged to the request's own getCaptchaForEmail. The reply arrives
     * through the same callback as the reset call.
     */
    @Override
    public void getCaptchaForEmail(String email) {
        ((PasswordResetRequest) getModel()).getCaptchaForEmail(email);

    }
}
