/*
 * Shows a scrollable account-cancellation notice with a time span and a single confirm button. The
 * button closes the top dialog and then runs an optional callback. Back presses are ignored and
 * touches outside do not cancel, so confirming is the way out. The dialog's size depends on the
 * screen orientation.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Context;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog2.DialogParams;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.loader.TextLoader;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class CancelTipsDialog extends BaseDialog3 {

    private TextView confirmButton;
    private final int durationSeconds;
    private final Action0 onConfirmAction;

    public CancelTipsDialog(Context context, int themeResId, int i, Action0 action0) {
        super(context, themeResId);
        onConfirmAction = action0;
        // 未指定时长时默认七天
        if (i == 0) {
            durationSeconds = 604800;
        } else {
            durationSeconds = i;
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void accessSuccess(ResponseBean data) {
    }

    @Override
    public BasePresenter createPresenter() {
        return createCancelPresenter();
    }

    public TextLoader createCancelPresenter() {
        return new TextLoader();
    }

    @Override
    protected void initViews() {
        TextView contentTextView = findViewById(R.id.dialog_cancel_tips_content_tv);
        // Day and hour are each a whole division of the total, not a days-plus-hours split. The
        // default 604800 gives 7 days and 168 hours, and 90000 gives 1 and 25. The format receives
        // them in the order day, hour, day, hour.
        int day = durationSeconds / (60 * 60 * 24);
        int hour = durationSeconds / (60 * 60);
        contentTextView.setText(String.format(getString(R.string.sdk_cancellation_tips), day, hour, day, hour));
        ViewCalculateUtil.setTextSize(contentTextView, 26);
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        ViewCalculateUtil.setViewLayoutParam(contentTextView, 30, 0, 44, 38);
        confirmButton = findViewById(R.id.dialog_cancel_tips_confirm);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        ViewCalculateUtil.setViewLayoutParam(confirmButton, -1, 68, 362, 30, 40, 40);
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6074",500L) {
            @Override
            public void onDebouncedClick(View view) {
                // The top dialog is closed before the callback runs, so a dialog the callback
                // opens is not the one closed here. A null callback just closes.
                DialogManager.getInstance().closeTopDialog();
                if (onConfirmAction != null) {
                    onConfirmAction.call();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel_tips;
    }

    @Override
    public DialogParams createParams() {
        // Landscape and portrait differ only in the height and width values. Both block cancelling
        // by touching outside and pass interceptBackPressed as the back-prompt flag.
        if (PrivenixSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            return new DialogParams().setHeightPx(578).setWidthRes(839).setCancelOnTouchOutside(false).setShowBackPrompt(interceptBackPressed()).setAnimRes(R.style.dialog_anim_style);
        } else {
            return new DialogParams().setHeightPx(688).setWidthRes(619).setCancelOnTouchOutside(false).setShowBackPrompt(interceptBackPressed()).setAnimRes(R.style.dialog_anim_style);
        }
    }

    @Override
    public String getPageId() {
        return "page_041";
    }
}
