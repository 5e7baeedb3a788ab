/*
 * Groups the phone-related user-center calls: SMS captcha, password reset by phone or by token,
 * phone login, phone cancellation and the client password reset. Each call rebuilds the shared
 * params map, sends it with PrivenixSdk.requestUserCenter and reacts in onResult. Phone numbers
 * are encrypted by DataEncryptor and passwords MD5-hashed where they are sent. Methods that parse
 * the reply succeed only on a PhoneRegisterBean with data and otherwise report error 889.
 * resetPassword chains into a phone login with the new password, so its listener hears the login
 * result.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import android.os.Build;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.util.DataEncryptor;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.utils.common.EncryptUtils;

/**
 * 手机号相关请求
 */

public class PhoneAccountRequest extends BaseRequest<PhoneRegisterBean> {
    public PhoneAccountRequest(ResponseCallback<PhoneRegisterBean> listener) {
        super(listener);
    }

    /**
     * 重置账号密码
     */
    public void resetPasswordByToken(String longe_token, String password) {
        // params is shared across calls on this object, so every method starts by clearing it;
        // resetPassword relies on this when it chains into loginByPhone.
        params.clear();
        params.put("longe_token", longe_token);
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/ResetPasswordByToken")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean result) {
                        // A null bean or a missing data section skips the account update entirely
                        // and goes to error 889.
                        PhoneRegisterBean bean = fromJson(result.getBody(),PhoneRegisterBean.class);
                        if(bean != null && bean.getData() != null){

                            PhoneRegisterBean.DataEntity dataEntity = bean.getData();
                            // The tokens returned by the reset replace those of the SDK's current
                            // account, and the updated account is written back to the database
                            // before the listener is told.
                            GameAccountBean accountBean = PrivenixSdk.getInstance().getCurrentAccount2();

                            ResponseBean<PhoneRegisterBean> responseBean = new ResponseBean<>();
                            responseBean.body = bean;
                            responseBean.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                            accountBean.setRefresh_token(dataEntity.getRefresh_token());
                            accountBean.setLonge_token(dataEntity.getLonge_token());
                            AppDatabase.getInstance().getAccountDao().updateAccount(accountBean);
                            responseBean.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                            listener.accessSuccess(responseBean);

                        }else{
                            ErrorInfo errorInfo = new ErrorInfo(889,result.getInfo(),R.string.sdk_getdata_empty);
                            errorInfo.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                            listener.accessError(errorInfo);
                        }
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    public void getCaptcha(String phoneNum) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(phoneNum));
        // Only the encrypted phone and a fixed captcha_type of 5 are sent; no device id goes with
        // this request.
        params.put("captcha_type", 5);
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/client/GeneratePhoneCaptcha")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean result) {
                        // The reply body is not read: any result reaching onResult yields an empty
                        // response with flag 101 and the captcha endpoint as its path.
                        ResponseBean<PhoneRegisterBean> bean = new ResponseBean<>();
                        bean.requestPath = "usercenter/client/GeneratePhoneCaptcha";
                        bean.flag = 101;
                        listener.accessSuccess(bean);
                    }
                });
    }

    /**
     * 重置密码
     */
    public void resetPassword(String phone, String newPassWord, String captcha) {
        params.clear();
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("captcha", captcha);
        params.put("password", EncryptUtils.encryptMD5ToString(newPassWord));
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/ResetPassword")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean result) {
                        // The reset reply is not inspected. On any result, the new password is
                        // used at once to log in, and that login's success or error reaches the
                        // listener.
                        loginByPhone(phone, newPassWord);
                    }
                });
    }


    /**
     * 手机号登陆
     */
    private void loginByPhone(String phone, String password) {
        // Private phone login used only by resetPassword in this class. It parses a
        // PhoneRegisterBean, stores the plain phone on it, sets no flag and sends no behavior
        // record.
        params.clear();
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());

        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/LoginKowloonPavilion")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean<PhoneRegisterBean> bean = new ResponseBean<>();
                        PhoneRegisterBean registerBean = fromJson(result.getBody(), PhoneRegisterBean.class);
                        // Success needs both a parsed bean and its data; otherwise error 889
                        // carries the server's info text with the login path.
                        if (registerBean != null && registerBean.getData() != null) {
                            PhoneRegisterBean.DataEntity data = registerBean.getData();
                            // The phone is copied onto the bean so the caller gets the plain
                            // number, not the encrypted one that was sent.
                            registerBean.setPhone(phone);
                            bean.body = registerBean;
                            PrivenixSdk.getInstance().sendCustomEvent(data.getUid(), data.getLonge_token(), data.getRefresh_token(), phone, "100");
                            bean.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                            listener.accessSuccess(bean);
                        }else{
                            ErrorInfo errorInfo = new ErrorInfo(889,result.getInfo(),R.string.sdk_getdata_empty);
                            errorInfo.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                            listener.accessError(errorInfo);
                        }
                    }
                });
    }


    /**
     * 手机号注销部分
     */
    public void cancelByPhone(String phone, String captcha){
        // Unlike the account cancellation, this sends a captcha instead of a password, plus the
        // device id, model and OS name.
        params.clear();
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
        params.put("captcha", captcha);
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GameCancelCancellationByPhone")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean<PhoneRegisterBean> bean = new ResponseBean<>();
                        PhoneRegisterBean registerBean = fromJson(result.getBody(),PhoneRegisterBean.class);
                        if( registerBean != null && registerBean.getData() != null ){
                            registerBean.setPhone(phone);
                            bean.body = registerBean;
                            // Flag 2 is set as in the account cancellation; the uid and tokens are
                            // then sent to the custom event with type "100".
                            bean.flag = 2;
                            PrivenixSdk.getInstance().sendCustomEvent(registerBean.getData().getUid(),registerBean.getData().getLonge_token(),registerBean.getData().getRefresh_token(),phone,"100");
                            bean.requestPath = "usercenter/dcsdk/GameCancelCancellationByPhone";
                            listener.accessSuccess(bean);
                        }else{
                            ErrorInfo errorInfo = new ErrorInfo(889,result.getInfo(),R.string.sdk_getdata_empty);
                            errorInfo.requestPath = "usercenter/dcsdk/GameCancelCancellationByPhone";
                            listener.accessError(errorInfo);
                        }
                    }
                });
    }

    public void resetClientPassword(String phone, String newPassWord, String captcha) {
        params.clear();
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("captcha", captcha);
        // This client reset sends the password under new_password rather than password, and adds
        // the SDK's current account alongside the encrypted phone and captcha.
        params.put("new_password", EncryptUtils.encryptMD5ToString(newPassWord));
        params.put("account", PrivenixSdk.getInstance().getAccount());
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/client/ResetPassword")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean<PhoneRegisterBean> responseBean = new ResponseBean<>();
                        PhoneRegisterBean registerBeanRestPassword = fromJson(result.getBody(), PhoneRegisterBean.class);
                        // Checks for failure first and returns early, so the success steps below
                        // run only with parsed data.
                        if (registerBeanRestPassword == null || registerBeanRestPassword.getData() == null) {
                            ErrorInfo errorInfo = new ErrorInfo(889,result.getInfo(),R.string.sdk_getdata_empty);
                            errorInfo.requestPath = "usercenter/client/ResetPassword";
                            listener.accessError(errorInfo);
                            return;
                        }
                        PhoneRegisterBean.DataEntity dataEntity = registerBeanRestPassword.getData();
                        responseBean.body = registerBeanRestPassword;
                        // The SDK's current account is read again here, after the request. It is
                        // passed twice, with the plain new password and type "1002", matching the
                        // account login event.
                        PrivenixSdk.getInstance().sendCustomEventWithExtra(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), PrivenixSdk.getInstance().getAccount(),
                                "1002", PrivenixSdk.getInstance().getAccount(), newPassWord);
                        responseBean.requestPath = "usercenter/client/ResetPassword";
                        listener.accessSuccess(responseBean);
                    }
                });
    }
}
