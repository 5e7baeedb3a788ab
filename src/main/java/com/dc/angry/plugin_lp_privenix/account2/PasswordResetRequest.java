/*
 * Handles the email password-reset flow against the user-center service. getCaptchaForEmail asks
 * the server to send a code to an encrypted email address, and resetPasswordByEmail sends that
 * code with an MD5 hash of the new password. A reset reply is parsed into PhoneRegisterBean and
 * checked for data; if the check fails, an ErrorInfo with code 889 is raised. On success the
 * callback gets the bean with the plain password set back on it.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.util.DataEncryptor;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.utils.common.EncryptUtils;

public class PasswordResetRequest extends BaseRequest<PhoneRegisterBean> {
    public PasswordResetRequest(ResponseCallback<PhoneRegisterBean> callback) {
        super(callback);
    }

    /**
     * 重置密码
     */
    public void resetPasswordByEmail(String account, String captcha, String password, String email) {
        //密码是md5加密后的字符串
        params.clear();
        String encryptEmail = DataEncryptor.encryptData(email);
        // The account is sent as given while the email is encrypted, and the captcha is sent as
        // typed.
        params.put("account", account);
        params.put("email", encryptEmail);
        params.put("captcha", captcha);
        params.put("new_password", EncryptUtils.encryptMD5ToString(password));
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/client/ResetPasswordByEmail")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean gameResult) {
                        ResponseBean<PhoneRegisterBean> responseBean = new ResponseBean<>();
                        PhoneRegisterBean phoneRegisterBean = fromJson(gameResult.getBody(), PhoneRegisterBean.class);
                        // body is set before the check, but on failure only the ErrorInfo reaches
                        // the listener.
                        responseBean.body = phoneRegisterBean;

                        if (phoneRegisterBean == null || phoneRegisterBean.getData() == null) {
                            ErrorInfo errorInfo = new ErrorInfo(889, gameResult.getInfo(), R.string.sdk_getdata_empty);
                            errorInfo.requestPath = "usercenter/client/ResetPasswordByEmail";
                            listener.accessError(errorInfo);
                            return;
                        }
                        responseBean.requestPath = "usercenter/client/ResetPasswordByEmail";
                        PhoneRegisterBean prb = responseBean.body;
                        // The server only received the hash, so the password the user typed is
                        // attached to the result for the caller.
                        prb.password = password;
                        listener.onResult(responseBean);
                    }
                });
    }

    /**
     * 获取email验证码
     */
    public void getCaptchaForEmail(String email) {
        String EmaileEncrypt = DataEncryptor.encryptData(email);
        params.clear();
        params.put("source", EmaileEncrypt);
        // captcha_type is fixed at 5, and the account is the SDK's current one rather than a
        // parameter.
        params.put("captcha_type", 5);
        params.put("account", PrivenixSdk.getInstance().getAccount());
        params.put("captcha_email_lang", LocaleUtil.getEngineLanguage());
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/client/GenerateWSYEmailCaptcha")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean gameResult) {
                        ResponseBean<PhoneRegisterBean> responseBean = new ResponseBean<>();
                        responseBean.requestPath = "usercenter/client/GenerateWSYEmailCaptcha";
                        // The reply body is never read: any result the observer delivers here is
                        // reported as flag 101 with an empty body.
                        responseBean.flag = 101;
                        listener.onResult(responseBean);
                    }
                });
    }

}
