/*
 * Lets the user type an account, asks the server how that account logs in, and opens the next
 * login dialog based on the answer. initViews sizes the widgets and, depending on whether
 * PrivenixSdk reports the Chinese mainland, shows either the customer-service link or an agreement
 * checkbox with two clickable document spans. The next button checks the input, shows loading,
 * logs a behavior event and calls queryLoginType on the presenter's model. The reply arrives in
 * accessSuccess, which parses it, stores the account with a type code and picks a bind,
 * withdraw-tips, password or captcha dialog. Both the click handler and accessSuccess cast the
 * presenter to SessionTokenLoader and its model to AccountLoginTypeRequest, so createPresenter
 * must keep returning that loader.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.account2.AccountLoginTypeRequest;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.loader.SessionTokenLoader;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserNameCheckBean;
import com.dc.angry.plugin_lp_privenix.widget.CheckBoxView;
import com.dc.angry.plugin_lp_privenix.widget.EditerIconView;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

@Deprecated
public class AccountCheckDialog extends BaseDialog3 {

    private EditerIconView accountInput;
    private TextView nextButton;
    private TextView bottomLoginText;
    private TextView registerText;
    /**
     * The next button reads this box and stops with a toast unless getCheckStatus is true; only
     * the mainland branch of initViews sets it to checked.
     */
    private CheckBoxView agreementCheckBox;
    private TextView privacyText;

    @Override
    public BasePresenter createPresenter() {
        // Returns a SessionTokenLoader, the type that the next-button handler and accessSuccess
        // cast the presenter to.
        return createAccountCheckPresenter();
    }

    public SessionTokenLoader createAccountCheckPresenter() {
        return new SessionTokenLoader();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        accountInput = findViewById(R.id.frag_check_account_eiv); //输入框
        ViewCalculateUtil.setViewLayoutParam(accountInput, 183, 0, 0, 0);  //宽、高、左上下右

        // Outside the mainland the input shows an alternative hint string instead of the layout's
        // default.
        if(!PrivenixSdk.getInstance().isChineseMainland()) {
            accountInput.setHint(R.string.sdk_input_account_check_1);
        }

        nextButton = findViewById(R.id.frag_check_account_nexttv);
        ViewCalculateUtil.setTextSize(nextButton, 30); //字体大小
        ViewCalculateUtil.setViewLayoutParam(nextButton, 0, 64, 20, 0, 40, 40);  //宽、高、左上下右

        bottomLoginText = findViewById(R.id.frag_check_account_bottom_tv);
        ViewCalculateUtil.setTextSize(bottomLoginText, 24); //字体大小
        ViewCalculateUtil.setViewLayoutParam(bottomLoginText, 0, 51, 46, 0);  //宽、高、左上下右

        PrivenixSdk.getInstance().setUnderlineCustomerLink(bottomLoginText);

        registerText = findViewById(R.id.frag_check_account_bottom_register);
        // The register link shows only when both conditions hold: not the mainland, and
        // isNeedLongeLogin is true; in every other case it is removed from layout.
        if(!PrivenixSdk.getInstance().isChineseMainland() && PrivenixSdk.getInstance().isNeedLongeLogin()) {
            registerText.setVisibility(View.VISIBLE);
        }else {
            registerText.setVisibility(View.GONE);
        }
        ViewCalculateUtil.setTextSize(registerText, 24);  //字体大小
        ViewCalculateUtil.setViewLayoutParam(registerText, 38, 51, 0, 46);  //宽、高、左上下右

        agreementCheckBox = findViewById(R.id.dialog_username_check_bottom_cb);
        privacyText = findViewById(R.id.dialog_username_check_bottom_tv);
        // The two regions swap widgets: outside the mainland the checkbox and document text are
        // hidden, while on the mainland the customer-service link is hidden instead.
        if(!PrivenixSdk.getInstance().isChineseMainland()) {  //非大陆
            agreementCheckBox.setVisibility(View.GONE);
            privacyText.setVisibility(View.GONE);
        }else {   //大陆
            bottomLoginText.setVisibility(View.GONE);

            // Pre-checked, so a mainland user can press next without tapping the box first.
            agreementCheckBox.setCheckStatus(true);
            ViewCalculateUtil.setViewLayoutParam(agreementCheckBox, 24, 0, 0, 40, 0);
            ViewCalculateUtil.setTextSize(privacyText, 24);  //字体大小
            ViewCalculateUtil.setViewLayoutParam(privacyText, 0, 0, 9, 0);  //宽、高、左上下右

            // indexOf returns -1 when a resource string is not found in the text, and setSpan then
            // throws; the catch leaves the plain text in place and prints the trace only in debug
            // builds.
            try {
                /** 构建隐私协议点击颜色事件 */
                ClickableSpan privacy = new ClickableSpan() {

                    @Override
                    public void onClick(View view) {
                        //展示用户协议页面
                        if(PluginHelper.showUserAgreement(PrivenixSdk.getInstance().getActivity())){
                            //ignore
                        }else{
                            AgreementDialog dialog = new AgreementDialog(context, 1, 0);
                            DialogManager.getInstance().showDialog(dialog);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.color_F85A5A));
                    }

                };

                // The span covers the first match of sdk_privacy in the text; for example, a match
                // at index 10 with length 6 gives 10 to 16, end exclusive, and EXCLUSIVE_EXCLUSIVE
                // keeps text typed at either edge out of the span.
                String privacyText1 = privacyText.getText().toString();
                String privacyStr = getString(R.string.sdk_privacy);
                int startIndex = privacyText1.indexOf(privacyStr);
                int endIndex = startIndex + privacyStr.length();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(privacyText1);
                builder.setSpan(privacy, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setSpan(privacy, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                /** 构建用户协议点击颜色事件 */
                ClickableSpan agreement = new ClickableSpan() {

                    @Override
                    public void onClick(View view) {
                        //展示用户隐私页面
                        if(PluginHelper.showPrivacyPolicy(PrivenixSdk.getInstance().getActivity())){
                            //ignore
                        }else{
                            AgreementDialog dialog = new AgreementDialog(context, 2, 0);
                            DialogManager.getInstance().showDialog(dialog);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.color_F85A5A));
                    }

                };

                // Searched in the original text, so the offsets line up with the builder, which
                // holds an unchanged copy of it.
                String prirvacyStr = getString(R.string.sdk_and_privacy);
                int startIndex2 = privacyText1.indexOf(prirvacyStr);

                builder.setSpan(agreement, startIndex2, startIndex2 + prirvacyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                /**
                 * 内容颜色高亮显示
                 */
                privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                privacyText.setHighlightColor(getResources().getColor(R.color.color_f1f1f1));
                privacyText.setText(builder);
            } catch (Exception e) {
                if(AppUtils.isAppDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        // Each listener passes pageId and a behavior code to DebouncedClickListener and does its
        // work in onDebouncedClick.
        bottomLoginText.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6012") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });

        findViewById(R.id.comm_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().closeTopDialog();
            }
        });

        nextButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6013") {
            @Override
            public void onDebouncedClick(View v) {
                // The agreement check runs before the empty-input check, and each failure shows a
                // toast and returns before any request is sent.
                if(!agreementCheckBox.getCheckStatus()) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips4);
                    return;
                }

                if (TextUtils.isEmpty(accountInput.getEdiTextString())) {
                    // The toast for empty input depends on the region.
                    if(PrivenixSdk.getInstance().isChineseMainland()) {
                        PrivenixSdk.getInstance().showToast(R.string.sdk_account_check_failed);
                    }else {
                        PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find_1);
                    }
                    return;
                }

                // The typed account is read three times here: for the behavior log, for the query,
                // and again in accessSuccess, so edits made while the request runs change what is
                // stored.
                loading();
                //行为日志
                BehaviorTracker.requestWithAccount(pageId,"usercenter/dcsdk/GetAccountLoginType","behavior_0100", accountInput.getEdiTextString());
                ((AccountLoginTypeRequest) ((SessionTokenLoader) presenter).getModel()).queryLoginType(accountInput.getEdiTextString());
            }
        });

        registerText.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6069") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().showDialog(new AccountRegisterDialog());
            }
        });
    }



    @Override
    public int getLayoutId() {
        return R.layout.frag_username_check;
    }

    @Override
    public String getPageId() {
        return "page_005";
    }

    @Override
    public boolean interceptBackPressed() {
        // Back presses are not intercepted.
        return false;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // The body is treated as a JSON String and parsed with the request model's fromJson.
        UserNameCheckBean bean = ((AccountLoginTypeRequest) ((SessionTokenLoader) presenter).getModel()).fromJson((String) responseBean.body, UserNameCheckBean.class);
        UserNameCheckBean.DataEntity data = bean.getData();
        // String.valueOf makes the check work whether the login type is a number or text; for type
        // 0 the account is stored with code "1002", and an invalid account goes to the withdraw
        // tips or bind dialog, otherwise LongerLoginFragment(5).
        if("0".equals(String.valueOf(data.getAccount_login_type()))) {
            PrivenixSdk.getInstance().setAccount(accountInput.getEdiTextString(), "1002");
            if(data.isIs_invalid_account()) {
                if(PrivenixSdk.getInstance().isSpecialSilentLogin()) {
                    //出示社交平台提示弹窗
                    DialogManager.getInstance().showDialog(new WithdrawCancelSocialTips());
                }else {
                    //绑定确认弹窗
                    DialogRouter.showBindDialog();
                }
                return;
            }else {
                DialogManager.getInstance().showDialog(new LongerLoginFragment(5));
            }
        }else if("1".equals(String.valueOf(data.getAccount_login_type()))) {
            if(!PrivenixSdk.getInstance().isChineseMainland()) {  //非大陆
                PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find);
                return;
            }

            PrivenixSdk.getInstance().setAccount(accountInput.getEdiTextString(), "100");
            if(data.isIs_invalid_account()) {
                if(PrivenixSdk.getInstance().isSpecialSilentLogin()) {
                    DialogManager.getInstance().showDialog(new WithdrawCancelSocialTips());
                }else {
                    //绑定确认弹窗
                    DialogRouter.showBindDialog();
                }
                return;
            }else {
                if(data.isPassword_set()) {  //有设置密码
                    DialogManager.getInstance().showDialog(new LongerLoginFragment(3));
                }else {
                    DialogManager.getInstance().showDialog(new CaptchaLoginFragment(context, 2));
                }
            }
        }else {
            // Any other login type is also mainland-only; the input must pass
            // IdCardUtils.isValidAccount before it is stored with code "100" and the captcha
            // dialog opens.
            if(!PrivenixSdk.getInstance().isChineseMainland()) {  //非大陆
                PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find);
                return;
            }

            String idCardNum = accountInput.getEdiTextString();
            if(!IdCardUtils.isValidAccount(idCardNum)) {
                //非法输入，账号不存在
                PrivenixSdk.getInstance().showToast(R.string.sdk_account_no_find);
            }else {
                PrivenixSdk.getInstance().setAccount(accountInput.getEdiTextString(), "100");
                DialogManager.getInstance().showDialog(new CaptchaLoginFragment(context, 2));
            }

        }
    }
}
