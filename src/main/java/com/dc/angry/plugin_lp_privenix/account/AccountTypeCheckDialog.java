/*
 * Asks for an account name, asks the server for that account's login type and opens the matching
 * password-reset screen. The next button checks the input and sends the query through the
 * AccountLoginTypeRequest model of the SessionTokenLoader presenter. The response arrives in
 * accessSuccess, which parses it with the same model. The hint, the error toasts and which reset
 * dialog opens all differ between mainland and other regions.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.account2.AccountLoginTypeRequest;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.loader.SessionTokenLoader;
import com.dc.angry.plugin_lp_privenix.response.UserNameCheckBean;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;

public class AccountTypeCheckDialog extends BaseDialog3 {

    private EditIcon2View accountInput;
    private TextView nextButton;
    private String account;

    @Override
    public BasePresenter createPresenter() {
        return createCheckPresenter();
    }

    public SessionTokenLoader createCheckPresenter() {
        return new SessionTokenLoader();
    }

    @Override
    protected void initData() {
        // Pre-fills the field with the account passed to the constructor; a null or empty account
        // leaves the field blank.
        if (!TextUtils.isEmpty(account))
            accountInput.setEditTextStr(account);
    }

    public AccountTypeCheckDialog(String account) {
        this.account = account;
    }

    @Override
    protected void initViews() {
        accountInput = findViewById(R.id.frag_check_account_eiv);
        nextButton = findViewById(R.id.frag_check_account_nexttv);
        if (!PrivenixSdk.getInstance().isChineseMainland()) {
            accountInput.setHint(R.string.sdk_input_account_check_1);
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.comm_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View view) {
                DialogManager.getInstance().closeTopDialog();
            }
        });
        nextButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6013") {
            @Override
            public void onDebouncedClick(View view) {
                // Only emptiness is checked here; whether the account exists is decided by the
                // server's reply.
                if (TextUtils.isEmpty(accountInput.getEdiTextString())) {
                    if (PrivenixSdk.getInstance().isChineseMainland()) {
                        PrivenixSdk.getInstance().showToast(R.string.sdk_account_check_failed);
                    } else {
                        PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find_1);
                    }
                    return;
                }
                loading();
                // The typed account is recorded with the tracking event before the query is sent.
                BehaviorTracker.requestWithAccount(AccountTypeCheckDialog.this.pageId, "usercenter/dcsdk/GetAccountLoginType", "behavior_0100", accountInput.getEdiTextString());
                ((AccountLoginTypeRequest) ((SessionTokenLoader) presenter).getModel()).queryLoginType(accountInput.getEdiTextString());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_account_type_check;
    }

    @Override
    public String getPageId() {
        return "page_045";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void accessSuccess(ResponseBean data) {
        UserNameCheckBean.DataEntity dataEntity =
                ((AccountLoginTypeRequest) ((SessionTokenLoader) presenter).getModel()).fromJson((String) data.body, UserNameCheckBean.class).getData();
        // The login type is compared as a string, so a numeric 0 and a text "0" both match. Type 0
        // stores the account with tag "1002", then opens ForgetPasswordFragment with the account
        // outside the mainland or ForgetPasswordDialog(10002) on it.
        if ("0".equals(String.valueOf(dataEntity.getAccount_login_type()))) {
            PrivenixSdk.getInstance().setAccount( accountInput.getEdiTextString(), "1002");
            if (!PrivenixSdk.getInstance().isChineseMainland()) {
                DialogManager.getInstance().showDialog(new ForgetPasswordFragment(accountInput.getEdiTextString()));
            } else {
                DialogManager.getInstance().showDialog(new ForgetPasswordDialog(10002));
            }
            return;
        }
        if ("1".equals(String.valueOf(dataEntity.getAccount_login_type()))) {
            // Type 1 is only accepted on the mainland; elsewhere it is reported as not found.
            if (!PrivenixSdk.getInstance().isChineseMainland()) {
                PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find);
                return;
            }
            PrivenixSdk.getInstance().setAccount( accountInput.getEdiTextString(), "100");
            // The reset dialog opens only if the account has a password; otherwise a toast says
            // this phone account has no password.
            if (dataEntity.isPassword_set()) {
                DialogManager.getInstance().showDialog(new ForgetPasswordDialog(10001));
                return;
            }
            PrivenixSdk.getInstance().showToast(R.string.sdk_account_phone_no_password);
            return;
        }
        // Any other login type is reported as account not found.
        PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find);
    }
}
