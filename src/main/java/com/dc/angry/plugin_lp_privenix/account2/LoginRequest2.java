/*
 * Runs three user-center calls: account login, phone login, and the lookup that tells which login
 * type an account has. Each method fills the shared params map, sends it through
 * PrivenixSdk.requestUserCenter and answers the listener from the observer's onResult. After a
 * successful login, the uid, longe_token and refresh token are passed to the SDK's custom event.
 * Account and phone logins also report a behavior record before sending, and they log failures
 * through LoginEventDelegate in onErrorInfo. In all three methods, a reply that fails to parse or
 * has no data becomes error 889.
 */
package com.dc.angry.plugin_lp_privenix.account2;

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.comm.ResultObserver;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.util.DataEncryptor;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.angry.plugin_lp_privenix.response.UserNameCheckBean;
import com.dc.angry.utils.common.EncryptUtils;

import java.util.List;

/**
 * 登陆请求实现
 */

public class LoginRequest2 extends BaseRequest<QuickGameBean> {
    public LoginRequest2(ResponseCallback<QuickGameBean> listener) {
        super(listener);

    }

    /**
     * 普通账号登陆
     */
    public void loginByAccount(String account,String password,String behaviorId) {
        // Cleared first because params is reused between calls on this object; without it, keys
        // from a previous phone or type request would be sent too.
        params.clear();
        params.put("account", account);
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", PrivenixSdk.getInstance().getDcDeviceId());
        // The behavior record is sent before the login request is issued, so it is made whether or
        // not the login later succeeds.
        BehaviorTracker.requestWithLoginAndAccount(behaviorId,"usercenter/client/LoginKowloonPavilion", "behavior_0100",
                "1002",account);
        PrivenixSdk.getInstance().requestUserCenter(params,"usercenter/client/LoginKowloonPavilion")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean<QuickGameBean> bean = new ResponseBean<>();
                        QuickGameBean quickGameBean = fromJson(result.getBody(),QuickGameBean.class);
                        // Success needs both a parsed bean and its data section; a body that
                        // parses but lacks data falls to the error branch.
                        if(quickGameBean != null && quickGameBean.getData() != null){
                            QuickGameBean.DataEntity dataEntity = quickGameBean.getData();
                            bean.body = quickGameBean;
                            bean.flag = 2;
                            PrivenixSdk.getInstance().sendCustomEventWithExtra(dataEntity.getUid(),dataEntity.getLonge_token(),dataEntity.getRefresh_token(),account,
                                    "1002",account,password);

                            //删除数据库中该账号类型为1003的记录
                            List<String> list = AppDatabase.getInstance().getAccountDao().getGameAccountBeanByAccountAndType(account,"1003");
                            // Each uid returned is deleted one at a time; an empty list deletes
                            // nothing.
                            for(String uid : list){
                                AppDatabase.getInstance().getAccountDao().deleteAccountByUid(uid);
                            }
                            bean.requestPath = "usercenter/client/LoginKowloonPavilion";
                            listener.accessSuccess(bean);
                        }else{
                            ErrorInfo errorInfo = new ErrorInfo(889,result.getInfo(),R.string.sdk_getdata_empty);
                            errorInfo.requestPath = "usercenter/client/LoginKowloonPavilion";
                            listener.accessError(errorInfo);
                        }
                    }

                    @Override
                    public void onErrorInfo(ErrorInfo error) {
                        // Failures are logged with the source tag "9longe"; the code of this
                        // override only logs the error body.
                        LoginEventDelegate.logLoginThirdError(error.body, "dc_login_error",  "9longe");
                    }
                });
    }
    /**
     * 手机号登陆
     */
    public void loginByPhone(String phone,String password, String behaviorId) {
        params.clear();
        // Unlike the account login, the phone number is encrypted with DataEncryptor, and the
        // behavior record below uses type "100" instead of "1002".
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id",PrivenixSdk.getInstance().getDcDeviceId());
        BehaviorTracker.requestWithLoginAndAccount(behaviorId, "usercenter/dcsdk/LoginKowloonPavilion",
                "behavior_0100", "100", phone);
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/LoginKowloonPavilion")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean<QuickGameBean> bean = new ResponseBean<>();
                        // Here the parsed bean is stored in the response before the check, so the
                        // null test reads bean.body directly. This path sets no flag and sends no
                        // password to the custom event.
                        bean.body = fromJson(result.getBody(), QuickGameBean.class);
                        if (bean.body != null && bean.body.getData() != null) {
                            QuickGameBean.DataEntity dataEntity = bean.body.getData();
                            PrivenixSdk.getInstance().sendCustomEvent(dataEntity.getUid(), dataEntity.getLonge_token(),
                                    dataEntity.getRefresh_token(), phone, "100");
                            bean.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                            listener.accessSuccess(bean);
                        } else {
                            ErrorInfo errorInfo = new ErrorInfo(889,result.getInfo(),R.string.sdk_getdata_empty);
                            errorInfo.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                            listener.accessError(errorInfo);
                        }
                    }

                    @Override
                    public void onErrorInfo(ErrorInfo error) {
                            // Phone login failures are logged with the tag "phone_psw", where the
                            // account login uses "9longe".
                            LoginEventDelegate.logLoginThirdError(error.body, "dc_login_error",  "phone_psw");
                    }
                });
    }
    /**
     * 判断账号类型
     * requestType :  请求类型
     * */
    public void checkAccountLoginType(String account,final int requestType) {
        // requestType only changes how the returned login type is mapped to a flag; it is not sent
        // to the server.
        params.clear();
        params.put("account", DataEncryptor.encryptData(account));
        PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GetAccountLoginType")
                .await(new ResultObserver<ResultBean>(listener) {
                    @Override
                    public void onResult(ResultBean result) {
                        UserNameCheckBean userNameCheckBean = fromJson(result.getBody(), UserNameCheckBean.class);
                        if(userNameCheckBean != null && userNameCheckBean.getData() != null){

                            UserNameCheckBean.DataEntity data2 = userNameCheckBean.getData();
                            // The response carries no body here, only the path, the flag chosen
                            // below, and flagBool copied from whether a password is set.
                            ResponseBean<QuickGameBean> bean = new ResponseBean<>(null, "usercenter/dcsdk/GetAccountLoginType");

                            int accountType = data2.getAccount_login_type();
                            bean.flagBool = data2.isPassword_set();
                            //根据请求类型和账号登录类型设置回调标志
                            if (requestType==10) {
                                if(accountType == 0
                                        || accountType == 1){
                                    bean.flag = 10;
                                }else{
                                    bean.flag = 5;
                                }
                            } else {
                                if(accountType == 0){
                                    bean.flag = 3;
                                }
                                else if(accountType == 1){
                                    bean.flag = 4;
                                }else{
                                    bean.flag = 5;
                                }
                            }
                            listener.accessSuccess(bean);
                        }else{
                            // The same error code 889 is used as in the login paths, with the
                            // lookup's endpoint as the request path.
                            ErrorInfo errorInfo = new ErrorInfo(889,result.getInfo(),R.string.sdk_getdata_empty);
                            errorInfo.requestPath = "usercenter/dcsdk/GetAccountLoginType";
                            listener.accessError(errorInfo);
                        }
                    }
                });
    }

}
