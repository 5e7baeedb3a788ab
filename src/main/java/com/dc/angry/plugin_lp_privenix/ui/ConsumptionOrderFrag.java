/*
 * Lists the pending orders held by PrivenixSdk and lets the user pay each one. initData copies the
 * SDK's order list into a local list and binds it to OrderAdapter, whose listener calls payOrder
 * with the item position. payOrder finds the pay service for the order's provider and asks
 * PayModel to settle the order, carrying the position along. accessSuccess uses that position to
 * remove the row, and the empty-state views replace the list once nothing is left. orderFlag, read
 * from the navigation graph, decides whether back goes to the user-center page or simply pops.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavArgument;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.adapter.OrderAdapter;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.model.PayModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费订单列表
 */
public class ConsumptionOrderFrag extends BaseFragment<PayModel, String> {
    /**
     * 1 从个人中心进入  其他 直接进入
     */
    public static final String CONSUMPTION_ORDER_FLAG = "consumption_order_flag";
    /**
     * Looked up in initViews. initViews must run before initData, which uses these views.
     */
    private UsercenterTitleView titleView;
    private RecyclerView orderListView;
    private ImageView emptyImage;
    private TextView emptyText;
    private OrderAdapter orderAdapter;
    /**
     * A new list filled from the SDK's orders, so removing rows here does not alter the list
     * returned by getOrderInfos.
     */
    private List<OrderInfo> orders;
    /**
     * 1 means the page was opened from the user center; any other value, including the default 0,
     * pops back instead.
     */
    private int orderFlag;

    @Override
    public PayModel getModelP() {
        return new PayModel(this);
    }

    @Override
    protected void initData() {
        orders = new ArrayList<>();
        List<OrderInfo> orderInfos = PrivenixSdk.getInstance().getOrderInfos();
        // A null or empty SDK list shows only the empty image and text.
        if (orderInfos == null || orderInfos.size() == 0) {
            orderListView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            orders.addAll(orderInfos);
            orderListView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;
        // The adapter's first orientation comes from the resources configuration; onConfigChanged
        // later updates it from the base class orientation field.
        orderAdapter = new OrderAdapter(mContext, orders, R.layout.item_consumption_order, orientation);
        orderListView.setLayoutManager(new LinearLayoutManager(mContext));
        orderListView.setAdapter(orderAdapter);
        orderAdapter.setListener(this::payOrder);
    }

    private void payOrder(int position, OrderInfo info) {
        BehaviorTracker.clickEvent(pageId, "behavior_6056");
        loading();
        // The service is looked up by the order's provider, so each order is paid through its own
        // channel.
        ISocialPayService mPayService = ServiceFinderProxy.findService(ISocialPayService.class, info.getProvider());
        if (mPayService != null) {
            BehaviorTracker.requestEvent(pageId, "", "behavior_0100");
            // Position is passed so the success callback can remove the matching row.
            model.consumptionOrder(mPayService, info, position);
        } else {
            // Without a service, loading is dismissed and only a log line is written; the user
            // sees no message.
            finishLoading();
            Agl.e("privenixSDK>>>: payservice is null...");
        }
    }

    @Override
    protected void initViews() {
        orderListView = (RecyclerView) findViewById(R.id.frag_consumtion_order_rv);
        titleView = (UsercenterTitleView) findViewById(R.id.frag_order_title);
        emptyImage = (ImageView) findViewById(R.id.frag_consumtion_order_iv);
        ViewCalculateUtil.setViewGroupLayoutParam(emptyImage, 152, 164);
        emptyText = (TextView) findViewById(R.id.frag_consumtion_order_tv);
        ViewCalculateUtil.setTextSize(emptyText, 26);
        ViewCalculateUtil.setViewLayoutParam(emptyText, 31, 0, 0, 0);
        // Called before initData has created the adapter, which is why onConfigChanged checks
        // orderAdapter for null.
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        // In landscape the status-bar part of the title is hidden; the last height set,
        // WRAP_CONTENT, is the one that applies.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            ViewCalculateUtil.setViewLayoutParam(orderListView, 5, 0, 25, 24);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView.setStatusBarVisibility(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The notch check is posted 10 ms later rather than run inline.
            titleView.postDelayed(this::adjustTitleForNotch, 10);
            ViewCalculateUtil.setViewLayoutParam(orderListView, 15, 0, 30, 34);
        }
        // Null on the first call from initViews; on later calls every row is rebound with the new
        // orientation.
        if (orderAdapter != null) {
            orderAdapter.setOrientation(orientation);
            orderAdapter.notifyDataSetChanged();
        }
    }

