/*
 * Shows a two-button prompt that a touch outside cannot cancel. One button closes every dialog
 * through DialogManager and then exits the app; the other dismisses only this prompt.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog2;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.utils.common.AppUtils;

/**
 * 支付中 拦截返回键弹窗
 */
public class InterceptBackPressDialog extends BaseDialog2 {

    private TextView exitButton;
    private TextView payingButton;

    public InterceptBackPressDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void initListeners() {
        payingButton.setOnClickListener(new DebouncedClickListener(null, null) {
            @Override
            public void onDebouncedClick(View v) {
                // Dialogs are cleared through DialogManager before the app exits.
                DialogManager.getInstance().exit();
                AppUtils.exitApp();
            }
        });
        // Dismisses only this prompt and leaves the rest of the dialog stack in place.
        exitButton.setOnClickListener(v -> onCancelClicked(v));
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    @Override
    protected void initViews() {
        exitButton = findViewById(R.id.dialog_pay_exit);
        payingButton = findViewById(R.id.dialog_paying);
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_intercept_backpress_wsy;
    }

    @Override
    public DialogParams createParams() {
        // Turns off cancel-on-touch-outside, so the prompt closes only through one of its buttons.
        return new DialogParams().setWidthPx(376).setWidthRes(645)
                .setCancelOnTouchOutside(false);
    }
}
