/*
 * Handles phone sign-in and account lookups against the user-center API, reporting to the callback
 * given to the constructor. Each public method clears the inherited params map and fills it; phone
 * numbers and account names go through DataEncryptor.encryptData first. It then sends one request
 * through PrivenixSdk.requestApi and maps the reply to a ResponseBean whose flag marks the
 * outcome. loginByPhone is the only path that also sends uid and tokens to the SDK's custom-event
 * method.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import android.os.Build;

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.response.UserNameCheckBean;
import com.dc.angry.plugin_lp_privenix.util.DataEncryptor;

public class PhoneLogin extends BaseRequest<PhoneRegisterBean> {
    public PhoneLogin(ResponseCallback<PhoneRegisterBean> listener) {
        super(listener);
    }


    /**
     * Only the phone number is encrypted in the request; the captcha code is sent as typed. Both
     * raw values are kept for the response body.
     */
    public void loginByPhone(String phone, String code) {
        params.clear();
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
        params.put("captcha", code);
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        // requestPhoneLogin reads the params filled here, so they must be set before this call.
        requestPhoneLogin(phone, code);
    }

    private void requestPhoneLogin(String phone, String code) {
        PrivenixSdk.getInstance().requestApi(params, "usercenter/dcsdk/LoginPhone").await(new ResultObserver<ResultBean>(listener) {
            @Override
            public void onResult(ResultBean bean) {
                ResponseBean<PhoneRegisterBean> responseBean = new ResponseBean<>();
                PhoneRegisterBean phoneRegisterBean = fromJson(bean.getBody(), PhoneRegisterBean.class);
                if (phoneRegisterBean != null) {
                    PhoneRegisterBean.DataEntity data = phoneRegisterBean.getData();
                    if (data != null) {
                        // The raw phone and captcha are copied into the parsed body, so the
                        // listener gets them back with the reply.
                        phoneRegisterBean.setCaptcha(code);
                        phoneRegisterBean.setPhone(phone);
                        // For example, is_first true gives flag 1 and false gives flag 2; the body
                        // is attached in both cases.
                        if (phoneRegisterBean.getData().isIs_first()) {
                            responseBean.flag = 1;
                        } else {
                            responseBean.flag = 2;
                        }
                        responseBean.body = phoneRegisterBean;
                        // The plain phone number, not the encrypted one, becomes the event's
                        // sub-name, with login type "100".
                        PrivenixSdk.getInstance().
                                sendCustomEvent(data.getUid(), data.getLonge_token(),
                                        data.getRefresh_token(), phone, "100");

                        responseBean.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                        listener.onResult(responseBean);
                        return;
                    }
                }
                ErrorInfo errorInfo = new ErrorInfo(889, bean.getInfo(), R.string.sdk_getdata_empty);
                errorInfo.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                listener.accessError(errorInfo);
            }

            @Override
            public void onErrorInfo(ErrorInfo errorInfo) {
                // Login failures on this path are logged under "phone_captcha".
                LoginEventDelegate.logLoginThirdError(errorInfo.body, "dc_login_error", "phone_captcha");
            }
        });
    }

    public void getCaptcha(String telephone) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(telephone));
        // captcha_type is put as an Integer, unlike the string values in the other requests.
        params.put("captcha_type", 5);
        PrivenixSdk.getInstance().requestApi(params, "usercenter/client/GeneratePhoneCaptcha").await(new ResultObserver<ResultBean>(listener) {
            @Override
            public void onResult(ResultBean bean) {
                ResponseBean responseBean = new ResponseBean<>();
                // Any reply that reaches onResult counts as success: no body is parsed, and the
                // listener gets flag 101 with the path reported by the reply.
                responseBean.requestPath = bean.httpPath;
                responseBean.flag = 101;
                listener.onResult(responseBean);
            }
        });
    }

    public void getAccountLoginType(String username) {
        params.clear();
        params.put("account", DataEncryptor.encryptData(username));
        PrivenixSdk.getInstance().requestApi(params, "usercenter/dcsdk/GetAccountLoginType").await(new ResultObserver<ResultBean>(listener) {
            @Override
            public void onResult(ResultBean bean) {
                UserNameCheckBean userNameCheckBean = fromJson(bean.getBody(), UserNameCheckBean.class);
                if (userNameCheckBean != null && userNameCheckBean.getData() != null) {
                    int accountLoginType = userNameCheckBean.getData().getAccount_login_type();
                    ResponseBean loginTypeResponse = new ResponseBean<>();
                    // For example, account_login_type 0 maps to flag 1001, and any other value,
                    // including a negative one, maps to 1002.
                    if (0 == accountLoginType) {
                        loginTypeResponse.flag = 1001;
                    } else {
                        loginTypeResponse.flag = 1002;
                    }
                    loginTypeResponse.requestPath = bean.httpPath;
                    listener.onResult(loginTypeResponse);
                    return;
                }
                ErrorInfo errorInfo = new ErrorInfo(889, bean.getInfo(), R.string.sdk_getdata_empty);
                errorInfo.requestPath = "usercenter/dcsdk/GetAccountLoginType";
                listener.accessError(errorInfo);
            }
        });
    }

    public void getLoginTypeByAccount(String username) {
        params.clear();
        params.put("account", DataEncryptor.encryptData(username));
        PrivenixSdk.getInstance().requestApi(params, "usercenter/dcsdk/GetLoginTypeByAccount").await(new ResultObserver<ResultBean>(listener) {
            @Override
            public void onResult(ResultBean bean) {
                // No parsing happens here: the raw reply body is passed on in dataStr for the
                // caller to read.
                ResponseBean loginTypeResponse = new ResponseBean<>();
                loginTypeResponse.requestPath = bean.httpPath;
                loginTypeResponse.dataStr=bean.getBody();
                listener.onResult(loginTypeResponse);
            }
        });
    }
}
