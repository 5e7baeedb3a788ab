/*
 * Logs a player in by device, by third-party social login or by Alipay phone registration, and
 * also undoes a device-based cancellation. Each step is reported to the callback as a ResponseBean
 * told apart by its flag. Each route logs a behavior_0100 request record, posts the inherited
 * params map to a user-center path and parses the reply into QuickGameBean, rejecting a missing
 * bean or data with code 889. Social login runs in two stages: the provider login fills params,
 * then requestSocialLogin emits a flag 4 notice and posts the request. Device and social failures
 * are logged through LoginEventDelegate under dc_login_error.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.manager.PrivenixConstants;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;

import java.util.Map;

/**
 * 注册快游
 */
public class QuickGameLogin extends BaseRequest<QuickGameBean> {

    /**
     * The tag passed to every behavior record this instance logs.
     */
    private final String sourceTag;

    public QuickGameLogin(ResponseCallback<QuickGameBean> callback, String sourceTag) {
        super(callback);
        this.sourceTag = sourceTag;
    }

    /**
     * 注册快游:设备注册/设备登录
     */
    public void registerDeviceListener() {
        // The SDK supplies a device id and a ResultBean through this callback, and both go
        // straight to loginByDevice.
        PrivenixSdk.getInstance().getRegisterDeviceId((random, loginTypeUtils) -> {
            loginByDevice(random, loginTypeUtils);
        });
    }

    private void loginByDevice(final String deviceId, ResultBean b) {
        // With an empty id, the ErrorInfo is built from the ResultBean the SDK passed, reported to
        // the listener and logged under the "device" channel, and no request is sent.
        if (TextUtils.isEmpty(deviceId)) {
            ErrorInfo errorInfo = new ErrorInfo(b);
            listener.accessError(errorInfo);
            LoginEventDelegate.logLoginThirdError(errorInfo.body, "dc_login_error", "device");
            return;
        }
        params.clear();
        params.put("device_id", deviceId);
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");

        //设置账号类型为设备登录
        PrivenixSdk.getInstance().setAccount(deviceId, "-2");
        String httpMethod;
        // Mainland-China builds register a tourist account and others log the device in; the
        // chosen path is used for the behavior record, the request and the error path.
        if (PrivenixSdk.getInstance().isChineseMainland()) {
            httpMethod = "usercenter/client/RegisterTourist";
        } else {
            httpMethod = "usercenter/client/LoginDevice";
        }
        String finalHttpMethod = httpMethod;
        // 使用设备自动生成的deviceId进行上报
        BehaviorTracker.requestWithOptionalAccount(sourceTag, finalHttpMethod, "behavior_0100",
                "-2", deviceId);
        PrivenixSdk.getInstance().requestUserCenter(params, finalHttpMethod).await(new ResultObserver<ResultBean>(listener) {
            @Override
            public void onResult(ResultBean stringGameResult) {
                ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                QuickGameBean quickGameBean = fromJson(stringGameResult.getBody(), QuickGameBean.class);
                if (quickGameBean == null || quickGameBean.getData() == null) {
                    ErrorInfo errorInfo = new ErrorInfo(889, stringGameResult.getInfo(), R.string.sdk_getdata_empty);
                    errorInfo.requestPath = finalHttpMethod;
                    listener.accessError(errorInfo);
                    return;
                }
                // A device login is marked with type "-2" and flag 1, and the device id is written
                // into the data as the account name.
                quickGameBean.loginType = "-2";
                responseBean.body = quickGameBean;
                responseBean.flag = 1;
                responseBean.body.getData().setAccount(deviceId);
                responseBean.requestPath = finalHttpMethod;
                listener.onResult(responseBean);
            }

            @Override
            public void onErrorInfo(ErrorInfo errorInfo) {
                // This override only logs the failure under the "device" channel.
                LoginEventDelegate.logLoginThirdError(errorInfo.body, "dc_login_error", "device");
            }
        });
    }

