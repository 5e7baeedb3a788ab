/*
 * A password-reset dialog that collects an email address, an emailed code and a new password, then
 * sends them through a BindEmailPresenter together with the account given to the constructor.
 * initViews looks up and sets up the input widgets, and initListeners then attaches click handlers
 * that read those same fields, so the views must be assigned before the listeners fire. The code
 * button checks the email and asks the presenter for a captcha. The submit button checks all three
 * inputs before sending the reset request. accessSuccess either starts the code button's countdown
 * or, once the reset data comes back, passes the returned tokens on and leaves the SDK.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.BindEmailPresenter;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;

public class ForgetPasswordDialog2 extends BaseDialog3<BindEmailPresenter, PhoneRegisterBean> {

    private ImageView backView;
    private TextView helpView;
    private EditIcon3View emailInput;
    private TextView loginButton;
    private EditIcon3View codeInput;
    private EditIcon3View newPasswordInput;
    /**
     * Set only by the constructor and never changed. It is used for tracking, the reset request
     * and the success event, and is separate from the email typed into emailInput.
     */
    private final String account;

    public ForgetPasswordDialog2(String account) {
        this.account = account;
    }



    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        loginButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6027") {
            @Override
            public void onDebouncedClick(View v) {
                // The email is read once and that same value is both checked and sent, so a check
                // and a request cannot see different text.
                String ediTextString = emailInput.getEdiTextString();
                if (!IdCardUtils.isValidEmail(ediTextString)) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_email_error_tips);
                    return ;
                }
                // The checks run in order and stop at the first failure, so only one toast is
                // shown per click.
                if (TextUtils.isEmpty(codeInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_code_tips);
                    return ;
                }
                if (TextUtils.isEmpty(newPasswordInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return ;
                }
                // The length must be from 6 to 20 characters inclusive: a 5-character password is
                // rejected and a 20-character one is accepted. Failing this check shows the same
                // toast as an empty password.
                if (newPasswordInput.getEdiTextString().length() < 6 ||
                        newPasswordInput.getEdiTextString().length() > 20) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return;
                }



                // The request is tracked before the presenter call, so it is logged even if the
                // call later fails.
                BehaviorTracker.requestWithAccount(pageId,"usercenter/client/ResetPasswordByEmail","behavior_0100",account);
                // The arguments go in this order: the constructor account, the code, the new
                // password, and finally the typed email.
                presenter.registerByEmail(account,
                        codeInput.getEdiTextString(),
                        newPasswordInput.getEdiTextString(),
                        ediTextString);
            }
        });
        backView.setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().dismissDialog(ForgetPasswordDialog2.this);
            }
        });
        codeInput.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId,"behavior_6028") {
            @Override
            public void onDebouncedClick(View v) {

                // An empty field and a malformed address both show the same email error toast.
                if (TextUtils.isEmpty(emailInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_email_error_tips);
                    return ;
                }
                if (!IdCardUtils.isValidEmail(emailInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_email_error_tips);
                    return ;
                }
                BehaviorTracker.requestWithAccount(pageId,"usercenter/client/GenerateWSYEmailCaptcha","behavior_0100",account);
                presenter.getCaptchaForEmail(emailInput.getEdiTextString());
            }
        });
        helpView.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6029") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });

    }

    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.dialog_forget_password_back);
        helpView = (TextView) findViewById(R.id.dialog_forget_password_help);
        // Underlines the help text. Its click is handled in initListeners, where it opens customer
        // service.
        PrivenixSdk.getInstance().setUnderlineCustomerLink(helpView);
        loginButton = (TextView) findViewById(R.id.dialog_account_password_login_btn);

        emailInput = (EditIcon3View) findViewById(R.id.dialog_forget_password_phone);
        // Shows an email-style keyboard. The address is still checked on every click.
        emailInput.setEditTextInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setLeftIconRes(R.mipmap.sdk_input_email_wsy);
        emailInput.setHint(R.string.sdk_input_bind_email);

        codeInput = (EditIcon3View) findViewById(R.id.dialog_forget_password_code);
        codeInput.setHint(R.string.sdk_input_bind_email_code);

        newPasswordInput = (EditIcon3View) findViewById(R.id.dialog_forget_password_new_psw);
        newPasswordInput.setHint(R.string.sdk_input_new_password);


    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_forget_password_wsy;
    }


    @Override
    public void accessSuccess(ResponseBean response) {
        // A response flagged 101 only starts the code button's 60-second countdown and returns
        // before the body is read.
        if (response.flag == 101) {
            codeInput.startCountdown(60);
            return;
        }

        // If the body or its data is null, nothing happens and the dialog stays open.
        PhoneRegisterBean phoneRegisterBean = (PhoneRegisterBean) response.body;
        if (phoneRegisterBean != null && phoneRegisterBean.getData() != null) {
            PhoneRegisterBean.DataEntity data = phoneRegisterBean.getData();
            // Sends the returned uid, long token and refresh token, together with the account
            // passed in twice, the fixed value "1002" and the password carried on the bean.
            PrivenixSdk.getInstance().sendCustomEventWithExtra(data.getUid(),
                    data.getLonge_token(),
                    data.getRefresh_token(),
                    account,
                    "1002",
                    account,phoneRegisterBean.password);
            // The SDK is exited only after the event has been sent.
            PrivenixSdk.getInstance().exitSdk();
        }

    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_010";
    }

    public BindEmailPresenter createPresenter() {
        return new BindEmailPresenter();
    }
}
