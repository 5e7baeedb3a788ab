/*
 * Shows a notice whose text states a cooldown period in whole days and in total hours, with one
 * confirm button that closes the top dialog and then runs a callback supplied by the caller. The
 * constructor fixes the cooldown and substitutes one week when zero is passed. initViews formats
 * that value into the string resource and sizes the views. createParams chooses between two fixed
 * size pairs based on the SDK's orientation value. The back key is ignored.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog2;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.loader.TextLoader;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class CancelTipsDialog2 extends BaseDialog3 {
    private final Action0 onConfirm;
    private TextView confirmButton;
    private final int cooldownSeconds;

    @Override
    public BasePresenter createPresenter() {
        return this.newPresenter();
    }

    public CancelTipsDialog2(Context context, int resId, int cooldownSeconds, Action0 onConfirm) {
        super(context, resId);
        this.onConfirm = onConfirm;

        // Zero means "not given" and becomes 604800 seconds (7 days). Any other value is kept as
        // passed, including negative ones.
        if(cooldownSeconds == 0){
            this.cooldownSeconds = 60 * 60 * 24 * 7;
        }
        else {
            this.cooldownSeconds = cooldownSeconds;
        }
    }

    public TextLoader newPresenter() {
        return new TextLoader();
    }

    @Override
    protected void initViews() {
        TextView contentText = findViewById(R.id.dialog_cancel_tips_content_tv);
        // Both values are integer divisions of the same total, so the hour figure is the whole
        // period, not the remainder after days. For example, 604800 gives 7 and 168, and 90000
        // gives 1 and 25.
        int cooldownDay = this.cooldownSeconds / (60 * 60 * 24);
        int cooldownHour = this.cooldownSeconds / (60 * 60);

        // The format string receives four arguments in the order day, hour, day, hour.
        contentText.setText(String.format(getString(R.string.sdk_cancellation_tips), cooldownDay, cooldownHour, cooldownDay, cooldownHour));
        ViewCalculateUtil.setTextSize(contentText, 26);
        // Lets a long notice scroll inside the fixed-size TextView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        ViewCalculateUtil.setViewLayoutParam(contentText, 30, 15, 44, 38);

        this.confirmButton = findViewById(R.id.dialog_cancel_tips_confirm);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        ViewCalculateUtil.setViewLayoutParam(confirmButton, -1, 68, 0, 30, 40, 40);
    }

    @Override
    protected void initListeners() {
        // Clicks are debounced at 500 ms. The top dialog is closed before onConfirm runs, so any
        // dialog the callback opens is not closed by this click.
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6074", 500L) {
            @Override
            public void onDebouncedClick(View view) {
                DialogManager.getInstance().closeTopDialog();
                if (onConfirm != null) {
                    onConfirm.call();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel_tips;
    }

    @Override
    public BaseDialog2.DialogParams createParams() {
        // Orientation value 2 gets a 578 px width and uses setHeightRes for its height. Any other
        // value uses a 688 px height with setWidthRes. Both block dismissal by touching outside
        // the dialog.
        if (PrivenixSdk.getInstance().getOrientation() == 2) {
            return new BaseDialog2.DialogParams()
                    .setWidthPx(578)
                    .setHeightRes(839)
                    .setCancelOnTouchOutside(false)
                    .setShowBackPrompt(interceptBackPressed())
                    .setAnimRes(R.style.dialog_anim_style);
        }

        return new BaseDialog2.DialogParams()
                .setHeightPx(688)
                .setWidthRes(619)
                .setCancelOnTouchOutside(false)
                .setShowBackPrompt(interceptBackPressed())
                .setAnimRes(R.style.dialog_anim_style);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void accessSuccess(ResponseBean bean) {

    }

    @Override
    public String getPageId() {
        return "page_042";
    }

    /**
     * Left empty, so pressing back does not close this dialog.
     */
    @Override
    public void onBackPressed() {

    }
}
