/*
 * A phone-number and SMS-code login dialog backed by a PhoneCaptchaViewModel presenter. initViews
 * binds the widgets, initListeners wires the back, login, help and send-code buttons, and every
 * server response comes back through accessSuccess, which branches on bean.requestPath. Sending a
 * code either goes straight to GeneratePhoneCaptcha or, when the SDK needs a password set or a
 * long login, first looks the phone up through GetLoginTypeByAccount. From that lookup's result,
 * accessSuccess either requests the code directly or shows an AccountRepeatTipDialog whose
 * callback requests it. The login result then opens SetPasswordDialog or exits the SDK.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.AccountTypeBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.PhoneCaptchaViewModel;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;

public class CaptchaLoginDialog extends BaseDialog3 {
    public static final int REQUEST_CODE_PHONE = 1001;
    public static final int REQUEST_CODE_CAPTCHA = 1002;
    private ImageView backButton;
    /**
     * captchaInput holds the SMS code, and its right button is the send-code trigger that also
     * shows the resend countdown.
     */
    private EditIcon3View phoneInput,captchaInput;
    private TextView loginButton,helpButton;
    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_captcha_login_wsy;
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.dialog_account_captcha_back);
        phoneInput = (EditIcon3View) findViewById(R.id.dialog_account_captcha_phone_ev);
        captchaInput = (EditIcon3View) findViewById(R.id.dialog_account_captcha_verify_ev);
        loginButton = (TextView) findViewById(R.id.dialog_account_captcha_login_btn);
        helpButton = (TextView) findViewById(R.id.dialog_account_captcha_help);
        PrivenixSdk.getInstance().setUnderlineCustomerLink(helpButton);
    }

    @Override
    protected void initListeners() {
        // Each DebouncedClickListener gets this page's id and a behavior code, and the click work
        // lives in onDebouncedClick.
        backButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().closeTopDialog();
            }
        });
        loginButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6019") {
            @Override
            public void onDebouncedClick(View v) {
                // The empty check runs before isPhoneNumber, and both failures show the same phone
                // tip.
                if (TextUtils.isEmpty(phoneInput.getEdiTextString())){
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }
                if (!IdCardUtils.isPhoneNumber(phoneInput.getEdiTextString())){
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }
                // Only a lower bound is checked, so "12345" is rejected while "123456" and
                // "1234567" both pass.
                if (TextUtils.isEmpty(captchaInput.getEdiTextString()) || captchaInput.getEdiTextString().length()<6){
                    PrivenixSdk.getInstance().showToast(R.string.sdk_code_tips);
                    return;
                }
                loading();
                // The login is tracked with type "100", the same type code saved with the account
                // once a code is sent.
                BehaviorTracker.requestWithLoginType(pageId,"usercenter/dcsdk/LoginPhone","behavior_0100","100");
                ((PhoneCaptchaViewModel)presenter).bindPhone(phoneInput.getEdiTextString(),captchaInput.getEdiTextString());
            }
        });
        helpButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6017") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
        captchaInput.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId,"behavior_6018") {
            @Override
            public void onDebouncedClick(View v) {
                if (TextUtils.isEmpty(phoneInput.getEdiTextString())){
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }
                if (!IdCardUtils.isPhoneNumber(phoneInput.getEdiTextString())){
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }
                // In this case sendPhoneCode is paired with the GetLoginTypeByAccount tracking
                // path, and accessSuccess's first branch handles that reply before any code is
                // sent. Otherwise the code is requested at once.
                if (PrivenixSdk.getInstance().isNeedSetPassword() || PrivenixSdk.getInstance().isNeedLongeLogin()){
                    BehaviorTracker.requestWithAccount(pageId, "usercenter/dcsdk/GetLoginTypeByAccount","behavior_0100",phoneInput.getEdiTextString());
                    ((PhoneCaptchaViewModel)presenter).sendPhoneCode(phoneInput.getEdiTextString());
                }else {
                    BehaviorTracker.requestEvent(pageId,"usercenter/client/GeneratePhoneCaptcha","behavior_0100");
                    ((PhoneCaptchaViewModel)presenter).getCaptcha(phoneInput.getEdiTextString());
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    public PhoneCaptchaViewModel createLoginPresenter() {
        return new PhoneCaptchaViewModel();
    }

    @Override
    public String getPageId() {
        return "page_008";
    }
    @Override
    public boolean interceptBackPressed() {
        return false;
    }
    @Override
    public void accessSuccess(ResponseBean bean) {
        // With a phone uid and no account uid, a zero psw_phone_total sends the code at once, and
        // any other total shows the tip. With both uids, the tip shows only when is_first is set.
        // With no phone uid, an account uid shows the tip, and no uid at all sends the code.
        if ("usercenter/dcsdk/GetLoginTypeByAccount".equals(bean.requestPath)){
            AccountTypeBean accountTypeBean = JSON.parseObject(bean.dataStr,AccountTypeBean.class);
            AccountTypeBean.DataEntity dataEntity = accountTypeBean.getData();
            if (!TextUtils.isEmpty(dataEntity.phone_user_info.uid)){
                AccountRepeatTipDialog accountRepeatTipDialog = new AccountRepeatTipDialog();
                // Where the tip dialog is shown, the code is sent only when that dialog invokes
                // this callback.
                accountRepeatTipDialog.setCallback(() -> {
                    requestCaptcha();
                });
                if (TextUtils.isEmpty(dataEntity.account_user_info.uid)){
                    if (dataEntity.psw_phone_total == 0){
                        BehaviorTracker.requestEvent(pageId,"usercenter/client/GeneratePhoneCaptcha","behavior_0100");
                        ((PhoneCaptchaViewModel)presenter).getCaptcha(phoneInput.getEdiTextString());
                    }else {
                        if (!dataEntity.phone_user_info.is_first){
                            // The uid is passed to the tip only for a phone user who is not first,
                            // so a first-time user sees the tip without one.
                            accountRepeatTipDialog.setUid(dataEntity.phone_user_info.uid);
                        }
                        DialogManager.getInstance().showDialog(accountRepeatTipDialog);
                    }
                }else {
                    if (dataEntity.phone_user_info.is_first){
                        DialogManager.getInstance().showDialog(accountRepeatTipDialog);
                    }else {
                        BehaviorTracker.requestEvent(pageId,"usercenter/client/GeneratePhoneCaptcha","behavior_0100");
                        ((PhoneCaptchaViewModel)presenter).getCaptcha(phoneInput.getEdiTextString());
                    }
                }
            }else {
                if (!TextUtils.isEmpty(dataEntity.account_user_info.uid)) {
                    AccountRepeatTipDialog accountRepeatTipDialog = new AccountRepeatTipDialog();
                    // In this branch the callback calls requestCaptchaFallback, which sends the
                    // same tracking event and getCaptcha request as requestCaptcha.
                    accountRepeatTipDialog.setCallback(() -> {
                        requestCaptchaFallback();
                    });

                    DialogManager.getInstance().showDialog(accountRepeatTipDialog);
                } else {
                    BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha","behavior_0100");
                    ((PhoneCaptchaViewModel) presenter).getCaptcha(phoneInput.getEdiTextString());
                }
            }
        }else if ("usercenter/client/GeneratePhoneCaptcha".equals(bean.requestPath)){//获取验证码成功
            //保存手机号
            PrivenixSdk.getInstance().setAccount(phoneInput.getEdiTextString(),"100");
            // The phone is saved as the account for any flag, but the 60-second resend countdown
            // starts only when flag is 101.
            if (bean.flag == 101) {
                captchaInput.startCountdown(60);
            }
        }else {
            // Any path other than the two above is treated as the login result. The body is cast
            // to PhoneRegisterBean to pass its long token into SetPasswordDialog.
            if (bean.flag == 1 && PrivenixSdk.getInstance().isNeedSetPassword()){//需要设置密码
                DialogManager.getInstance().showDialog(new SetPasswordDialog(context,((PhoneRegisterBean)bean.body).getData().getLonge_token()));
            }else {
                // Every login result except flag 1 with a password still needed ends here, exiting
                // the SDK.
                PrivenixSdk.getInstance().exitSdk();
            }
        }
    }

    /**
     * Shared by the tip dialog callback in the branches where a phone uid exists; it tracks the
     * GeneratePhoneCaptcha event, then requests a code for the phone currently typed.
     */
    private void requestCaptcha() {
        BehaviorTracker.requestEvent(pageId,"usercenter/client/GeneratePhoneCaptcha","behavior_0100");
        ((PhoneCaptchaViewModel)presenter).getCaptcha(phoneInput.getEdiTextString());
    }

    private void requestCaptchaFallback() {
        BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha","behavior_0100");
        ((PhoneCaptchaViewModel) presenter).getCaptcha(phoneInput.getEdiTextString());
    }
}
