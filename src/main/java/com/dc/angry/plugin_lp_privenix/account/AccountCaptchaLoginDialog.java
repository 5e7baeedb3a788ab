/*
 * A login dialog where the user signs in with a phone number and a verification code. initViews
 * binds the fields, and initListeners checks the input on the device. Each listener then logs a
 * BehaviorTracker event before it calls the presenter's model, cast to PhoneLogin. Server replies
 * arrive in accessSuccess and are routed by requestPath. A login-type lookup either requests a
 * code or shows AccountRepeatTipDialog, a code reply starts the countdown, and a login reply opens
 * SetPasswordFragment or exits the SDK. Every cast assumes createPresenter returned a
 * PhoneRegisterRetryLoader whose model is a PhoneLogin.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account2.PhoneLogin;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.loader.PhoneRegisterRetryLoader;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.AccountTypeBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;

/**
 * 帐号验证码登陆 fragment
 *
 */

public class AccountCaptchaLoginDialog extends BaseDialog3 {


    public static final int REQUEST_PHONE_LOGIN = 1001;
    public static final int REQUEST_PHONE_RESET = 1002;

    private TextView helpTextView;
    private EditIcon2View phoneInput, codeInput;
    private TextView loginButton;


    /**
     * Delegates to createLoader so that presenter is always a PhoneRegisterRetryLoader, which
     * every cast in this class depends on.
     */
    @Override
    public BasePresenter createPresenter() {
        return createLoader();
    }

    public PhoneRegisterRetryLoader createLoader() {
        return new PhoneRegisterRetryLoader();
    }

