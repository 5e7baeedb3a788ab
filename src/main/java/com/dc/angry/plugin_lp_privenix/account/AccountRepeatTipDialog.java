/*
 * Warns that an account already exists and offers two ways forward: the action supplied by the
 * caller, or a password login dialog. setUid and setOnVerifyAction only store values, which are
 * read later. initData reads uid to choose the wording, and the verify click calls the stored
 * action. The dialog uses no network call, and accessSuccess does nothing.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.loader.PhoneRegisterRetryLoader;

public class AccountRepeatTipDialog extends BaseDialog3<BasePresenter, String> {

    private TextView verifyLoginButton, passwordLoginButton,tipContent;
    private Action0 onVerifyAction;
    private String uid;

    @Override
    public BasePresenter createPresenter() {
        return createRepeatPresenter();
    }

    public PhoneRegisterRetryLoader createRepeatPresenter() {
        return null;
    }

    public void setOnVerifyAction(Action0 onVerifyAction) {
        this.onVerifyAction = onVerifyAction;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    protected void initData() {
        // A non-empty uid selects the existing-account and continue-login texts; a null or empty
        // uid falls through to the create-new texts.
        if (!TextUtils.isEmpty(uid)) {
            tipContent.setText(R.string.sdk_account_repeat_tips_account);
            verifyLoginButton.setText(R.string.sdk_account_repeat_login_continue);
            return;
        }
        tipContent.setText(getString(R.string.sdk_account_repeat_tips_new));
        verifyLoginButton.setText(getString(R.string.sdk_captcha_create_new));
    }

    @Override
    protected void initViews() {
        verifyLoginButton = findViewById(R.id.frag_account_repeat_verifylogin);
        passwordLoginButton = findViewById(R.id.frag_account_repeat_passlogin);
        tipContent = findViewById(R.id.frag_account_repeat_tip_content);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.comm_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View view) {
                DialogManager.getInstance().closeTopDialog();
            }
        });
        verifyLoginButton.setOnClickListener(new DebouncedClickListener(getPageId(), "behavior_6080") {
            @Override
            public void onDebouncedClick(View view) {
                // The stored action runs first, and only then is the top dialog closed.
                onVerifyAction.call();
                DialogManager.getInstance().closeTopDialog();
            }
        });
        passwordLoginButton.setOnClickListener(new DebouncedClickListener(getPageId(), "behavior_6081") {
            @Override
            public void onDebouncedClick(View view) {
                // Opens the password login dialog on top of this one without closing it.
                DialogManager.getInstance().showDialog(new LoginPasswordDialog(true));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_repeat_tip;
    }

    @Override
    public String getPageId() {
        return "page_043";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void accessSuccess(ResponseBean<String> data) {

    }
}
