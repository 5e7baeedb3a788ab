/*
 * Asks the user to continue with an existing account or create a new one, or to switch to password
 * login. The caller passes the continue action through setCallback and an optional uid through
 * setUid. initData chooses the tip and button wording from whether uid is empty. No presenter is
 * created, so the dialog sends no requests and accessSuccess does nothing.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

/**
 * 账号重复提示：用户选择继续/新建，或使用账号密码登录。
 */
public class AccountRepeatTipDialog extends BaseDialog3<BasePresenter, String> {
    private TextView verifyLoginButton; // 继续登录或新建
    private TextView pswLoginButton;
    private ImageView backButton;
    /**
     * Run when the verify button is tapped, before this dialog closes; when null, the tap only
     * closes the dialog.
     */
    private Action0 callback;
    /**
     * A non-empty value selects the continue-login wording; null or empty selects the create-new
     * wording.
     */
    private String uid;

    private TextView tipsText;

    public void setCallback(Action0 callback) {
        this.callback = callback;
    }

    /**
     * Should be called before initData runs, since the wording is chosen there and this setter
     * does not update the views.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().closeTopDialog();
            }
        });

        verifyLoginButton.setOnClickListener(new DebouncedClickListener(getPageId(), "behavior_6080") {
            @Override
            public void onDebouncedClick(View v) {
                if (callback != null) {
                    callback.call();
                }
                DialogManager.getInstance().closeTopDialog();
            }
        });

        // 选择账号登录
        pswLoginButton.setOnClickListener(new DebouncedClickListener(getPageId(), "behavior_6081") {
            @Override
            public void onDebouncedClick(View v) {
                // Opens password login with skipAutoFill true, so its fields start empty; this
                // dialog is not closed first.
                DialogManager.getInstance().showDialog(new AccountPasswordLoginDialog(true));
            }
        });
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(uid)) {
            tipsText.setText(R.string.sdk_account_repeat_tips_account);
            verifyLoginButton.setText(R.string.sdk_account_repeat_login_continue);
        } else {
            tipsText.setText(getString(R.string.sdk_account_repeat_tips_new));
            verifyLoginButton.setText(getString(R.string.sdk_captcha_create_new));
        }
    }

    @Override
    protected void initViews() {
        verifyLoginButton = findViewById(R.id.frag_account_repeat_verify_login);
        pswLoginButton = findViewById(R.id.frag_account_repeat_psw_login);
        tipsText = findViewById(R.id.dialog_account_repeat_tips_content);
        backButton = findViewById(R.id.dialog_account_repeat_tips_back);
    }

    @Override
    public String getPageId() {
        return "page_043";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_repeat_tip_wsy;
    }


    /**
     * Returns null; nothing in this dialog calls the presenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void accessSuccess(ResponseBean<String> responseBean) {

    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
