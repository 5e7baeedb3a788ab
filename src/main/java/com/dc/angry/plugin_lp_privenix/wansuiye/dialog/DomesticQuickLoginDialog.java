/*
 * Shows a grid of login methods and routes a tap on one of them to the matching login flow. The
 * list of methods starts from the SDK's login service keys, adds "phone" when either SDK flag asks
 * for it, and always adds "captcha". Each entry of a resource string table is then kept only if
 * its first part is one of those keys. No item click goes ahead until the agreement toggle is on.
 * Social logins go through the presenter, which answers in accessSuccess. The service chosen on
 * the last click is kept in a field so onActivityForResult can pass activity results back to it.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account.AgreementDialog;
import com.dc.angry.plugin_lp_privenix.account.FloatBall;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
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
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.SocialLoginViewModel;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.widget.DCConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DomesticQuickLoginDialog extends BaseDialog3<SocialLoginViewModel, QuickGameBean> {
    private RecyclerView mRecyclerView;
    private ImageView backButton;
    private ImageView agreeCheckbox2;
    private ImageView agreeCheckbox;
    private TextView    moreLoginButton;
    private TextView agreeText;
    private TextView privacyText;
    private TextView helpButton;
    /**
     * Starts false and is flipped by both the checkbox and the agreement text. While it is false,
     * every item click stops at a toast.
     */
    private boolean agreed;
    /**
     * Set to true by the no-argument constructor. When true, initViews hides the back button and
     * interceptBackPressed reports it.
     */
    private boolean interceptBack;
    /**
     * Set on each social item click by looking up the tapped entry's type. onActivityForResult
     * later reads it, so it holds the most recently chosen service.
     */
    private ISocialLoginService socialLoginService;
    /**
     * Holds the SDK's service keys plus the extra "phone" and "captcha" entries. It is checked
     * with contains() against the first part of each table entry.
     */
    private List<String> loginTypes;
    private ArrayList<SocialLoginBean> socialLoginList;
    /**
     * Reset to false when each social login starts, and set to true by a flag-4 response. The
     * delayed hideLoadingIfIdle checks it and leaves the loading view up once it is true.
     */
    private final AtomicBoolean loginCancelled = new AtomicBoolean(false);

    private static final String PHONE_LOGIN_TYPE = "phone";
    private static final String CAPTCHA_LOGIN_TYPE = "captcha";
    /**
     * Read by index alongside R.array.socia_login_item and R.array.socia_login_text, and its
     * length bounds the loop in initData. An icon added here without matching array entries raises
     * an index exception, which the loop catches and logs, and the item is skipped.
     */
    private final int[] socialIconResIds = new int[]{R.mipmap.sdk_wsy_account_icon, R.mipmap.sdk_captcha_login, R.mipmap.sdk_google_login, R.mipmap.sdk_facebook_login, R.mipmap.sdk_qq, R.mipmap.sdk_wchat, R.mipmap.sdk_twitter_login,R.mipmap.sdk_wk,R.mipmap.sdk_huawei_login,R.mipmap.sdk_dgames_controller_grey};

    @Override
    public boolean needsRegister() {
        return true;
    }

    /**
     * The default form hides the back button and intercepts the back key.
     */
    public DomesticQuickLoginDialog(){
       interceptBack = true;
    }


    /**
     * Lets a caller keep the back button and the normal back key by passing false.
     */
    public DomesticQuickLoginDialog(boolean interceptBack){
       this.interceptBack = interceptBack;
    }

    @Override
    public boolean interceptBackPressed() {
        return interceptBack;
    }

    @Override
    public String getPageId() {
        return "page_030";
    }


    /**
     * The views must be found here before initListeners and initData use them. onViewReady is
     * posted to the main handler, so it runs after this method returns, not during it.
     */
    @Override
    protected void initViews() {
        mRecyclerView= findViewById(R.id.dialog_domestic_rv);
        moreLoginButton =  findViewById(R.id.dialog_domestic_more_login);
        agreeText =  findViewById(R.id.dialog_domestic_bottom_tv1);
        privacyText =  findViewById(R.id.dialog_domestic_bottom_tv2);
        agreeCheckbox = findViewById(R.id.dialog_domestic_checkbox);
        agreeCheckbox2 = findViewById(R.id.dialog_domestic_checkbox1);
        backButton = findViewById(R.id.dialog_domestic_back);
        if (interceptBack) {
           backButton.setVisibility(View.GONE);
        }
        helpButton = findViewById(R.id.dialog_domestic_help);
        PrivenixSdk.getInstance().setUnderlineCustomerLink(helpButton);
        PrivenixSdk.getInstance().getMainHandler().post(()->{
            onViewReady();
        });
    }

    @Override
    protected void initListeners() {
        // Flips the checkmark image and the agreed flag together. The agreement-text listener
        // below repeats this exact logic, so a change to one needs the same change in the other.
        agreeCheckbox.setOnClickListener(new DebouncedClickListener(null,null) {
            @Override
            public void onDebouncedClick(View v) {
                if (agreed) {
                    agreeCheckbox2.setVisibility(View.INVISIBLE);
                } else {
                    agreeCheckbox2.setVisibility(View.VISIBLE);
                }
                agreed = !agreed;
            }
        });
        backButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().closeTopDialog();
            }
        });

        agreeText.setOnClickListener(new DebouncedClickListener(null,null) {
            @Override
            public void onDebouncedClick(View v) {
                if (agreed) {
                    agreeCheckbox2.setVisibility(View.INVISIBLE);
                } else {
                    agreeCheckbox2.setVisibility(View.VISIBLE);
                }
                agreed = !agreed;
            }
        });

        helpButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6068") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().showCustomerService();
            }
        });


        //用户协议
        try {
            // PluginHelper gets the first chance to show the user agreement. Only when it returns
            // false does the built-in AgreementDialog open, with type 1 (the privacy span below
            // uses 2).
            ClickableSpan clickableSpan_1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (PluginHelper.showUserAgreement(PrivenixSdk.getInstance().getActivity())) {
                        return;
                    }
                    DialogManager.getInstance().showDialog(new AgreementDialog(context,1,0));
                }

                @Override
                public void updateDrawState(TextPaint textpaint) {
                    super.updateDrawState(textpaint);
                    textpaint.setColor(DomesticQuickLoginDialog.this.getResources().getColor(R.color.color_F85A5A));
                }
            };

            String message = privacyText.getText().toString();
            String pro_1 = getString(R.string.sdk_privacy);
            // The span covers the first place where the resource text appears in the label. For
            // example, if the text starts at index 11 and is 4 characters long, end is 15. If the
            // text is not found, start is -1 and setSpan throws; the catch below then leaves the
            // label as plain text with no links.
            int start = message.indexOf(pro_1);
            int end = pro_1.length() + start;

            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(message);
            spannableString.setSpan(clickableSpan_1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan_1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan_2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (PluginHelper.showPrivacyPolicy(PrivenixSdk.getInstance().getActivity())) {
                        return;
                    }
                    DialogManager.getInstance().showDialog(new AgreementDialog(context,2,0));
                }

                @Override
                public void updateDrawState(TextPaint textpaint) {
                    super.updateDrawState(textpaint);
                    textpaint.setColor(DomesticQuickLoginDialog.this.getResources().getColor(R.color.color_F85A5A));
                }
            };
            String pro_2 = getString(R.string.sdk_and_privacy);
            int start_2 = message.indexOf(pro_2);
            int end_2 = pro_2.length() + start_2;
            spannableString.setSpan(clickableSpan_2, start_2, end_2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what passes taps on the label to its ClickableSpans. The
            // transparent highlight stops a colored block from showing while a link is pressed.
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            privacyText.setHighlightColor(getResources().getColor(R.color.transparent));
            privacyText.setText(spannableString);
        } catch (Exception e) {
            if (AppUtils.isAppDebug()) {
                e.printStackTrace();
            }
        }

        //关闭浮标
        if (FloatBall.getInstance().isShowing()) {
            // The floating ball is hidden whenever this dialog sets up its listeners.
            FloatBall.getInstance().dismiss();
        }

    }

    @Override
    protected void initData() {
        // The SDK list is copied into a new ArrayList so that adding "phone" and "captcha" does
        // not change the SDK's own list.
        loginTypes = new ArrayList<>(PrivenixSdk.getInstance().getSocialLoginServices());
        socialLoginList = new ArrayList<>();

      if (PrivenixSdk.getInstance().isNeedSetPassword() || PrivenixSdk.getInstance().isNeedLongeLogin()) {
          loginTypes.add(PHONE_LOGIN_TYPE);
      }
        // "captcha" is added without any condition, so any table entry keyed "captcha" always
        // passes the filter.
        loginTypes.add(CAPTCHA_LOGIN_TYPE);

        String[] text = getResources().getStringArray(R.array.socia_login_item);
        String[] text_email = getResources().getStringArray(R.array.socia_login_text);
        // The list follows the order of the resource table, not the order of loginTypes.
        for (int i = 0; i < socialIconResIds.length; i++) {
            try {
                SocialLoginBean socialLoginBean = new SocialLoginBean();
                // Each table entry has the form "type-key". parts[0] is checked against loginTypes
                // and parts[1] becomes loginType, which the click handler compares with "100" and
                // "0". An entry without "-" throws on parts[1] and is logged and skipped.
                String[] parts = text[i].split("-");
                if(loginTypes.contains(parts[0])){
                    socialLoginBean.loginType = parts[1];
                    socialLoginBean.sociaType = parts[0];
                    socialLoginBean.sociaIconRes = socialIconResIds[i];
                    socialLoginBean.email = text_email[i];
                    socialLoginList.add(socialLoginBean);
                }
            } catch (Exception e) {
                Agl.e(e.getMessage());
            }
        }

        // Only the first four entries are measured for width. The adapter still gets the full
        // socialLoginList.
        ArrayList<SocialLoginBean> viewList = new ArrayList<>();
        if (socialLoginList.size() > 4) {
            for (int i = 0; i < 4; i++) {
                viewList.add(socialLoginList.get(i));
            }
        } else {
            viewList.addAll(socialLoginList);
        }

        // With no entries, the method returns before the layout manager and adapter are set, so
        // the grid stays empty.
        if (viewList.size() == 0){
            Agl.e("privenixSDK>>>social login list is zero");
            return;
        }

        //考虑阿语
        boolean isLanguageAr = "ar".equals(LocaleUtil.getLanguage());

        // The item width starts at 242 design units. Each label measured at text size 18, plus 74
        // units of padding, can raise it. For example, at a scale of 1, a label 200 px wide gives
        // 274, which replaces 242.
        int width = UIUtils.getUIUtils().getWidth(242);
        Paint textPaint = new Paint();
        Rect rect = new Rect();

        // For Arabic the loop breaks at once, so the width stays at the 242-unit minimum.
        for (SocialLoginBean socialLoginBean : viewList) {
            if (isLanguageAr) {
                break;
            }
            textPaint.setTextSize(UIUtils.getUIUtils().getWidth(18));
            String email = socialLoginBean.email;
            textPaint.getTextBounds(socialLoginBean.email, 0, email.length(), rect);
            int w = rect.width() + UIUtils.getUIUtils().getWidth(74);
            width = Math.max(width, w);
        }

        // The measured pixel width goes through restoreWidth. The result sizes both the grid and
        // every item, so the two columns always match.
        int viewWidth  = UIUtils.getUIUtils().restoreWidth(width);

        DCConstraintLayout.LayoutParams layoutParams = (DCConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // The grid width is two item widths plus a 16-unit gap. This holds even when a single
        // entry puts the grid in one column.
        layoutParams.getAutoLayoutInfo().width = viewWidth * 2 + 16;
        mRecyclerView.setLayoutParams(layoutParams);
        // Exactly one entry gives a single column; any other count gives two.
        mRecyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), socialLoginList.size() == 1 ? 1 : 2));
        DCGridLayoutManager layoutManager = new DCGridLayoutManager(getContext(), socialLoginList.size() == 1 ? 1 : 2);
        mRecyclerView.setLayoutManager(layoutManager);

        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<SocialLoginBean>(context, socialLoginList, R.layout.item_social_login_view_wsy) {
            @Override
            public void convert(ItemViewHolder holder, SocialLoginBean socialLoginBean) {
                DCConstraintLayout rootView = (DCConstraintLayout) holder.getView(R.id.item_social_cl);
                DCConstraintLayout.LayoutParams layoutParams = (DCConstraintLayout.LayoutParams) rootView.getLayoutParams();
                // Every item's root gets the same width computed above, so the width of its own
                // label does not change its size.
                layoutParams.getAutoLayoutInfo().width = viewWidth;
                rootView.setLayoutParams(layoutParams);

                holder.setText(R.id.item_social_tv, socialLoginBean.email);
                holder.setImageRes(R.id.item_social_iv, socialLoginBean.sociaIconRes);
            }
        };
        mRecyclerView.setAdapter(adapter);

        // Clicks on items within 500 ms of each other are debounced.
        DebouncedItemClickListener debouncedItemClickListener  = new DebouncedItemClickListener(500) {
            @Override
            protected void onItemClick(ViewGroup parent, View clickView, Object item, int position) {
                SocialLoginBean socialLoginBean = (SocialLoginBean) item;

                onClick(parent,clickView,socialLoginBean,position);
            }
            protected void onClick(ViewGroup parent, View clickView,SocialLoginBean socialLoginBean, int position) {
                // The agreement check comes before tracking, so a click refused here records no
                // behavior event.
                if (!agreed) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips4);
                    return;
                }

                BehaviorBean behaviorBean = new BehaviorBean(pageId);
                behaviorBean.behavior_id = "behavior_6011";
                behaviorBean.loginAndPayType = socialLoginBean.loginType;
                behaviorBean.behaviorType = "click";
                BehaviorTracker.processCurrent(behaviorBean);

                // "100" opens the account/password dialog and "0" opens the captcha dialog.
                // Neither of these uses the presenter or the loading view.
                if (socialLoginBean.loginType.equals("100")) {
                    DialogManager.getInstance().showDialog(new AccountPasswordLoginDialog());
                } else if (socialLoginBean.loginType.equals("0")) {
                    DialogManager.getInstance().showDialog(new CaptchaLoginDialog());
                } else {
                    // The service is looked up by the entry's type part. A null result ends the
                    // click silently, before any loading view appears.
                    socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, socialLoginBean.sociaType);
                    if (socialLoginService == null) {
                        return;
                    }
                    // The order matters here. Loading is shown, the cancel flag is cleared, the
                    // hide is scheduled, and only then is the login started. A flag-4 response
                    // that arrives within 500 ms sets the flag in time to keep the loading view
                    // up.
                    loading();
                    loginCancelled.set(false);
                    PrivenixSdk.getInstance().getMainHandler().postDelayed(this::hideLoadingIfIdle,500);
                    presenter.socialLogin(socialLoginBean, socialLoginService);
                }
            }

            // Leaves the loading view up if the presenter or its view is gone, or if a flag-4
            // response has already come in.
            private void hideLoadingIfIdle() {
                if (presenter == null || presenter.getView() == null || loginCancelled.get()) {
                    return;
                }
                finishLoading();
            }
        };
        adapter.setItemClickListener(debouncedItemClickListener);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_wsy_domestic_quick_login;
    }


    /**
     * A flag-4 response shows loading again and returns without reading the body. Every other
     * response is read as a QuickGameBean.
     */
    @Override
    public void accessSuccess(ResponseBean responseBean) {
        if (responseBean.flag == 4) {
            loginCancelled.set(true);
            loading();
            return;
        }

        QuickGameBean dataBean = (QuickGameBean) responseBean.body;
        QuickGameBean.DataEntity dataBean1 = dataBean.getData();

        // The uid, tokens, user name, login type and account from the response go to the SDK
        // event, with an empty string as the last argument. exitSdk then closes the flow.
        PrivenixSdk.getInstance().sendCustomEventWithExtra(dataBean1.getUid(), dataBean1.getLonge_token(),dataBean1.getRefresh_token(), dataBean1.getUserName(), dataBean.loginType, dataBean1.getAccount(), "");

        PrivenixSdk.getInstance().exitSdk();
    }

    public SocialLoginViewModel createPresenter() {
        return new SocialLoginViewModel(pageId);
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // The stored service is unwrapped and cast to ISocialLifecycle. Only a non-null result
        // gets the activity result, along with the SDK's current activity.
        ISocialLifecycle socialLoginService = (ISocialLifecycle) ServiceFinderProxy.revertService(this.socialLoginService);
        if (socialLoginService != null) {
            socialLoginService.onActivityResult(PrivenixSdk.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }

    private void onViewReady() {

    }
}
