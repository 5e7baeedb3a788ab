/*
 * Presenter for phone captcha login that builds a PhoneLogin model around its callback and maps
 * the four PhoneCaptchaApi calls onto PhoneLogin requests. Each outcome is posted to the attached
 * CaptchaLoginDialog. Unlike the handleResult presenters, delivery here uses postResponse for
 * success and postError for failure.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.PhoneLogin;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.PhoneCaptchaApi;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.CaptchaLoginDialog;

/**
 * 手机号验证码
 */

public class PhoneCaptchaViewModel extends BasePresenter implements PhoneCaptchaApi {

    @Override
    protected BaseRequest createModel() {
        return createPhoneCaptchaRepository();
    }

    /**
     * Results are dropped while no view is attached. The view must be a CaptchaLoginDialog or the
     * cast throws.
     */
    @Override
    public ResponseCallback<PhoneRegisterBean> getDataSource() {
        return new ResponseCallback<PhoneRegisterBean>() {
            @Override
            public void onSuccess(ResponseBean<PhoneRegisterBean> responseBean) {
                if (getView() != null)
                    ((CaptchaLoginDialog) getView()).getResponseCallback().postResponse(responseBean);
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null)
                    ((CaptchaLoginDialog) getView()).getResponseCallback().postError(errorInfo);
            }
        };
    }

    protected PhoneLogin createPhoneCaptchaRepository() {
        return new PhoneLogin(getDataSource());
    }

    /**
     * Despite its name, this forwards the phone and captcha to loginByPhone.
     */
    @Override
    public void bindPhone(String phone, String captcha) {
        ((PhoneLogin) getModel()).loginByPhone(phone, captcha);
    }

    @Override
    public void getCaptcha(String phone) {
        ((PhoneLogin) getModel()).getCaptcha(phone);
    }

    /**
     * Forwards to getAccountLoginType, and the result comes back through the same callback as
     * every other request here.
     */
    @Override
    public void checkPhone(String phone) {
        ((PhoneLogin) getModel()).getAccountLoginType(phone);
    }

    /**
     * Forwards the phone as the account argument of getLoginTypeByAccount.
     */
    @Override
    public void sendPhoneCode(String phone) {
        ((PhoneLogin) getModel()).getLoginTypeByAccount(phone);
    }
}
