/*
 * Shows the sign-in options that did not fit on the quick-login screen. The caller passes the full
 * option list, and every entry from the fifth on is laid out in a two-column grid sized to its
 * longest label. Tapping the account entry opens the account-password dialog. Any other entry
 * looks up the matching social login service, shows a loading state and hands the option and
 * service to SocialLoginPresenter. The presenter's reply comes back through accessSuccess, which
 * reports the login to PrivenixSdk and exits, while onActivityForResult passes activity results to
 * the service chosen last.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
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
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.SocialLoginPresenter;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.widget.DCConstraintLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 更多登录弹窗
 */
public class MoreLoginDialog extends BaseDialog3<SocialLoginPresenter, QuickGameBean> {
    /**
     * The full option list from the caller, and the part of it from index 4 on that this dialog
     * displays; initData builds the second from the first.
     */
    ArrayList<SocialLoginBean> loginList, moreLoginList;
    /**
     * Service found on the most recent quick-login tap; onActivityForResult sends activity results
     * back to it, so it stays null until such a tap happens.
     */
    private ISocialLoginService socialLoginService;
    private RecyclerView mRecyclerView;

    private ImageView ivBack;

    /**
     * accessSuccess sets this when a flag-4 response arrives, and each quick-login tap clears it;
     * the delayed check in finishLoadingIfPending reads it so it does not end a loading state that
     * response started again.
     */
    private final AtomicBoolean loadingTimedOut = new AtomicBoolean(false);

    /**
     * loginList must be non-null, because initData indexes into it without a check.
     */
    public MoreLoginDialog(Context context, ArrayList<SocialLoginBean> loginList) {
        super(context);
        this.loginList = loginList;
    }

    @Override
    public String getPageId() {
        return "page_004";
    }

    @Override
    protected void initListeners() {
        ivBack.setOnClickListener(new DebouncedClickListener(this.pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                // Dismisses only this dialog through DialogManager rather than exiting the SDK.
                DialogManager.getInstance().dismissDialog(MoreLoginDialog.this);
            }
        });
    }

    @Override
    protected void initData() {
        moreLoginList = new ArrayList<>();
        // Skips the first four entries, the ones OverseasQuickLoginDialog already shows from the
        // same list; a list of four or fewer leaves moreLoginList empty, and six entries give
        // indexes 4 and 5.
        for (int i = 4; i < loginList.size(); i++) {
            moreLoginList.add(loginList.get(i));
        }

        String language = LocaleUtil.getLanguage();
        // isAr does not change inside the loop, so for Arabic the loop breaks on its first pass
        // and every cell keeps the 242-unit base width; Persian labels are still measured.
        boolean isAr = "ar".equals(language);
        int itemWidth = UIUtils.getUIUtils().getWidth(242);
        Paint paint = new Paint();
        Rect rect = new Rect();
        for (SocialLoginBean mloginBean : moreLoginList) {
            if (isAr) {
                break;
            } else {
                paint.setTextSize(UIUtils.getUIUtils().getWidth(18));
                paint.getTextBounds(mloginBean.email, 0, mloginBean.email.length(), rect);
                // Each label is measured at a text size of 18 scaled units and padded by 74 more;
                // with no scaling, a label 200 wide gives 274, which beats the 242 base.
                itemWidth = Math.max(itemWidth, rect.width() + UIUtils.getUIUtils().getWidth(74));
            }
        }
        // restoreWidth turns the measured width back into layout units for the auto-layout params;
        // the grid is made two cells wide plus 16, e.g. 2 * 274 + 16 = 564.
        final int restoredWidth = UIUtils.getUIUtils().restoreWidth(itemWidth);
        DCConstraintLayout.LayoutParams params = (DCConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.getAutoLayoutInfo().width = restoredWidth * 2 + 16;
        mRecyclerView.setLayoutParams(params);
        if (moreLoginList.size() == 1) {
            mRecyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 1));
        } else {
            mRecyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2));
        }
        mRecyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2));
        // Every cell gets the same restored width whatever its own label length, so the cells line
        // up with the grid width set above.
        BaseRecyclerAdapter<SocialLoginBean> adapter = new BaseRecyclerAdapter<SocialLoginBean>(context, moreLoginList, R.layout.item_social_login_view_wsy) {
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
                // Arabic and Persian labels drop to a text size of 14; other languages keep the
                // layout's size.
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
                // Login type "100" is the account-password entry; it opens another dialog and
                // starts no loading state.
                if (mloginBean.loginType.equals("100")) {
                    /* 账号登录 */
                    BehaviorTracker.clickEvent(pageId, "behavior_6004");
                    DialogManager.getInstance().showDialog(new AccountPasswordLoginDialog());
                } else {
                    /* 快捷登录 */
                    BehaviorBean bean = new BehaviorBean(pageId);
                    bean.behavior_id = "behavior_6011";
                    bean.loginAndPayType = mloginBean.loginType;
                    bean.behaviorType = "click";
                    BehaviorTracker.processCurrent(bean);
                    socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, mloginBean.sociaType);
                    // When no service is registered for this social type, the tap does nothing
                    // beyond the tracking event above.
                    if (socialLoginService == null) {
                        return;
                    }
                    // Order matters here: loading is shown and the flag is cleared before the 500
                    // ms check is posted and the presenter is called, so the check sees a flag-4
                    // response that arrives in between.
                    loading();
                    loadingTimedOut.set(false);
                    PrivenixSdk.getInstance().getMainHandler().postDelayed(() -> finishLoadingIfPending(), 500);
                    presenter.onSocialLogin(mloginBean, socialLoginService);
                }
            }

            // Runs on the main handler 500 ms after a tap; it ends loading only if the presenter
            // still has a view and no flag-4 response has restarted loading since the tap.
            private void finishLoadingIfPending() {
                SocialLoginPresenter p = presenter;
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

    @Override
    protected void initViews() {
        ivBack = findViewById(R.id.dialog_more_login_back);
        mRecyclerView = findViewById(R.id.frag_more_login_rv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_more_login_wsy;
    }

    @Override
    public void accessSuccess(ResponseBean response) {
        // A flag-4 response keeps the user waiting: it marks loadingTimedOut so the pending check
        // leaves loading on, shows loading again and skips the success path.
        if (response.flag == 4) {
            loadingTimedOut.set(true);
            loading();
            return;
        }
        // Only a response with both a body and data reports uid, tokens, account and login type to
        // the SDK and then exits it; any other response leaves the dialog open.
        if (response.body != null && ((QuickGameBean) response.body).getData() != null) {
            QuickGameBean.DataEntity data = ((QuickGameBean) response.body).getData();
            PrivenixSdk.getInstance().sendCustomEvent(data.getUid(),
                    data.getLonge_token(),
                    data.getRefresh_token(),
                    data.getAccount(), ((QuickGameBean) response.body).loginType);
            PrivenixSdk.getInstance().exitSdk();
        }
    }

    @Override
    public SocialLoginPresenter createPresenter() {
        return new SocialLoginPresenter(pageId);
    }

    @Override
    public boolean needsRegister() {
        return true;
    }

    /**
     * 第三方登录，Activity返回
     */
    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result to the lifecycle side of the last chosen service; if
        // revertService returns null, the result is dropped.
        ISocialLifecycle socialLifecycle = ServiceFinderProxy.revertService(socialLoginService);
        if (socialLifecycle != null) {
            socialLifecycle.onActivityResult(PrivenixSdk.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // Returning false lets the back key through instead of blocking it.
        return false;
    }

}
