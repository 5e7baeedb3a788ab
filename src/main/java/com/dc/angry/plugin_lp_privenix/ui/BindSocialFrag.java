/*
 * Lists the social login channels this device offers and lets the user bind the account to one
 * that is not yet bound. The list of bound types, the long token and a mode flag come from
 * arguments, the SDK's user info, the current account and the nav graph. refreshSocialItems merges
 * a string-array resource, the icon table and the bound types into rows for a UserCenterAdapter.
 * Clicking an unbound row finds the matching ISocialLoginService and hands it to the model.
 * accessSuccess updates rows by reply flag, and onActivityForResult forwards activity results to
 * the service that was found. Mode 1 changes the back icon, the back action and the start-up
 * requests.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.adapter.UserCenterAdapter;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_privenix.comm.DCLinearLayoutManager;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.model.BindSocialModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserNriclinfoBean;
import com.dc.angry.plugin_lp_privenix.widget.UsercenterTitleView;
import com.dc.angry.plugin_lp_privenix.widget.ListDividerDecoration;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BindSocialFrag extends BaseFragment<BindSocialModel, String> {
    /**
     * Same key as the literal read from the nav graph arguments in initArguments.
     */
    public static final String BIND_SOCIAL_FLAG = "bind_social_flag";
    /**
     * Bundle key for the bound type list read in initArguments.
     */
    public static final String IS_BIND_SOCIAL_DATAS = "is_bind_social_datas";
    /**
     * Bundle key for the token; a current account's token still overrides it.
     */
    public static final String ACCOUNT_LONG_TOKEN = "account_long_token";

    /**
     * Compared against each row's clickType, not its loginType. When it is null no type counts as
     * bound, so every listed row shows as unbound.
     */
    private ArrayList<String> boundSocialTypes;  // 已绑定的三方平台类型
    private String longToken;

    /**
     * 1 selects the mode with a delete icon, activity close on back and a user info fetch in
     * initData. It stays 0 when the nav graph has no such argument.
     */
    private int bindFlag;

    /**
     * Static, so it is shared by every instance of this fragment; initData replaces it with a new
     * list before building the adapter.
     */
    private static ArrayList<UsercenterRvBean> socialItems;
    private RecyclerView recyclerView;
    private UserCenterAdapter adapter;
    private UsercenterTitleView titleView;

    /**
     * Paired by index with the socia_login_itme1 string array: entry i gets icon i. Both must list
     * channels in the same order, and the array needs at least eight entries for the loop.
     */
    private final int[] iconResIds = new int[]{
            R.mipmap.sdk_facebook_login,
            R.mipmap.sdk_twitter_login,
            R.mipmap.sdk_wk,
            R.mipmap.sdk_qq,
            R.mipmap.sdk_weixin_min,
            R.mipmap.sdk_google_login,
            R.mipmap.sdk_huawei_login,
            R.mipmap.sdk_dgames_controller_grey,
    };

    /**
     * Static and overwritten by each row click that is not stopped by the clickable check.
     * onActivityForResult forwards to whichever service was looked up last.
     */
    private static ISocialLoginService socialLoginService;
    /**
     * Shared by the click listener and accessSuccess: it is cleared before each bind attempt and
     * raised by a reply with flag 4.
     */
    private final AtomicBoolean loginDismissed = new AtomicBoolean(false);

    @Override
    public BindSocialModel getModelP() {
        return new BindSocialModel(this);
    }

    @Override
    public String getPageId() {
        return "page_024";
    }

    @Override
    protected void initData() {
        // recyclerView must already be set by initViews, or adding the decoration fails. adapter
        // is created here, so initListeners must run after this method.
        socialItems = new ArrayList<>();
        adapter = new UserCenterAdapter(getContext(), socialItems, R.layout.item_usercenter_rv, orientation);
        recyclerView.addItemDecoration(new ListDividerDecoration(2, UIUtils.getUIUtils().getWidth(30), UIUtils.getUIUtils().getHeight(30)
                , 0, 0, mContext));
        recyclerView.setAdapter(adapter);

        // Rows are first built from the bound types already known. In mode 1 a user info request
        // follows, and its flag-2 reply rebuilds the rows.
        refreshSocialItems();
        if (bindFlag == 1) {
            getModelP().getUserInfo(longToken, pageId);
        }
    }

    private void refreshSocialItems() {
        // Clears the list and rebuilds it completely on each call, so repeated refreshes never
        // duplicate rows.
        socialItems.clear();
        List<String> socialLoginServices = PrivenixSdk.getInstance().getSocialLoginServices();
        String[] social_itme1 = getResources().getStringArray(R.array.socia_login_itme1);
        for (int i = 0; i < iconResIds.length; i++) {
            UsercenterRvBean usercenterRvBean = new UsercenterRvBean();
            // Each entry is split on '-'. An entry 'a-b' gives loginType and initial title 'a' and
            // clickType 'b'. An entry without '-' has no index 1 and throws.
            String[] splitItem = social_itme1[i].split("-");
            usercenterRvBean.loginType = splitItem[0];
            usercenterRvBean.title = splitItem[0];
            // Known service names are swapped for display text, two of them localized from
            // resources. Any other name keeps the raw string as its title.
            if ("weixin".equals(usercenterRvBean.title)) {
                usercenterRvBean.title = getStringFromRes(R.string.sdk_social_text_weixin);
            } else if ("qq".equals(usercenterRvBean.title)) {
                usercenterRvBean.title = getStringFromRes(R.string.sdk_social_text_qq);
            } else if ("pgs".equals(usercenterRvBean.title)) {
                usercenterRvBean.title = "Google Play Games";
            } else if ("facebook".equals(usercenterRvBean.title)) {
                usercenterRvBean.title = "Facebook";
            } else if ("google".equals(usercenterRvBean.title)) {
                usercenterRvBean.title = "Google";
            } else if ("huawei".equals(usercenterRvBean.title)) {
                usercenterRvBean.title = "Huawei";
            } else if ("twitter".equals(usercenterRvBean.title)) {
                usercenterRvBean.title = "Twitter";
            } else if ("vkontakte".equals(usercenterRvBean.title)) {
                usercenterRvBean.title = "Vkontakte";
            }
            usercenterRvBean.clickType = splitItem[1];

            // Rows whose service name is missing from getSocialLoginServices are dropped, so a
            // row's adapter position need not equal i.
            if (socialLoginServices.contains(splitItem[0])) {   //splitItem[0]是手机SDK项目中注册的服务名称，现本地判断手机是否支持其他渠道
                // A bound row shows the bound text and is marked not clickable, which
                // handleItemClick checks; every other listed row shows the unbound text.
                if (boundSocialTypes != null && boundSocialTypes.contains(usercenterRvBean.clickType)) {  //服务端绑定渠道判断
                    usercenterRvBean.rightText = getStringFromRes(R.string.sdk_is_bind);
                    usercenterRvBean.itemIsClickable = false;
                } else {
                    usercenterRvBean.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                    usercenterRvBean.itemIsClickable = true;
                }
                usercenterRvBean.iconRes = iconResIds[i];
                usercenterRvBean.isBindSocialFrag = true;
                socialItems.add(usercenterRvBean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.frag_bind_social_rv);
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        // In mode 1 the back icon becomes a delete icon, matching onBackClick closing the activity
        // in that mode.
        if (bindFlag == 1) {
            titleView.setLeftIconImage(R.mipmap.sdk_delete);
        }
        onConfigChanged();
    }

    @Override
    protected void initListeners() {
        titleView.findViewById(R.id.view_back).setOnClickListener(this::onBackClick);
        adapter.setItemClickListener(new DebouncedItemClickListener() {
            @Override
            protected void onItemClick(ViewGroup recyclerView, View itemView, Object obj, int position) {
                handleItemClick(recyclerView, itemView, (UsercenterRvBean) obj, position);
            }

            protected void handleItemClick(ViewGroup recyclerView, View itemView, UsercenterRvBean usercenterRvBean, int position) {
                // The click is tracked with the row's clickType before the clickable check, so
                // taps on bound rows are still recorded.
                BehaviorBean bean = new BehaviorBean(pageId);
                bean.behavior_id = "behavior_6055";
                bean.behaviorType = "click";
                bean.loginAndPayType = usercenterRvBean.clickType;
                BehaviorTracker.processCurrent(bean);
                if (!usercenterRvBean.itemIsClickable) {
                    return;
                }

                // The service is looked up by the row's loginType. If none is registered, the
                // click ends without showing a loading view.
                socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, usercenterRvBean.loginType);
                if (socialLoginService == null) {
                    return;
                }

                // The loading view shown here is closed 500 ms later by finishLoadingIfPending,
                // unless a flag-4 reply has raised loginDismissed in the meantime. Clearing the
                // flag first keeps an earlier attempt's state from affecting this one.
                loading();
                loginDismissed.set(false);
                PrivenixSdk.getInstance().getMainHandler().postDelayed(this::finishLoadingIfPending, 500L);
                model.bindSocial(usercenterRvBean, longToken, socialLoginService, getLifecycleActivity(), pageId, usercenterRvBean.clickType);
            }


            private void finishLoadingIfPending() {
                if (loginDismissed.get()) return;
                finishLoading();
            }
        });
    }

    private void onBackClick(View view) {
        // Mode 1 closes the hosting activity, if it is still attached; any other mode pops back in
        // the nav graph.
        if (bindFlag == 1) {
            if (getLifecycleActivity() != null) {
                getLifecycleActivity().finish();
            }
        } else {
            Navigation.findNavController(view).navigateUp();
        }
    }

    @Override
    protected void onConfigChanged() {
        // Landscape uses a two-column grid and portrait a single-column list. Each call installs a
        // new layout manager for the current orientation.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2));
            ViewCalculateUtil.setViewLayoutParam(recyclerView, 20, 0, 31, 31);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisibility(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            final int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean isHasCutoutScreen = NotchUtils.hasNotchScreen(getLifecycleActivity());
            // On a notched screen the title height is 80 plus the bar height, for example 80 + 60
            // = 140; otherwise it is 80.
            if (isHasCutoutScreen) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80 + statusBarHeight);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisibility(isHasCutoutScreen);

            recyclerView.setLayoutManager(new DCLinearLayoutManager(getContext()));
            ViewCalculateUtil.setViewLayoutParam(recyclerView, 40, 0, 25, 25);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_bind_social;
    }

    @Override
    public void initArguments() {
        // Bundle values are read first. A missing bound list falls back to the SDK's user info
        // list, which may also be null.
        if (getArguments() != null) {
            boundSocialTypes = getArguments().getStringArrayList(IS_BIND_SOCIAL_DATAS);
            longToken = getArguments().getString(ACCOUNT_LONG_TOKEN);
        }

        if (boundSocialTypes == null) {
            UserNriclinfoBean.DataEntity userNricInfo = PrivenixSdk.getInstance().getUserNricInfo();
            if (userNricInfo != null) {
                boundSocialTypes = userNricInfo.getSocial_type_list();
            }
        }

        // A current account's token replaces any token from the arguments, so the bundle token is
        // used only when there is no current account.
        GameAccountBean bean = PrivenixSdk.getInstance().getCurrentAccount2();
        if (bean != null) {
            longToken = bean.getLonge_token();
        }

        // bindFlag comes from the default value of the graph's own 'bind_social_flag' argument,
        // not from this fragment's bundle. That default must be an Integer for the cast.
        NavController controller = NavHostFragment.findNavController(this);
        NavDestination destination = controller.getGraph();
        NavArgument navArgument = destination.getArguments().get("bind_social_flag");
        if (navArgument != null) {
            bindFlag = (Integer) navArgument.getDefaultValue();
        }
    }

    @Override
    public void accessSuccess(ResponseBean<String> bean) {
        super.accessSuccess(bean);
        // Flag 4 shows the loading view again after raising loginDismissed. Flag 2 is the user
        // info reply and rebuilds every row. Any other flag carries the newly bound type in body.
        if (bean.flag == 4) {
            // keeps the delayed finishLoadingIfPending from closing the loading view
            loginDismissed.set(true);
            loading();
        } else if (bean.flag == 2) {
            UserNriclinfoBean.DataEntity userNricInfo = PrivenixSdk.getInstance().getUserNricInfo();
            // With no user info cached, the rows stay as they were.
            if (userNricInfo != null) {
                boundSocialTypes = userNricInfo.getSocial_type_list();
                refreshSocialItems();
            }
        } else {
            String loginType = bean.body;
            UserCenterFrag.isFirstLoad = true;
            // Only the first row whose clickType equals body is marked bound and refreshed before
            // the loop stops. If no row matches, isFirstLoad is still set but no row changes.
            for (UsercenterRvBean item : socialItems) {
                if (item.clickType.equals(loginType)) {
                    item.rightText = getStringFromRes(R.string.sdk_is_bind);
                    item.itemIsClickable = false;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the service found by the last row click, through
        // ServiceFinderProxy.revertService. The cast needs that object to implement
        // ISocialLifecycle, and a null result drops the callback.
        ISocialLifecycle lifecycleService = (ISocialLifecycle) ServiceFinderProxy.revertService(socialLoginService);
        if (lifecycleService != null) {
            lifecycleService.onActivityResult(getLifecycleActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
