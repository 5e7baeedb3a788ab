/*
 * Attaches a phone number to an account. getCaptcha asks for a code for the encrypted number, and
 * bindPhone submits the number, the captcha and the account token to the user center. Each call
 * clears the inherited params map before filling it. Unlike the email model, the captcha result
 * goes to the page event while the bind result goes to the success LiveData. The bind result's
 * body holds a masked copy of the number for display.
 */
package com.dc.angry.plugin_lp_privenix.model;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.util.DataEncryptor;
import com.dc.angry.plugin_lp_privenix.viewmodel.UserCenterViewModel;
import com.dc.angry.plugin_lp_privenix.mvvm.Model;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

public class BindPhoneModel extends Model<String> {

    public BindPhoneModel(Fragment storeObj) {
        super(storeObj);
    }

    @Override
    public Class<UserCenterViewModel> getVMClass() {
        return UserCenterViewModel.class;
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(final String phone, String captcha, String longToken) {
        params.clear();
        params.put("longe_token", longToken);
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("captcha", captcha);

        PrivenixSdk.getInstance()
                .requestUserCenter(params, "usercenter/dcsdk/BindPhone")
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean responseBean = new ResponseBean<String>();
                        // Masks the plain number with bounds clamped to its length: "12345678901"
                        // gives "123" + "****" + "8901" = "123****8901". A five-digit "12345"
                        // gives "123****", because substring(5,5) is empty, so short input never
                        // throws. Digits past the eleventh are dropped.
                        int len = phone.length();
                        responseBean.body = phone.substring(0,Math.min(3,len))+"****"+phone.substring(Math.min(7,len),Math.min(11,len));
                        responseBean.requestPath = result.httpPath;
                        getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                    }
                });

    }

    /**
     * 获取验证码
     */
    public void getCaptcha(String phone) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(phone));
        params.put("captcha_type", 5);
        PrivenixSdk.getInstance()
                .requestUserCenter(params, "usercenter/client/GeneratePhoneCaptcha")
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean response = new ResponseBean<String>();
                        response.flag = 101;
                        response.requestPath = result.httpPath;
                        getBaseViewModel().getPageEvent().postValue(response);
                    }
                });
    }
}
