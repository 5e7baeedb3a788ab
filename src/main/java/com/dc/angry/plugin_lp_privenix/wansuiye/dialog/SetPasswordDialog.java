/*
 * Lets the user set a login password. The token given to the constructor and the entered password
 * go to PhoneRegisterSmsPresenter.changePassword, and a reply that carries data exits the SDK. The
 * back button also exits the SDK, without changing the password.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.PhoneRegisterSmsPresenter;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;

/**
 * 设置登录密码
 */
public class SetPasswordDialog extends BaseDialog3<PhoneRegisterSmsPresenter, PhoneRegisterBean> {
    public static final String KEY_PHONE = "phone_key";
    public static final String KEY_CAPTCHA = "captcha_key";
    public static final String KEY_LONGE_TOKEN = "longe_token_key";

    private EditIcon3View etPassword;
    private View vBack;
    /**
     * Token passed in by the caller and sent unchanged along with the new password.
     */
    private final String token;
    private TextView tvConfirm;

    public SetPasswordDialog(Context context, String token) {
        super(context);
        this.token = token;
    }

    @Override
    protected void initListeners() {
        tvConfirm.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6023") {
            @Override
            public void onDebouncedClick(View v) {
                // An empty field and a length outside 6 to 20 both show the same prompt and send
                // nothing.
                if (TextUtils.isEmpty(etPassword.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return;
                }

                // Both bounds are inclusive: 6 and 20 characters pass, while 5 or 21 are rejected.
                if (etPassword.getEdiTextString().length() < 6
                        || etPassword.getEdiTextString().length() > 20) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return;
                }
                // Loading is shown and the request is tracked under the reset-by-token endpoint
                // name before the presenter sends it.
                loading();
                BehaviorTracker.requestEvent(pageId, "usercenter/dcsdk/ResetPasswordByToken", "behavior_0100");
                presenter.changePassword(token, etPassword.getEdiTextString());
            }
        });
        vBack.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6024") {
            @Override
            public void onDebouncedClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Exits the whole SDK rather than closing just this dialog; both the back button and a
     * successful reply go through here.
     */
    public void dismissDialog() {
        PrivenixSdk.getInstance().exitSdk();
    }

    @Override
    protected void initViews() {
        etPassword = findViewById(R.id.dialog_set_password_pwd);
        vBack = findViewById(R.id.dialog_set_password_back);
        tvConfirm = findViewById(R.id.dialog_set_password_confirm_tv);
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void accessSuccess(ResponseBean response) {
        // Only a reply with data exits the SDK; a reply without data leaves the dialog open for
        // another try.
        if (((PhoneRegisterBean) response.body).getData() != null) {
            dismissDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_set_login_password_wsy;
    }

    @Override
    public PhoneRegisterSmsPresenter createPresenter() {
        return new PhoneRegisterSmsPresenter();
    }

    @Override
    protected void initData() {

    }

}
