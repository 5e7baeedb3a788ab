/*
 * Collects a username and a password typed twice, and checks them locally. If every check passes,
 * it shows loading, records a behavior request event and calls
 * PhoneRegisterViewModel.registerByPhone. Any success response calls exitSdk, and the back button
 * closes the top dialog.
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
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.PhoneRegisterViewModel;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;

public class AccountRegisterDialog extends BaseDialog3 {

    private ImageView backButton;
    private TextView loginButton;
    private EditIcon3View accountInput;
    private EditIcon3View passwordInput;
    private EditIcon3View confirmPasswordInput;


    @Override
    protected void initViews() {
        backButton = findViewById(R.id.dialog_account_register_back);
        accountInput = findViewById(R.id.dialog_account_register_account);
        passwordInput = findViewById(R.id.dialog_account_register_pwd);
        confirmPasswordInput = findViewById(R.id.dialog_account_register_pwd_again);
        loginButton = findViewById(R.id.dialog_account_register_login_btn);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().closeTopDialog();
            }
        });
        loginButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6070") {
            @Override
            public void onDebouncedClick(View v) {
                // Checks run in this order and stop at the first failure with its own toast:
                // isValidUsername, isLegalUsername, username length, password present, password
                // length, confirmation match.
                if (!IdCardUtils.isValidUsername(accountInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_username_error_1);
                    return;
                }

                if (!IdCardUtils.isLegalUsername(accountInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_username_error);
                    return;
                }

                // Lengths are String.length() values, so "abcdef" (6) passes while a 5- or
                // 21-character name is rejected even if both IdCardUtils checks passed.
                if (accountInput.getEdiTextString().length() < 6 || accountInput.getEdiTextString().length() > 20) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips5);
                    return;
                }

                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips2);
                    return;
                }

                // The empty check above and this range check share the same tips2 toast.
                if (passwordInput.getEdiTextString().length() < 6 || passwordInput.getEdiTextString().length() > 20) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips2);
                    return;
                }

                // Compared with equals, so the match is exact and case-sensitive.
                if (!passwordInput.getEdiTextString().equals(confirmPasswordInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips3);
                    return;
                }
                loading();
                // The behavior event is recorded before the register request is sent.
                BehaviorTracker.requestEvent(pageId, "usercenter/client/RegisterNormal", "behavior_0100");
                // 请求注册
                ((PhoneRegisterViewModel) presenter).registerByPhone(accountInput.getEdiTextString(), passwordInput.getEdiTextString());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getPageId() {
        return "page_030";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_register_wsy;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // The response is not inspected; any success reply calls exitSdk.
        PrivenixSdk.getInstance().exitSdk();
    }

    /**
     * Supplies the PhoneRegisterViewModel that the register button casts presenter to.
     */
    public PhoneRegisterViewModel createPresenter() {
        return new PhoneRegisterViewModel();
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

}
