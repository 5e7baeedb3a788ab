/*
 * Builds the first sign-in screen. It collects the login keys the SDK supports, matches them
 * against options defined in resources, shows the first four in a grid and sends the rest to
 * MoreLoginDialog through the more-login link. Other links start device login through
 * SocialBindPresenter, open account registration or open customer service. A grid tap either opens
 * the account-password dialog, or shows loading and passes the option and its social login service
 * to the presenter; accessSuccess receives the reply, reports the login to PrivenixSdk and exits.
 * noCloseIcon decides both whether the close button is shown and whether back presses are
 * intercepted.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.account.FloatBall;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_privenix.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_privenix.comm.ItemViewHolder;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.SocialBindPresenter;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.widget.DCConstraintLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OverseasQuickLoginDialog extends BaseDialog3<SocialBindPresenter, QuickGameBean> {

    private TextView tvDeviceLogin, tvMoreLogin, tvRegister, tvHelp;
    private ImageView ivBack;
    private RecyclerView mRecyclerView;
    /**
     * Every supported option in resource order, built in initData; the grid shows its first four,
     * and MoreLoginDialog gets the whole list.
     */
    private ArrayList<SocialLoginBean> loginList;
    /**
     * Service chosen by the most recent quick-login tap, used later by onActivityForResult.
     */
    private ISocialLoginService socialLoginService;

    /**
     * Cleared on each quick-login tap and set by a flag-4 response, so the 500 ms check knows
     * whether it may end loading.
     */
    private final AtomicBoolean loadingTimedOut = new AtomicBoolean(false);

    /** 为 true 时隐藏关闭按钮并拦截返回键，无参构造默认为 true */
    private final boolean noCloseIcon;

    /**
     * The no-argument form hides the close button and blocks the back key.
     */
    public OverseasQuickLoginDialog() {
        super();
        this.noCloseIcon = true;
    }

    public OverseasQuickLoginDialog(boolean noCloseIcon) {
        super();
        this.noCloseIcon = noCloseIcon;
    }

    /**
     * Index-aligned with the socia_login_item and socia_login_text string arrays: entry i of each
     * describes the same option, so reordering one without the others pairs icons, types and
     * labels differently.
     */
    private final int[] socialloginIcon = {
            R.mipmap.sdk_login_icon,
            R.mipmap.sdk_captcha_login,
            R.mipmap.sdk_google_login,
            R.mipmap.sdk_facebook_login,
            R.mipmap.sdk_qq,
            R.mipmap.sdk_wchat,
            R.mipmap.sdk_twitter_login,
            R.mipmap.sdk_wk,
            R.mipmap.sdk_huawei_login,
            R.mipmap.sdk_dgames_controller_grey,
    };

    @Override
    protected void initViews() {
        //设备登录
        tvDeviceLogin = findViewById(R.id.dialog_overseas_device_login);
        //更多登录
        tvMoreLogin = findViewById(R.id.dialog_overseas_more_login);
        //注册账号
        tvRegister = findViewById(R.id.dialog_overseas_register);
        // Underlines the layout's register text in place; empty or missing text is left as it is.
        CharSequence registerText = tvRegister.getText();
        if (registerText != null && registerText.length() > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(registerText);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            ssb.setSpan(underlineSpan, 0, registerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvRegister.setText(ssb);
        }
        mRecyclerView = findViewById(R.id.dialog_overseas_rv);
        tvHelp = findViewById(R.id.dialog_overseas_help);
        PrivenixSdk.getInstance().setUnderlineCustomerLink(tvHelp);
        ivBack = findViewById(R.id.dialog_overseas_back);
        // noCloseIcon 为 true 时隐藏关闭按钮
        if (noCloseIcon) {
            ivBack.setVisibility(View.GONE);
        }

        // updateMoreLoginText is posted to the main handler, so the more-login label is set after
        // initViews returns rather than during it.
        PrivenixSdk.getInstance().getMainHandler().post(() -> updateMoreLoginText());
        // Hides the floating ball if it is showing when this screen opens.
        if (FloatBall.getInstance().isShowing()) {
            FloatBall.getInstance().dismiss();
        }
    }


    @Override
    protected void initListeners() {
        //设备登录
        tvDeviceLogin.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6006") {
            @Override
            public void onDebouncedClick(View v) {
                // Device login shows loading first and then calls onSocialCancel on the presenter.
                loading();
                presenter.onSocialCancel();
            }
        });
        // The close listener is attached only when the button is visible; when noCloseIcon is
        // true, the hidden button gets no listener.
        if (!noCloseIcon) {
            ivBack.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
                @Override
                public void onDebouncedClick(View v) {
                    DialogManager.getInstance().closeTopDialog();
                }
            });
        }
        //更多登录
        tvMoreLogin.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6007") {
            @Override
            public void onDebouncedClick(View v) {
                // Passes the full list; MoreLoginDialog drops the first four entries already shown
                // here.
                MoreLoginDialog dialog = new MoreLoginDialog(context, loginList);
                DialogManager.getInstance().showDialog(dialog);
            }
        });
        //注册账号
        tvRegister.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6008") {
            @Override
            public void onDebouncedClick(View v) {
                AccountRegisterDialog dialog = new AccountRegisterDialog();
                DialogManager.getInstance().showDialog(dialog);
            }
        });

        //帮助
        tvHelp.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6017") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });
    }

    @Override
    protected void initData() {
        List<String> supportList = new ArrayList<>();

        // Phone login is offered only when isNeedLongeLogin is true; the key "phone" must match
        // the first part of an entry in socia_login_item.
        if (PrivenixSdk.getInstance().isNeedLongeLogin()) {
            supportList.add("phone");
        }

        // Social login keys registered with the SDK are added after it; duplicates do no harm,
        // since the list is only searched with contains.
        List<String> socialLoginHost = PrivenixSdk.getInstance().getSocialLoginServices();
        supportList.addAll(socialLoginHost);
        loginList = new ArrayList<>();
        final String[] socialLoginType = getResources().getStringArray(R.array.socia_login_item);
        final String[] socialLoginTest = getResources().getStringArray(R.array.socia_login_text);
        for (int i = 0; i < socialloginIcon.length; i++) {
            try {
                SocialLoginBean bean = new SocialLoginBean();
                // Each type entry has the form key-loginType split on '-': data[0] is matched
                // against supportList and becomes sociaType, and data[1] becomes loginType.
                String[] data = socialLoginType[i].split("-");
                boolean isSupport = supportList.contains(data[0]);
                // A Google entry stays supported unless the Play services check is switched on and
                // reports the services unavailable.
                if (isSupport && "google".equals(data[0])) {
                    // 仅当开关打开时校验 Google Play 服务是否可用
                    if (PrivenixSdk.getInstance().isCheckGooglePlayServices() && !isGooglePlayAvailable()) {
                        isSupport = false;
                    }
                }
                if (isSupport) {
                    bean.loginType = data[1];
                    bean.sociaType = data[0];
                    bean.sociaIconRes = socialloginIcon[i];
                    bean.email = socialLoginTest[i];
                    loginList.add(bean);
                }
            } catch (Exception e) {
                Agl.e(e.getMessage());
            }
        }
        ArrayList<SocialLoginBean> socialLoginList = new ArrayList<>();
        int itemWidth;
        // With more than four options, the grid takes the first four and the more-login link is
        // made visible, e.g. six options show four here and two in MoreLoginDialog; with four or
        // fewer, all are shown and the link keeps the visibility the layout gave it.
        if (loginList.size() > 4) {
            for (int i = 0; i < 4; i++) {
                socialLoginList.add(loginList.get(i));
            }
            tvMoreLogin.setVisibility(View.VISIBLE);
        } else {
            socialLoginList.addAll(loginList);
        }

        // With no supported option, the method returns before any layout manager or adapter is
        // set, leaving the grid empty.
        if (socialLoginList.size() == 0) {
            Agl.e("sampleSDK>>>social login list is zero");
            return;
        }


        String language = LocaleUtil.getLanguage();

        // For Arabic, the measuring loop below breaks on its first pass, so the 242-unit base
        // width is kept.
        boolean isAr = "ar".equals(language);
        itemWidth = UIUtils.getUIUtils().getWidth(242);

        Paint paint = new Paint();
        Rect rect = new Rect();
        for (SocialLoginBean mloginBean : socialLoginList) {
            if (isAr) {
                break;
            } else {
                paint.setTextSize(UIUtils.getUIUtils().getWidth(18));
                paint.getTextBounds(mloginBean.email, 0, mloginBean.email.length(), rect);
                // Labels are measured at 18 scaled units plus 74 of padding; with no scaling, a
                // label 200 wide gives 274, which replaces the 242 base.
                itemWidth = Math.max(itemWidth, rect.width() + UIUtils.getUIUtils().getWidth(74));
            }
        }

        final int restoredWidth = UIUtils.getUIUtils().restoreWidth(itemWidth);
        DCConstraintLayout.LayoutParams params = (DCConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // The grid is two restored cell widths plus 16, e.g. 2 * 274 + 16 = 564 layout units.
        params.getAutoLayoutInfo().width = restoredWidth * 2 + 16;
        mRecyclerView.setLayoutParams(params);
        // A single option gets a one-column grid; otherwise the grid has two columns.
        if (socialLoginList.size() == 1) {
            mRecyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 1));
        } else {
            mRecyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2));
        }

        // Every cell is forced to the same restored width, so the cells fit the grid width set
        // above.
        BaseRecyclerAdapter<SocialLoginBean> adapter = new BaseRecyclerAdapter<SocialLoginBean>(context, socialLoginList, R.layout.item_social_login_view_wsy) {
            @Override
            public void convert(ItemViewHolder holder, SocialLoginBean data) {
                DCConstraintLayout cl = (DCConstraintLayout) holder.getView(R.id.item_social_cl);
                DCConstraintLayout.LayoutParams layoutParams = (DCConstraintLayout.LayoutParams) cl.getLayoutParams();
                layoutParams.getAutoLayoutInfo().width = restoredWidth;
                cl.setLayoutParams(layoutParams);
                TextView textView = (TextView) holder.getView(R.id.item_social_tv);
                textView.setText(data.email);

                holder.setImageRes(R.id.item_social_iv, data.sociaIconRes);

                String language = LocaleUtil.getLanguage();
                // Arabic and Persian labels drop to a text size of 14.
                if ("ar".equals(language) || "fa".equals(language)) {
                    ViewCalculateUtil.setTextSize(textView, 14);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new DebouncedItemClickListener() {
            @Override
            protected void onItemClick(ViewGroup parent, View view, Object item, int position) {
                SocialLoginBean mloginBean = (SocialLoginBean) item;
                handleItemClick(parent, view, mloginBean, position);
            }

            protected void handleItemClick(ViewGroup parent, View view, SocialLoginBean mloginBean, int position) {
                // Login type "100" is the account-password entry; it opens another dialog without
                // starting loading.
                if (mloginBean.loginType.equals("100")) {
                    /* 账号登录 */
                    BehaviorTracker.clickEvent(pageId, "behavior_6004");
                    AccountPasswordLoginDialog accountPasswordLoginDialog = new AccountPasswordLoginDialog();
                    DialogManager.getInstance().showDialog(accountPasswordLoginDialog);
                } else {
                    /* 快捷登录 */
                    BehaviorBean bean = new BehaviorBean(pageId);
                    bean.behavior_id = "behavior_6011";
                    bean.loginAndPayType = mloginBean.loginType;
                    bean.behaviorType = "click";
                    // The tap is logged with its login type before the service lookup, so it is
                    // recorded even when no service is found.
                    BehaviorTracker.processCurrent(bean);
                    socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, mloginBean.sociaType);
                    // If no service is registered for this social type, the tap ends here with no
                    // loading shown.
                    if (socialLoginService == null) {
                        return;
                    }
                    // Loading is shown and the flag cleared before the 500 ms check is posted and
                    // onSocialResult is called, so the check sees any flag-4 response that arrives
                    // meanwhile.
                    loading();
                    loadingTimedOut.set(false);
                    PrivenixSdk.getInstance().getMainHandler().postDelayed(() -> finishLoadingIfPending(), 500);
                    presenter.onSocialResult(mloginBean, socialLoginService);
                }
            }

            // Runs 500 ms after a tap; it ends loading only if the presenter still has a view and
            // no flag-4 response has restarted loading.
            private void finishLoadingIfPending() {
                SocialBindPresenter p = presenter;
                if (p == null || p.getView() == null) {
                    return;
                }
                if (loadingTimedOut.get()) {
                    // accessSuccess 收到 flag 4 后已重新 loading，不能再结束
                    return;
                }
                finishLoading();
            }
        });
    }

    /**
     * True only when Play services report SUCCESS for the application context; any other status
     * counts as unavailable.
     */
    private boolean isGooglePlayAvailable() {
        GoogleApiAvailabilityLight googleApiAvailability = GoogleApiAvailabilityLight.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(PrivenixSdk.getInstance().getApplication());
        return resultCode == ConnectionResult.SUCCESS;
    }

    @Override
    public String getPageId() {
        return "page_002";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wsy_overseas_quick_login;
    }

    @Override
    public void accessSuccess(ResponseBean response) {
        // A flag-4 response marks loadingTimedOut so the pending check leaves loading on, shows
        // loading again and skips the success path.
        if (response.flag == 4) {
            loadingTimedOut.set(true);
            loading();
            return;
        }
        // A response without a body or data is ignored, and the dialog stays open.
        if (response.body == null || ((QuickGameBean) response.body).getData() == null) {
            return;
        }
        QuickGameBean.DataEntity data = ((QuickGameBean) response.body).getData();
        // Unlike MoreLoginDialog, this reports the user name and the account as separate values,
        // with an empty string as the last argument, and only then exits the SDK.
        PrivenixSdk.getInstance().sendCustomEventWithExtra(
                data.getUid(),
                data.getLonge_token(),
                data.getRefresh_token(),
                data.getUserName(),
                ((QuickGameBean) response.body).loginType,
                data.getAccount(),
                ""
        );
        PrivenixSdk.getInstance().exitSdk();
    }

    @Override
    public SocialBindPresenter createPresenter() {
        return new SocialBindPresenter(pageId);
    }

    @Override
    public boolean needsRegister() {
        return true;
    }

    private void updateMoreLoginText() {
        // Appends " >" to the localized more-login text and underlines the whole string.
        String allLoginString = PrivenixSdk.getInstance().getString(R.string.sdk_more_login) + " >";
        SpannableStringBuilder ssb = new SpannableStringBuilder(allLoginString);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ssb.setSpan(underlineSpan, 0, allLoginString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMoreLogin.setText(ssb);
    }

    /**
     * 第三方登录，Activity返回
     */
    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result to the lifecycle side of the last chosen service; a null from
        // revertService drops it.
        ISocialLifecycle socialLifecycle = ServiceFinderProxy.revertService(socialLoginService);
        if (socialLifecycle != null) {
            socialLifecycle.onActivityResult(PrivenixSdk.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }

    /**
     * 无关闭按钮时拦截返回键
     */
    @Override
    public boolean interceptBackPressed() {
        // The back key is blocked exactly when the close button is hidden.
        return noCloseIcon;
    }

}
