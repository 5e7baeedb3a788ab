/*
 * Shows a quick-login dialog that builds a grid of login options from the SDK's social login
 * services plus phone and captcha entries, and requires the agreement checkbox before any option
 * acts. Picking an option opens a password or captcha dialog, or looks up a social login service
 * and passes the chosen bean to the SocialLoginLoader presenter. Results come back through
 * accessSuccess: flag 4 marks the attempt canceled and keeps the loading view, and any other
 * response reports the login data to the SDK and exits it. The loginCanceled flag is shared
 * between accessSuccess and a delayed check, posted after each social login start, that hides the
 * loading view.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.adapter.SocialLoginAdapter;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_privenix.loader.SocialLoginLoader;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.angry.plugin_lp_privenix.widget.CheckBoxView;
import com.dc.angry.plugin_lp_privenix.widget.TitleView;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class QuickLoginDialog extends BaseDialog3 {

    /**
     * Set by a flag-4 response and cleared when a social login starts; read 500 ms later to decide
     * whether the loading view should be hidden.
     */
    private final AtomicBoolean loginCanceled = new AtomicBoolean(false);
    private TextView helpView;
    private RecyclerView socialLoginRecycler;
    private TitleView titleView;
    private TextView captchaLoginView;
    private TextView moreLoginView;
    private TextView checkTextFirst;
    private TextView privacyTextView;
    private CheckBoxView agreementCheckBox;
    private ViewGroup outerContainer;
    private SocialLoginAdapter socialLoginAdapter;
    /**
     * Holds the service chosen by the most recent social click, so onActivityForResult can forward
     * results to it; it is null until such a click.
     */
    private ISocialLoginService socialLoginService;
    private static final String PHONE_LOGIN_TYPE = "phone";
    private static final String CAPTCHA_LOGIN_TYPE = "captcha";
    private List<String> availableLoginTypes;
    /**
     * When true, back presses are intercepted and the title's back icon is hidden with no close
     * listener; when false, the icon is shown and closes the top dialog.
     */
    private final boolean backInterceptable;

    /**
     * Indexed in step with the socia_login_item and socia_login_text arrays: entry i of each
     * describes the same option, so reordering one without the others mismatches icons and labels.
     */
    private final int[] socialIconResIds = new int[]{
            R.mipmap.sdk_login_icon, R.mipmap.sdk_captcha_login, R.mipmap.sdk_google_login,
            R.mipmap.sdk_facebook_login, R.mipmap.sdk_qq, R.mipmap.sdk_wchat, R.mipmap.sdk_twitter_login,
            R.mipmap.sdk_wk, R.mipmap.sdk_huawei_login, R.mipmap.sdk_dgames_controller_grey
    };

    private ArrayList<SocialLoginBean> socialLoginList;

    /**
     * Defaults to intercepting back presses.
     */
    public QuickLoginDialog() {
        backInterceptable = true;
    }

    public QuickLoginDialog(boolean backInterceptable) {
        this.backInterceptable = backInterceptable;
    }

    @Override
    public void accessSuccess(ResponseBean data) {
        // Flag 4 keeps the loading view up and sets loginCanceled, so the pending
        // finishIfNotCanceled check leaves loading visible instead of hiding it.
        if (data.flag == 4) {
            loginCanceled.set(true);
            loading();
            return;
        }

        // Any other response is cast to QuickGameBean; a body of another type would throw
        // ClassCastException here.
        QuickGameBean.DataEntity dataEntity = ((QuickGameBean)data.body).getData();
        PrivenixSdk.getInstance().sendCustomEventWithExtra(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(),
                dataEntity.getUserName(), ((QuickGameBean)data.body).loginType, dataEntity.getAccount(),"");

        // Exits the SDK right after the login data has been reported, so the event above must be
        // sent first.
        PrivenixSdk.getInstance().exitSdk();
    }

    @Override
    public BasePresenter createPresenter() {
        return newLoginPresenter();
    }

    public SocialLoginLoader newLoginPresenter() {
        // Built with this dialog's pageId; initData later casts presenter back to
        // SocialLoginLoader to start social logins.
        return new SocialLoginLoader(pageId);
    }

    @Override
    public boolean interceptBackPressed() {
        return backInterceptable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_domestic_quick_login;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.dialog_domestic_quickly_login_title);
        // The left back icon is visible only when back presses are not intercepted, matching the
        // listener attached in initListeners.
        titleView.setLeftIconIsVisibility(!backInterceptable);

        captchaLoginView = findViewById(R.id.dialog_domestic_quickly_login_tv);
        helpView = findViewById(R.id.dialog_domestic_help);
        PrivenixSdk.getInstance().setUnderlineCustomerLink(helpView);
        socialLoginRecycler = findViewById(R.id.dialog_domestic_quickly_rv);
        TextView loginTypeOthers = findViewById(R.id.dialog_domestic_quickly_login_types);
        View lineLeft = findViewById(R.id.dialog_domestic_quickly_lineleft);
        View lineRight = findViewById(R.id.dialog_domestic_quickly_lineright);
        checkTextFirst = findViewById(R.id.frag_quickly_login_check_tv1);
        ViewCalculateUtil.setTextSize(checkTextFirst, 20);
        ViewCalculateUtil.setViewLayoutParam(checkTextFirst, 0, 0, 8, 0);
        privacyTextView = findViewById(R.id.frag_quickly_login_check_tv2);
        ViewCalculateUtil.setTextSize(privacyTextView, 20);
        outerContainer = findViewById(R.id.frag_quickly_login_outer);
        agreementCheckBox = findViewById(R.id.frag_quickly_login_check_cb);
        ViewCalculateUtil.setViewLayoutParam(agreementCheckBox, 20);
        moreLoginView = findViewById(R.id.dialog_domestic_quickly_more);
        // The more-login text is set on a later main-thread pass, not inline, through
        // setMoreLoginText.
        PrivenixSdk.getInstance().getMainHandler().post(this::setMoreLoginText);
    }

    private void setMoreLoginText() {
        String moreLoginText = PrivenixSdk.getInstance().getString(R.string.sdk_more_login) + " >";
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(moreLoginText);
        // The underline covers the whole label, including the appended " >"; EXCLUSIVE_INCLUSIVE
        // means text inserted at the end would also be underlined.
        spanBuilder.setSpan(new UnderlineSpan(), 0, moreLoginText.length(),
                SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        moreLoginView.setText(spanBuilder);
    }

    @Override
    protected void initData() {
        // The agreement box starts checked, so options work until the user unchecks it.
        agreementCheckBox.setCheckStatus(true);

        // Copied into a new list so the phone and captcha entries added below do not touch the
        // SDK's own list.
        availableLoginTypes = new ArrayList<>(PrivenixSdk.getInstance().getSocialLoginServices());
        socialLoginList = new ArrayList<>();

        if (PrivenixSdk.getInstance().isNeedSetPassword() ||
                PrivenixSdk.getInstance().isNeedLongeLogin())
            availableLoginTypes.add(PHONE_LOGIN_TYPE);

        // Captcha is always offered, whatever the SDK reports.
        availableLoginTypes.add(CAPTCHA_LOGIN_TYPE);

        String[] loginConfigs = getResources().getStringArray(R.array.socia_login_item);
        String[] loginTextConfigs = getResources().getStringArray(R.array.socia_login_text);
        ArrayList<SocialLoginBean> dcSocialLoginBeans = new ArrayList<>();

        for (int i = 0; i < socialIconResIds.length; i++) {
            try {
                SocialLoginBean loginBean = new SocialLoginBean();
                // Each config entry is split on "-": the part before is the social type matched
                // against availableLoginTypes, the part after is the login type; for an entry
                // "a-b", sociaType is "a" and loginType is "b".
                String[] configTexts = loginConfigs[i].split("-");
                if (availableLoginTypes.contains(configTexts[0])) {
                    loginBean.loginType = configTexts[1];
                    loginBean.sociaType = configTexts[0];
                    loginBean.sociaIconRes = socialIconResIds[i];
                    loginBean.email = loginTextConfigs[i];
                    socialLoginList.add(loginBean);
                }
            } catch (Exception e) {
                Agl.e(e.getMessage());
            }
        }

        // At most four options go into the grid; with six available, the first four are shown and
        // the more link opens a page holding all six.
        if (socialLoginList.size() > 4) {
            for (int i = 0; i < 4; i++) {
                dcSocialLoginBeans.add(socialLoginList.get(i));
            }
            moreLoginView.setVisibility(View.VISIBLE);
        } else {
            dcSocialLoginBeans.addAll(socialLoginList);
        }

        // With exactly one option and it is captcha, a plain text link replaces the grid.
        boolean singleCaptchaLogin = socialLoginList.size() == 1
                && CAPTCHA_LOGIN_TYPE.equals(socialLoginList.get(0).sociaType);

        if (singleCaptchaLogin) {
            captchaLoginView.setVisibility(View.VISIBLE);
            socialLoginRecycler.setVisibility(View.GONE);
        } else {
            captchaLoginView.setVisibility(View.GONE);
            socialLoginRecycler.setVisibility(View.VISIBLE);
        }

        socialLoginAdapter = new SocialLoginAdapter(getContext(), dcSocialLoginBeans, null, true);

        socialLoginAdapter.setItemClickListener(new DebouncedItemClickListener(500) {
            @Override
            protected void onItemClick(ViewGroup parent, View view, Object data, int position) {
                handleSocialLoginClick(parent, view, (SocialLoginBean) data, position);
            }

            protected void handleSocialLoginClick(ViewGroup parent, View view, SocialLoginBean bean, int position) {
                // Every option is blocked with a toast until the agreement box is checked.
                if (!agreementCheckBox.getCheckStatus()) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips4);
                    return;
                }

                // Login type "100" opens the password dialog and "0" the captcha dialog; the click
                // is still tracked and a social service is still looked up afterwards.
                if (bean.loginType.equals("100")) {
                    DialogManager.getInstance().showDialog(new LoginPasswordDialog());
                } else if (bean.loginType.equals("0")){
                    DialogManager.getInstance().showDialog(new AccountCaptchaLoginDialog());
                }

                BehaviorBean behaviorBean = new BehaviorBean(pageId);
                behaviorBean.behavior_id = "behavior_6011";
                behaviorBean.loginAndPayType = bean.loginType;
                behaviorBean.behaviorType = "click";
                BehaviorTracker.processCurrent(behaviorBean);

                socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, bean.sociaType);
                // Types with no registered social service stop here, after any dialog above has
                // been shown.
                if (socialLoginService == null) {
                    return;
                }

                loading();
                // Cleared before the delayed check is posted so a flag-4 response from an earlier
                // attempt cannot keep this one's loading view.
                loginCanceled.set(false);
                PrivenixSdk.getInstance().getMainHandler().postDelayed(this::finishIfNotCanceled, 500);
                ((SocialLoginLoader)presenter).loginWithSocial(bean, socialLoginService);
            }

            // Hides the loading view unless a response with flag 4 arrived in the meantime.
            private void finishIfNotCanceled() {
                // Skips the check when the presenter or its view is gone, so finishLoading is not
                // called on a detached dialog.
                if (presenter == null || ((SocialLoginLoader) presenter).getView() == null)
                    return;

                if (loginCanceled.get()) return;
                finishLoading();
            }
        });

        // With no options, the method returns here, so the grid layout, the more-link listener,
        // the agreement spans and the float ball dismissal are all skipped.
        if (dcSocialLoginBeans.size() == 0) {
            Agl.e("sampleSDK>>>social login list is zero");
            return;
        }

        // A single option gets one column; any other count gets two.
        socialLoginRecycler.setLayoutManager(new DCGridLayoutManager(getContext(), dcSocialLoginBeans.size() == 1 ? 1 : 2));
        socialLoginRecycler.setAdapter(socialLoginAdapter);

        moreLoginView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6007") {
            @Override
            public void onDebouncedClick(View v) {
                if (!agreementCheckBox.getCheckStatus()) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips4);
                    return;
                }
                // Passes the full option list, not the four shown in the grid.
                DialogManager.getInstance().showDialog(new SocialLoginMorePage(context, socialLoginList));
            }
        });

        try {
            ClickableSpan protolCS = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // If PluginHelper shows the user agreement itself and returns true, the
                    // built-in AgreementDialog of type 1 is not opened.
                    if (PluginHelper.showUserAgreement(PrivenixSdk.getInstance().getActivity()))
                        return;
                    DialogManager.getInstance().showDialog(new AgreementDialog(context, 1, 0));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_F85A5A));
                }
            };
            String privacyStr = getString(R.string.sdk_privacy);
            String privacyContent = privacyTextView.getText().toString();
            // If the phrase is missing from the text, indexOf gives -1 and setSpan throws; the
            // catch below then leaves the text without links.
            int startIndex = privacyContent.indexOf(privacyStr);
            int endIndex = startIndex + privacyStr.length();

            SpannableStringBuilder privacyBuilder = new SpannableStringBuilder();
            privacyBuilder.append(privacyContent);
            privacyBuilder.setSpan(protolCS, startIndex, endIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyBuilder.setSpan(protolCS, startIndex, endIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan privacyCS = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Same pattern as the user agreement span, falling back to AgreementDialog of
                    // type 2 for the privacy policy.
                    if (PluginHelper.showPrivacyPolicy(PrivenixSdk.getInstance().getActivity()))
                        return;
                    DialogManager.getInstance().showDialog(new AgreementDialog(context, 2, 0));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_F85A5A));
                }
            };
            String privacyStr2 = getString(R.string.sdk_and_privacy);
            int startIndex2 = privacyContent.indexOf(privacyStr2);
            int endIndex2 = startIndex2 + privacyStr2.length();
            privacyBuilder.setSpan(privacyCS, startIndex2, endIndex2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            privacyTextView.setHighlightColor(getResources().getColor(R.color.color_f1f1f1));
            privacyTextView.setText(privacyBuilder);
        } catch (Exception e) {
            if (AppUtils.isAppDebug()) e.printStackTrace();
        }

        // The float ball is dismissed while this dialog is shown.
        if (FloatBall.getInstance().isShowing()) {
            FloatBall.getInstance().dismiss();
        }
    }

    @Override
    protected void initListeners() {
        captchaLoginView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6067") {
            @Override
            public void onDebouncedClick(View v) {
                if (!agreementCheckBox.getCheckStatus()) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips4);
                    return;
                }
                DialogManager.getInstance().showDialog(new AccountCaptchaLoginDialog());
            }
        });

        helpView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6068") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });

        // Tapping anywhere in the outer container toggles the agreement box, unless the box is not
        // clickable.
        outerContainer.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onDebouncedClick(View v) {
                if (agreementCheckBox.isClickable()) {
                    agreementCheckBox.toggleCheckStatus();
                }
            }
        });

        // The back listener is attached only when the back icon was made visible in initViews.
        if (!backInterceptable) {
            titleView.findViewById(R.id.comm_back).setOnClickListener(new DebouncedClickListener(pageId,
                    "behavior_0500") {
                @Override
                public void onDebouncedClick(View v) {
                    DialogManager.getInstance().closeTopDialog();
                }
            });
        }
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the lifecycle of the social service picked by the last click, for
        // logins that run through another activity.
        ISocialLifecycle socialLifecycle = ServiceFinderProxy.revertService(socialLoginService);
        if (socialLifecycle != null) {
            socialLifecycle.onActivityResult(PrivenixSdk.getInstance().getActivity(),
                    requestCode, resultCode, data);
        }
    }

    @Override
    public boolean needsRegister() {
        return true;
    }

    @Override
    public String getPageId() {
        // Fixed page id used for this dialog; the pageId field passed to the loader, the tracker
        // and the click listeners is inherited from BaseDialog3.
        return "page_030";
    }
}
