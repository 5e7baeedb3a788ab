/*
 * Changes a password by one of two routes through the user center. updataPassword sends the
 * account token, a captcha and the new password. updatePasswordByOldPassword sends an account name
 * with the old and new passwords. getCaptcha requests a captcha using only the token, the kind the
 * first route needs. Passwords are put into params only as MD5 hex strings from EncryptUtils, and
 * results go to the PasswordViewModel rather than UserCenterViewModel.
 */
package com.dc.angry.plugin_lp_privenix.model;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.viewmodel.PasswordViewModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.Model;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UpdataPasswordBean;
import com.dc.angry.utils.common.EncryptUtils;

public class UpdataPasswordModel extends Model<UpdataPasswordBean> {

    public UpdataPasswordModel(Fragment storeObj) {
        super(storeObj);
    }

    @Override
    public Class<PasswordViewModel> getVMClass() {
        return PasswordViewModel.class;
    }

    /**
     * 更新密码
     */
    public void updataPassword(String longeToken, String captcha, String password) {
        params.clear();
        params.put("longe_token", longeToken);
        params.put("captcha", captcha);
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        PrivenixSdk.getInstance()
                .requestUserCenter(params, "usercenter/dcsdk/ChangePassword")
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean responseBean = new ResponseBean<UpdataPasswordBean>();
                        // Success needs both a parsed body and a non-null data section; otherwise
                        // error 889 with sdk_getdata_empty is posted, carrying the server's info
                        // text and the request path. The parsed bean is set as the body before the
                        // check, but only the success post uses it.
                        UpdataPasswordBean bean = fromJson(result.getBody(), UpdataPasswordBean.class);
                        responseBean.body = bean;
                        if (bean != null && bean.getData() != null) {
                            responseBean.requestPath = result.httpPath;
                            getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                            return;
                        }

                        ErrorInfo error = new ErrorInfo(889, result.getInfo(), R.string.sdk_getdata_empty);
                        error.requestPath = result.httpPath;
                        getBaseViewModel().getErrorEvent().postValue(error);
                    }
                });
    }

    /**
     * 验证码
     */
    public void getCaptcha(String longeToken) {
        params.clear();
        params.put("longe_token", longeToken);
        // Only the token identifies the user here, unlike the phone and email captchas, which send
        // an encrypted source. The post is tagged with flag 101 and, unlike the other posts in
        // this class, carries no request path.
        params.put("captcha_type", 5);
        PrivenixSdk.getInstance()
                .requestUserCenter(params, "usercenter/client/GenerateTokenCaptcha")
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean responseBean = new ResponseBean<String>();
                        responseBean.flag = 101;
                        getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                    }
                });
    }


    /**
     * Needs no token or captcha. Both passwords are hashed the same way, and the response is
     * validated exactly as in updataPassword.
     */
    public void updatePasswordByOldPassword(String account, String oldPassword, String newPassword) {
        params.clear();
        params.put("account", account);
        params.put("old_password", EncryptUtils.encryptMD5ToString(oldPassword));
        params.put("new_password", EncryptUtils.encryptMD5ToString(newPassword));
        PrivenixSdk.getInstance()
                .requestUserCenter(params, "usercenter/client/ChangePassword")
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean responseBean = new ResponseBean<UpdataPasswordBean>();
                        UpdataPasswordBean bean = fromJson(result.getBody(), UpdataPasswordBean.class);
                        responseBean.body = bean;
                        if (bean != null && bean.getData() != null) {
                            responseBean.requestPath = result.httpPath;
                            getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                            return;
                        }

                        ErrorInfo error = new ErrorInfo(889, result.getInfo(), R.string.sdk_getdata_empty);
                        error.requestPath = result.httpPath;
                        getBaseViewModel().getErrorEvent().postValue(error);

                    }
                });
    }

}