    /**
     * 第三方登录
     */
    public void loginBySocial(final SocialLoginBean loginBean,
                              final ISocialLoginService socialLoginService) {

        if (socialLoginService == null) {
            return;
        }
        // The account is first set to an empty name with the chosen type, then set again to the
        // provider email once the provider answers.
        PrivenixSdk.getInstance().setAccount("", loginBean.loginType);
        // 上报：唤起第三方登录
        BehaviorBean behaviorBean = new BehaviorBean(sourceTag, "Authorization", "business_jump", "behavior_1012");
        behaviorBean.loginAndPayType = loginBean.loginType;
        BehaviorTracker.processCurrent(behaviorBean);
        socialLoginService.login(PrivenixSdk.getInstance().getActivity()).await(new ResultObserver<ISocialLoginService.UidAndToken>(listener) {
            @Override
            public void onResult(ISocialLoginService.UidAndToken t) {

                final ISocialLoginService.UserInfo userInfo = t.getUserInfo();
                // A provider attach value replaces the one on loginBean only when it is non-null,
                // so a caller-supplied attach survives a provider that returns none.
                if (t.attach != null) {
                    loginBean.attach = t.attach;
                }

                loginBean.email = userInfo.getUserEmail();

                //设置用户名时，传用户邮箱
                PrivenixSdk.getInstance().setAccount(userInfo.getUserEmail(), loginBean.loginType);
                params.clear();
                params.put("social_token", t.token);
                params.put("social_uid", t.uid);
                params.put("attach", loginBean.attach);
                params.put("login_type_id", String.valueOf(loginBean.loginType));
                params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
                params.put("device_type", Build.MODEL);
                params.put("device_os", "android");
                BehaviorTracker.requestWithLoginType(sourceTag, "usercenter/client/SocialLogin", "behavior_0100",
                        loginBean.loginType);
                // params is passed explicitly and read by requestSocialLogin as p.
                requestSocialLogin(params, loginBean, socialLoginService);
            }

            @Override
            public void onErrorInfo(ErrorInfo errorInfo) {
                // Authorisation errors are tagged with the login type and the pseudo-path
                // "Authorization", then logged under the channel name looked up for that type.
                errorInfo.extra = loginBean.loginType;
                errorInfo.requestPath = "Authorization";
                LoginEventDelegate.logLoginThirdError(errorInfo.body, "dc_login_error",
                        PrivenixConstants.CHANNEL_NAMES.get(loginBean.loginType));
            }
        });
    }

