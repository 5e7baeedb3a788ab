/*
 * Presenter for phone registration that builds an AccountRegister model around its callback and
 * forwards registerByPhone to it. The PhoneRegisterBean outcome is posted to the attached
 * AccountRegisterDialog via postResponse or postError.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.AccountRegister;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.PhoneRegisterApi;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.AccountRegisterDialog;

/**
 * 手机号注册
 */

public class PhoneRegisterViewModel extends BasePresenter implements PhoneRegisterApi {

    @Override
    protected BaseRequest createModel() {
        return createPhoneRegisterRepository();
    }

    /**
     * Each call makes a new callback. Nothing is delivered when no view is attached, and a view
     * other than AccountRegisterDialog fails the cast.
     */
    @Override
    public ResponseCallback<PhoneRegisterBean> getDataSource() {
        return new ResponseCallback<PhoneRegisterBean>() {
            @Override
            public void onSuccess(ResponseBean<PhoneRegisterBean> responseBean) {
                if (getView() != null)
                    ((AccountRegisterDialog) getView()).getResponseCallback().postResponse(responseBean);
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null)
                    ((AccountRegisterDialog) getView()).getResponseCallback().postError(errorInfo);
            }
        };
    }

    protected AccountRegister createPhoneRegisterRepository() {
        return new AccountRegister(getDataSource());
    }

    /**
     * Passes the phone number and code straight to registerAccount. getModel() must hold the
     * AccountRegister made by createModel, or the cast fails.
     */
    @Override
    public void registerByPhone(String phoneNumber, String code) {
        ((AccountRegister) getModel()).registerAccount(phoneNumber, code);
    }
}
