/*
 * Asks for the password of an account that PrivenixSdk already holds, then logs in with it.
 * loginType is fixed at construction and chooses account login (5) or phone login (3 or 4). It
 * also decides whether the bottom-right link shows and where it and the forgot-password link lead.
 * The next button sends the request through the QuickGameLoader's LoginRequest2 model after a
 * non-empty check. accessSuccess reports the end event and exits the SDK.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account2.LoginRequest2;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.loader.QuickGameLoader;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class LongerLoginFragment extends BaseDialog3 {

    private TextView nextButton;
    /**
     * Values 3, 4 and 5 each choose a login request in the next handler; any other value sends no
     * request.
     */
    private final int loginType;

    @Override
    public BasePresenter createPresenter() {
        // This must stay a QuickGameLoader, because the next handler casts presenter to it and
        // casts its model to LoginRequest2.
        return newPresenter();
    }

    public LongerLoginFragment(int loginType) {
        this.loginType = loginType;
    }

    public QuickGameLoader newPresenter() {
        return new QuickGameLoader();
    }

    private EditIcon2View passwordEdit;
    private TextView bottomTextView;
    private TextView bottomRightView;

    @Override
    protected void initViews() {

        TextView tvAccount = findViewById(R.id.frag_longer_login_account);
        ViewCalculateUtil.setTextSize(tvAccount, 28);
        ViewCalculateUtil.setViewLayoutParam(tvAccount, 133, 0, 46, 46);
        // The label shows the masked form of the account, while the unmasked getAccount value is
        // used only for the login request.
        tvAccount.setText(String.format(getString(R.string.sdk_longer_login_account),
                PrivenixSdk.getInstance().getMaskedAccount()));
        passwordEdit = findViewById(R.id.frag_longer_login_psw);
        ViewCalculateUtil.setViewLayoutParam(passwordEdit, 20, 0, 46, 46);
        nextButton = findViewById(R.id.frag_longer_login_next_btn);
        ViewCalculateUtil.setTextSize(nextButton, 30);
        ViewCalculateUtil.setViewLayoutParam(nextButton, 0, 44, 30, 0, 46, 46);
        bottomTextView = findViewById(R.id.frag_longer_login_bottom_tv);
        ViewCalculateUtil.setTextSize(bottomTextView, 24);
        ViewCalculateUtil.setViewLayoutParam(bottomTextView, 0, 52, 46, 46);
        bottomRightView = findViewById(R.id.frag_longer_login_bottom_right);
        ViewCalculateUtil.setTextSize(bottomRightView, 24);
        ViewCalculateUtil.setViewLayoutParam(bottomRightView, 0, 52, 46, 46);
        // Account login (type 5) has no bottom-right alternative, so that link is set to GONE and
        // takes no space.
        if (loginType == 5) {
            bottomRightView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        nextButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6014") {
            @Override
            public void onDebouncedClick(View view) {
                // Emptiness is the only local check on the password.
                if (TextUtils.isEmpty(passwordEdit.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return;
                }

                // Loading and the start event (event_13) happen before the type check, so they run
                // for every loginType.
                loading();
                doMonitor("登陆开始", "event_13", null);
                // Type 5 logs in by account, and types 3 and 4 log in by phone. Both requests send
                // the full account from PrivenixSdk, the typed password and this page's id.
                if (loginType == 5) {
                    ((LoginRequest2) ((QuickGameLoader) presenter).getModel()).loginByAccount(PrivenixSdk.getInstance().getAccount(),
                            passwordEdit.getEdiTextString(), pageId);
                } else if (loginType == 4 || loginType == 3) {
                    ((LoginRequest2) ((QuickGameLoader) presenter).getModel()).loginByPhone(PrivenixSdk.getInstance().getAccount(),
                            passwordEdit.getEdiTextString(), pageId);
                }
            }
        });

        findViewById(R.id.comm_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View view) {
                // The back button closes only the top dialog.
                DialogManager.getInstance().closeTopDialog();
            }
        });

        bottomTextView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6015") {
            @Override
            public void onDebouncedClick(View view) {
                // Outside the Chinese mainland, account login opens ForgetPasswordFragment for the
                // masked account. Every other case, including all mainland logins and all phone
                // logins, opens ForgetPasswordDialog with 10002.
                if (!PrivenixSdk.getInstance().isChineseMainland() && loginType == 5) {
                    DialogManager.getInstance().showDialog(new ForgetPasswordFragment(PrivenixSdk.getInstance().getMaskedAccount()));
                } else {
                    DialogManager.getInstance().showDialog(new ForgetPasswordDialog(10002));
                }
            }
        });

        bottomRightView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6016") {
            @Override
            public void onDebouncedClick(View view) {
                // Type 3 opens captcha login, and type 4 just closes the top dialog. Type 5 never
                // gets here, because initViews hides this view for it.
                if (loginType == 3) {
                    DialogManager.getInstance().showDialog(new AccountCaptchaLoginDialog());
                } else {
                    DialogManager.getInstance().closeTopDialog();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_longer_login;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // On success, this reports event_14 and exits the SDK rather than closing only this
        // dialog.
        doMonitor("登陆结束", "event_14", null);
        PrivenixSdk.getInstance().exitSdk();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void onShowExtra() {
        doMonitor("账号登录页面","event_43",null);
    }

    @Override
    public String getPageId() {
        return "page_009";
    }
}
