/*
 * Sends an account-and-password cancellation request to the user center and turns the reply into a
 * callback on the listener. The password is MD5-hashed before sending, and the device id, device
 * model and OS name go along with it. A reply that parses to a bean with data is passed on with
 * flag 2 after the returned uid and tokens are handed to the SDK's custom event. Any other reply
 * becomes error 889 carrying the server's info text.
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

/**
 * 普通账号注销部分
 */

public class CancelAccountRequest extends BaseRequest<PhoneRegisterBean> {
    public CancelAccountRequest(ResponseCallback<PhoneRegisterBean> listener) {
        super(listener);
    }

    public void cancelByAccount(String account,String password){
        // params is a field reused by every call on this object, so it is emptied first to keep
        // keys from an earlier request out of this one.
        params.clear();
        params.put("account",account);
        params.put("password",EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        PrivenixSdk.getInstance().requestUserCenter(params,"usercenter/dcsdk/GameCancelCancellationByAccount")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean<PhoneRegisterBean> bean = new ResponseBean<>();
                        PhoneRegisterBean cancelBean = fromJson(result.getBody(),PhoneRegisterBean.class);
                        if(cancelBean != null && cancelBean.getData() != null){
                            bean.body = cancelBean;
                            bean.flag = 2;
                            PhoneRegisterBean.DataEntity dataEntity = cancelBean.getData();
                            // The account is passed twice, with the plain password and type
                            // "1002", the same arguments the account login in LoginRequest2 uses.
                            PrivenixSdk.getInstance().sendCustomEventWithExtra(dataEntity.getUid(),dataEntity.getLonge_token(),dataEntity.getRefresh_token(),account,
                                    "1002",account,password);
                            // Both the success and the error path take the request path from
                            // result.httpPath, not from a literal endpoint string.
                            bean.requestPath = result.httpPath;
                            listener.accessSuccess(bean);
                        }else{
                            ErrorInfo errorInfo = new ErrorInfo(889,result.getInfo(),R.string.sdk_getdata_empty);
                            errorInfo.requestPath = result.httpPath;
                            listener.accessError(errorInfo);
                        }
                    }
                });
    }
}
