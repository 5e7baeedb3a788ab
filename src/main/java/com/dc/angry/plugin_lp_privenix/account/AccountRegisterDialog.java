/*
 * Presents a username and password registration form, checks the input locally and passes a valid
 * pair to the register model held by the loader presenter. initViews binds the widgets, pre-ticks
 * the agreement box and turns two phrases of the footer text into clickable links. initListeners
 * then wires the back, customer-service, footer and register clicks, so it depends on the fields
 * initViews has filled. A successful request comes back through accessSuccess, which exits the
 * SDK. Each click goes through a debounced listener tagged with this page's id and a behavior
 * code.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.account2.AccountRegister;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.loader.PhoneRegisterLoader;
import com.dc.angry.plugin_lp_privenix.widget.CheckBoxView;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class AccountRegisterDialog extends BaseDialog3 {

    private EditIcon2View accountInput, passwordInput, passwordAgainInput;
    private TextView registerButton, customerServiceView;
    private CheckBoxView agreementCheckBox;
    private ViewGroup bottomContainer;

    @Override
    public BasePresenter createPresenter() {
        // The presenter is built through createRegisterPresenter so the register click can later
        // cast it back to PhoneRegisterLoader and reach its AccountRegister model.
        return createRegisterPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean data) {
        // Runs once the register request succeeds; instead of closing the dialog it calls exitSdk
        // on the SDK singleton.
        PrivenixSdk.getInstance().exitSdk();
    }

    @Override
    protected void initData() {
    }

    public PhoneRegisterLoader createRegisterPresenter() {
        return new PhoneRegisterLoader();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.comm_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View view) {
                DialogManager.getInstance().closeTopDialog();
            }
        });
        //客服点击事件
        customerServiceView.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_6084") {
            @Override
            public void onDebouncedClick(View view) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
        //底部温馨提示点击文字选勾选框
        bottomContainer.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onDebouncedClick(View view) {
                // A tap anywhere in the footer toggles the box, but only while the box accepts
                // clicks, so a box that does not accept clicks keeps its state.
                if (agreementCheckBox.isClickable()) {
                    agreementCheckBox.toggleCheckStatus();
                }
            }
        });
        //校验输入后注册账号
        registerButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6070") {
            @Override
            public void onDebouncedClick(View view) {
                // Checks run in a fixed order: agreement, account, password, then confirmation.
                // The first failure shows its toast and returns, so each tap shows at most one
                // message.
                if (!agreementCheckBox.getCheckStatus()) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips4);
                    return;
                }
                // An empty account and one outside 6 to 20 characters get the same toast; for
                // example 5 characters is rejected, while 6 and 20 are accepted.
                if (!TextUtils.isEmpty(accountInput.getEdiTextString())) {
                    if (accountInput.getEdiTextString().length() < 6 ||
                            accountInput.getEdiTextString().length() > 20) {
                        PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips5);
                        return;
                    }
                } else {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips5);
                    return;
                }
                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips2);
                    return;
                } else {
                    // Password length uses the same inclusive 6 to 20 bounds and the same toast as
                    // an empty password.
                    if (passwordInput.getEdiTextString().length() < 6
                            || passwordInput.getEdiTextString().length() > 20) {
                        PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips2);
                        return;
                    }
                    // The confirmation must equal the password exactly, and it is only compared
                    // after the password itself has passed.
                    if (!passwordInput.getEdiTextString().equals(passwordAgainInput.getEdiTextString())) {
                        PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips3);
                        return;
                    }
                }
                // Loading is shown and the request event is tracked before the call, and the
                // account and password strings are sent to registerAccount as typed.
                loading();
                BehaviorTracker.requestEvent(AccountRegisterDialog.this.pageId, "usercenter/client/RegisterNormal", "behavior_0100");
                ((AccountRegister) ((PhoneRegisterLoader) presenter).getModel()).registerAccount(accountInput.getEdiTextString(),
                        passwordInput.getEdiTextString());
            }
        });
    }

    @Override
    protected void initViews() {
        accountInput = findViewById(R.id.dialog_account_register_account);
        passwordInput = findViewById(R.id.dialog_account_register_psw);
        passwordAgainInput = findViewById(R.id.dialog_account_register_psw_again);
        registerButton = findViewById(R.id.dialog_account_register_btn);
        agreementCheckBox = findViewById(R.id.dialog_account_register_bottom_cb);
        // The box starts ticked, so a user who never touches it passes the agreement check on the
        // first tap.
        agreementCheckBox.setCheckStatus(true);
        ViewCalculateUtil.setViewLayoutParam(agreementCheckBox, 20);
        customerServiceView = findViewById(R.id.dialog_account_register_customer_tv);
        bottomContainer = findViewById(R.id.bottom_container);
        TextView bottomTextView = findViewById(R.id.dialog_account_register_bottom_tv);
        ViewCalculateUtil.setTextSize(bottomTextView, 20);
        // German and Russian get size 18 for the footer and every other language gets 20; for
        // those two languages this replaces the size 20 set just above.
        String language = LocaleUtil.getLanguage();
        if ("de".equals(language)) {
            ViewCalculateUtil.setTextSize(bottomTextView, 18);
        } else if ("ru".equals(language)) {
            ViewCalculateUtil.setTextSize(bottomTextView, 18);
        } else {
            ViewCalculateUtil.setTextSize(bottomTextView, 20);
        }
        // Span building sits inside a try block: any exception leaves the footer as plain text and
        // prints the trace only in debug builds.
        try {
            //用户隐私协议弹框
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // If the helper reports that it showed the user agreement, nothing more
                    // happens; otherwise the dialog's own AgreementDialog opens with type 1.
                    if (PluginHelper.showUserAgreement(PrivenixSdk.getInstance().getActivity())) {
                        return;
                    }
                    DialogManager.getInstance().showDialog(new AgreementDialog(context, 1, 0));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link text in the red color resource instead of the default link
                    // color.
                    ds.setColor(getResources().getColor(R.color.color_F85A5A));
                }
            };
            String bottomstr = bottomTextView.getText().toString();
            String agreementStr = getString(R.string.sdk_privacy);
            // The link range comes from searching the footer for the agreement string; for
            // example, a footer "Read User Agreement" with "User Agreement" gives start 5 and end
            // 19.
            int startIndex = bottomstr.indexOf(agreementStr);
            int endIndex = startIndex + agreementStr.length();
            SpannableStringBuilder mssb = new SpannableStringBuilder();
            mssb.append(bottomstr);
            mssb.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mssb.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //个人隐私政策弹框
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Same fallback as the first span, but for the privacy policy, and it opens
                    // AgreementDialog with type 2.
                    if (PluginHelper.showPrivacyPolicy(PrivenixSdk.getInstance().getActivity())) {
                        return;
                    }
                    DialogManager.getInstance().showDialog(new AgreementDialog(context, 2, 0));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_F85A5A));
                }
            };
            String privacyStr = getString(R.string.sdk_and_privacy);
            // The privacy phrase is searched in the same footer string that mssb was built from,
            // so both spans index the same text.
            int startIndex2 = bottomstr.indexOf(privacyStr);
            int endIndex2 = startIndex2 + privacyStr.length();
            mssb.setSpan(clickableSpan2, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod makes the ClickableSpans respond to taps, and the highlight color
            // set next tints the link while it is pressed.
            bottomTextView.setMovementMethod(LinkMovementMethod.getInstance());
            bottomTextView.setHighlightColor(getResources().getColor(R.color.color_f1f1f1));
            bottomTextView.setText(mssb);
        } catch (Exception e) {
            if (AppUtils.isAppDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_register;
    }

    @Override
    public String getPageId() {
        return "page_030";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
