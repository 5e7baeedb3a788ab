/*
 * Password login dialog. It can prefill the inputs from the first saved account of type "1002"
 * that has both an account and a password. On a login tap it checks the fields and asks the server
 * what kind of login the entered text is. The answer arrives in accessSuccess, which picks account
 * login, phone login or an error toast, storing the account with its type before logging in. A
 * login response from either path calls exitSdk. Back closes the top dialog, help opens customer
 * service, and the forgotten password link opens an account type check dialog for the entered
 * text.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account2.LoginRequest2;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.loader.QuickGameLoader;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;

import java.util.Iterator;
import java.util.List;

/**
 * 用户登录输入密码的界面
 */
public class LoginPasswordDialog extends BaseDialog3 {

    private EditIcon2View accountInput;
    private EditIcon2View passwordInput;
    private TextView loginButton;
    private TextView forgetPasswordText;
    private TextView helpButton;

    /**
     * Values of ResponseBean.flag in the login type answer, compared in accessSuccess; any other
     * flag leaves the dialog unchanged.
     */
    public static final int RESULT_FLAG_ACCOUNT = 3;
    public static final int RESULT_FLAG_PHONE = 4;
    public static final int RESULT_FLAG_NOT_FOUND = 5;

    /**
     * Login type codes for checkAccountLoginType; the login button sends LOGIN_TYPE_ACCOUNT.
     */
    public static final int LOGIN_TYPE_PHONE = 10;
    public static final int LOGIN_TYPE_ACCOUNT = 11;

    /**
     * When true, initData returns at once so the inputs stay empty; only the one argument
     * constructor sets it.
     */
    private boolean skipAutoFill = false;

    @Override
    public BasePresenter createPresenter() {
        // The presenter must be a QuickGameLoader, because the listeners cast presenter to it and
        // its model to LoginRequest2.
        return newPresenter();
    }

    public LoginPasswordDialog() {
    }

    public LoginPasswordDialog(boolean skipAutoFill) {
        this.skipAutoFill = skipAutoFill;
    }

    public QuickGameLoader newPresenter() {
        return new QuickGameLoader();
    }

    /**
     * Reads the inputs bound in initViews, so those must be set before this runs. It scans
     * accounts in the order the DAO returns them and stops at the first with a non empty account
     * and password. For example, entries [a without password, b with both] fill in b. An empty or
     * null list leaves the fields untouched.
     */
    @Override
    protected void initData() {
        if (skipAutoFill) {
            return;
        }
        // 自动填入第一个保存了账号和密码的账户
        List<GameAccountBean> accounts = AppDatabase.getInstance().getAccountDao().getAccountByType("1002");
        if (accounts != null && accounts.size() > 0) {
            Iterator<GameAccountBean> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                GameAccountBean account = iterator.next();
                if (!TextUtils.isEmpty(account.getAccount()) && !TextUtils.isEmpty(account.getPassword())) {
                    accountInput.setEditTextStr(account.getAccount());
                    passwordInput.setEditTextStr(account.getPassword());
                    // Hides the password field's right icon once a saved password has been filled
                    // in.
                    passwordInput.hideRightIcon();
                    return;
                }
            }
        }
    }

    @Override
    protected void initViews() {
        accountInput = (EditIcon2View) findViewById(R.id.frag_account_psw_account);
        // Outside the Chinese mainland the account field gets a different hint text.
        if (!PrivenixSdk.getInstance().isChineseMainland()) {
            accountInput.setHint(R.string.sdk_input_account_check_1);
        }
        passwordInput = (EditIcon2View) findViewById(R.id.frag_account_psw_password);
        loginButton = (TextView) findViewById(R.id.frag_account_psw_login_btn);
        forgetPasswordText = (TextView) findViewById(R.id.frag_account_psw_forget_psw_tv);
        helpButton = (TextView) findViewById(R.id.frag_account_psw_account_help);
        // Underlines the whole forgotten password label by wrapping its current text in a span
        // from index 0 to its length.
        SpannableStringBuilder style = new SpannableStringBuilder(forgetPasswordText.getText());
        style.setSpan(new UnderlineSpan(), 0, forgetPasswordText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        forgetPasswordText.setText(style);
    }

    @Override
    protected void initListeners() {
        loginButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6075") {
            @Override
            public void onDebouncedClick(View view) {
                // An empty account shows a region dependent toast and stops; the password is
                // checked only after that, so one tap gives at most one toast.
                if (TextUtils.isEmpty(accountInput.getEdiTextString())) {
                    if (PrivenixSdk.getInstance().isChineseMainland()) {
                        PrivenixSdk.getInstance().showToast(R.string.sdk_account_check_failed);
                    } else {
                        PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find_1);
                    }
                    return;
                }
                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_login_password);
                    return;
                }
                ((LoginRequest2) ((QuickGameLoader) presenter).getModel()).checkAccountLoginType(accountInput.getEdiTextString(), LOGIN_TYPE_ACCOUNT);
            }
        });
        findViewById(R.id.comm_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View view) {
                DialogManager.getInstance().closeTopDialog();
            }
        });
        helpButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6076") {
            @Override
            public void onDebouncedClick(View view) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
        forgetPasswordText.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6077") {
            @Override
            public void onDebouncedClick(View view) {
                // Passes whatever is in the account field, possibly an empty string, to the
                // account type check dialog.
                DialogManager.getInstance().showDialog(new AccountTypeCheckDialog(accountInput.getEdiTextString()));
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_psw_login;
    }

    /**
     * Handles two kinds of response: the login type lookup started by the login button, and the
     * login itself from either login path.
     */
    @Override
    public void accessSuccess(ResponseBean bean) {
        if ("usercenter/dcsdk/GetAccountLoginType".equals(bean.requestPath)) {
            if (bean.flag == RESULT_FLAG_ACCOUNT) {

                // Stores the entered account with type "1002" before starting the account login
                // with the current field values.
                PrivenixSdk.getInstance().setAccount(accountInput.getEdiTextString(), "1002");
                ((LoginRequest2) ((QuickGameLoader) presenter).getModel()).loginByAccount(accountInput.getEdiTextString(), passwordInput.getEdiTextString(), pageId);

            } else if (bean.flag == RESULT_FLAG_PHONE) {

                // A phone match logs in with the password only when flagBool is true; otherwise
                // the number has no password and a toast is shown instead.
                if (bean.flagBool) {
                    PrivenixSdk.getInstance().setAccount(accountInput.getEdiTextString(), "100");
                    ((LoginRequest2) ((QuickGameLoader) presenter).getModel()).loginByPhone(accountInput.getEdiTextString(), passwordInput.getEdiTextString(), pageId);
                } else {
                    // 手机号没有密码
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_phone_no_password);
                }

            } else if (bean.flag == RESULT_FLAG_NOT_FOUND) {
                PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find);
            }
        } else if ("usercenter/dcsdk/LoginKowloonPavilion".equals(bean.requestPath)
                || "usercenter/client/LoginKowloonPavilion".equals(bean.requestPath)) {
            // A login response from either path ends here with exitSdk and nothing else.
            PrivenixSdk.getInstance().exitSdk();
        }
    }


    @Override
    public String getPageId() {
        return "page_034";
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns false, so this dialog does not consume back presses itself.
        return false;
    }
}
