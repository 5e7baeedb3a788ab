/*
 * Builds the signed-in account's user-center screen: a header with the display name, ID, a tip row
 * and a switch-account button, above a RecyclerView menu built from a string-array resource.
 * initViews finds and sizes the views and picks a layout manager through onConfigChanged. initData
 * then reads the current account, fills the header, builds the menu through loadMenuItems and may
 * ask the model for fresh user info. initData uses views found in initViews, and initListeners
 * uses the adapter made in initData, so the three must run in that order. Cached info and the
 * model's accessSuccess callback both go through applyUserInfo, which sets each row's status text
 * and clickability and adds or removes the password row. Item taps are dispatched on the row's
 * clickType string to navigation actions, dialogs or SDK services.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.adapter.UserCenterAdapter;
import com.dc.angry.plugin_lp_privenix.account.AgreementDialog;
import com.dc.angry.plugin_lp_privenix.account.IdVerificationFragment;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_privenix.comm.DCLinearLayoutManager;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.login.PrivenixLoginService;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.model.UserCenterModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserNriclinfoBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.IdVerificationDialog;
import com.dc.angry.plugin_lp_privenix.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose model is UserCenterModel and whose successful responses carry a UserNriclinfoBean
 * body, delivered to accessSuccess.
 */
public class UserCenterFrag
        extends BaseFragment<UserCenterModel, UserNriclinfoBean> {

    private ConstraintLayout infoLayout;
    private TextView tipsView;
    private TextView accountView;
    private TextView uidView;
    private TextView changeAccountView;
    private RecyclerView recyclerView;
    private UsercenterTitleView titleView;

    /**
     * Read in initData; when it is null the header, menu and listeners are never set up.
     */
    private GameAccountBean account;
    /**
     * The same list object is handed to the adapter, so every clear, add or remove here must be
     * followed by a notify call before the screen shows it.
     */
    private List<UsercenterRvBean> items;
    /**
     * Set by applyUserInfo only from a non-empty social list, so it may still be null when the
     * bind-social row is tapped.
     */
    private ArrayList<String> bindSocialTypes;
    private UserCenterAdapter adapter;
    /**
     * May be null; agreement and privacy rows then fall back to AgreementDialog, while rows 11 and
     * 12 do nothing.
     */
    private IProtocolInnerService protocolService;
    // 密码item
    private UsercenterRvBean passwordItem;
    // 用户信息是否已加载完成,未加载完成前部分item不响应点击
    private boolean isLoaded2;
    /**
     * Static, so it is shared by every instance; onCreate sets it to true and initData sets it to
     * false when it sends the info request.
     */
    protected static boolean isFirstLoad = true;

    /**
     * 图标资源
     */
    private final int[] iconResIds = new int[]{
            R.mipmap.sdk_location, R.mipmap.sdk_mobile,
            R.mipmap.sdk_lock_usercenter, R.mipmap.sdk_recycle_bin,
            R.mipmap.sdk_file,
            R.mipmap.sdk_folder, R.mipmap.sdk_customer_service,
            R.mipmap.sdk_consumption_order,
            R.mipmap.sdk_bind_email, R.mipmap.sdk_icon_mid_usercenter,
            R.mipmap.sdk_exit_login, R.mipmap.sdk_file, R.mipmap.sdk_file};

    @Override
    public UserCenterModel getModelP() {
        // A new model is created on each call, with this fragment passed to its constructor.
        return new UserCenterModel(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared flag so that each newly created fragment sends one info request, even
        // if an earlier instance already cleared the flag.
        isFirstLoad = true;
    }

    @Override
    protected void initData() {

        // A null account makes initData return before the adapter exists, and initListeners checks
        // the same field for that reason.
        account = PrivenixSdk.getInstance().getCurrentAccount2();
        if (account == null) {
            return;
        }

        items = new ArrayList<>();
        // The adapter receives the orientation field, so rows can be bound differently for
        // portrait and landscape.
        adapter = new UserCenterAdapter(getContext(), items,
                R.layout.item_usercenter_rv, orientation);
        recyclerView.setAdapter(adapter);
        // 手机号
        if ("100".equals(account.getType())) {
            // Type "100" shows the stored phone number, types "1002" and "1003" show the account
            // string, and "-2" shows the masked UID. Any other type shows user_name, or the masked
            // UID when user_name is empty.
            accountView.setText(account.getPhoneNum());
        } else if ("1002".equals(account.getType()) || "1003".equals(account.getType())) {
            accountView.setText(account.getAccount());
        } else if ("-2".equals(account.getType())) {
            // maskUid keeps the last six characters, so a UID of "12345678" is shown as
            // "DC345678".
            accountView.setText(maskUid(account.getUid()));
        } else {
            String user_name = account.getUser_name();
            if (TextUtils.isEmpty(user_name)) {
                accountView.setText(maskUid(account.getUid()));
            } else {
                accountView.setText(user_name);
            }
        }
        // The UID is a String, so MessageFormat inserts it unchanged, giving for example "ID:
        // 12345678".
        uidView.setText(MessageFormat.format("ID: {0}", account.getUid()));
        // Builds the rows from cached info first, so the list is filled before any network reply.
        loadMenuItems();
        // The request is sent at most once after each onCreate and never in special silent login;
        // the reply arrives in accessSuccess.
        if (isFirstLoad && !PrivenixSdk.getInstance().isSpecialSilentLogin()) {
            isFirstLoad = false;
            model.getUserInfo(account.getLonge_token(), pageId);
        }
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.frag_usercenter_title);
        tipsView = findViewById(R.id.act_usercenter_tips);
        ViewCalculateUtil.setTextSize(tipsView, 24);
        ViewCalculateUtil.setViewLayoutParam(tipsView, -1, -2, 0,
                0, 0, 0);
        tipsView.setMinHeight(UIUtils.getUIUtils().getHeight(50));

        infoLayout = findViewById(R.id.act_usercenter_info);
        ImageView iconView = findViewById(R.id.act_usercenter_icon);
        ViewCalculateUtil.setViewLayoutParam(iconView, 73, 19, 30, 52, 0);

        accountView = findViewById(R.id.act_usercenter_phone);
        ViewCalculateUtil.setTextSize(accountView, 32);
        ViewCalculateUtil.setViewLayoutParam(accountView, 0, 2, 28, 10);

        uidView = findViewById(R.id.act_usercenter_uid);
        ViewCalculateUtil.setTextSize(uidView, 28);
        ViewCalculateUtil.setViewLayoutParam(uidView, 2, 0, 28, 10);

        changeAccountView = findViewById(R.id.act_usercenter_change_account);
        ViewCalculateUtil.setTextSize(changeAccountView, 26);
        ViewCalculateUtil.setViewLayoutParam(changeAccountView, -2, 56, 0, 0, 31, 45);
        ViewCalculateUtil.setViewPadding(changeAccountView, 0, 0, 15, 15);
        changeAccountView.setText(getStringFromRes(R.string.sdk_usercenter_changer_account_btn));

        recyclerView = findViewById(R.id.act_usercenter_rv);

        // Called only after all the views it touches are found; the adapter is still null here, so
        // its refresh step is skipped.
        onConfigChanged();

        // The lookup can return null; the click branches for rows 4, 5, 11 and 12 check for that.
        protocolService = ServiceFinderProxy.findService(IProtocolInnerService.class);

        // 隐藏账号信息和提示
        if (PrivenixSdk.getInstance().isSpecialSilentLogin()) {
            // Silent login also drops several rows in loadMenuItems, so only a reduced menu is
            // shown in this mode.
            infoLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onConfigChanged() {
        // The grid is chosen only in landscape when half the screen is wider than the scaled 450
        // width. For example, on a 2400 px wide screen half is 1200; if getWidth(450) gives 900,
        // then 1200 - 900 > 0 and two columns are used.
        int widthPixels = UIUtils.getUIUtils().getWidth(450);
        float halfScreenWidth = getResources().getDisplayMetrics().widthPixels / 2f;
        if (halfScreenWidth - widthPixels > 0 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In the grid layout the title bar hides its status-bar strip and keeps a fixed height
            // of 80.
            recyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2, true));
            titleView.setStatusBarVisibility(false);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            ViewCalculateUtil.setViewLayoutParam(infoLayout, -1, 152, 20, 0, 31, 31);
            ViewCalculateUtil.setViewLayoutParam(recyclerView, 19, 0, 31, 31);
            changeAccountView.setMinWidth(UIUtils.getUIUtils().getWidth(196));
        } else {
            recyclerView.setLayoutManager(new DCLinearLayoutManager(getContext(), true));
            // 适配全面屏
            recyclerView.postDelayed(() -> {
                adjustTitleBarForNotch();
            }, 10);
            ViewCalculateUtil.setViewLayoutParam(infoLayout, -1, 196, 30, 0, 25, 25);
            ViewCalculateUtil.setViewLayoutParam(recyclerView, 19, 0, 25, 25);
        }
        // 刷新recyclerView
        if (adapter != null) {
            // Null on the first call from initViews; on later calls it rebinds every row under the
            // new layout manager.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the title bar height to the status-bar height plus 80 when the activity has a notch,
     * and to 80 otherwise. For example, a 72 px status bar gives 152, and the status strip is
     * shown only in the notch case.
     */
    private void adjustTitleBarForNotch() {
        int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
        boolean hasNotchScreen = NotchUtils.hasNotchScreen(getLifecycleActivity());
        titleView.setStatusBarVisibility(hasNotchScreen);
        if (hasNotchScreen) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, statusBarHeight + 80);
        } else {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
        }
    }

    @Override
    protected void initListeners() {
        // Same early exit as initData, which also keeps the code below from using an adapter that
        // was never created.
        if (account == null) {
            return;
        }
        // Switching account ends page tracking and finishes the activity. Only while
        // PrivenixSdk.activityDestroyed is false does it start a login tracking event, pass 1 to
        // notifyLoginResult and post the register dialog; otherwise it only logs.
        changeAccountView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6041") {
            @Override
            public void onDebouncedClick(View v) {
                BehaviorTracker.endNamed(pageId);
                if (UserCenterFrag.this.getLifecycleActivity() != null) {
                    UserCenterFrag.this.getLifecycleActivity().finish();
                }
                if (!PrivenixSdk.activityDestroyed) {
                    BehaviorTracker.currentEvent = "login";
                    BehaviorTracker.startCurrentWithId(pageId, "behavior_0000");
                    PrivenixSdk.getInstance().notifyLoginResult(1);
                    // Posted on the main handler, so the dialog is shown after this click handler
                    // returns and after finish has been requested.
                    PrivenixSdk.getInstance().getMainHandler().post(DialogRouter::showRegisterDialog);
                } else
                    Agl.e("privenixSDK>>>: activity is destory....");
            }
        });
        // 返回
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId,
                "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                // Uses the same path as the system back key: end tracking, then finish the
                // activity.
                UserCenterFrag.this.onBackPressed();
            }
        });
        // 按钮点击
        adapter.setItemClickListener(new DebouncedItemClickListener() {

            // Both refresh helpers request user info again with the stored long token; the reply
            // goes through accessSuccess into applyUserInfo and updates the row states.
            private void refreshAfterIdVerification() {
                model.getUserInfo(account.getLonge_token(), pageId);
            }

            private void refreshAfterAgreement() {
                model.getUserInfo(account.getLonge_token(), pageId);
            }

            @Override
            protected void onItemClick(@NonNull ViewGroup parent, @NonNull View view,
                                       @NonNull Object data, int position) {
                // The adapter's data objects are the UsercenterRvBean rows from items, so the cast
                // holds.
                handleClick(parent, view, (UsercenterRvBean) data, position);
            }

            @SuppressLint("NonConstantResourceId")
            protected void handleClick(@NonNull ViewGroup parent, @NonNull View view,
                                       @NonNull UsercenterRvBean me, int position) {
                // applyUserInfo clears this flag for verified identity, bound email and bound
                // phone, so those rows ignore taps.
                if (!me.itemIsClickable) {
                    return;
                }
                // clickType comes from the second "-" piece of each resource entry. Rows "0" and
                // "1" wait until isLoaded2 is set by a reply or by silent login.
                if ("0".equals(me.clickType)) {
                    if (!isLoaded2) {
                        return;
                    }
                    // 进入实名认证界面
                    BehaviorTracker.clickEvent(pageId, "behavior_6063");
                    // The dialog class depends on isWsyApp. Both get the same arguments and a
                    // callback that fetches user info again once verification ends.
                    if (PrivenixSdk.getInstance().isWsyApp()) {
                        IdVerificationDialog dialog = new IdVerificationDialog(mContext, 4, "",
                                R.style.MyDialog, this::refreshAfterIdVerification);
                        dialog.show();
                    } else {
                        IdVerificationFragment dialog = new IdVerificationFragment(mContext, 4, "",
                                R.style.MyDialog, this::refreshAfterAgreement);
                        dialog.show();
                    }
                } else if ("1".equals(me.clickType)) {
                    // Outside the mainland a tap on row "1" does nothing.
                    if (PrivenixSdk.getInstance().isChineseMainland()) {
                        // 绑定手机
                        if (!isLoaded2) {
                            return;
                        }
                        BehaviorTracker.clickEvent(pageId, "behavior_6042");
                        Navigation.findNavController(view).navigate(R.id.action_usercenter_to_bindPhone);
                    }

                } else if ("2".equals(me.clickType)) {
                    // The same tracking event is sent in both regions; only the navigation
                    // destination differs.
                    if (PrivenixSdk.getInstance().isChineseMainland()) {
                        // 修改密码
                        BehaviorTracker.clickEvent(pageId, "behavior_6043");
                        Navigation.findNavController(view).navigate(R.id.action_usercenter_to_updatePassword);
                    } else {
                        BehaviorTracker.clickEvent(pageId, "behavior_6043");
                        Navigation.findNavController(view).navigate(R.id.action_usercenter_to_updatePasswordAbroad);
                    }

                } else if ("3".equals(me.clickType)) {
                    // The tracking event is sent before the region check, then the cancellation
                    // destination is chosen by region.
                    BehaviorTracker.clickEvent(pageId, "behavior_6044");
                    // 注销账户
                    if (PrivenixSdk.getInstance().isChineseMainland()) {
                        Navigation.findNavController(view).navigate(R.id.action_usercenter_to_mainlandCancellation);
                    } else {
                        Navigation.findNavController(view).navigate(R.id.action_usercenter_to_overseasCancellation);
                    }
                } else if ("4".equals(me.clickType)) {
                    BehaviorTracker.clickEvent(pageId, "behavior_6045");
                    // The protocol service screen needs both the service and an attached activity;
                    // otherwise an AgreementDialog is built with arguments 1 and 1.
                    if (protocolService != null && getLifecycleActivity() != null) {
                        protocolService.showUserAgreementFormActivity(getLifecycleActivity());
                    } else {
                        // 服务协议
                        AgreementDialog regAgreementDialog = new AgreementDialog(mContext,
                                1, 1,
                                R.style.MyDialog);
                        regAgreementDialog.show();
                    }

                } else if ("5".equals(me.clickType)) {
                    // 隐私政策
                    BehaviorTracker.clickEvent(pageId, "behavior_6046");
                    // Same fallback as the agreement row, but the AgreementDialog gets 2 as its
                    // second argument.
                    if (protocolService != null && getLifecycleActivity() != null) {
                        protocolService.showPrivacyPolicyFormActivity(getLifecycleActivity());
                    } else {
                        AgreementDialog privacyPolicyDialog = new AgreementDialog(mContext,
                                2, 1,
                                R.style.MyDialog);
                        privacyPolicyDialog.show();
                    }

                } else if ("6".equals(me.clickType)) {
                    // 联系客服
                    BehaviorTracker.clickEvent(pageId, "behavior_6047");
                    // This row exists only when loadMenuItems found an ICustomerService.
                    PrivenixSdk.getInstance().showCustomerService();
                } else if ("7".equals(me.clickType)) {
                    // 消费记录
                    BehaviorTracker.clickEvent(pageId, "behavior_6048");
                    // Row "7" appears only overseas with pay enabled; refreshOrderCountItem marks
                    // it clickable once the order count is known.
                    Navigation.findNavController(view).navigate(R.id.action_usercenter_to_consumptionOrder);
                } else if ("8".equals(me.clickType)) {
                    // 绑定邮箱
                    BehaviorTracker.clickEvent(pageId, "behavior_6049");
                    Navigation.findNavController(view).navigate(R.id.action_usercenter_to_bindEmail);
                } else if ("9".equals(me.clickType)) {
                    BehaviorTracker.clickEvent(pageId, "behavior_6050");
                    // 点击绑定其他平台
                    Bundle bundle = new Bundle();
                    // The social types and the long token travel to the bind-social destination in
                    // this Bundle; the types may be null if no non-empty list has been seen yet.
                    bundle.putStringArrayList("is_bind_social_datas",
                            bindSocialTypes);
                    bundle.putString("account_long_token", account.getLonge_token());
                    // 跳转到社交绑定页面
                    Navigation.findNavController(view).navigate(R.id.action_usercenter_to_bindSocial, bundle);
                } else if ("10".equals(me.clickType)) {
                    // 退出登录
                    PreferManager.set("dc_logout_btn_flag", true);
                    // Logout stores the preference flag first, then finishes the activity and
                    // starts the login flow like switching account. Unlike switching account, it
                    // does not end page tracking and does not check activityDestroyed.
                    BehaviorTracker.clickEvent(pageId, "behavior_6066");
                    if (UserCenterFrag.this.getLifecycleActivity() != null) {
                        UserCenterFrag.this.getLifecycleActivity().finish();
                    }
                    PrivenixSdk.getInstance().notifyLoginResult(1);
                    PrivenixSdk.getInstance().getMainHandler().post(DialogRouter::showRegisterDialog);
                } else if ("11".equals(me.clickType)) {
                    // Rows "11" and "12" have no fallback; without the protocol service or an
                    // attached activity a tap is ignored.
                    if (protocolService != null && getLifecycleActivity() != null) {
                        protocolService.showPlayerPartyListFormActivity(getLifecycleActivity());
                    }
                } else if ("12".equals(me.clickType)) {
                    if (protocolService != null && getLifecycleActivity() != null) {
                        protocolService.showThirdPartyListFormActivity(getLifecycleActivity());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_usercenter;
    }

    @Override
    public void accessSuccess(ResponseBean<UserNriclinfoBean> responseBean) {
        // An empty menu, for example when loadMenuItems returned because no activity was attached,
        // leaves isLoaded2 false, so rows 0 and 1 stay inert.
        super.accessSuccess(responseBean);
        if (items.size() <= 0) {
            return;
        }
        // The rows are enabled even when the body or its data is null; only the status text then
        // stays as it was.
        isLoaded2 = true;
        UserNriclinfoBean userNriclinfoBean = responseBean.body;
        if (userNriclinfoBean != null && userNriclinfoBean.getData() != null) {
            applyUserInfo(userNriclinfoBean.getData());
        }
    }

    private void loadMenuItems() {
        // Cleared first so that repeated calls do not duplicate rows; returning without an
        // activity leaves the menu empty.
        items.clear();
        if (getLifecycleActivity() == null) {
            return;
        }
        // Each entry has the form "title-clickType"; for example, "Bind phone-1" gives title "Bind
        // phone" and type "1". Titles must not contain "-", because only the first two pieces are
        // read.
        String[] menuArray = getStringArrayFromRes(PrivenixSdk.getInstance().isChineseMainland() ?
                R.array.zh_center_item : R.array.overseas_center_item);
        UserNriclinfoBean.DataEntity infoBean = null;
        // In silent login the cached info is ignored, so the password row is removed below.
        if (!PrivenixSdk.getInstance().isSpecialSilentLogin()) {
            infoBean = PrivenixSdk.getInstance().getUserNricInfo();
        }
        for (String item : menuArray) {
            UsercenterRvBean itemData = new UsercenterRvBean();
            String[] splitData = item.split("-");
            itemData.title = splitData[0];
            itemData.clickType = splitData[1];
            // Silent login marks the info as loaded and skips rows 0, 1, 2, 7, 8 and 10.
            if (PrivenixSdk.getInstance().isSpecialSilentLogin()) {
                isLoaded2 = true;
                if ("0".equals(itemData.clickType) || "1".equals(itemData.clickType) ||
                        "2".equals(itemData.clickType) || "7".equals(itemData.clickType) ||
                        "8".equals(itemData.clickType) || "10".equals(itemData.clickType)) {
                    continue;
                }
            }
            // 如果是绑定邮箱,但当前账号类型不是1002
            if ("8".equals(itemData.clickType) && !"1002".equals(account.getType())) {
                continue;
            }
            // 如果是绑定其他平台,但是SDK没有初始化的绑定其他平台列表
            if ("9".equals(itemData.clickType) && PrivenixSdk.getInstance().getSocialLoginServices().size() == 0) {
                continue;
            }
            // 海外未开启注销功能时不显示注销账户
            if ("3".equals(itemData.clickType)
                    && !PrivenixSdk.getInstance().isChineseMainland()
                    && !PrivenixSdk.getInstance().isAccountCancellationFunction()) {
                continue;
            }
            try {
                // The clickType is used as an index into the 13 icons, so types 0 to 12 map
                // directly; for example, "9" picks iconResIds[9]. A non-numeric or out-of-range
                // type throws, and the row keeps its default icon.
                itemData.iconRes = iconResIds[Integer.parseInt(itemData.clickType)];
            } catch (Exception ignored) {
            }
            itemData.rightText = "";
            // Row "7" is kept only when the region is not mainland, pay is enabled and at least
            // one social pay service exists.
            if ("7".equals(itemData.clickType)) {
                if (!(!PrivenixSdk.getInstance().isChineseMainland() && PrivenixSdk.getInstance().isPayEnabled() && PrivenixSdk
                        .getInstance().getSocialPayServices().size() != 0)) {
                    continue;
                }
            }
            // The same object is kept so that applyUserInfo and the else branch below can remove
            // or re-insert this exact row.
            if ("2".equals(splitData[1])) {
                passwordItem = itemData;
            }
            if ("6".equals(itemData.clickType)) {
                // The customer-service row is dropped when no ICustomerService is registered.
                ICustomerService customerServiceProvider = ServiceFinderProxy.findService(ICustomerService.class);
                if (customerServiceProvider == null) {
                    continue;
                }
            }
            items.add(itemData);
        }
        // With cached info the row states are applied at once. Without it the password row is
        // removed, and only the overseas branch of applyUserInfo puts it back.
        if (infoBean != null) {
            applyUserInfo(infoBean);
        } else {
            items.remove(passwordItem);
            adapter.notifyDataSetChanged();
        }
        // The order count is fetched only when pay is enabled and not in silent login.
        if (!PrivenixSdk.getInstance().isPayEnabled()) {
            return;
        }
        if (!PrivenixSdk.getInstance().isSpecialSilentLogin()) {
            // refreshOrderCountItem takes the Integer that countConsumptionOrders returns; that is
            // -1 for the mainland, which leaves the rows unchanged.
            PrivenixSdk.getInstance().runAsync(this::countConsumptionOrders, this::refreshOrderCountItem);
        }
    }

    /**
     * Overseas, it stores the available orders in the SDK and returns how many there are; the
     * mainland returns -1 and fetches nothing.
     */
    private Integer countConsumptionOrders() {
        if (!PrivenixSdk.getInstance().isChineseMainland()) {
            List<OrderInfo> orderInfoList = PrivenixSdk.getInstance().getAvailableOrderInfos();
            PrivenixSdk.getInstance().setOrderInfos(orderInfoList);
            return orderInfoList.size();
        }
        return -1;
    }

    private void refreshOrderCountItem(Integer it) {
        // position counts the rows before row "7"; if that row is at index 4, notifyItemChanged(4)
        // is called. For -1 the loop never runs, position stays 0, and row 0 is rebound.
        int position = 0;
        if (it >= 0) {
            UsercenterRvBean usercenterRvBean = null;
            for (UsercenterRvBean bean : items) {
                if ("7".equals(bean.clickType)) {
                    usercenterRvBean = bean;
                    bean.itemIsClickable = true;
                    break;
                }
                position++;
            }
            if (usercenterRvBean != null) {
                // For example, 3 orders set the red point and the text "3"; 0 orders clear both.
                if (it > 0) {
                    usercenterRvBean.isShowRedPoint = true;
                    usercenterRvBean.rightText = String.valueOf(it);
                } else {
                    usercenterRvBean.isShowRedPoint = false;
                    usercenterRvBean.rightText = "";
                }
            }
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * 应用用户信息
     */
    private void applyUserInfo(@NonNull UserNriclinfoBean.DataEntity it) {
        // 手机号码
        String phone = it.getPhone();
        // 社交绑定类型
        ArrayList<String> types = it.getSocial_type_list();
        // A null social list is treated as empty, so the tip checks below still work.
        if (types == null) {
            types = new ArrayList<>();
        }
        // The tip shows only when nothing is bound: the mainland checks the phone and the social
        // list, overseas checks the email and the social list.
        if (PrivenixSdk.getInstance().isChineseMainland()) {
            if (TextUtils.isEmpty(phone) && types.size() <= 0) {
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(it.getEmail()) && types.size() <= 0) {
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }
        // haffPasstrod is set when a phone is bound but the password row is missing, and newData
        // when no phone is bound. Only the mainland branch below reads either flag.
        boolean haffPasstrod = false;
        boolean newData = false;
        for (UsercenterRvBean itemData : items) {
            // Every row starts with its right icon shown; the branches below override this for
            // locked rows.
            itemData.rightIconIsShow = true;
            if ("0".equals(itemData.clickType)) {
                // A value of 1 selects the sdk_id_verification_is_ok text, hides the arrow and
                // locks the row; any other value keeps it tappable.
                if (it.getIs_extra_bonus() == 1) {
                    itemData.rightText = getStringFromRes(R.string.sdk_id_verification_is_ok);
                    itemData.itemIsClickable = false;
                    itemData.rightIconIsShow = false;
                } else {
                    itemData.rightText = getStringFromRes(R.string.sdk_id_verification_is_failed);
                    itemData.itemIsClickable = true;
                    itemData.rightIconIsShow = true;
                }
            } else if ("8".equals(itemData.clickType)) {
                // A bound email is shown as the row's text and locks the row; an empty one shows
                // the not-bound text.
                String email = it.getEmail();
                if (TextUtils.isEmpty(email)) {
                    itemData.itemIsClickable = true;
                    itemData.rightIconIsShow = true;
                    itemData.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                } else {
                    itemData.itemIsClickable = false;
                    itemData.rightIconIsShow = false;
                    itemData.rightText = email;
                }
            } else if ("1".equals(itemData.clickType)) {
                // 手机号码
                if (!TextUtils.isEmpty(phone)) {
                    // Checked before any removal in this call, so the flag reflects the list as it
                    // was on entry.
                    if (!items.contains(passwordItem) && (passwordItem != null)) {
                        haffPasstrod = true;
                    }
                    itemData.itemIsClickable = false;
                    itemData.rightText = getStringFromRes(R.string.sdk_is_bind);
                    itemData.rightIconIsShow = false;
                    // The bound phone is written to the account and saved through the account DAO,
                    // so a type "100" header can show it on the next initData.
                    account.setPhoneNum(phone);
                    AppDatabase.getInstance().getAccountDao().updateAccount(account);
                } else {
                    itemData.itemIsClickable = true;
                    itemData.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                    itemData.rightIconIsShow = true;
                    newData = true;
                }
            } else if ("9".equals(itemData.clickType)) {
                // 绑定其他平台的类型列表
                ArrayList<String> socialTypes = it.getSocial_type_list();
                // An empty list leaves the earlier bindSocialTypes value in place and only sets
                // the not-bound text; the row stays tappable either way.
                if (socialTypes != null && socialTypes.size() > 0) {
                    bindSocialTypes = socialTypes;
                } else {
                    itemData.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                }
                itemData.itemIsClickable = true;
            }
        }
        if (!PrivenixSdk.getInstance().isChineseMainland()) {
            // 海外显示修改密码
            int registryType = it.getRegistry_type();
            // Registry types 1 and 3 insert the password row at index 2 when it is absent, which
            // needs at least two rows before it. Every other type removes the row.
            if (registryType == 1 || registryType == 3) {
                // 注册类型为1或3时,在第三位添加修改密码
                if (!items.contains(passwordItem)) {
                    items.add(2, passwordItem);
                }
            } else {
                items.remove(passwordItem);
            }
        } else {
            // 已绑定手机号且列表中没有修改密码项时,移除修改密码
            if (haffPasstrod) {
                items.remove(passwordItem);
            }
            // 未绑定手机号的账号删除修改密码
            if (newData) {
                items.remove(passwordItem);
            }
        }
        // A full refresh is used because rows may have been inserted or removed as well as
        // changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean shouldFixSize() {
        return false;
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityForResult(requestCode, resultCode, intent);
        // After a successful login result, user info is fetched again so the rows reflect the new
        // bindings.
        if (resultCode == PrivenixLoginService.RESULT_LOGIN_OK) {
            model.getUserInfo(account.getLonge_token(), pageId);
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_021";
    }

    @Override
    public void onBackPressed() {
        // Page tracking is ended before the activity finishes, as in the switch-account path.
        BehaviorTracker.endNamed(pageId);
        if (getLifecycleActivity() != null) {
            getLifecycleActivity().finish();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return true;
    }

    /**
     * uid must be non-null and at least six characters long; "123456789" gives "DC456789".
     */
    private String maskUid(String uid) {
        // 前缀"DC"拼接uid后6位
        return "DC" + uid.substring(uid.length() - 6);
    }

}
