/*
 * Loads the signed-in user's profile for the UserInfoViewModel. getUserInfo picks the WSY or
 * standard endpoint, records the request with BehaviorTracker and parses the reply into
 * UserNriclinfoBean. It stores the data section in PrivenixSdk before posting, so the SDK's stored
 * info is already current when observers run.
 */
package com.dc.angry.plugin_lp_privenix.model;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.viewmodel.UserInfoViewModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.Model;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserNriclinfoBean;
import com.dc.angry.utils.log.Agl;

public class UserCenterModel extends Model<UserNriclinfoBean> {

    public UserCenterModel(Fragment storeObj) {
        super(storeObj);
    }

    @Override
    public Class<UserInfoViewModel> getVMClass() {
        return UserInfoViewModel.class;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String longeToken, String behaviorId) {
        // A null or empty token only logs and returns, so no success or error event is posted and
        // observers get no reply.
        if (TextUtils.isEmpty(longeToken)) {
            Agl.i("UserCenterModel", "longe_token is  null ...");
            return;
        }
        params.put("longe_token", longeToken);
        // The endpoint follows isWsyApp at call time, and the same path string goes to both
        // BehaviorTracker and the request.
        String method = PrivenixSdk.getInstance().isWsyApp() ? "usercenter/dcsdk/GetWSYUserInfo" : "usercenter/dcsdk/GetUserInfo";
        BehaviorTracker.requestEvent(behaviorId, method, "behavior_0100");
        PrivenixSdk.getInstance()
                .requestUserCenter(params, method)
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean responseBean = new ResponseBean<UserNriclinfoBean>();
                        UserNriclinfoBean userNriclinfoBean = fromJson(result.getBody(), UserNriclinfoBean.class);
                        responseBean.body = userNriclinfoBean;
                        // The body is the parsed bean, unlike BindSocialModel's variant, which
                        // posts the raw string. A parse failure or a missing data section posts
                        // error 889 with the request path instead.
                        if (userNriclinfoBean != null) {
                            UserNriclinfoBean.DataEntity data = userNriclinfoBean.getData();
                            if (data != null) {
                                PrivenixSdk.getInstance().setUserNricInfo(data);
                                responseBean.requestPath = result.httpPath;
                                getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                                return;
                            }
                        }

                        ErrorInfo error = new ErrorInfo(889, result.getInfo(), R.string.sdk_getdata_empty);
                        error.requestPath = result.httpPath;
                        getBaseViewModel().getErrorEvent().postValue(error);
                    }
                });
    }
}
