/*
 * A password reset dialog that works by email, opened for a given account string. The user enters
 * a bound email, taps the code field's button to get an email code, then enters the code and a new
 * password and submits. Both requests go through the presenter's model, cast to
 * PasswordResetRequest, so createPresenter must return a PhoneRegisterResetLoader. accessSuccess
 * starts a 60-second countdown when flag is 101. Any other flag is treated as the reset result: it
 * reports the new credentials through a custom event and exits the SDK.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account2.PasswordResetRequest;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.loader.PhoneRegisterResetLoader;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;
import com.dc.angry.plugin_lp_privenix.widget.TitleView;

public class ForgetPasswordFragment extends BaseDialog3 {

    /**
     * emailInput is bound to the layout's phone field and turned into an email field in initViews.
     */
    private EditIcon2View emailInput, emailCodeInput, newPasswordInput;
    private TextView customerServiceView;
    private TextView resetButton;
    private View backView;
    /**
     * The account comes from the constructor and is sent with the reset request, logged with each
     * tracker event, and passed twice into the success event.
     */
    private String account;

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_010";
    }

    /**
     * Only stores the account; the views do not exist until initViews runs.
     */
    public ForgetPasswordFragment(String account) {
        this.account = account;
    }


    @Override
    public BasePresenter createPresenter() {
        return createLoader();
    }

    public PhoneRegisterResetLoader createLoader() {
        return new PhoneRegisterResetLoader();
    }


    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // Flag 101 answers the code request, and every other flag is read as the reset response.
        if (responseBean.flag == 101) {     //发送验证码
            emailCodeInput.startCountdown(60);
        } else {
            PhoneRegisterBean phoneRegisterBean = (PhoneRegisterBean) responseBean.body;
            // If the body or its data is null, nothing happens and the dialog stays open.
            if (phoneRegisterBean != null) {
                PhoneRegisterBean.DataEntity dataEntity = phoneRegisterBean.getData();
                if (dataEntity != null) {
                    // 忘记密码成功错误码1002
                    PrivenixSdk.getInstance().sendCustomEventWithExtra(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), account, "1002", account, newPasswordInput.getEdiTextString());
                    PrivenixSdk.getInstance().exitSdk();
                }
            }
        }
    }


    @Override
    protected void initViews() {
        TitleView titleView = (TitleView) findViewById(R.id.frag_forget_psw_title);
        titleView.setTitle(R.string.sdk_forget_password);
        // The back button is looked up inside the title view rather than in the whole dialog.
        backView = titleView.findViewById(R.id.comm_back);

        emailInput = (EditIcon2View) findViewById(R.id.frag_forget_psw_phone);
        emailInput.setEditTextInputType(android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setHint(R.string.sdk_input_bind_email);
        emailInput.setLeftIconRes(R.mipmap.sdk_input_email);

        emailCodeInput = (EditIcon2View) findViewById(R.id.frag_forget_psw_code);
        emailCodeInput.setHint(R.string.sdk_input_bind_email_code);
        newPasswordInput = (EditIcon2View) findViewById(R.id.frag_forget_new_psw);
        resetButton = (TextView) findViewById(R.id.frag_forget_tv);

        customerServiceView = (TextView) findViewById(R.id.frag_forget_customer_tv);
        // The customer-service text is underlined here, and its click opens customer service in
        // initListeners.
        PrivenixSdk.getInstance().setUnderlineCustomerLink(customerServiceView);

        newPasswordInput.setHint(R.string.sdk_input_new_password);
    }

    @Override
    protected void initListeners() {
        // Validation stops at the first failure: invalid email, empty code, empty password, then a
        // length outside 6 to 20 inclusive. A 5-character or 21-character password shows the same
        // toast as an empty one.
        resetButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6027") {
            @Override
            public void onDebouncedClick(View v) {
                String emailString = emailInput.getEdiTextString();
                if (!IdCardUtils.isValidEmail(emailString)) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_email_error_tips);
                } else if (TextUtils.isEmpty(emailCodeInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_code_tips);
                } else if (TextUtils.isEmpty(newPasswordInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                } else if (newPasswordInput.getEdiTextString().length() < 6
                        || newPasswordInput.getEdiTextString().length() > 20) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                } else {
                    // 确认重置密码错误码100
                    BehaviorTracker.requestWithAccount(pageId, "usercenter/client/ResetPasswordByEmail", "behavior_0100", account);
                    ((PasswordResetRequest) ((PhoneRegisterResetLoader) presenter).getModel()).resetPasswordByEmail(account, emailCodeInput.getEdiTextString(), newPasswordInput.getEdiTextString(), emailString);
                }
            }
        });

        backView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                // Dismisses this dialog instance itself, not whichever dialog is on top.
                DialogManager.getInstance().dismissDialog(ForgetPasswordFragment.this);
            }
        });
        emailCodeInput.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId, "behavior_6028") {
            @Override
            public void onDebouncedClick(View v) {
                // An empty field and an invalid email show the same toast, and the empty check
                // runs first.
                if (TextUtils.isEmpty(emailInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_email_error_tips);
                } else if (!IdCardUtils.isValidEmail(emailInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_email_error_tips);
                } else {
                    // 发送验证码错误码100
                    BehaviorTracker.requestWithAccount(pageId, "usercenter/client/GenerateWSYEmailCaptcha", "behavior_0100", account);
                    ((PasswordResetRequest) ((PhoneRegisterResetLoader) presenter).getModel()).getCaptchaForEmail(emailInput.getEdiTextString());
                }
            }
        });
        customerServiceView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6029") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_forget_password;
    }

    @Override
    protected void initData() {

    }
}
