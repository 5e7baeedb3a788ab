/*
 * Sends an account-and-password cancellation request and exits the SDK once the server answers
 * with data. initViews binds the fields, prefills the masked account and sets up the
 * customer-service link. initData then locks the account field when a masked account exists. On a
 * confirm click, only the password field is read from the UI; the account always comes from the
 * SDK's stored value. The response comes back through accessSuccess.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account2.CancelAccountRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.loader.PhoneRegisterBindLoader;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;
import com.dc.angry.plugin_lp_privenix.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class PasswordCancelPage extends BaseDialog3 {
    private EditIcon2View accountField;
    private EditIcon2View passwordField;
    private TextView confirmButton;
    private TextView customerServiceText;
    private View backButton;

    @Override
    public BasePresenter createPresenter() {
        return this.newPresenter();
    }

    public PhoneRegisterBindLoader newPresenter() {
        return new PhoneRegisterBindLoader();
    }

    @Override
    protected void initData() {
        // Reads accountField, which is only assigned in initViews, so initViews must have run
        // first. When no masked account exists, the field stays editable, but its text is never
        // sent.
        if (!TextUtils.isEmpty(PrivenixSdk.getInstance().getMaskedAccount())) {
            this.accountField.setEditTextStr(PrivenixSdk.getInstance().getMaskedAccount());
            this.accountField.setEditTextEditable(false);
        }
    }

    @Override
    protected void initViews() {
        TitleView titleView = findViewById(R.id.frag_psw_login_title);
        this.backButton = titleView.findViewById(R.id.comm_back);
        this.accountField = findViewById(R.id.frag_psw_login_phone);
        titleView.setTitle(R.string.sdk_withdraw_cancel_title);
        this.accountField.setLeftIconRes(R.mipmap.sdk_icon_mid);
        // Prefills the field even when the masked account is empty. Whether it can be edited is
        // decided later in initData.
        this.accountField.setEditTextStr(PrivenixSdk.getInstance().getMaskedAccount());
        ViewCalculateUtil.setViewLayoutParam(accountField, 50, 0, 45, 45);

        this.passwordField = findViewById(R.id.frag_psw_login_psw);
        ViewCalculateUtil.setViewLayoutParam(passwordField, 5, 0, 45, 45);

        this.confirmButton = findViewById(R.id.frag_psw_login_tv);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        ViewCalculateUtil.setViewLayoutParam(confirmButton, 0, 54, 30, 0, 45, 45);


        this.customerServiceText = findViewById(R.id.frag_psw_login_bottm_tv);
        ViewCalculateUtil.setTextSize(customerServiceText, 18);
        ViewCalculateUtil.setViewLayoutParam(customerServiceText, 0, 27, 0, 42);

        PrivenixSdk.getInstance().setUnderlineCustomerLink(customerServiceText);
    }

    @Override
    protected void initListeners() {
        this.confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6034") {
            @Override
            public void onDebouncedClick(View view) {
                // Only emptiness is checked here. Any non-empty password is sent, and the server
                // decides whether it is correct.
                if (TextUtils.isEmpty(passwordField.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_password_error);
                    return;
                }
                // Shows the loading state and logs the request event before the call. The call
                // passes the unmasked account from getAccount, not the masked text shown in the
                // field.
                loading();
                BehaviorTracker.requestEvent(pageId, "usercenter/dcsdk/GameCancelCancellationByAccount", "behavior_0100");
                ((CancelAccountRequest) presenter.getModel()).cancelByAccount(PrivenixSdk.getInstance().getAccount(), passwordField.getEdiTextString());
            }
        });

        this.backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500")  {
            @Override
            public void onDebouncedClick(View view) {
                // Dismisses only this dialog, leaving any others managed by DialogManager in
                // place.
                DialogManager.getInstance().dismissDialog(PasswordCancelPage.this);
            }
        });

        this.customerServiceText.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6035") {
            @Override
            public void onDebouncedClick(View view) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_password_login;
    }

    @Override
    public void accessSuccess(ResponseBean bean) {
        // The body is cast to PhoneRegisterBean without a check. When its data is null, the method
        // returns before either exit path, so the SDK stays open.
        PhoneRegisterBean.DataEntity dataEntity = ((PhoneRegisterBean) bean.body).getData();
        if(dataEntity == null){
            return;
        }

        // Both branches exit the SDK. Flag 2 exits without reporting. Every other flag first sends
        // the uid, both tokens, the phone number and the type "100" through sendCustomEvent.
        if (bean.flag == 2) {
            PrivenixSdk.getInstance().exitSdk();
        }
        else {
            PrivenixSdk.getInstance().sendCustomEvent(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), ((PhoneRegisterBean) bean.body).getPhone(), "100");
            PrivenixSdk.getInstance().exitSdk();
        }

    }

    @Override
    public String getPageId() {
        return "page_018";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
