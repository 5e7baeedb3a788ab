/*
 * Links a third-party social account to the signed-in user, and can also fetch user info.
 * bindSocial records a behavior event and runs the social service's login. It then turns the
 * returned uid and token into a bind request that socialLoginWithUserCenter sends, and the social
 * session is logged out once the server answers, whether the bind succeeded or failed. getUserInfo
 * is a separate path that reads the user's profile, stores its data section in PrivenixSdk and
 * posts the raw body. All calls share the inherited params map and report through the
 * UserCenterViewModel.
 */
package com.dc.angry.plugin_lp_privenix.model;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.viewmodel.UserCenterViewModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.Model;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserNriclinfoBean;
import com.dc.angry.utils.log.Agl;

import java.lang.ref.WeakReference;
import java.util.Map;

public class BindSocialModel extends Model<String> {

    public BindSocialModel(Fragment storeObj) {
        super(storeObj);
    }

    @Override
    public Class<UserCenterViewModel> getVMClass() {
        return UserCenterViewModel.class;
    }

    /**
     * type is the login type attached to both behavior records. A null socialLoginService makes
     * the call return silently with no event posted.
     */
    public void bindSocial(final UsercenterRvBean usercenterRvBean, final String longToken, final ISocialLoginService socialLoginService, final Activity context, final String behaviorId, final String type) {

        if (socialLoginService == null) {
            return;
        }

        BehaviorBean behaviorBean = new BehaviorBean(behaviorId, "", "business_jump", "behavior_1012");
        behaviorBean.loginAndPayType = type;
        BehaviorTracker.processCurrent(behaviorBean);

        socialLoginService.login(context).await(new ResultObserver<ISocialLoginService.UidAndToken>(this) {
            @Override
            public void onResult(ISocialLoginService.UidAndToken result) {
                // Params are filled only inside the login callback, so the map is cleared here,
                // after login returns, not when bindSocial starts. attach is sent only when the
                // social service supplied one.
                params.clear();
                params.put("social_token", result.token);
                params.put("social_uid", result.uid);
                if (result.attach != null) {
                    params.put("attach", result.attach);
                }
                params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
                params.put("login_type_id", String.valueOf(usercenterRvBean.clickType));
                params.put("longe_token", longToken);
                BehaviorTracker.requestWithLoginType(behaviorId, "usercenter/client/WSYSocialBind", "behavior_0100", type);

                // The Activity is held weakly from here on, so the pending bind request does not
                // keep it alive. If it has been destroyed by the time the server answers, the
                // logout below is skipped.
                WeakReference<Activity> weak = new WeakReference(context);
                socialLoginWithUserCenter(params, usercenterRvBean, socialLoginService, weak);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void socialLoginWithUserCenter(Map<String, Object> params, final UsercenterRvBean usercenterRvBean, final ISocialLoginService socialLoginService, final WeakReference<Activity> context) {
        // A ResponseBean with a null body and 4 as its second argument is posted right away, so
        // observers get it ahead of the result post.
        getBaseViewModel().getSuccessLiveData().postValue(new ResponseBean<>(null, 4));
        PrivenixSdk.getInstance()
                .requestUserCenter(params, PrivenixSdk.getInstance().isWsyApp() ? "usercenter/client/WSYSocialBind" : "usercenter/client/SocialBind")
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        Activity activity = context.get();
                        if (activity != null) {
                            socialLoginService.logout(activity);
                        }
                        getBaseViewModel().getSuccessLiveData().postValue(new ResponseBean<>(usercenterRvBean.clickType, result.httpPath));
                    }

                    // A failed bind also logs out of the social service, so the social session
                    // does not outlive the bind attempt.
                    @Override
                    public void onResultFailed() {
                        Activity activity = context.get();
                        if (activity != null) {
                            socialLoginService.logout(activity);
                        }
                    }
                });
    }

    /**
     * Unlike UserCenterModel.getUserInfo, the posted body here is the raw response string and the
     * post is tagged with flag 2. An empty or null token only logs and posts nothing.
     */
    public void getUserInfo(String longeToken, String behaviorId) {
        if (TextUtils.isEmpty(longeToken)) {
            Agl.i("UserCenterModel", "longe_token is  null ...");
            return;
        }
        params.put("longe_token", longeToken);
        String method = PrivenixSdk.getInstance().isWsyApp() ? "usercenter/dcsdk/GetWSYUserInfo" : "usercenter/dcsdk/GetUserInfo";
        BehaviorTracker.requestEvent(behaviorId, method, "behavior_0100");
        PrivenixSdk.getInstance()
                .requestUserCenter(params, method)
                .await(new ResultObserver<ResultBean>(this) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean responseBean = new ResponseBean<UserNriclinfoBean>();
                        responseBean.body = result.getBody();
                        UserNriclinfoBean userNriclinfoBean = fromJson(result.getBody(), UserNriclinfoBean.class);
                        // A body that does not parse, or a missing data section, falls through to
                        // error 889 with the sdk_getdata_empty message, carrying the server's info
                        // text and the request path.
                        if (userNriclinfoBean != null) {
                            UserNriclinfoBean.DataEntity data = userNriclinfoBean.getData();
                            if (data != null) {
                                PrivenixSdk.getInstance().setUserNricInfo(data);
                                responseBean.requestPath = result.httpPath;
                                responseBean.flag = 2;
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
