/*
 * Registers a normal account. registerAccount fills the inherited params map and posts it to the
 * RegisterNormal endpoint through PrivenixSdk.requestApi. It then turns the reply into either a
 * ResponseBean or an ErrorInfo for the callback given to the constructor. When the reply has data,
 * the new uid and tokens go to sendCustomEventWithExtra before the listener sees the result.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import android.os.Build;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.utils.common.EncryptUtils;

public class AccountRegister extends BaseRequest<PhoneRegisterBean> {


  public AccountRegister(ResponseCallback<PhoneRegisterBean> listener) {
    super(listener);
  }

  public void registerAccount(String username, String pwd) {
    // params is inherited and reused by every call on this object, so it is cleared first to drop
    // keys left by an earlier request.
    params.clear();
    params.put("account", username);
    params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
    // Only the encryptMD5ToString form of the password is placed in the request map.
    params.put("password", EncryptUtils.encryptMD5ToString(pwd));
    params.put("device_type", Build.MODEL);
    params.put("device_os", "android");
    PrivenixSdk.getInstance().requestApi(params, "usercenter/client/RegisterNormal").await(new ResultObserver<ResultBean>(listener) {
      @Override
      public void onResult(ResultBean bean) {
        ResponseBean<PhoneRegisterBean> responseBean = new ResponseBean<>();
        PhoneRegisterBean phoneRegisterBean = fromJson(bean.getBody(), PhoneRegisterBean.class);
        responseBean.body = phoneRegisterBean;
        responseBean.requestPath = "usercenter/client/RegisterNormal";
        // Success needs both a parsed body and a non-null data entry; if either is missing,
        // control falls through to error code 889 carrying the server's info text.
        if (responseBean.body != null) {
          PhoneRegisterBean.DataEntity data = phoneRegisterBean.getData();
          if (data != null) {
            PrivenixSdk.getInstance().
                    sendCustomEventWithExtra(data.getUid(), data.getLonge_token(), data.getRefresh_token(), username, "1002", username, pwd);
            listener.onResult(responseBean);
            return;
          }
        }
        ErrorInfo errorInfo = new ErrorInfo(889, bean.getInfo(), R.string.sdk_getdata_empty);
        errorInfo.requestPath = "usercenter/client/RegisterNormal";
        listener.accessError(errorInfo);
      }
    });
  }

}
