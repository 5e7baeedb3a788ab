/*
 * Shows a fixed-size prompt with two buttons; within this document, IdVerificationFragment opens
 * it from its close button during special silent login. The paying button calls
 * DialogManager.exit() and then exits the app, while the exit button only dismisses this dialog. A
 * touch outside the dialog does not cancel it.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog2;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.utils.common.AppUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

/**
 * 支付界面拦截提示弹窗
 */
public class PayInterceptDialog extends BaseDialog2 {

    private TextView exitButton;
    private TextView payingButton;

    @Override
    protected void initData() {

    }

    public PayInterceptDialog(Context context) {
        super(context, R.style.MyDialog);

    }

    @Override
    protected void initListeners() {
        // DialogManager.exit() is called first, and then AppUtils.exitApp() ends the whole app.
        payingButton.setOnClickListener(new DebouncedClickListener(null, null) {
            @Override
            public void onDebouncedClick(View view) {
                DialogManager.getInstance().exit();
                AppUtils.exitApp();
            }
        });

        exitButton.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        // This closes only this prompt, and the dialog beneath it stays as it was.
        dismiss();
    }

    @Override
    protected void initViews() {
        TextView exitTitle = findViewById(R.id.dialog_exit_pay_title);
        exitButton = findViewById(R.id.dialog_pay_exit);
        payingButton = findViewById(R.id.dialog_paying);
        ViewCalculateUtil.setTextSize(exitTitle, 28);
        ViewCalculateUtil.setViewLayoutParam(exitTitle, 45, 0, 0, 0);
        exitButton = findViewById(R.id.dialog_pay_exit);
        ViewCalculateUtil.setTextSize(exitButton, 28);
        ViewCalculateUtil.setViewLayoutParam(exitButton, 200, 64, 0, 34, 30, 0);
        payingButton = findViewById(R.id.dialog_paying);
        ViewCalculateUtil.setTextSize(payingButton, 28);
        ViewCalculateUtil.setViewLayoutParam(payingButton, 200, 64, 0, 0, 0, 30);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_intercept_backpress;
    }

    @Override
    public DialogParams createParams() {
        // The height is set to 223 px, and cancel-on-touch-outside is off, so a tap outside the
        // dialog does nothing.
        return new DialogParams().setHeightPx(223).setWidthRes(500).setCancelOnTouchOutside(false);
    }
}
