/*
 * Dialog that sets a new password using a phone verification code. Its presenter comes from
 * newPresenter, and that presenter's model is cast to PhoneAccountRequest to send the captcha and
 * reset requests. resetType picks the mode: 10001 shows the stored masked account in a locked
 * field and sends the stored account, while 10002 uses the phone number the user types. Button
 * taps go through DebouncedClickListener with the page id and a behavior id. Results come back in
 * accessSuccess, where flag 101 starts the code button countdown and any other flag exits the SDK.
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
import com.dc.angry.plugin_lp_privenix.loader.PhoneRegisterVerifyLoader;
import com.dc.angry.plugin_lp_privenix.account2.PhoneAccountRequest;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;
import com.dc.angry.plugin_lp_privenix.widget.TitleView;

public class ForgetPasswordDialog extends BaseDialog3 {

    private EditIcon2View phoneInput;
    private EditIcon2View codeInput;
    private EditIcon2View newPasswordInput;
    private TextView submitView;
    private TextView customerServiceView;
    private View backView;
    /**
     * Only 10001 and 10002 have their own branches in initData and the submit handler.
     */
    private final int resetType;

    /**
     * Delegates to newPresenter; the listeners later cast presenter back to
     * PhoneRegisterVerifyLoader and its model to PhoneAccountRequest, so these types must stay in
     * step.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**标准忘记密码框*/
    public ForgetPasswordDialog(int resetType) {
        super(PrivenixSdk.getInstance().getActivity(), R.style.MyDialog1);
        this.resetType = resetType;
    }

    public PhoneRegisterVerifyLoader newPresenter() {
        return new PhoneRegisterVerifyLoader();
    }

    @Override
    protected void initData() {
        // Uses phoneInput, so initViews must have run first. For 10001 the field shows the masked
        // account and cannot be edited; the real account is read from the SDK when sending.
        if (resetType==10002
                ){
            phoneInput.setHint(R.string.sdk_input_phone_to_bind);
        }else if (resetType == 10001){
            phoneInput.setEditTextStr(PrivenixSdk.getInstance().getMaskedAccount());
            phoneInput.setEditTextEditable(false);
        }
    }

    @Override
    protected void initViews() {
        TitleView titleView = findViewById(R.id.frag_forget_psw_title);
        backView = titleView.findViewById(R.id.comm_back);
        phoneInput = findViewById(R.id.frag_forget_psw_phone);
        codeInput = findViewById(R.id.frag_forget_psw_code);
        newPasswordInput = findViewById(R.id.frag_forget_new_psw);
        submitView = findViewById(R.id.frag_forget_tv);
        customerServiceView = findViewById(R.id.frag_forget_customer_tv);
        PrivenixSdk.getInstance().setUnderlineCustomerLink(customerServiceView);
    }

    @Override
    protected void initListeners() {
        // Checks run in order and stop at the first failure with a toast: phone format via
        // IdCardUtils, a non-empty code, a non-empty password, then a password length of 6 to 20
        // inclusive, so 5 or 21 characters are rejected. loading() is called only after all of
        // them pass.
        submitView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6020") {
            @Override
            public void onDebouncedClick(View view) {
                String phone = resetType==10001?PrivenixSdk.getInstance().getAccount():phoneInput.getEdiTextString();
                if (!IdCardUtils.isPhoneNumber(phone)) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }
                if (TextUtils.isEmpty(codeInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_code_tips);
                    return;
                }
                if (TextUtils.isEmpty(newPasswordInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return;
                }
                if (newPasswordInput.getEdiTextString().length() < 6 || newPasswordInput.getEdiTextString().length() > 20) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return;
                }
                loading();
                // 10002 calls resetClientPassword with the typed phone, while 10001 calls
                // resetPassword with the stored account, which replaces the value checked above.
                if (resetType==10002){//绑定手机
                    ((PhoneAccountRequest) ((PhoneRegisterVerifyLoader) ForgetPasswordDialog.this.presenter).getModel())
                            .resetClientPassword(phoneInput.getEdiTextString(),newPasswordInput.getEdiTextString(),codeInput.getEdiTextString());
                }else if ( resetType==10001){//修改密码
                    phone = PrivenixSdk.getInstance().getAccount();
                    ((PhoneAccountRequest) ((PhoneRegisterVerifyLoader) ForgetPasswordDialog.this.presenter).getModel())
                            .resetPassword(phone,newPasswordInput.getEdiTextString(),codeInput.getEdiTextString());
                }
            }
        });
        backView.setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onDebouncedClick(View view) {
                DialogManager.getInstance().closeTopDialog();
            }
        });
        // The checks use the field text, not the stored account: it must be non-empty, at least 11
        // characters long and start with 1. In 10001 the field holds the masked account, and the
        // request itself sends the stored account. Both branches log the same request event before
        // sending.
        codeInput.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId,"behavior_6021") {
            @Override
            public void onDebouncedClick(View view) {
                //获取手机验证码
                if (TextUtils.isEmpty(phoneInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }
                if (phoneInput.getEdiTextString().length() < 11 || !phoneInput.getEdiTextString().startsWith("1")) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }
                if(resetType == 10001){
                    BehaviorTracker.requestEvent(ForgetPasswordDialog.this.pageId,"usercenter/client/GeneratePhoneCaptcha","behavior_0100");
                    ((PhoneAccountRequest) ((PhoneRegisterVerifyLoader) ForgetPasswordDialog.this.presenter).getModel())
                            .getCaptcha(PrivenixSdk.getInstance().getAccount());
                }else {
                    BehaviorTracker.requestEvent(ForgetPasswordDialog.this.pageId,"usercenter/client/GeneratePhoneCaptcha","behavior_0100");
                    ((PhoneAccountRequest) ((PhoneRegisterVerifyLoader) ForgetPasswordDialog.this.presenter).getModel())
                            .getCaptcha(phoneInput.getEdiTextString());
                }
            }
        });
        customerServiceView.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6022") {
            @Override
            public void onDebouncedClick(View view) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_forget_password;
    }

    @Override
    public void accessSuccess(ResponseBean bean) {
        // Flag 101 makes the code button count down from 60 and keeps the dialog open; any other
        // flag calls exitSdk.
        if (bean.flag == 101) {
            //按钮倒计时
            codeInput.startCountdown(60);
            return;
        }else {
            PrivenixSdk.getInstance().exitSdk();
        }

    }

    @Override
    public String getPageId() {
        return "page_011";
    }


    @Override
    public boolean interceptBackPressed() {
        return false;

    }
}
