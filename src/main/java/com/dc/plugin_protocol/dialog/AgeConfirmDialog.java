/*
 * Asks the user to confirm being over or under mAge, using two tappable rows whose check boxes
 * work as a pair, with at most one checked. The confirm text is enabled whenever one box is
 * checked. Tapping it calls agree when the over box is checked and refuse otherwise, then asks
 * DialogUtils to exit. getBuilder picks landscape or portrait sizes from the activity's
 * orientation.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.action.IPrivacyListener;
import com.dc.plugin_protocol.base.BaseDialog;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.ViewCalculateUtil;

public class AgeConfirmDialog extends BaseDialog {
    /**
     * Age threshold formatted into the limit text and into both row labels.
     */
    private final int mAge;
    private final IPrivacyListener mListener;

    public AgeConfirmDialog(Activity activity, IPrivacyListener iPrivacyListener, int age) {
        super(activity);
        mAge = age;
        mListener = iPrivacyListener;
    }

    public AgeConfirmDialog(Activity activity, IPrivacyListener iPrivacyListener, int age, int theme) {
        super(activity, theme);
        mAge = age;
        mListener = iPrivacyListener;
    }


    private TextView dialogConfirmTv;
    private View dialogOverBg;
    private CheckBox dialogOverCb;
    private View dialogUnderBg;
    private CheckBox dialogUnderCb;

    @Override
    protected void initView() {
        TextView confirmIv = findViewById(R.id.dialog_age_confirm_reward);
        // Scrolling movement lets long text scroll inside the view instead of being cut off.
        confirmIv.setMovementMethod(ScrollingMovementMethod.getInstance());
        ViewCalculateUtil.setViewLayoutParam(confirmIv,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0, 0, 42, 42);
        ViewCalculateUtil.setTextSize(confirmIv, 24);

        TextView confirmTv = findViewById(R.id.dialog_age_confirm_limit);
        confirmTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // mAge fills the format placeholder of a string read through BaseDialog.getResources, so
        // the text comes from AgreementSdk's resources.
        confirmTv.setText(String.format(getResources().getString(R.string.a_sdk_age_confirm_content_age), mAge));
        ViewCalculateUtil.setViewLayoutParam(confirmTv,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0, 0, 42, 42);
        ViewCalculateUtil.setTextSize(confirmTv, 24);

        // The whole row background takes the tap, not only the check box.
        dialogOverBg = findViewById(R.id.dialog_age_confirm_over_bg);
        ViewCalculateUtil.setViewLayoutParam(dialogOverBg,
                ViewGroup.LayoutParams.MATCH_PARENT, 68,
                0, 20, 42, 42);
        TextView dialogOverTv =  findViewById(R.id.dialog_age_confirm_over_tv);
        dialogOverTv.setText(String.format(getResources().getString(R.string.a_sdk_age_confirm_select_over), mAge));
        ViewCalculateUtil.setTextSize(dialogOverTv, 24);
        dialogOverCb =findViewById(R.id.dialog_age_confirm_over_cb);

        dialogUnderBg = findViewById(R.id.dialog_age_confirm_under_bg);
        ViewCalculateUtil.setViewLayoutParam(dialogUnderBg,
                ViewGroup.LayoutParams.MATCH_PARENT, 68,
                0, 20, 42, 42);
        TextView dialogUnderTv =  findViewById(R.id.dialog_age_confirm_under_tv);
        dialogUnderTv.setText(String.format(getResources().getString(R.string.a_sdk_age_confirm_select_under), mAge));
        ViewCalculateUtil.setTextSize(dialogUnderTv, 24);
        dialogUnderCb =  findViewById(R.id.dialog_age_confirm_under_cb);

        dialogConfirmTv = findViewById(R.id.dialog_age_confirm_tv);
        ViewCalculateUtil.setTextSize(dialogConfirmTv, 30);
        ViewCalculateUtil.setViewLayoutParam(dialogConfirmTv,
                ViewGroup.LayoutParams.MATCH_PARENT, 68,
                0, 42, 42, 42);
    }

    @Override
    protected void initEvent() {
        dialogOverBg.setOnClickListener(view -> {
            // Example: with under checked, tapping the over row checks over, clears under and
            // enables confirm; tapping it again unchecks over, and confirm follows under, now
            // false, so it is disabled.
            dialogOverCb.setChecked(!dialogOverCb.isChecked());
            if (dialogOverCb.isChecked()) {
                dialogUnderCb.setChecked(false);
                dialogConfirmTv.setEnabled(true);
            } else {
                dialogConfirmTv.setEnabled(dialogUnderCb.isChecked());
            }
        });

        dialogUnderBg.setOnClickListener(view -> {
            // Mirror of the over row with the roles swapped, so the two boxes are never both
            // checked.
            dialogUnderCb.setChecked(!dialogUnderCb.isChecked());
            if (dialogUnderCb.isChecked()) {
                dialogOverCb.setChecked(false);
                dialogConfirmTv.setEnabled(true);
            } else {
                dialogConfirmTv.setEnabled(dialogOverCb.isChecked());
            }
        });

        dialogConfirmTv.setOnClickListener(view -> {
            // Any state other than the over box being checked counts as a refusal.
            if (dialogOverCb.isChecked()) {
                mListener.agree();
            } else {
                mListener.refuse();
            }
            // Exit runs after either callback, so the listener receives the choice before
            // DialogUtils is asked to exit.
            DialogUtils.getInstance().exit();
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_age_confirm;
    }


    @Override
    public BaseDialog.Builder getBuilder() {
        // Landscape uses the Land setters, 700 wide and 578 high with the UIUtils axes swapped;
        // portrait is 600 by 520. interceptBackPressed is not overridden, so it stays true and
        // back does not close this dialog.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return new BaseDialog.Builder()
                    .dialogHeightLand(578)
                    .dialogWidthLand(700)
                    .touchOutsideCancelable(false)
                    .interceptBackPressed(interceptBackPressed())
                    .setAnimationRes(R.style.dialog_anim_style);
        }
        return new BaseDialog.Builder()
                .dialogHeight(520)
                .dialogWidth(600)
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed())
                .setAnimationRes(R.style.dialog_anim_style);
    }

    /**
     * The texts are filled in initView, so this step has nothing left to do.
     */
    @Override
    protected void initData() {

    }
}
