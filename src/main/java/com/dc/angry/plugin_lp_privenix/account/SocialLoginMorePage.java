/*
 * Shows the social login entries from position 4 onward in a two-column grid and starts a login
 * when one is tapped. A tap logs a behavior, looks up the login service by the entry's type, shows
 * loading and schedules a check for 500 ms later. It then hands the entry and service to the
 * presenter's model. The loginCompleted flag, shared by the click, the delayed check and
 * accessSuccess, decides whether that check clears the loading state. The looked-up service is
 * kept so that onActivityForResult can forward activity results to its lifecycle.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.adapter.SocialLoginAdapter;
import com.dc.angry.plugin_lp_privenix.account2.QuickGameLogin;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.loader.SocialLoginLoader;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.angry.plugin_lp_privenix.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocialLoginMorePage extends BaseDialog3 {

    private RecyclerView recyclerView;
    private View backButton;
    private SocialLoginAdapter socialLoginAdapter;
    /**
     * Holds the full list passed by the caller; initData takes only the entries from index 4 on.
     */
    ArrayList<SocialLoginBean> loginBeans;
    /**
     * Reset on each tap and set when a flag 4 response arrives. An AtomicBoolean is used because
     * the delayed main-handler task reads it separately from the code that writes it.
     */
    private final AtomicBoolean loginCompleted = new AtomicBoolean(false);
    private ISocialLoginService socialLoginService;
    ArrayList<SocialLoginBean> moreLoginBeans;

    @Override
    public BasePresenter createPresenter() {
        return this.newPresenter();
    }

    public SocialLoginMorePage(Context context, ArrayList<SocialLoginBean> socialLoginBeans) {
        super(context);
        this.loginBeans = socialLoginBeans;
    }

    public SocialLoginLoader newPresenter() {
        return new SocialLoginLoader("page_004");
    }

    @Override
    protected void initData() {
        this.moreLoginBeans = new ArrayList<>();
        // Copies from index 4 to the end, so a list of 4 or fewer entries leaves the grid empty. A
        // list of 6 shows entries 4 and 5.
        for (int i = 4; i < loginBeans.size(); i++) {
            moreLoginBeans.add(loginBeans.get(i));
        }

        this.socialLoginAdapter = new SocialLoginAdapter(getContext(), this.moreLoginBeans, this::onSocialLoginClick, false);
        this.recyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2));
        this.recyclerView.setAdapter(this.socialLoginAdapter);
    }

    private void onSocialLoginClick(SocialLoginBean bean) {
        BehaviorBean behaviorBean = new BehaviorBean(pageId);
        behaviorBean.behavior_id = "behavior_6011";
        behaviorBean.loginAndPayType = bean.loginType;
        behaviorBean.behaviorType = "click";
        BehaviorTracker.processCurrent(behaviorBean);
        // The behavior is logged before the lookup, so a tap whose type has no service is still
        // recorded and then ends with no loading state. The field is overwritten on every tap,
        // including with null.
        this.socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, bean.sociaType);
        if (this.socialLoginService == null) {
            return;
        }

        loading();
        // Cleared before scheduling so that a completion from an earlier tap cannot keep this
        // tap's loading state up.
        this.loginCompleted.set(false);
        // After 500 ms, finishLoadingIfPending clears loading unless a flag 4 response arrived
        // first.
        PrivenixSdk.getInstance().getMainHandler().postDelayed(this::finishLoadingIfPending, 500);

        ((QuickGameLogin) presenter.getModel()).loginBySocial(bean, socialLoginService);
    }

    private void finishLoadingIfPending() {
        // Skips the delayed task when the presenter or its view is gone by the time it runs.
        if (presenter == null || presenter.getView() == null) return;

        if (loginCompleted.get()) return;

        finishLoading();
    }

    @Override
    protected void initViews() {
        TitleView titlt = findViewById(R.id.frag_more_login_title);
        this.backButton = titlt.findViewById(R.id.comm_back);

        this.recyclerView = findViewById(R.id.frag_more_login_rv);
        ViewCalculateUtil.setViewLayoutParam(recyclerView, 180, 0, 35, 35);
    }

    @Override
    protected void initListeners() {
        this.backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View view) {
                DialogManager.getInstance().dismissDialog(SocialLoginMorePage.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_more_login;
    }

    @Override
    public void accessSuccess(ResponseBean bean) {
        // Flag 4 marks completion and calls loading again. The pending 500 ms check then leaves
        // the loading state on instead of finishing it.
        if (bean.flag == 4) {
            loginCompleted.set(true);
            loading();
        } else if(bean.body != null && ((QuickGameBean)bean.body).getData() != null){
            QuickGameBean.DataEntity dataEntity = ((QuickGameBean)bean.body).getData();
            PrivenixSdk.getInstance().sendCustomEvent(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), dataEntity.getAccount(), ((QuickGameBean)bean.body).loginType);
            PrivenixSdk.getInstance().exitSdk();
        }
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Uses whichever service the last tap looked up and forwards the result only when
        // revertService returns a lifecycle.
        ISocialLifecycle iSocialLifecycle = (ISocialLifecycle) ServiceFinderProxy.revertService(this.socialLoginService);

        if(iSocialLifecycle != null){
            iSocialLifecycle.onActivityResult(PrivenixSdk.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public boolean needsRegister() {
        return true;
    }
    @Override
    public String getPageId() {
        return "page_004";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
