/*
 * Drives the two server calls for attaching an email to an account. getCaptchaForEmail asks for a
 * code for the address, and bindEmail submits the address with a captcha and the account token.
 * Both methods clear the inherited params map before filling it, so no keys from an earlier
 * request go out with theirs. Both report through the success LiveData of the UserCenterViewModel
 * named by getVMClass. The email is passed through DataEncryptor in both calls.
 */
package com.dc.angry.plugin_lp_privenix.model;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.util.DataEncryptor;
import com.dc.angry.plugin_lp_privenix.viewmodel.UserCenterViewModel;
import com.dc.angry.plugin_lp_privenix.mvvm.Model;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

public class BindEmailModel extends Model<String> {

    public BindEmailModel(Fragment storeObj) {
        super(storeObj);
    }

    @Override
    public Class<UserCenterViewModel> getVMClass() {
        return UserCenterViewModel.class;
    }

    public void bindEmail(String email, String captcha, String longToken) {
        params.clear();
        params.put("longe_token", longToken);
        params.put("email", DataEncryptor.encryptData(email));
        params.put("captcha", captcha);

        PrivenixSdk.getInstance()
                .requestUserCenter(params, "usercenter/client/BindEmail")
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean responseBean = new ResponseBean<String>();
                        responseBean.requestPath = result.httpPath;
                        getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                    }
                });
    }


    public void getCaptchaForEmail(String email) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(email));
        params.put("captcha_type", 5);
        // The captcha email's language comes from LocaleUtil's engine language, not from a caller
        // argument.
        params.put("captcha_email_lang", LocaleUtil.getEngineLanguage());

        PrivenixSdk.getInstance()
                .requestUserCenter(params, "usercenter/client/GenerateEmailCaptcha")
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean response = new ResponseBean<String>();
                        // Flag 101 tags this post as the captcha result, since bindEmail's post
                        // sets no flag and both arrive on the same success LiveData.
                        response.flag = 101;
                        response.requestPath = result.httpPath;
                        getBaseViewModel().getSuccessLiveData().postValue(response);
                    }
                });
    }
}
