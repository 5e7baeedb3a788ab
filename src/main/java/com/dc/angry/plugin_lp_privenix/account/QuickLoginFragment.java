/*
 * Shows a login page with a direct-login button, a grid of at most four social login options, an
 * optional "more" link, and register and help links. initData builds the option list by splitting
 * each socia_login_item entry, checking its type against the supported types, and pairing it with
 * the matching text and icon. A tapped option goes through loginWithSocial, which either opens the
 * password dialog or looks up an ISocialLoginService and hands it to the SocialLoginLoader
 * presenter. accessSuccess forwards the returned account data and exits the SDK, and activity
 * results are passed on to the last looked-up service. The loginWaiting flag is shared between
 * accessSuccess and a check posted 500 ms after each social tap; that check hides the loading
 * state unless a flag-4 response set the flag.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.adapter.SocialLoginAdapter;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.loader.SocialLoginLoader;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.angry.plugin_lp_privenix.widget.TitleView;
import com.dc.angry.utils.log.Agl;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class QuickLoginFragment extends BaseDialog3 {
    /**
     * 模块信息-检查更多登录
     */
    private TextView moreLoginTextView;

    /**
     * 模块信息-直接登录
     */
    private TextView loginTextView;

    private TitleView titleView;

    /**
     * 模块信息-社交登录功能列表
     */
    private RecyclerView socialRecyclerView;

    /**
     * When true, the title's left icon is hidden, no back listener is attached, and
     * interceptBackPressed returns true.
     */
    private final boolean closable;
    /**
     * Cleared before each social login and set by a flag-4 response in accessSuccess;
     * checkLoadingFinished reads it to decide whether to hide the loading state.
     */
    private final AtomicBoolean loginWaiting = new AtomicBoolean(false);
    /**
     * Service for the most recently tapped social type, kept so onActivityForResult can pass
     * results to it; null until a social option is tapped, and null again if the lookup finds
     * nothing.
     */
    private ISocialLoginService socialLoginService;

    private TextView helpTextView;
    private TextView registerTextView;

    /**
     * Every option that passed the filter in initData, in resource order; the grid shows at most
     * the first four, and the full list goes to SocialLoginMorePage.
     */
    private ArrayList<SocialLoginBean> loginBeans;

    // 与 socia_login_item 的顺序一一对应
    private final int [] socialIcons = new int[]{
            R.mipmap.sdk_login_icon,
            R.mipmap.sdk_captcha_login,
            R.mipmap.sdk_google_login,
            R.mipmap.sdk_facebook_login,
            R.mipmap.sdk_qq,
            R.mipmap.sdk_wchat,
            R.mipmap.sdk_twitter_login,
            R.mipmap.sdk_wk,
            R.mipmap.sdk_huawei_login,
            R.mipmap.sdk_dgames_controller_grey
    };

    /**
     * The no-argument form builds a closable page.
     */
    public QuickLoginFragment() {
        this(true);
    }

    public QuickLoginFragment(boolean closable) {
        this.closable = closable;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * listeners and loginWithSocial cast presenter back to SocialLoginLoader, so createPresenter
     * must keep returning this type.
     */
    public SocialLoginLoader buildPresenter() {
        return new SocialLoginLoader(pageId);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.frag_quickly_login_title);
                // 判断是否显示左侧按钮
        titleView.setLeftIconIsVisibility(!closable);

        loginTextView = findViewById(R.id.frag_quickly_login_tv);
        socialRecyclerView = findViewById(R.id.frag_quickly_login_rv);
        moreLoginTextView = findViewById(R.id.frag_cehck_more_login_tv);
        helpTextView = findViewById(R.id.frag_quickly_login_help);
        registerTextView = findViewById(R.id.frag_quickly_login_register);

        //是否显示底部注册按钮，true展示，false不展示
        registerTextView.setVisibility(PrivenixSdk.getInstance().isNeedLongeLogin() ? View.VISIBLE : View.GONE);

        // Posted to the main handler, so the underlined text is set on a later pass of the main
        // loop, after initViews has found the views.
        PrivenixSdk.getInstance().getMainHandler().post(this::applySpannableTexts);

        // Hides the floating ball while this page is open, if it is showing.
        if (FloatBall.getInstance().isShowing()) {
            FloatBall.getInstance().dismiss();
        }
    }

    /**
     * 配置富文本
     */
    private void applySpannableTexts() {
        // The " >" suffix is underlined too, because the span covers the whole string: for a
        // five-character label the text has seven characters and the span runs from 0 to 7.
        String moreLogin = PrivenixSdk.getInstance().getString(R.string.sdk_more_login) + " >";
        SpannableStringBuilder moreLoginUnderline = new SpannableStringBuilder(moreLogin);
        moreLoginUnderline.setSpan(new UnderlineSpan(), 0, moreLogin.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        moreLoginTextView.setText(moreLoginUnderline);

        String register = PrivenixSdk.getInstance().getString(R.string.sdk_account_register);
        SpannableStringBuilder registerUnderline = new SpannableStringBuilder(register);
        registerUnderline.setSpan(new UnderlineSpan(), 0, register.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        registerTextView.setText(registerUnderline);
    }


    @Override
    public int getLayoutId() {
        return R.layout.frag_comm_login;
    }

    @Override
    protected void initListeners() {
        // Direct login shows loading, then asks the loader to submit; the result arrives in
        // accessSuccess.
        loginTextView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6006") {
            @Override
            public void onDebouncedClick(View v) {
                QuickLoginFragment.this.loading();
                ((SocialLoginLoader) QuickLoginFragment.this.presenter).submit();
            }
        });
        // Only a non-closable page wires the back arrow, which matches the icon visibility set in
        // initViews.
        if (!closable) {
            titleView.findViewById(R.id.comm_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
                @Override
                public void onDebouncedClick(View v) {
                    DialogManager.getInstance().closeTopFragment();
                }
            });
        }
        moreLoginTextView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6007") {
            @Override
            public void onDebouncedClick(View v) {
                // Passes the full filtered list, so the more page can show options beyond the
                // first four.
                DialogManager.getInstance().showDialog(new SocialLoginMorePage(QuickLoginFragment.this.context, loginBeans));
            }
        });

        registerTextView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6008") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().showDialog(new AccountRegisterDialog());
            }
        });

        helpTextView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6017") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
    }

    @Override
    protected void initData() {
        // "phone" is added first when isNeedLongeLogin is true, followed by the SDK's social login
        // services. These names are matched against the first part of each socia_login_item entry.
        ArrayList<String> supportSocial = new ArrayList<>();
        if(PrivenixSdk.getInstance().isNeedLongeLogin()){
            supportSocial.add("phone");
        }

        supportSocial.addAll(PrivenixSdk.getInstance().getSocialLoginServices());
        loginBeans = new ArrayList<>();

        // Both arrays are read by the same index as socialIcons. An array shorter than socialIcons
        // throws inside the try, and that entry is logged and skipped.
        String[] socialTypes = getResources().getStringArray(R.array.socia_login_item);
        String[] socialEmails = getResources().getStringArray(R.array.socia_login_text);
        final ArrayList<SocialLoginBean> listShow = new ArrayList<>();
        for (int i = 0; i < socialIcons.length; i++) {
            try {
                SocialLoginBean bean = new SocialLoginBean();
                String[] socialTypeSplit = socialTypes[i].split("-");
                // Each item has the form "a-b": a must be in supportSocial and becomes sociaType,
                // and b becomes loginType. A "google" item passes only when the Play services
                // check is turned off or Play services is available.
                if (supportSocial.contains(socialTypeSplit[0]) &&
                    (!socialTypeSplit[0].equals("google") || !PrivenixSdk.getInstance().isCheckGooglePlayServices() || isGooglePlayAvailable())
                ) {
                    bean.loginType = socialTypeSplit[1];
                    bean.sociaType = socialTypeSplit[0];
                    bean.sociaIconRes = socialIcons[i];
                    bean.email = socialEmails[i];
                    loginBeans.add(bean);
                }
            } catch (Exception e) {
                Agl.e(e.getMessage());
            }
        }
        // With six options, the first four are shown and the more link is made visible. With four
        // or fewer, all are shown and the link keeps its layout visibility.
        if (loginBeans.size() > 4) {
            for (int i = 0; i < 4; i++) {
                listShow.add(loginBeans.get(i));
            }
            moreLoginTextView.setVisibility(View.VISIBLE);
        } else {
            listShow.addAll(loginBeans);
        }
        SocialLoginAdapter socialAdapter = new SocialLoginAdapter(this.getContext(), listShow, this::loginWithSocial, true);
        // With an empty list the method logs and returns before any layout manager or adapter is
        // set, so the grid stays empty.
        if (listShow.size() == 0) {
            Agl.e("privenixSDK>>>social login list is zero");
            return;
        }
        // A single option uses one column and any other count uses two, so three options fill two
        // columns over two rows.
        socialRecyclerView.setLayoutManager(new DCGridLayoutManager(this.getContext(), listShow.size() != 1 ? 2 : 1));
        socialRecyclerView.setAdapter(socialAdapter);
    }

    private boolean isGooglePlayAvailable() {
        // 0 is the success result of the Play services availability check.
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(PrivenixSdk.getInstance().getApplication()) == 0;
    }

    private void loginWithSocial(SocialLoginBean socialBean) {
        // The login type "100" opens the password dialog instead of a social service.
        if (socialBean.loginType.equals("100")) {
            BehaviorTracker.clickEvent(pageId, "behavior_6004");
            DialogManager.getInstance().showDialog(new LoginPasswordDialog());
            return;
        }
        BehaviorBean behaviorBean = new BehaviorBean(this.pageId);
        behaviorBean.behavior_id = "behavior_6011";
        behaviorBean.loginAndPayType = socialBean.loginType;
        behaviorBean.behaviorType = "click";
        BehaviorTracker.processCurrent(behaviorBean);
        this.socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, socialBean.sociaType);
        // If no service is registered for this social type, the tap ends here without showing
        // loading.
        if (this.socialLoginService == null) return;
        this.loading();
        // The flag is reset before the delayed check is scheduled, so a flag-4 response from an
        // earlier tap cannot keep this one loading.
        this.loginWaiting.set(false);
        PrivenixSdk.getInstance().getMainHandler().postDelayed(this::checkLoadingFinished, 500);
        ((SocialLoginLoader) this.presenter).loginWithSocial(socialBean, this.socialLoginService);
    }

    private void checkLoadingFinished() {
        // Skips the check if the presenter or its view is gone, for example after the page closed
        // during the 500 ms wait.
        if (this.presenter == null || ((SocialLoginLoader) this.presenter).getView() == null) {
            return;
        }
        // A flag-4 response since the tap leaves loading visible.
        if (this.loginWaiting.get()) {
            return;
        }
        this.finishLoading();
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // A flag-4 response marks the login as still waiting and keeps loading shown, without
        // reading the body.
        if (responseBean.flag == 4) {
            this.loginWaiting.set(true);
            this.loading();
            return;
        }
        // A missing body or missing data is ignored, and the loading state is not changed here.
        if (responseBean.body == null || ((QuickGameBean) responseBean.body).getData() == null) {
            return;
        }
        QuickGameBean.DataEntity data = ((QuickGameBean) responseBean.body).getData();
        // Passes the user name as the fourth value and an empty string as the last.
        PrivenixSdk.getInstance().sendCustomEventWithExtra(data.getUid(),
                data.getLonge_token(), data.getRefresh_token(), data.getUserName(),
                ((QuickGameBean) responseBean.body).loginType, data.getAccount(), "");
        PrivenixSdk.getInstance().exitSdk();
    }

    @Override
    public void onActivityForResult(int reqCode, int resultCode, Intent data) {
        // Results reach the social service only when the service for the last tap resolves to an
        // ISocialLifecycle.
        ISocialLifecycle lifecycle = (ISocialLifecycle) ServiceFinderProxy.revertService(this.socialLoginService);
        if (lifecycle != null) {
            lifecycle.onActivityResult(PrivenixSdk.getInstance().getActivity(), reqCode, resultCode, data);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return closable;
    }

    @Override
    public boolean needsRegister() {
        return true;
    }

    @Override
    public String getPageId() {
        return "page_002";
    }
}
