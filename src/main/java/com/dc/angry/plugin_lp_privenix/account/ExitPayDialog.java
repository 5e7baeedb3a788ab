/*
 * A confirmation dialog asks whether to leave payment. When it opens, initData reports the page as
 * a "ui" behavior event. The continue button reports one more behavior and closes only this
 * prompt. The exit button ends the current tracked behavior, dismisses the prompt and calls
 * DialogManager.exit(). initViews must run before initListeners, because the listeners are
 * attached to buttons that initViews looks up.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog2;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog2.DialogParams;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class ExitPayDialog extends BaseDialog2 {
    private TextView exitPayButton;
    private TextView continuePayButton;

    public ExitPayDialog(Activity context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void initListeners() {
        // Continue records a behavior for "page_026" (the page id PayFragment reports) and then
        // only dismisses this prompt; nothing else is closed here.
        continuePayButton.setOnClickListener(new DebouncedClickListener("page_029", "behavior_6065") {
            @Override
            public void onDebouncedClick(View v) {
                BehaviorBean bean = new BehaviorBean("page_026");
                bean.behaviorType = "ui";
                bean.behavior_id = "behavior_0600";
                BehaviorTracker.processEvent(BehaviorTracker.currentEvent, bean);
                ExitPayDialog.this.dismiss();
            }
        });
        exitPayButton.setOnClickListener(new DebouncedClickListener("page_029", "behavior_6064") {
            @Override
            public void onDebouncedClick(View v) {
                BehaviorBean bean = new BehaviorBean();
                bean.behavior_id = "behavior_9999";
                bean.page_id = "page_029";
                // The tracked behavior is ended before dismissing and exiting, so the end event is
                // recorded while this page id is still current.
                BehaviorTracker.endCurrent(bean);
                ExitPayDialog.this.dismiss();
                DialogManager.getInstance().exit();
            }
        });
    }

    @Override
    protected void initData() {
        BehaviorBean bean = new BehaviorBean("page_029");
        bean.behaviorType = "ui";
        BehaviorTracker.processEvent(BehaviorTracker.currentEvent, bean);
    }

    @Override
    protected void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.dialog_exit_pay_title);
        exitPayButton = (TextView) findViewById(R.id.dialog_pay_exit);
        continuePayButton = (TextView) findViewById(R.id.dialog_paying);
        ViewCalculateUtil.setTextSize(tv_title, 28);
        ViewCalculateUtil.setViewLayoutParam(tv_title, 45, 0, 0, 0);
        ViewCalculateUtil.setTextSize(exitPayButton, 28);
        // Both buttons get the same 200 by 64 size and differ only in their last four layout
        // arguments, which place them apart.
        ViewCalculateUtil.setViewLayoutParam(exitPayButton, 200, 64, 0, 34, 30, 0);
        ViewCalculateUtil.setTextSize(continuePayButton, 28);
        ViewCalculateUtil.setViewLayoutParam(continuePayButton, 200, 64, 0, 0, 0, 30);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_pay;
    }

    @Override
    public DialogParams createParams() {
        // The height is fixed at 223 px and the width goes through the resource setter with 500;
        // tapping outside does not close the prompt.
        return new DialogParams()
                .setHeightPx(223)
                .setWidthRes(500)
                .setCancelOnTouchOutside(false);
    }

}
