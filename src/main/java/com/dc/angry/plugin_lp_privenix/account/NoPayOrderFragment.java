/*
 * Payment notice dialog. Opening it starts behavior tracking under the pay event, and its confirm
 * button opens the user center and closes the dialogs. TokenLoader is the presenter, but no
 * request is started here, and accessSuccess does nothing.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.loader.TokenLoader;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class NoPayOrderFragment extends BaseDialog3<TokenLoader, String> {
    private TextView confirmButton;

    @Override
    public TokenLoader createPresenter() {
        return newNoPayOrderPresenter();
    }


    public TokenLoader newNoPayOrderPresenter() {
        return new TokenLoader();
    }

    @Override
    protected void initData() {
        // The current event is set to pay before the record starts with behavior_0001 and this
        // dialog's page id.
        BehaviorTracker.currentEvent = "pay";
        BehaviorBean behaviorBean = new BehaviorBean();
        behaviorBean.behavior_id = "behavior_0001";
        behaviorBean.page_id = pageId;
        BehaviorTracker.startCurrent(behaviorBean);
    }

    @Override
    protected void initViews() {
        TextView contentView = (TextView) findViewById(R.id.frag_order_content_tv);
        ViewCalculateUtil.setTextSize(contentView, 32);
        confirmButton = (TextView) findViewById(R.id.frag_order_comfire);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        ViewCalculateUtil.setViewLayoutParam(confirmButton, 520, 68, 0, 50, 40, 40);
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6033") {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the user center with code 22, then calls exit on the DialogManager instead
                // of dismissing only this dialog.
                PrivenixSdk.getInstance().startUserCenter(22);
                DialogManager.getInstance().exit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_nopay_order;
    }

    @Override
    public void accessSuccess(ResponseBean tResponseBean) {

    }

    @Override
    public String getPageId() {
        return "page_014";
    }
}
