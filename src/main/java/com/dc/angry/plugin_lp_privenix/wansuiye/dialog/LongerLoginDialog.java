/*
 * Asks for a password to finish an abnormal login for the account the SDK already holds. The user
 * sees only a masked form of that account. loginType chooses whether the password goes to account
 * login (5) or phone login (3 or 4), and also steers the forgot-password and switch controls.
 * Success logs the end event and exits the SDK.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account2.LoginRequest2;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.SocialBindContract;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.QuickGamePresenter;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;

/**
 * 长账号异常登录
 */
public class LongerLoginDialog extends BaseDialog3<QuickGamePresenter, QuickGameBean> implements SocialBindContract {


    private TextView confirmButton;
    private ImageView backButton;
    private EditIcon3View passwordInput;
    private TextView switchButton;
    private TextView updateButton;
    /**
     * 5 means account login and 3 or 4 mean phone login; initViews hides the switch button for 5.
     */
    private final int loginType;

    public LongerLoginDialog(int loginType) {
        this.loginType = loginType;
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6014") {
            @Override
            public void onDebouncedClick(View v) {
                //请输入密码
                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return;
                }
                loading();
                // Paired with event_14 in accessSuccess to mark the start and end of the login
                // attempt.
                doMonitor("登陆开始","event_13", null);
                if (loginType == 5) {
                    //长账号异常登录
                    ((LoginRequest2) presenter.getModel()).loginByAccount(PrivenixSdk.getInstance().getAccount(), passwordInput.getEdiTextString(), pageId);
                } else if (loginType == 4 || loginType == 3) {
                    //手机号异常登录
                    ((LoginRequest2) presenter.getModel()).loginByPhone(PrivenixSdk.getInstance().getAccount(), passwordInput.getEdiTextString(), pageId);
                }
            }
        });
        backButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().goBack();
            }
        });
        updateButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6015") {
            @Override
            public void onDebouncedClick(View v) {
                // Outside mainland China, account-type login opens ForgetPasswordDialog2 with the
                // masked account; every other case opens ForgetPasswordDialog with code 10002.
                if(!PrivenixSdk.getInstance().isChineseMainland() && loginType == 5) {
                    DialogManager.getInstance().showDialog(new ForgetPasswordDialog2(PrivenixSdk.getInstance().getMaskedAccount()));
                    return;
                }
                DialogManager.getInstance().showDialog(new ForgetPasswordDialog(10002));
            }
        });
        switchButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6016") {
            @Override
            public void onDebouncedClick(View v) {
                // Type 3 switches to captcha login; type 4 goes back a dialog; type 5 never gets
                // here because the button is hidden.
                if (loginType == 3) {
                    DialogManager.getInstance().showDialog(new CaptchaLoginDialog());
                } else {
                    DialogManager.getInstance().goBack();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        switchButton = findViewById(R.id.dialog_longer_login_right_tv);
        updateButton = findViewById(R.id.dialog_longer_login_update);
        confirmButton = findViewById(R.id.dialog_longer_login_confirm_tv);
        passwordInput = findViewById(R.id.dialog_longer_login_pwd);
        backButton = findViewById(R.id.dialog_longer_login_back);
        TextView contentTv = findViewById(R.id.dialog_longer_login_content);
        // Fills the format string with the masked account.
        contentTv.setText(String.format(getString(R.string.sdk_longer_login_account), PrivenixSdk.getInstance().getMaskedAccount()));

        if (loginType == 5) { //长账号没有切换登陆
            switchButton.setVisibility(View.GONE);
        }

        setUnderlineUpdateText();
    }

    private void setUnderlineUpdateText() {
        String text = updateButton.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Underlines the whole label; EXCLUSIVE_INCLUSIVE lets text appended at the end stay
        // underlined.
        builder.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        updateButton.setText(builder);
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_longer_login_wsy;
    }

    @Override
    public QuickGamePresenter createPresenter() {
        return new QuickGamePresenter();
    }

    @Override
    public void accessSuccess(ResponseBean<QuickGameBean> responseBean) {
        //登陆成功
        doMonitor("登陆结束","event_14", null);
        // Login success closes the SDK as a whole rather than just this dialog.
        PrivenixSdk.getInstance().exitSdk();
    }

    /**
     * 页面停留记录
     */
    @Override
    public void onShowExtra() {
        doMonitor("账号登录页面","event_43", null);
    }


    @Override
    public String getPageId() {
        // Page id used by this dialog's click listeners and monitoring events.
        return "page_009";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
