/*
 * Shows an anti-addiction notice whose text depends on the tip type given to the constructor.
 * Types 1 and 2 are notices tied to login, and types 3 to 5 are payment limits for age groups. Two
 * of the payment types format the static minTimeLimit and maxTimeLimit into their message.
 * Confirming either dismisses a payment notice, or continues login by reporting the result and
 * routing to the register dialog.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.loader.TextLoader;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class AddictionTipsDialog extends BaseDialog3 {

    private TextView contentView2, timeView;
    private TextView confirmButton;
    private final int tipType;
    public final static int TYPE_AGE_8_PAY = 3;
    public final static int TYPE_AGE_16_18_PAY = 4;
    public final static int TYPE_AGE_8_16_PAY = 5;
    /**
     * These limits are static and writable, so a change made anywhere affects every later dialog
     * of types 4 and 5. They are passed to String.format in the order min, then max.
     */
    public static int minTimeLimit = 100;
    public static int maxTimeLimit = 600;

    public AddictionTipsDialog(int i) {
        tipType = i;
    }

    public AddictionTipsDialog(Context context,int i) {
        super(context);
        tipType = i;
    }

    @Override
    public BasePresenter createPresenter() {
        return createTipsPresenter();
    }

    public TextLoader createTipsPresenter() {
        return new TextLoader();
    }

    @Override
    protected void initData() {
        // Any type outside 1 to 5 keeps the layout's default content and leaves the time view
        // visible.
        if (tipType == 1) {
            timeView.setVisibility(View.GONE);
            contentView2.setText(R.string.sdk_addiction_tips_content);
        } else if (tipType == 2) {
            timeView.setVisibility(View.GONE);
            contentView2.setText(Html.fromHtml(getString(R.string.sdk_addiction_tips_content2)));
        } else if (tipType == TYPE_AGE_8_PAY) {
            timeView.setVisibility(View.GONE);
            contentView2.setText(getString(R.string.sdk_addiction_tips_content_age_8_pay));
        } else if (tipType == TYPE_AGE_16_18_PAY) {
            timeView.setVisibility(View.GONE);
            // With the default limits the format receives 100 and 600. The result is parsed as
            // HTML, so the string resource may contain markup.
            contentView2.setText(Html.fromHtml(String.format(getString(R.string.sdk_addiction_tips_content_age_16_18_pay),minTimeLimit,maxTimeLimit)));
        } else if (tipType == TYPE_AGE_8_16_PAY) {
            timeView.setVisibility(View.GONE);
            contentView2.setText(Html.fromHtml(String.format(getString(R.string.sdk_addiction_tips_content_age_8_16_pay),minTimeLimit,maxTimeLimit)));
        }
    }

    @Override
    protected void initViews() {
        contentView2 = findViewById(R.id.frag_addiction_content_tv);
        ViewCalculateUtil.setTextSize(contentView2, 28);
        ViewCalculateUtil.setViewLayoutParam(contentView2, 128, 0, 39, 42);
        timeView = findViewById(R.id.frag_addiction_time_tv);
        timeView.setText(Html.fromHtml(getString(R.string.sdk_addiction_time)));
        ViewCalculateUtil.setTextSize(timeView, 32);
        ViewCalculateUtil.setViewLayoutParam(timeView, 258, 0, 39, 42);
        confirmButton = findViewById(R.id.frag_addiciton_comfire);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        ViewCalculateUtil.setViewLayoutParam(confirmButton, -1, 68, 362, 50, 40, 40);
    }

    @Override
    protected void initListeners() {
        // The debounce window is set explicitly to 500 ms here.
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6062",500L) {
            @Override
            public void onDebouncedClick(View view) {
                BehaviorTracker.endNamed(AddictionTipsDialog.this.pageId);
                //防沉迷弹框
                if (tipType == TYPE_AGE_8_PAY || tipType == TYPE_AGE_16_18_PAY || tipType == TYPE_AGE_8_16_PAY) {
                    DialogManager.getInstance().dismissDialog(AddictionTipsDialog.this);
                } else {
                    BehaviorTracker.startWithIdAndEvent(AddictionTipsDialog.this.pageId, "behavior_0000", "login");
                    // In special silent login the flow stops at a PayInterceptDialog, and no login
                    // result is reported.
                    if (PrivenixSdk.getInstance().isSpecialSilentLogin()) {
                        new PayInterceptDialog(AddictionTipsDialog.this.context).show();
                        return;
                    }
                    // Otherwise login result 1 is reported, this dialog is hidden and the register
                    // dialog is shown, in that order.
                    PrivenixSdk.getInstance().notifyLoginResult(1);
                    hide();
                    DialogRouter.showRegisterDialog();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_addiction_tips;
    }

    @Override
    public String getPageId() {
        return "page_015";
    }

    @Override
    public void accessSuccess(ResponseBean data) {

    }
}
