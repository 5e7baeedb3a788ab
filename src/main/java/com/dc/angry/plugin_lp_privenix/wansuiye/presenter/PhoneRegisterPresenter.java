/*
 * Connects a ForgetPasswordDialog to one PhoneAccountRequest, and exposes five calls of the
 * EmailCaptchaApi contract. Each call is forwarded to a request method, and not always one of the
 * same name. Every reply, whichever call produced it, comes back through the one callback from
 * getDataSource, which passes it on to the dialog's response callback. The dialog therefore
 * receives all results through a single handleResult and gets no marker of which call a result
 * belongs to.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.PhoneAccountRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.EmailCaptchaApi;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.ForgetPasswordDialog;

public class PhoneRegisterPresenter extends BasePresenter implements EmailCaptchaApi {
    @Override
    protected BaseRequest createModel() {
        return createPhoneRegisterModel();
    }

    @Override
    public ResponseCallback<PhoneRegisterBean> getDataSource() {
        // A new callback per call. getView() is checked at delivery, and a null view drops the
        // result. The view must be a ForgetPasswordDialog.
        return new ResponseCallback<PhoneRegisterBean>() {
            @Override
            public void onSuccess(ResponseBean<PhoneRegisterBean> data) {
                if (getView() != null) {
                    ((ForgetPasswordDialog)getView()).getResponseCallback().handleResult(data);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null) {
                    ((ForgetPasswordDialog)getView()).getResponseCallback().handleResult(errorInfo);
                }
            }
        };
    }

    protected PhoneAccountRequest createPhoneRegisterModel() {
        // Gives the request this presenter's callback so its replies return here.
        return new PhoneAccountRequest(getDataSource());
    }

    /**
     * Forwards both arguments, in order, to resetPasswordByToken.
     */
    @Override
    public void resetPassword(String s, String s1) {
        ((PhoneAccountRequest) getModel()).resetPasswordByToken(s, s1);
    }

    /**
     * Passes the single argument straight to the request's getCaptcha.
     */
    @Override
    public void getCaptcha(String s) {
        ((PhoneAccountRequest) getModel()).getCaptcha(s);
    }

    /**
     * Forwards all three arguments, in order, to the request's resetPassword method.
     */
    @Override
    public void bindEmail(String s, String s1, String s2) {
        ((PhoneAccountRequest) getModel()).resetPassword(s, s1, s2);
    }

    /**
     * Forwards both arguments, in order, to cancelByPhone.
     */
    @Override
    public void sendEmailCode(String s, String s1) {
        ((PhoneAccountRequest) getModel()).cancelByPhone(s, s1);
    }

    /**
     * Forwards all three arguments, in order, to resetClientPassword.
     */
    @Override
    public void verifyEmail(String s, String s1, String s2) {
        ((PhoneAccountRequest) getModel()).resetClientPassword(s, s1, s2);
    }

}
