/*
 * Resets a password using a phone number, an SMS code and a new password. The form works in one of
 * two modes picked by the constructor argument. In mode 10001 the phone comes from the SDK's
 * stored account: the field shows a masked copy that cannot be edited, and submit calls bindEmail.
 * In mode 10002 the user types the phone and submit calls verifyEmail. Replies come back in
 * accessSuccess, where flag 101 starts the code-button countdown and any other reply leaves the
 * SDK flow.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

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
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.PhoneRegisterPresenter;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;

public class ForgetPasswordDialog extends BaseDialog3<PhoneRegisterPresenter, PhoneRegisterBean> {
   private ImageView backButton;
    private TextView confirmButton;
    private EditIcon3View phoneInput;
    private EditIcon3View codeInput;
    private EditIcon3View passwordInput;
    private TextView helpButton;
    /**
     * Mode value, 10001 or 10002, as passed by ForgetPasswordCheckDialog.
     */
    private final int dialogType;

    @Override
    public String getPageId() {
        return "page_011";
    }



    /**
     * The dialog is built on the SDK's current activity.
     */
    public ForgetPasswordDialog(int dialogType) {
        super(PrivenixSdk.getInstance().getActivity());
        this.dialogType = dialogType;
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6020") {
            @Override
            public void onDebouncedClick(View v) {

                // In mode 10001 the check runs on the stored account, because the field holds only
                // a masked copy.
                if (!IdCardUtils.isValidPhone(dialogType == 10001 ? PrivenixSdk.getInstance().getAccount() : phoneInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }

                //判断验证码是否为空
                if (TextUtils.isEmpty(codeInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_code_tips);
                    return;
                }

                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return;
                }

                // The new password must be 6 to 20 characters, both ends included. For example, 5
                // characters is rejected and 20 is accepted. Too short and too long get the same
                // toast as an empty password.
                if (passwordInput.getEdiTextString().length() < 6 || passwordInput.getEdiTextString().length() > 20) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return;
                }

              loading();
                // The stored account is used for 10001 and the typed phone for 10002.
                if (dialogType == 10002) {
                    presenter.verifyEmail(phoneInput.getEdiTextString(), passwordInput.getEdiTextString(), codeInput.getEdiTextString());
                } else if (dialogType == 10001) {
                    presenter.bindEmail(PrivenixSdk.getInstance().getAccount(), passwordInput.getEdiTextString(), codeInput.getEdiTextString());
                }
            }
        });

        codeInput.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId,"behavior_6021") {
            @Override
            public void onDebouncedClick(View v) {

                // These checks always read the field's text. In mode 10001 that text is the masked
                // account, while the code request itself uses the stored account.
                if (TextUtils.isEmpty(phoneInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }

                // A phone must be at least 11 characters and start with "1". For example,
                // "13800000000" passes, but "23800000000" or a 10-digit number does not.
                if (phoneInput.getEdiTextString().length() < 11 || !phoneInput.getEdiTextString().startsWith("1")) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }

                // Both modes record the same tracking event. They differ only in which number is
                // sent for the code.
                if (dialogType == 10001) {
                    BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                    presenter.getCaptcha(PrivenixSdk.getInstance().getAccount());
                } else {
                    BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                    presenter.getCaptcha(phoneInput.getEdiTextString());
                }
            }
        });

        helpButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6022") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });

        backButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().closeTopDialog();
            }
        });

    }


    @Override
    protected void initData() {
        // Runs after initViews. It either changes the hint (10002) or locks the field showing the
        // masked stored account (10001).
        if (dialogType == 10002) {
            phoneInput.setHint(R.string.sdk_input_phone_to_bind);
        } else if (dialogType == 10001) {
            phoneInput.setEditTextStr(PrivenixSdk.getInstance().getMaskedAccount());
            phoneInput.setEditTextEditable(false);
        }
    }

    @Override
    protected void initViews() {
        backButton =  findViewById(R.id.dialog_forget_password_back);
        confirmButton = findViewById(R.id.dialog_account_password_login_btn);
        phoneInput = findViewById(R.id.dialog_forget_password_phone);
        codeInput = findViewById(R.id.dialog_forget_password_code);
        passwordInput = findViewById(R.id.dialog_forget_password_new_psw);
        helpButton = findViewById(R.id.dialog_forget_password_help);
        PrivenixSdk.getInstance().setUnderlineCustomerLink(helpButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_forget_password_wsy;
    }

    /**
     * Requests sent from the code button and from submit both come back here, told apart by flag.
     */
    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // 101: verification code sent
        if (responseBean.flag == 101) {
            codeInput.startCountdown(60);
        } else {
            // Any successful reply other than a sent code, meaning the reset itself, closes the
            // SDK flow.
            PrivenixSdk.getInstance().exitSdk();
        }
    }

    public PhoneRegisterPresenter createPresenter() {
        return new PhoneRegisterPresenter();
    }


    /**
     * The back key is not intercepted on this page.
     */
    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