    @Override
    protected void initListeners() {

        // The checks run in order and stop at the first failure: empty phone, invalid phone, then
        // a code that is empty or shorter than six characters. For example, "12345" shows
        // sdk_code_tips and sends nothing.
        loginButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6019") {
            @Override
            public void onDebouncedClick(View v) {
                // An empty phone and a malformed phone show the same toast, and the empty check
                // comes first.
                if (TextUtils.isEmpty(phoneInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                } else if (!IdCardUtils.isValidPhone(phoneInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                } else if (TextUtils.isEmpty(codeInput.getEdiTextString())
                        || codeInput.getEdiTextString().length() < 6) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_code_tips);
                } else {
                    // The loading state is shown before the request is sent, and the login reply
                    // is handled in accessSuccess.
                    loading();
                    // 手机验证码登错误码100
                    BehaviorTracker.requestWithLoginType(pageId, "usercenter/dcsdk/LoginPhone", "behavior_0100", "100");
                    ((PhoneLogin) ((PhoneRegisterRetryLoader) presenter).getModel()).loginByPhone(phoneInput.getEdiTextString(), codeInput.getEdiTextString());

                }
            }
        });
        findViewById(R.id.comm_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().closeTopDialog();
            }
        });
        helpTextView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6017") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
        // The right button of the code field asks for a code only after the phone number passes
        // validation.
        codeInput.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId, "behavior_6018") {
            @Override
            public void onDebouncedClick(View v) {
                if (TextUtils.isEmpty(phoneInput.getEdiTextString())
                        || !IdCardUtils.isValidPhone(phoneInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                } else {
                    // When a password must be set or long login is required, the account type is
                    // queried first so accessSuccess can decide whether to warn. Otherwise the
                    // code is requested at once.
                    if (PrivenixSdk.getInstance().isNeedSetPassword() || PrivenixSdk.getInstance().isNeedLongeLogin()) {
                        // 查询手机是否绑定帐号错误码100
                        BehaviorTracker.requestWithAccount(pageId, "usercenter/dcsdk/GetLoginTypeByAccount", "behavior_0100", phoneInput.getEdiTextString());
                        ((PhoneLogin) ((PhoneRegisterRetryLoader) presenter).getModel()).getLoginTypeByAccount(phoneInput.getEdiTextString());
                    } else {

                        BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                        ((PhoneLogin) ((PhoneRegisterRetryLoader) presenter).getModel()).getCaptcha(phoneInput.getEdiTextString());
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        phoneInput = (EditIcon2View) findViewById(R.id.frag_account_captcha_phone_ev);
        // Outside the Chinese mainland the field also accepts account input, so its hint is
        // replaced. Inside, the layout's own hint stays.
        if (!PrivenixSdk.getInstance().isChineseMainland()) {
            phoneInput.setHint(R.string.sdk_input_account_check_1);
        }
        codeInput = (EditIcon2View) findViewById(R.id.frag_account_captcha_verify_ev);
        loginButton = (TextView) findViewById(R.id.frag_account_captcha_btn);
        helpTextView = (TextView) findViewById(R.id.frag_account_captcha_help_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_captcha_login;
    }


    @Override
    public boolean interceptBackPressed() {
        return false;
    }


    @Override
    public String getPageId() {
        return "page_008";
    }

    /**
     * The reply is routed by requestPath. A reply on neither path counts as a login result: flag 1
     * while a password is still needed opens password setup, and any other case exits the SDK.
     */
    @Override
    public void accessSuccess(ResponseBean responseBean) {
        if ("usercenter/dcsdk/GetLoginTypeByAccount".equals(responseBean.requestPath)) {
            // Parses the raw dataStr with fastjson and expects data, phone_user_info and
            // account_user_info to be present. With a phone uid, no account uid and
            // psw_phone_total 0, a code is requested. With psw_phone_total above 0, the tip dialog
            // is shown. With both uids, the dialog appears only when is_first is true. With
            // neither uid, a code is requested.
            AccountTypeBean accountTypeBean = JSON.parseObject(responseBean.dataStr, AccountTypeBean.class);
            AccountTypeBean.DataEntity dataEntity = accountTypeBean.getData();
            // 0001手机号有效绑定
            if (!TextUtils.isEmpty(dataEntity.phone_user_info.uid)) {
                // 对话框提示
                AccountRepeatTipDialog accountRepeatTipDialog = new AccountRepeatTipDialog();
                // The dialog is built before the branch is chosen, and its verify action reads
                // phoneInput only when the user confirms.
                accountRepeatTipDialog.setOnVerifyAction(() -> resendPhoneCaptcha());
                if (TextUtils.isEmpty(dataEntity.account_user_info.uid)) {  //产品id无效
                    // 提示创建帐号
                    if (dataEntity.psw_phone_total == 0) {
                        BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                        ((PhoneLogin) ((PhoneRegisterRetryLoader) presenter).getModel()).getCaptcha(phoneInput.getEdiTextString());
                    } else {  // 提示绑定手机
                        if (!dataEntity.phone_user_info.is_first) {
                            // The uid is passed to the tip dialog only for a phone account that is
                            // not marked first.
                            accountRepeatTipDialog.setUid(dataEntity.phone_user_info.uid);
                        }
                        DialogManager.getInstance().showDialog(accountRepeatTipDialog);
                    }
                } else {    //产品id有效
                    // 提示登陆
                    if (dataEntity.phone_user_info.is_first) {
                        DialogManager.getInstance().showDialog(accountRepeatTipDialog);
                    } else {
                        BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                        ((PhoneLogin) ((PhoneRegisterRetryLoader) presenter).getModel()).getCaptcha(phoneInput.getEdiTextString());
                    }
                }
            }
            // 0010产品ID有效绑定
            else if (!TextUtils.isEmpty(dataEntity.account_user_info.uid)) {
                AccountRepeatTipDialog accountRepeatTipDialog = new AccountRepeatTipDialog();
                // This case has an account uid but no phone uid, and confirming sends a code for
                // the typed phone.
                accountRepeatTipDialog.setOnVerifyAction(() -> sendPhoneCaptcha());
                DialogManager.getInstance().showDialog(accountRepeatTipDialog);
            } else {
                BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                ((PhoneLogin) ((PhoneRegisterRetryLoader) presenter).getModel()).getCaptcha(phoneInput.getEdiTextString());
            }


        } else if ("usercenter/client/GeneratePhoneCaptcha".equals(responseBean.requestPath)) {
            // The phone is stored as the account with type "100" on every code reply, but the
            // countdown starts only when flag is 101.
            PrivenixSdk.getInstance().setAccount(phoneInput.getEdiTextString(), "100");
            if (responseBean.flag == 101) {
                codeInput.startCountdown(60);
            }
        } else if (responseBean.flag == 1 && PrivenixSdk.getInstance().isNeedSetPassword()) {
            // 如果是手机号注册的  跳转到设置密码界面
            DialogManager.getInstance().showDialog(new SetPasswordFragment(context, ((PhoneRegisterBean) responseBean.body).getData().getLonge_token()));
        } else {
            PrivenixSdk.getInstance().exitSdk();
        }
    }


    /**
     * Verify action for a bound phone: it logs the request and asks for a code for the current
     * phone text.
     */
    private void resendPhoneCaptcha() {
        BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
        ((PhoneLogin) ((PhoneRegisterRetryLoader) presenter).getModel()).getCaptcha(phoneInput.getEdiTextString());
    }

    //点击获取验证码发送手机验证码
    private void sendPhoneCaptcha() {
        BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
        ((PhoneLogin) ((PhoneRegisterRetryLoader) presenter).getModel()).getCaptcha(phoneInput.getEdiTextString());
    }


}
