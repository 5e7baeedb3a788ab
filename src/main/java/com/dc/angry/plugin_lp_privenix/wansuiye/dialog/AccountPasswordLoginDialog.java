/*
 * Lets a user sign in with an account and password, with links to registration, password recovery
 * and back. On a login click both fields are checked for text, loading is shown, and
 * QuickGameViewModel.submitGameEvent is called with TYPE_ACCOUNT_LOGIN. accessSuccess routes a
 * GetAccountLoginType response by its flag to one of two presenter calls or a toast, and a
 * LoginKowloonPavilion response exits the SDK. Unless the dialog was built with skipAutoFill,
 * initData pre-fills the fields from the first stored account of type "1002" that has both values.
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
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.QuickGameViewModel;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;

import java.util.List;

public class AccountPasswordLoginDialog extends BaseDialog3 {

    // 登录方式
    public static final int TYPE_OTHER_LOGIN = 10;
    /**
     * Passed with the account text to submitGameEvent by the login button.
     */
    public static final int TYPE_ACCOUNT_LOGIN = 11;

    // login 请求结果
    public static final int FLAG_NEED_PASSWORD = 3; // 账号密码登录
    public static final int FLAG_NEED_CAPTCHA = 4; // 手机号账号登录
    public static final int FLAG_NEED_PHONE = 5; // 账号不存在

    private ImageView backButton;
    private TextView helpText;
    private TextView loginButton;
    private TextView updateText;
    private EditIcon3View accountInput;
    private EditIcon3View passwordInput;
    /**
     * Set by the one-argument constructor; AccountRepeatTipDialog passes true so the fields start
     * empty.
     */
    private boolean skipAutoFill = false; //是否不从数据库填充账号密码


    public AccountPasswordLoginDialog() {
    }

    public AccountPasswordLoginDialog(boolean skipAutoFill) {
        this.skipAutoFill = skipAutoFill;
    }

    @Override
    protected void initViews() {
        updateText = findViewById(R.id.dialog_account_password_update);
        loginButton = findViewById(R.id.dialog_account_password_login_btn);
        backButton = findViewById(R.id.dialog_account_password_back);
        accountInput = findViewById(R.id.dialog_account_password_account);
        // Outside the Chinese mainland the account field gets a different hint, matching the
        // different empty-account toast in the login handler.
        if (!PrivenixSdk.getInstance().isChineseMainland()) {
            accountInput.setHint(R.string.sdk_input_account_check_1);
        }
        passwordInput = findViewById(R.id.dialog_account_password_password);
        helpText = findViewById(R.id.dialog_account_password_help);
        // helpText gets the customer-link styling first; underlineTexts then rebuilds its current
        // text with an underline.
        PrivenixSdk.getInstance().setUnderlineCustomerLink(helpText);
        underlineTexts();
    }

    /**
     * The whole current text of each view is underlined, and null or empty text is left untouched;
     * SPAN_EXCLUSIVE_INCLUSIVE makes text appended at the end inherit the underline.
     */
    private void underlineTexts() {
        if (updateText.getText() != null && updateText.getText().length() > 0) {
            SpannableStringBuilder sb = new SpannableStringBuilder(updateText.getText());
            sb.setSpan(new UnderlineSpan(), 0, updateText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            updateText.setText(sb);
        }
        if (helpText.getText() != null && helpText.getText().length() > 0) {
            SpannableStringBuilder sb = new SpannableStringBuilder(helpText.getText());
            sb.setSpan(new UnderlineSpan(), 0, helpText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            helpText.setText(sb);
        }
    }

    @Override
    protected void initListeners() {
        // Every listener here is a DebouncedClickListener tagged with this page id and its own
        // behavior code.
        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().closeTopDialog();
            }
        });

        // 无账号点击此处
        helpText.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6008") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().showDialog(new AccountRegisterDialog());
            }
        });

        // 登录
        loginButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6075") {
            @Override
            public void onDebouncedClick(View v) {
                // An empty account or an empty password stops with a toast, so no request goes
                // out; the empty-account toast differs by region.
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
                // The cast relies on createPresenter returning a QuickGameViewModel.
                loading();
                ((QuickGameViewModel) presenter).submitGameEvent(accountInput.getEdiTextString(), TYPE_ACCOUNT_LOGIN);
            }
        });

        // 修改/找回密码
        updateText.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6077") {
            @Override
            public void onDebouncedClick(View v) {
                // Passes whatever account text is present, which may be empty.
                DialogManager.getInstance().showDialog(new ForgetPasswordCheckDialog(accountInput.getEdiTextString()));
            }
        });
    }

    @Override
    protected void initData() {
        if(skipAutoFill){
            return;
        }
        // Only accounts stored under type string "1002" are offered; the first entry with both
        // account and password non-empty fills the fields and ends the method, and nothing is
        // filled when the list is null, empty or has no complete entry.
        List<GameAccountBean> gameAccountBeanList = AppDatabase.getInstance().getAccountDao().getAccountByType("1002");
        if (gameAccountBeanList != null && gameAccountBeanList.size() > 0) {
            for (GameAccountBean gameAccountBean : gameAccountBeanList) {
                if (!TextUtils.isEmpty(gameAccountBean.getAccount()) && !TextUtils.isEmpty(gameAccountBean.getPassword())) {
                    accountInput.setEditTextStr(gameAccountBean.getAccount());
                    passwordInput.setEditTextStr(gameAccountBean.getPassword());
                    passwordInput.hideRightIcon();
                    return;
                }
            }
        }
    }

    @Override
    public String getPageId() {
        return "page_008";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_password_login_wsy;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // Only GetAccountLoginType and the two LoginKowloonPavilion paths are handled; any other
        // path, or a flag other than 3, 4 or 5, does nothing.
        if ("usercenter/dcsdk/GetAccountLoginType".equals(responseBean.requestPath)) {
            if (responseBean.flag == FLAG_NEED_PASSWORD) { //密码登录
                // Stores the account with type "1002", the same type string initData reads back,
                // and then submits account and password through submitGameOrder.
                PrivenixSdk.getInstance().setAccount(accountInput.getEdiTextString(), "1002");
                ((QuickGameViewModel) presenter).submitGameOrder(accountInput.getEdiTextString(), passwordInput.getEdiTextString(), pageId);
            } else if (responseBean.flag == FLAG_NEED_CAPTCHA) {
                // 手机登录
                if (responseBean.flagBool) {
                    // When flagBool is true the account is stored with type "100" and the password
                    // goes through submitGameStatus; when false only a toast is shown.
                    PrivenixSdk.getInstance().setAccount(accountInput.getEdiTextString(), "100");
                    ((QuickGameViewModel) presenter).submitGameStatus(accountInput.getEdiTextString(), passwordInput.getEdiTextString(), pageId);
                } else {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_phone_no_password);
                }

            } else if (responseBean.flag == FLAG_NEED_PHONE) {
                //账号不存在
                PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find);
            }
        } else if ("usercenter/dcsdk/LoginKowloonPavilion".equals(responseBean.requestPath) || "usercenter/client/LoginKowloonPavilion".equals(responseBean.requestPath)) {
            //登录成功，退出sdk
            PrivenixSdk.getInstance().exitSdk();
        }
    }

    /**
     * Supplies the QuickGameViewModel that the casts in the login handler and in accessSuccess
     * rely on.
     */
    public QuickGameViewModel createPresenter() {
        return new QuickGameViewModel();
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