    private void adjustTitleForNotch() {
        // With a notch, the title grows by the system bar height; for example, a bar height of 60
        // gives 60 + 80 = 140. Without a notch the title stays at 80.
        int systemBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
        boolean notchVisibility = NotchUtils.hasNotchScreen(getLifecycleActivity());
        titleView.setStatusBarVisibility(notchVisibility);
        if (notchVisibility) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, systemBarHeight + 80);
        } else {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
        }
    }

    @Override
    protected void initListeners() {
        View view_back = titleView.findViewById(R.id.view_back);
        view_back.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View view) {
                // Going to the user center also ends the current tracked behavior as
                // behavior_9999, then starts a new one, behavior_0002, under the current event
                // "user_center".
                if (orderFlag == 1) {
                    Navigation.findNavController(view).navigate(R.id.action_consumptionOrderFrag_to_usercenterfrag);
                    BehaviorBean behaviorBean = new BehaviorBean();
                    behaviorBean.behavior_id = "behavior_9999";
                    behaviorBean.page_id = ConsumptionOrderFrag.this.pageId;
                    BehaviorTracker.endCurrent(behaviorBean);
                    BehaviorTracker.currentEvent = "user_center";
                    BehaviorBean tracking = new BehaviorBean();
                    tracking.behavior_id = "behavior_0002";
                    tracking.page_id = ConsumptionOrderFrag.this.pageId;
                    BehaviorTracker.startCurrent(tracking);
                } else {
                    Navigation.findNavController(view).navigateUp();
                }
            }
        });

    }

    @Override
    public void accessSuccess(ResponseBean<String> data) {
        super.accessSuccess(data);
        // Marks UserCenterFrag.isFirstLoad true after a successful payment.
        UserCenterFrag.isFirstLoad = true;
        PrivenixSdk.getInstance().showToast(R.string.sdk_consumption_order_success);
        // data.flag is used as the list index of the paid order, the same position handed to
        // consumptionOrder. The remove must happen before notifyItemRemoved so the adapter and the
        // list agree.
        orders.remove(data.flag);
        orderAdapter.notifyItemRemoved(data.flag);
        // Switches to the empty-state views once the last order is paid.
        if (orders.size() == 0) {
            orderListView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            orderListView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void accessError(ErrorInfo errorInfo) {
        // On failure the list is left unchanged, so the order can be tried again.
        finishLoading();
        PrivenixSdk.getInstance().showToast(R.string.sdk_consumption_order_failed);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_consumtion_order;
    }

    @Override
    protected boolean shouldFixSize() {
        return false;
    }

    @Override
    public boolean interceptBackPressed() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // The flag is read from the navigation graph's argument default value, not from a bundle
        // passed to this fragment; if it is absent, orderFlag stays 0.
        NavArgument navArgument = NavHostFragment.findNavController(this).getGraph().getArguments()
                .get(CONSUMPTION_ORDER_FLAG);
        if (navArgument != null) {
            orderFlag = (int) navArgument.getDefaultValue();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same navigation as the back button in the title, but without the behavior
        // tracking calls.
        if (orderFlag == 1) {
            Navigation.findNavController(titleView).navigate(R.id.action_consumptionOrderFrag_to_usercenterfrag);
        } else {
            Navigation.findNavController(titleView).navigateUp();
        }
    }

    @Override
    public String getPageId() {
        return "page_016";
    }
}
