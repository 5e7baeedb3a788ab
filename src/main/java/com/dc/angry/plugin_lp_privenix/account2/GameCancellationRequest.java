/*
 * Runs the requests that undo a pending account cancellation: by token, by device id, or through a
 * third-party login. It also has a query for cancellation info. Each request fills the inherited
 * params map, posts it to a user-center path and parses the reply into WithdrawlCancelBean. A
 * missing bean or missing data becomes an ErrorInfo with code 889 and the reply's httpPath. On
 * success the returned uid and tokens are handed to PrivenixSdk.sendCustomEvent before the
 * callback receives the ResponseBean. The social route chains the provider login into the server
 * request and keeps the provider email in a field for the success handler.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import android.os.Build;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.WithdrawlCancelBean;

public class GameCancellationRequest extends BaseRequest<WithdrawlCancelBean> {
    /**
     * 缓存下回调邮箱
     */
    public String email;

    public GameCancellationRequest(ResponseCallback<WithdrawlCancelBean> callback) {
        super(callback);
    }


    // 取消注销（根据longe_token）
    public void cancelByLongeToken(String longeToken, final String loginType) {
        // Clearing the shared params map keeps fields from a previous request on this instance
        // from being sent again.
        params.clear();
        params.put("longe_token", longeToken);
        // Each cancel request sends the same device fields: the SDK's device login id, the Android
        // model name and a fixed "android" OS tag.
        params.put("device_id", PrivenixSdk.getInstance().getDeviceLoginId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GameCancelCancellationUser")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean gameResult) {
                        ResponseBean<WithdrawlCancelBean> responseBean = new ResponseBean<>();
                        WithdrawlCancelBean bean = fromJson(gameResult.getBody(), WithdrawlCancelBean.class);
                        if (bean == null || bean.getData() == null) {
                            ErrorInfo errorInfo = new ErrorInfo(889, gameResult.getInfo(), R.string.sdk_getdata_empty);
                            errorInfo.requestPath = gameResult.httpPath;
                            listener.accessError(errorInfo);
                            return;
                        }
                        WithdrawlCancelBean.DataEntity data = bean.getData();
                        responseBean.body = bean;
                        // The account comes from the SDK's current state, not from the reply.
                        String account = PrivenixSdk.getInstance().getAccount();
                        // Types "1002" and "1003" use the extended event, which repeats the
                        // account in the extra slot and ends with an empty string; every other
                        // type uses the five-argument event. Example: loginType "1003" leads to
                        // sendCustomEventWithExtra(uid, token, refresh, account, "1003", account,
                        // "").
                        if (!"1002".equals(loginType) && !"1003".equals(loginType)) {
                            PrivenixSdk.getInstance().sendCustomEvent(
                                    data.getUid(),
                                    data.getLonge_token(),
                                    data.getRefresh_token(),
                                    account,
                                    loginType
                            );
                        } else {
                            PrivenixSdk.getInstance().sendCustomEventWithExtra(
                                    data.getUid(),
                                    data.getLonge_token(),
                                    data.getRefresh_token(),
                                    account,
                                    loginType,
                                    account,
                                    "");
                        }
                        // The path is taken from the reply's httpPath rather than a literal, as in
                        // the error branch.
                        responseBean.requestPath = gameResult.httpPath;
                        listener.onResult(responseBean);
                    }

                });
    }


    // 取消注销（根据设备ID）
    public void cancelByDevice(int loginType) {
        params.clear();
        String deviceLoginId = PrivenixSdk.getInstance().getDeviceLoginId();
        params.put("device_id", PrivenixSdk.getInstance().getDeviceLoginId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        //设置账号类型为设备登录
        PrivenixSdk.getInstance().setAccount(deviceLoginId, "-2");
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GameCancelCancellationByDevice")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean gameResult) {
                        ResponseBean<WithdrawlCancelBean> responseBean = new ResponseBean<>();
                        WithdrawlCancelBean bean = fromJson(gameResult.getBody(), WithdrawlCancelBean.class);
                        if (bean == null || bean.getData() == null) {
                            ErrorInfo errorInfo = new ErrorInfo(889, gameResult.getInfo(), R.string.sdk_getdata_empty);
                            errorInfo.requestPath = gameResult.httpPath;
                            listener.accessError(errorInfo);
                            return;
                        }
                        WithdrawlCancelBean.DataEntity data = bean.getData();
                        // The caller's int login type is never sent to the server; it is only
                        // copied into both bean.loginType and responseBean.flag for the callback.
                        bean.loginType = loginType;
                        responseBean.body = bean;
                        responseBean.flag = loginType;

                        // The event uses the returned uid as the account and the fixed type "-2",
                        // matching the type set before the request.
                        PrivenixSdk.getInstance().sendCustomEvent(
                                data.getUid(),
                                data.getLonge_token(),
                                data.getRefresh_token(),
                                data.getUid(),
                                "-2"
                        );
                        responseBean.requestPath = gameResult.httpPath;
                        listener.onResult(responseBean);
                    }
                });
    }

    public void cancelBySocial(final ISocialLoginService socialLoginService, String fromTag) {

        // Without a provider service nothing is sent, no behavior is logged and the callback is
        // never called.
        if (socialLoginService == null) {
            return;
        }
        // 上报：唤起第三方授权
        BehaviorBean behaviorBean = new BehaviorBean(fromTag, "",
                "business_jump", "behavior_1012");
        // The SDK's current account type is used for the behavior record here and again as
        // login_type_id in the request.
        behaviorBean.loginAndPayType = PrivenixSdk.getInstance().getAccountType();
        BehaviorTracker.processCurrent(behaviorBean);
        // The provider login runs first, and taskMap turns its uid and token into the cancel
        // request, so the server call starts only after authorisation succeeds.
        Tasker.from(socialLoginService.login(PrivenixSdk.getInstance().getActivity()))
                .taskMap(t -> {
                    return buildSocialCancelTask(fromTag, behaviorBean, t);
                })
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean gameResult) {
                        // The provider session is logged out as soon as the server answers, on
                        // both the empty-data branch and success; onError below does the same for
                        // failures.
                        socialLoginService.logout(PrivenixSdk.getInstance().getActivity());
                        ResponseBean<WithdrawlCancelBean> responseBean = new ResponseBean<>();
                        WithdrawlCancelBean bean = fromJson(gameResult.getBody(), WithdrawlCancelBean.class);
                        if (bean == null || bean.getData() == null) {
                            ErrorInfo errorInfo = new ErrorInfo(889, gameResult.getInfo(), R.string.sdk_getdata_empty);
                            errorInfo.requestPath = gameResult.httpPath;
                            listener.accessError(errorInfo);
                            return;
                        }
                        WithdrawlCancelBean.DataEntity data = bean.getData();
                        responseBean.body = bean;
                        responseBean.requestPath = gameResult.httpPath;

                        // Unlike the device and token routes, the account passed here is the
                        // cached provider email, and the type is the SDK's current account type.
                        PrivenixSdk.getInstance().sendCustomEvent(
                                data.getUid(),
                                data.getLonge_token(),
                                data.getRefresh_token(),
                                email,
                                PrivenixSdk.getInstance().getAccountType()
                        );
                        listener.onResult(responseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs before the provider logout.
                        super.onError(e);
                        socialLoginService.logout(PrivenixSdk.getInstance().getActivity());
                    }

                });
    }

    /**
     * Builds the server request from the provider result. It sends the token, uid and attach as
     * returned, the SDK account type and the DC device id, which differs from the device login id
     * used by the other routes. As side effects it stores the provider email in the email field
     * and logs a behavior_0100 request record, then returns the request task for taskMap to await.
     */
    private ITask<ResultBean> buildSocialCancelTask(String fromTag, BehaviorBean behaviorBean, ISocialLoginService.UidAndToken t) {
        params.clear();
        params.put("social_token", t.token);
        params.put("social_uid", t.uid);
        params.put("attach", t.attach);
        params.put("login_type_id", PrivenixSdk.getInstance().getAccountType());
        params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        ISocialLoginService.UserInfo userInfo = t.getUserInfo();
        email = userInfo.getUserEmail();
        BehaviorTracker.requestWithLoginType(fromTag, "usercenter/dcsdk/GameCancelCancellationBySocial",
                "behavior_0100",
                behaviorBean.loginAndPayType);
        return PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GameCancelCancellationBySocial");
    }

    // 获取注销信息
    public void getCancelInfo(String longeToken) {
        params.clear();
        params.put("longe_token", longeToken);
        params.put("device_id", PrivenixSdk.getInstance().getDeviceLoginId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GetGameUserCancelInfo")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean gameResult) {
                        ResponseBean<WithdrawlCancelBean> responseBean = new ResponseBean<>();
                        // The reply is passed on unparsed in dataStr and without the empty-data
                        // check, so body stays unset and callers read the raw JSON.
                        responseBean.dataStr = gameResult.getBody();
                        responseBean.requestPath = gameResult.httpPath;
                        listener.onResult(responseBean);
                    }
                });

    }
}
