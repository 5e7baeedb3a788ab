/*
 * Checks an entered account before resetting its password, then opens the reset step that matches
 * the account's type. Tapping next with a non-empty input shows loading and sends the text to
 * presenter.checkMobile. accessSuccess parses the JSON reply and reads account_login_type. Type 0
 * stores the account and opens the second reset dialog outside the Chinese mainland, or the
 * typed-phone ForgetPasswordDialog inside it. Type 1 is refused outside the mainland; inside it,
 * the account is stored and, if a password is set, the stored-account ForgetPasswordDialog opens.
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
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserNameCheckBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.AccountPresenter;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;

public class ForgetPasswordCheckDialog extends BaseDialog3<AccountPresenter, String> {

    private ImageView    backButton;
    private TextView nextButton;
    private EditIcon3View accountInput;
    /**
     * Optional account used to fill in the input. A null or empty value leaves the input
     * unchanged.
     */
    private String account;

    @Override
    public String getPageId() {
        return "page_045";
    }


    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    public ForgetPasswordCheckDialog(String account) {
        this.account = account;
    }


    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().closeTopDialog();
            }
        });

        nextButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6013") {
            @Override
            public void onDebouncedClick(View v) {

                // An empty input gets a different message depending on whether the SDK reports the
                // Chinese mainland. No request is sent.
                if (TextUtils.isEmpty(accountInput.getEdiTextString())) {
                    if (PrivenixSdk.getInstance().isChineseMainland()) {
                        PrivenixSdk.getInstance().showToast(R.string.sdk_account_check_failed);
                    } else {
                        PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find_1);
                    }
                    return;
                }



                // Loading is shown before tracking and the request. The reply comes back through
                // accessSuccess.
                loading();
                BehaviorTracker.requestWithAccount(pageId, "usercenter/dcsdk/GetAccountLoginType", "behavior_0100",accountInput.getEdiTextString());
                presenter.checkMobile(accountInput.getEdiTextString());
            }
        });

    }


    /**
     * Runs after initViews, because it writes into the input found there.
     */
    @Override
    protected void initData() {
        if(!TextUtils.isEmpty(this.account)){
            accountInput.setEditTextStr(this.account);
        }
    }

    @Override
    protected void initViews() {
        nextButton =  findViewById(R.id.dialog_forget_password_check_next);
        backButton =  findViewById(R.id.dialog_forget_password_check_back);
        accountInput =  findViewById(R.id.dialog_forget_password_check_phone);

        // Outside the mainland, the input hint is changed from the layout's default.
        if (!PrivenixSdk.getInstance().isChineseMainland()) {
            accountInput.setHint(R.string.sdk_input_account_check_1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_forget_password_check_wsy;
    }


    //手机账号验证，根据账号状态进行操作
    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // The body arrives as a JSON string and is parsed with the presenter's fromJson.
        UserNameCheckBean userNameCheckBean = (UserNameCheckBean) presenter.fromJson((String) responseBean.body, UserNameCheckBean.class);
        UserNameCheckBean.DataEntity dataBean = userNameCheckBean.getData();


        // Comparing through String.valueOf works whatever type the getter returns. Any value other
        // than 0 or 1 ends in the not-found toast.
        if ("0".equals(String.valueOf(dataBean.getAccount_login_type()))) {
            PrivenixSdk.getInstance().setAccount(accountInput.getEdiTextString(), "1002");

            if (!PrivenixSdk.getInstance().isChineseMainland()) {
                DialogManager.getInstance().showDialog(new ForgetPasswordDialog2(accountInput.getEdiTextString()));
            } else {
                DialogManager.getInstance().showDialog(new ForgetPasswordDialog(10002));
            }

        } else if ("1".equals(String.valueOf(dataBean.getAccount_login_type()))) {
            //手机账号
            if (!PrivenixSdk.getInstance().isChineseMainland()) {
                PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find);
                return;
            }
            // The account must be stored before ForgetPasswordDialog opens in type 10001. That
            // dialog reads it with getAccount to validate the phone, request the code and submit
            // the reset.
            PrivenixSdk.getInstance().setAccount(accountInput.getEdiTextString(), "100");
            // An account with no password set gets a toast and does not move on to the reset
            // dialog.
            if (dataBean.isPassword_set()) {
                DialogManager.getInstance().showDialog(new ForgetPasswordDialog(10001));
            } else {
                PrivenixSdk.getInstance().showToast(R.string.sdk_account_phone_no_password);
            }
        } else {
            //不存在的
            PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find);
            return;
        }

    }

    /**
     * Each dialog creates its own AccountPresenter.
     */
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }


}
