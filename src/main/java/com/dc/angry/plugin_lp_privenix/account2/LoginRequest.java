/*
 * Runs the SDK's account logins against the user-center API and reports each outcome to the
 * callback given to the constructor. The four public entry points share one pattern: record a
 * behavior event through BehaviorTracker, then send a request, verify a stored token, or run a
 * third-party sign-in first. On success, uid and tokens go to PrivenixSdk's custom-event method
 * and then to listener.onResult; fast login aside, a reply without data becomes an ErrorInfo with
 * code 889. Paths that send params clear the inherited map first, and several remove a stale local
 * account row from AppDatabase after success.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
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
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.angry.plugin_lp_privenix.manager.PrivenixConstants;
import com.dc.angry.utils.common.EncryptUtils;

import java.util.Map;

public class LoginRequest extends BaseRequest<GameAccountBean> {

    public LoginRequest(ResponseCallback<GameAccountBean> listener) {
        super(listener);
    }

    /**
     * 使用已保存的账号快速登录
     */
    public void fastLogin(final GameAccountBean bean, String behaviorId) {
        // The FastLogin request is recorded with login type "-3" before verification starts. The
        // lambda routes the verification result to onFastLoginResult, and the listener is passed
        // along as well.
        BehaviorTracker.requestWithLoginType(behaviorId, "usercenter/client/FastLogin", "behavior_0100", "-3");
        PrivenixSdk.getInstance().verifyAccountToken(bean, result -> onFastLoginResult(bean, result), listener);
    }

    /**
     * Builds the fast-login success from the stored bean rather than from the reply. Only
     * longe_token and refresh_token are read from the reply's data object; the event gets the
     * bean's uid, user name, type and account plus an empty password.
     */
    private void onFastLoginResult(GameAccountBean bean, ResultBean result) {
        JSONObject object = JSON.parseObject(result.getBody()).getJSONObject("data");
        String token = object.getString("longe_token");
        String refreshToken = object.getString("refresh_token");
        // The saved bean itself becomes the response body, with flag 1.
        ResponseBean<GameAccountBean> responseBean = new ResponseBean<>(bean, 1);
        responseBean.requestPath = "usercenter/client/FastLogin";
        PrivenixSdk.getInstance().sendCustomEventWithExtra(bean.getUid(), token, refreshToken, bean.getUser_name(), bean.getType(), bean.getAccount(), "");
        listener.onResult(responseBean);
    }


    /**
     * 九龙游侠登录
     */
    public void loginKowloonPavilion(String account, String pwd, String behaviorId) {
        // Clear the shared params so that no key from a previous login on this object is sent.
        params.clear();
        params.put("account", account);
        params.put("password", EncryptUtils.encryptMD5ToString(pwd));
        params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
        // The behavior event is logged with login type "1002" and the account before the request
        // goes out.
        BehaviorTracker.requestWithLoginAndAccount(behaviorId, "usercenter/client/LoginKowloonPavilion", "behavior_0100", "1002", account);
        PrivenixSdk.getInstance().requestApi(params, "usercenter/client/LoginKowloonPavilion").await(new ResultObserver<ResultBean>(listener) {
            @Override
            public void onResult(ResultBean bean) {
                ResponseBean responseBean = new ResponseBean<>();
                QuickGameBean quickGameBean = fromJson(bean.getBody(), QuickGameBean.class);
                if (quickGameBean != null) {
                    QuickGameBean.DataEntity data = quickGameBean.getData();
                    if (data != null) {
                        // Flag 3 and requestPath are the only fields set; no body is attached to
                        // this response.
                        responseBean.flag = 3;
                        PrivenixSdk.getInstance().sendCustomEventWithExtra(data.getUid(), data.getLonge_token(), data.getRefresh_token(),
                                account, "1002", account, pwd);
                        //删除本地同一账号下类型为1003的旧记录
                        for (String uid : AppDatabase.getInstance().getAccountDao().
                                getGameAccountBeanByAccountAndType(account, "1003")) {
                            // The query can return several uids, and each one is deleted in turn.
                            AppDatabase.getInstance().getAccountDao().deleteAccountByUid(uid);
                        }
                        responseBean.requestPath = "usercenter/client/LoginKowloonPavilion";
                        listener.onResult(responseBean);
                        return;
                    }
                }
                ErrorInfo errorInfo = new ErrorInfo(889, bean.getInfo(), R.string.sdk_getdata_empty);
                errorInfo.requestPath = "usercenter/client/LoginKowloonPavilion";
                listener.accessError(errorInfo);
            }
            @Override
            public void onErrorInfo(ErrorInfo errorInfo) {
                // Failures on this path are logged to LoginEventDelegate under the channel label
                // "9longe".
                LoginEventDelegate.logLoginThirdError(errorInfo.body, "dc_login_error",
                        "9longe");
            }
        });
    }

    /**
     * 第三方登录
     */
    public void socialLogin(final SocialLoginBean loginBean, final ISocialLoginService service,
                            final Activity activity, String behaviorId) {
        // The current account is set with an empty id and the social login type before the
        // third-party flow begins.
        PrivenixSdk.getInstance().setAccount("", loginBean.loginType);
        BehaviorBean behaviorBean = new BehaviorBean(behaviorId, "", "business_jump", "behavior_1012");
        behaviorBean.loginAndPayType = loginBean.loginType;
        BehaviorTracker.processCurrent(behaviorBean);
        // service.login runs the third-party sign-in. Its uid and token are then exchanged with
        // the server in requestSocialLogin.
        service.login(activity).await(new ResultObserver<ISocialLoginService.UidAndToken>(listener) {
            @Override
            public void onResult(ISocialLoginService.UidAndToken tokenData) {
                // An attach value from the third party replaces the one in loginBean. When it is
                // null, the caller's attach is kept and still sent.
                if (tokenData.attach != null) loginBean.attach = tokenData.attach;
                // The email is stored on loginBean so that requestSocialLogin can use it as the
                // event's sub-name.
                loginBean.email = tokenData.getUserInfo().getUserEmail();
                params.clear();
                params.put("social_token", tokenData.token);
                params.put("social_uid", tokenData.uid);
                params.put("attach", loginBean.attach);
                params.put("login_type_id", String.valueOf(loginBean.loginType));
                params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
                params.put("device_type", Build.MODEL);
                params.put("device_os", "android");
                BehaviorTracker.requestWithLoginType(behaviorId, "usercenter/client/SocialLogin", "behavior_0100", loginBean.loginType);
                // The params passed here is the inherited map itself, which requestSocialLogin
                // sends as is.
                requestSocialLogin(service, params, loginBean, activity);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onErrorInfo(ErrorInfo errorInfo) {
                // Errors from the authorization step are tagged with the login type and the path
                // "Authorization", which sets them apart from SocialLogin API errors. They are
                // then logged under the channel name looked up in CHANNEL_NAMES.
                errorInfo.extra = loginBean.loginType;
                errorInfo.requestPath = "Authorization";
                LoginEventDelegate.logLoginThirdError(errorInfo.body, "dc_login_error", PrivenixConstants.CHANNEL_NAMES.get(loginBean.loginType));
            }
        });
    }

    /**
     * Exchanges the third-party uid and token for a user-center session. The third-party service
     * is logged out in both onResult and onResultFailed, so its session is closed once the API has
     * answered either way.
     */
    private void requestSocialLogin(ISocialLoginService service, Map<String, Object> params, final SocialLoginBean loginBean, Activity activity) {
        PrivenixSdk.getInstance().requestApi(params, "usercenter/client/SocialLogin").await(new ResultObserver<ResultBean>(listener) {
            @Override
            public void onResult(ResultBean bean) {
                QuickGameBean quickGameBean = fromJson(bean.getBody(), QuickGameBean.class);
                service.logout(activity);
                if (quickGameBean != null) {
                    QuickGameBean.DataEntity data = quickGameBean.getData();
                    if (data != null) {
                        // Flag 2 marks this response; like the LoginKowloonPavilion path, it
                        // carries no body.
                        ResponseBean responseBean = new ResponseBean<>();
                        responseBean.flag = 2;
                        quickGameBean.loginType = loginBean.loginType;
                        // A missing or empty email becomes "", so the event never receives null as
                        // its sub-name.
                        String subName = TextUtils.isEmpty(loginBean.email)?"":loginBean.email;
                        PrivenixSdk.getInstance().sendCustomEvent(data.getUid(), data.getLonge_token(), data.getRefresh_token(), subName, quickGameBean.loginType);
                        responseBean.requestPath = "usercenter/client/SocialLogin";
                        // The local row named by loginBean.accountUid is removed only after a
                        // reply with data.
                        AppDatabase.getInstance().getAccountDao().deleteAccountByUid(loginBean.accountUid);
                        listener.onResult(responseBean);
                        return;
                    }
                }
                ErrorInfo errorInfo = new ErrorInfo(889, bean.getInfo(), R.string.sdk_getdata_empty);
                errorInfo.requestPath = "usercenter/client/SocialLogin";
                listener.accessError(errorInfo);
            }

            @Override
            public void onResultFailed() {
                service.logout(activity);
            }

            @Override
            public void onErrorInfo(ErrorInfo errorInfo) {
                // requestPath is not changed here; only extra gets the login type before the error
                // is logged under the channel name.
                errorInfo.extra = loginBean.loginType;
                LoginEventDelegate.logLoginThirdError(errorInfo.body, "dc_login_error", PrivenixConstants.CHANNEL_NAMES.get(loginBean.loginType));
            }
        });
    }

    /**
     * Adapts the device-id callback's argument order to the one deviceLogin takes.
     */
    private void onDeviceLoginResult(String uid, String behaviorId, String deviceId, ResultBean result) {
        deviceLogin(uid, deviceId, result, behaviorId);
    }

    /**
     * 游客（设备）登录
     *
     * @param uid        登录成功后从本地删除的账号
     * @param behaviorId
     */
    public void loginDevice(String uid, String behaviorId) {
        // getRegisterDeviceId supplies the device id and the raw result. uid and behaviorId are
        // captured so the handler can delete the old guest row and record the behavior event.
        PrivenixSdk.getInstance().getRegisterDeviceId((deviceId, result) -> onDeviceLoginResult(uid, behaviorId, deviceId, result));
    }

    private void deviceLogin(String uid, String deviceId, ResultBean result, String behaviorId) {
        // An empty or null device id stops the login: the error is built from the accompanying
        // result, reported to the listener, and logged under "device", with no request sent.
        if (TextUtils.isEmpty(deviceId)) {
            ErrorInfo errorInfo = new ErrorInfo(result);
            listener.accessError(errorInfo);
            LoginEventDelegate.logLoginThirdError(errorInfo.body, "dc_login_error", "device");
            return;
        }
        params.clear();
        params.put("device_id", deviceId);
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        // The current account is set to the device id with type "-2" before any request is made.
        PrivenixSdk.getInstance().setAccount(deviceId, "-2");
        // When isChineseMainland() is true, the request goes to RegisterTourist; otherwise it goes
        // to LoginDevice. The chosen url is reused as requestPath on success and on error.
        String url = PrivenixSdk.getInstance().isChineseMainland() ? "usercenter/client/RegisterTourist" : "usercenter/client/LoginDevice";
        BehaviorTracker.requestWithOptionalAccount(behaviorId, url, "behavior_0100", "-2", deviceId);
        PrivenixSdk.getInstance().requestApi(params, url).await(new ResultObserver<ResultBean>(listener) {
            @Override
            public void onResult(ResultBean bean) {
                QuickGameBean quickGameBean = fromJson(bean.getBody(), QuickGameBean.class);
                if (quickGameBean != null && quickGameBean.getData() != null) {
                    ResponseBean responseBean = new ResponseBean<>();
                    QuickGameBean.DataEntity data = quickGameBean.getData();
                    // The server uid is passed both as uid and as the sub-name, with login type
                    // "-2".
                    PrivenixSdk.getInstance().sendCustomEvent(data.getUid(), data.getLonge_token(),
                            data.getRefresh_token(), data.getUid(), "-2");
                    responseBean.requestPath = url;
                    //删除之前保存的游客账号
                    AppDatabase.getInstance().getAccountDao().deleteAccountByUid(uid);
                    listener.onResult(responseBean);
                    return;
                }
                ErrorInfo errorInfo = new ErrorInfo(889, bean.getInfo(), R.string.sdk_getdata_empty);
                errorInfo.requestPath = url;
                listener.accessError(errorInfo);
            }

            @Override
            public void onErrorInfo(ErrorInfo errorInfo) {
                // The path is set to the chosen url before the error is logged under "device".
                errorInfo.requestPath = url;
                LoginEventDelegate.logLoginThirdError(errorInfo.body, "dc_login_error", "device");
            }
        });
    }


}
