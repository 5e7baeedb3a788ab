/*
 * Shows an anti-addiction or under-age payment notice chosen by an integer type, with one confirm
 * button. initData picks the text: types 2, 4 and 5 are rendered as HTML, and types 4 and 5 get
 * payLimitLow and payLimitHigh filled into their templates. Confirm ends behavior tracking for the
 * page. The payment types then only dismiss the dialog. Every other type starts a login behavior
 * record, reports login result 1, hides the dialog and opens the register dialog.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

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
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.StringViewModel;

public class AddictionTipsDialog extends BaseDialog3 {
    /**
     * Static and mutable; whatever values are set when initData runs become the two format
     * arguments of the type 4 and 5 templates, defaulting to 100 and 600.
     */
    public static int payLimitLow = 100;
    public static int payLimitHigh = 600;

    public static final int TYPE_AGE_8_PAY = 3; // 未满8周岁付费提示
    public static final int TYPE_AGE_16_18_PAY = 4; // 16至18周岁付费提示
    public static final int TYPE_AGE_8_16_PAY = 5; // 8至16周岁付费提示

    private TextView tipsContent;
    private TextView confirmButton;

    /**
     * initData handles 1, 2 and the three TYPE_ constants; any other value leaves the content as
     * the layout provides it, yet confirm still takes the login path.
     */
    private final int addictionType;

    public AddictionTipsDialog(int type) {
        this.addictionType = type;
    }

    /**
     * Passes the context to the base class; the other constructor uses the base's no-argument
     * constructor.
     */
    public AddictionTipsDialog(Context context, int type) {
        super(context);
        this.addictionType = type;
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6062", 500L) {
            @Override
            public void onDebouncedClick(View v) {
                BehaviorTracker.endNamed(pageId);
                if(addictionType == TYPE_AGE_8_PAY || addictionType == TYPE_AGE_16_18_PAY || addictionType == TYPE_AGE_8_16_PAY) {
                    // 付费提示只关闭弹窗
                    DialogManager.getInstance().dismissDialog(AddictionTipsDialog.this);
                    return;
                }
                BehaviorTracker.startWithIdAndEvent(pageId, "behavior_0000", "login");
                // Login result 1 is reported before the dialog hides and the register dialog
                // opens.
                PrivenixSdk.getInstance().notifyLoginResult(1);
                hide();
                DialogRouter.showRegisterDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // Type 1 is plain text; type 2 is parsed as HTML with no arguments.
        if (addictionType == 1) {
            tipsContent.setText(R.string.sdk_addiction_tips_content);
        } else if(addictionType == 2) {
            tipsContent.setText(Html.fromHtml(getString(R.string.sdk_addiction_tips_content2)));
        } else if(addictionType == TYPE_AGE_8_PAY) {
            // The under-8 notice is plain text with no limits filled in.
            tipsContent.setText(getString(R.string.sdk_addiction_tips_content_age_8_pay));
        } else if(addictionType == TYPE_AGE_16_18_PAY) {
            tipsContent.setText(Html.fromHtml(String.format(getString(R.string.sdk_addiction_tips_content_age_16_18_pay), payLimitLow, payLimitHigh)));
        }else if(addictionType == TYPE_AGE_8_16_PAY) {
            tipsContent.setText(Html.fromHtml(String.format(getString(R.string.sdk_addiction_tips_content_age_8_16_pay), payLimitLow, payLimitHigh)));
        }
    }

    @Override
    protected void initViews() {
        tipsContent = findViewById(R.id.dialog_addiction_tips_content);
        confirmButton = findViewById(R.id.dialog_addiction_tips_confirm_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_addiction_tips_wsy;
    }

    @Override
    public String getPageId() {
        return "page_015";
    }

    /**
     * Creates a StringViewModel, though accessSuccess ignores every response.
     */
    public StringViewModel createPresenter() {
        return new StringViewModel();
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {

    }


}
