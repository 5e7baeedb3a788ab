/*
 * Shows a centred dialog with a permission explanation and a confirm and a cancel button. Each
 * button first cancels the dialog and then runs the caller's matching action. Both actions are
 * called without a null check, so callers must supply both.
 */
package com.dc.angry.plugin_servant_qiyu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.utils.common.UIUtils;

public class PermissionDialog extends Dialog {
    private final String content;
    private final Action0 confirmAction;
    private final Action0 cancelAction;

    public PermissionDialog(Context context, String content, Action0 confirmAction, Action0 cancelAction) {
        super(context);
        this.content = content;
        this.confirmAction = confirmAction;
        this.cancelAction = cancelAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.permission);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Both the width and the height go through UIUtils.getWidth, so the final size is
            // whatever that helper produces from 760 and 552.
            window.setLayout(UIUtils.getUIUtils().getWidth(760), UIUtils.getUIUtils().getWidth(552));
            // Colour 0 is fully transparent, so only the layout's own drawing is visible around
            // the content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setType(1000);
        }

        ((TextView) findViewById(R.id.text_content)).setText(content);
        ((Button) findViewById(R.id.button_confirm)).setOnClickListener(this::onConfirmClick);
        ((Button) findViewById(R.id.button_cancel)).setOnClickListener(this::onCancelClick);
    }

    /**
     * cancel() runs before the action, so the dialog is already being dismissed, and any cancel
     * listener has fired, when the caller's code runs.
     */
    private void onConfirmClick(View v) {
        cancel();
        confirmAction.call();
    }

    private void onCancelClick(View v) {
        cancel();
        cancelAction.call();
    }
}