    /**
     * Announces the server stage to the listener with an empty ResponseBean flagged 4, then posts
     * the social login. The provider is logged out when a reply arrives or onResultFailed fires.
     */
    private void requestSocialLogin(final Map<String, Object> p,
                                    final SocialLoginBean loginBean,
                                    final ISocialLoginService socialLoginService) {
        // 开始第三方登录：从第三方获取uid和token后
        ResponseBean<QuickGameBean> quickGameBeanResponseBean = new ResponseBean<>();
        // Flag 4 is sent before any server reply, so a successful social login reaches the
        // listener's onResult twice.
        quickGameBeanResponseBean.flag = 4;
        listener.onResult(quickGameBeanResponseBean);
        PrivenixSdk.getInstance().requestUserCenter(p, "usercenter/client/SocialLogin").await(new ResultObserver<ResultBean>(listener) {
            @Override
            public void onResult(ResultBean stringGameResult) {
                socialLoginService.logout(PrivenixSdk.getInstance().getActivity());
                ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                QuickGameBean quickGameBean = fromJson(stringGameResult.getBody(), QuickGameBean.class);
                if (quickGameBean == null || quickGameBean.getData() == null) {
                    ErrorInfo errorInfo = new ErrorInfo(889, stringGameResult.getInfo(), R.string.sdk_getdata_empty);
                    errorInfo.requestPath = "usercenter/client/SocialLogin";
                    listener.accessError(errorInfo);
                    return;
                }
                quickGameBean.loginType = loginBean.loginType;
                responseBean.body = quickGameBean;
                QuickGameBean.DataEntity datas = quickGameBean.getData();
                // The user name defaults to the provider email, or to an empty string when there
                // is none.
                String nickName = TextUtils.isEmpty(loginBean.email) ? "" : loginBean.email;
                datas.setUserName(nickName);
                // For login type "132" the name is replaced by the nickname inside data.attach,
                // which is itself a JSON string and is parsed a second time. If parsing throws,
                // the stack trace is printed and the email-based name stays. Example: a
                // data.attach of {"nickname":"Sky"} gives the user name "Sky".
                if (loginBean.loginType.equals("132")) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(stringGameResult.getBody());
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        String attach = dataObj.getString("attach");
                        JSONObject attachObject = JSONObject.parseObject(attach);
                        String ktNickName = attachObject.getString("nickname");
                        datas.setUserName(ktNickName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                responseBean.requestPath = "usercenter/client/SocialLogin";
                listener.onResult(responseBean);
            }


            @Override
            public void onResultFailed() {
                socialLoginService.logout(PrivenixSdk.getInstance().getActivity());
            }

            @Override
            public void onErrorInfo(ErrorInfo errorInfo) {
                // Server errors carry the login type in extra; this override only logs them under
                // the channel name for that type.
                errorInfo.extra = loginBean.loginType;
                LoginEventDelegate.logLoginThirdError(errorInfo.body, "dc_login_error",
                        PrivenixConstants.CHANNEL_NAMES.get(loginBean.loginType));
            }
        });
    }


    // 注册支付宝手机号
    public void registerAliPhone(String phoneToken) {
        params.clear();
        // The phone token is the only credential: attach is sent empty, and the behavior record
        // uses login type "1004".
        params.put("phone_token", phoneToken);
        params.put("attach", "");
        params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");

        BehaviorTracker.requestWithLoginType(sourceTag, "usercenter/dcsdk/RegisterAliPhone", "behavior_0100",
                "1004");
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/RegisterAliPhone")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean gameResult) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        QuickGameBean quickGameBean = fromJson(gameResult.getBody(), QuickGameBean.class);
                        if (quickGameBean == null || quickGameBean.getData() == null) {
                            ErrorInfo errorInfo = new ErrorInfo(889, gameResult.getInfo(), R.string.sdk_getdata_empty);
                            errorInfo.requestPath = "usercenter/dcsdk/RegisterAliPhone";
                            listener.accessError(errorInfo);
                            return;
                        }
                        responseBean.body = quickGameBean;
                        // Flag 3 marks a phone registration result; this route sets no login type
                        // on the bean and does not change the SDK account.
                        responseBean.flag = 3;
                        responseBean.requestPath = "usercenter/dcsdk/RegisterAliPhone";
                        listener.onResult(responseBean);
                    }

                });
    }

    // 取消注销（根据设备ID）
    public void cancelAccountByDevice() {
        // Sends the same request as GameCancellationRequest.cancelByDevice, but parses the reply
        // as QuickGameBean and delivers it through this class's callback.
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
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        QuickGameBean quickGameBean = fromJson(gameResult.getBody(), QuickGameBean.class);
                        if (quickGameBean == null || quickGameBean.getData() == null) {
                            ErrorInfo errorInfo = new ErrorInfo(889, gameResult.getInfo(), R.string.sdk_getdata_empty);
                            errorInfo.requestPath = gameResult.httpPath;
                            listener.accessError(errorInfo);
                            return;
                        }
                        QuickGameBean.DataEntity data = quickGameBean.getData();
                        // The bean's type is set to "2" and the flag to 2, while the SDK event
                        // below reports "-2".
                        quickGameBean.loginType = String.valueOf(2);
                        responseBean.body = quickGameBean;
                        responseBean.flag = 2;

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
}
