/*
 * Cancels an account by phone number and SMS code, and also handles sending the code. initData
 * locks the phone field to the masked account when the stored account is a phone number. The
 * confirm and code buttons pick the number the same way: the stored account wins if it is a phone
 * number, and the field text is used only otherwise. accessSuccess uses the response flag to start
 * the code countdown, exit, or report the login and then either open a set-password page or exit.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account2.PhoneAccountRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.loader.PhoneRegisterVerifyLoader;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;
import com.dc.angry.plugin_lp_privenix.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class PhoneCancelPage extends BaseDialog3 {

    private EditIcon2View phoneField;
    private EditIcon2View codeField;
    private TextView registerButton;
    private TextView customerServiceText;
    private View backButton;


    @Override
    public BasePresenter createPresenter() {
        return this.newPresenter();
    }

    public PhoneRegisterVerifyLoader newPresenter() {
        return new PhoneRegisterVerifyLoader();
    }

    @Override
    protected void initData() {
        // Locks the field only when the stored account passes isPhoneNumber. For any other
        // account, the user types a number that is then validated on click.
        if (!TextUtils.isEmpty(PrivenixSdk.getInstance().getAccount()) && IdCardUtils.isPhoneNumber(PrivenixSdk.getInstance().getAccount())) {
            this.phoneField.setEditTextStr(PrivenixSdk.getInstance().getMaskedAccount());
            this.phoneField.setEditTextEditable(false);
        }
    }

    @Override
    protected void initViews() {
        TitleView titleView = findViewById(R.id.frag_mobil_login_title);
        titleView.setTitle(R.string.sdk_withdraw_cancel_title);
        this.backButton = titleView.findViewById(R.id.comm_back);

        this.phoneField = findViewById(R.id.frag_mobil_login_phone);
        ViewCalculateUtil.setViewLayoutParam(phoneField, 50, 0, 45, 45);

        this.codeField = findViewById(R.id.frag_mobil_login_tick);
        ViewCalculateUtil.setViewLayoutParam(codeField, 5, 0, 45, 45);

        this.registerButton = findViewById(R.id.frag_mobile_login_register);
        ViewCalculateUtil.setTextSize(registerButton, 30);
        ViewCalculateUtil.setViewLayoutParam(registerButton, 0, 54, 30, 0, 45, 45);


        this.customerServiceText = findViewById(R.id.frag_mobile_login_customer_tv);
        ViewCalculateUtil.setTextSize(customerServiceText, 18);
        ViewCalculateUtil.setViewLayoutParam(customerServiceText, 0, 27, 0, 42);

        PrivenixSdk.getInstance().setUnderlineCustomerLink(customerServiceText);
    }
    @Override
    protected void initListeners() {
        this.registerButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6036") {
            @Override
            public void onDebouncedClick(View view) {
                // The code is checked first. With an empty code, no number validation or request
                // happens, whatever the phone field holds.
                if (TextUtils.isEmpty(codeField.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_code_tips);
                    return;
                }
                // The stored account takes priority over the field. For example, a stored
                // non-phone account with a valid number in the field sends the field's number,
                // while a stored phone number is sent even if the field text differs.
                if(!TextUtils.isEmpty(PrivenixSdk.getInstance().getAccount()) && IdCardUtils.isPhoneNumber(PrivenixSdk.getInstance().getAccount())){
                    loading();
                    BehaviorTracker.requestEvent(pageId, "usercenter/dcsdk/GameCancelCancellationByPhone", "behavior_0100");
                    ((PhoneAccountRequest) presenter.getModel()).cancelByPhone(PrivenixSdk.getInstance().getAccount(), codeField.getEdiTextString());
                }
                else if (!TextUtils.isEmpty(phoneField.getEdiTextString()) && IdCardUtils.isPhoneNumber(phoneField.getEdiTextString())) {
                    loading();
                    BehaviorTracker.requestEvent(pageId, "usercenter/dcsdk/GameCancelCancellationByPhone", "behavior_0100");
                    ((PhoneAccountRequest) presenter.getModel()).cancelByPhone(phoneField.getEdiTextString(), codeField.getEdiTextString());
                } else {
                    // Reached when neither the stored account nor the field holds a valid phone
                    // number.
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                }
            }
        });

        this.backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View view) {
                DialogManager.getInstance().dismissDialog(PhoneCancelPage.this);
            }
        });



        // Requesting a code follows the same priority as the confirm button but shows no loading
        // state. It also does not start the countdown; that waits for the flag 101 response.
        this.codeField.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId, "behavior_6037") {
            @Override
            public void onDebouncedClick(View view) {
                if(!TextUtils.isEmpty(PrivenixSdk.getInstance().getAccount()) && IdCardUtils.isPhoneNumber(PrivenixSdk.getInstance().getAccount())){
                    BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                    ((PhoneAccountRequest) presenter.getModel()).getCaptcha(PrivenixSdk.getInstance().getAccount());
                }
                else if (TextUtils.isEmpty(phoneField.getEdiTextString()) || !IdCardUtils.isPhoneNumber(phoneField.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                } else {
                    BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                    ((PhoneAccountRequest) presenter.getModel()).getCaptcha(phoneField.getEdiTextString());
                }
            }
        });

        this.customerServiceText.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6038") {
            @Override
            public void onDebouncedClick(View view) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_mobil_login;
    }

    @Override
    public void accessSuccess(ResponseBean bean) {
        // Flag 101 is handled as the code-sent response and starts a 60-unit countdown on the code
        // field. Flag 2 exits immediately without reading the body.
        if (bean.flag == 101) {
            this.codeField.startCountdown(60);
        } else if (bean.flag == 2) {
            PrivenixSdk.getInstance().exitSdk();
        } else {
            // On every other flag, the body is cast to PhoneRegisterBean. A null data entity
            // returns without any event or exit.
            PhoneRegisterBean.DataEntity dataEntity = ((PhoneRegisterBean) bean.body).getData();
            if(dataEntity == null){
                return;
            }
            PrivenixSdk.getInstance().sendCustomEvent(dataEntity.getUid(), dataEntity.getLonge_token(),dataEntity.getRefresh_token(), ((PhoneRegisterBean) bean.body).getPhone(), "100");
            // After the event is sent, flag 1 opens SetPasswordFragment with the long token, and
            // any other flag exits the SDK.
            if (bean.flag == 1) {
                DialogManager.getInstance().showDialog(new SetPasswordFragment(context, ((PhoneRegisterBean) bean.body).getData().getLonge_token()));
            } else {
                PrivenixSdk.getInstance().exitSdk();
            }
        }

    }

    @Override
    public String getPageId() {
        return "page_017";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
