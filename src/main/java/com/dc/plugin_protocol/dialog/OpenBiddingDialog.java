/*
 * Asks whether to allow personalized advertising and reports the answer to an optional
 * IPrivacyListener. initView fills a scrollable body from a string resource in which the text
 * supplied by AgreementSdk.getString is tied to a click handler that asks the listener to show the
 * privacy policy. initView also sizes the reject and agree buttons. initEvent wires those buttons,
 * so it needs initView to have run first or the fields are still null. Each button reports its
 * choice and then calls DialogUtils.exit.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc.plugin_protocol.AgreementSdk;
import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.action.IPrivacyListener;
import com.dc.plugin_protocol.base.BaseDialog;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.ViewCalculateUtil;

/**
 * 个性化广告引导询问对话框
 */
public class OpenBiddingDialog extends BaseDialog {

    private TextView dialogRejectTv;
    private TextView dialogAgreeTv;
    /**
     * May be null; every use checks it first, so the dialog still closes without a listener.
     */
    private final IPrivacyListener mListener;

    public OpenBiddingDialog(Activity context, IPrivacyListener listener) {
        super(context);
        mListener = listener;
    }

    public OpenBiddingDialog(Activity context, int dialogStyle, IPrivacyListener listener) {
        super(context, dialogStyle);
        mListener = listener;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Reject and agree differ only in which listener method runs; both then call
        // DialogUtils.exit.
        dialogRejectTv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.refuse();
            }
            DialogUtils.getInstance().exit();
        });
        dialogAgreeTv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.agree();
            }
            DialogUtils.getInstance().exit();
        });
    }

    @Override
    protected void initView() {
        TextView dialogContentTv = findViewById(R.id.dialog_bliddingcontent);
        dialogContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        ViewCalculateUtil.setViewLayoutParam(dialogContentTv, ViewGroup.LayoutParams.MATCH_PARENT, 0, 100, 130, 41, 42);
        ViewCalculateUtil.setTextSize(dialogContentTv, 27);
        // The body is set inside the getString callback, so it stays empty until that callback
        // runs. The returned text, the content resource and a click handler that calls
        // showPrivacyPolicy are passed to setTextHtmlMatchClick.
        AgreementSdk.getInstance().getString(activity, R.string.a_sdk_privacy_policy_match, content ->
                setTextHtmlMatchClick(dialogContentTv, activity, R.string.a_sdk_personalized_advertising_content, content, view -> {
                    if (mListener != null) {
                        mListener.showPrivacyPolicy();
                    }
                }));
        // The button fields are assigned here because initEvent reads them to attach the click
        // handlers.
        dialogRejectTv = findViewById(R.id.dialog_blidding_reject_tv);
        ViewCalculateUtil.setTextSize(dialogRejectTv, 30);
        ViewCalculateUtil.setViewLayoutParam(dialogRejectTv, 250, 68, 0, 40, 40, 0);
        dialogAgreeTv = findViewById(R.id.dialog_blidding_agree_tv);
        ViewCalculateUtil.setTextSize(dialogAgreeTv, 30);
        ViewCalculateUtil.setViewLayoutParam(dialogAgreeTv, 250, 68, 0, 0, 0, 40);
    }


    @Override
    public int getContentView() {
        return R.layout.dialog_openbidding;
    }

    @Override
    public Builder getBuilder() {
        // Landscape gives a dialog of 700 by 578; any other orientation gives 600 by 630. Outside
        // taps do not cancel it in either case.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return new Builder()
                    .dialogHeightLand(578)
                    .dialogWidthLand(700)
                    .touchOutsideCancelable(false)
                    .interceptBackPressed(interceptBackPressed())
                    .setAnimationRes(R.style.dialog_anim_style);
        } else {
            return new Builder().dialogHeight(630)
                    .dialogWidth(600)
                    .touchOutsideCancelable(false)
                    .interceptBackPressed(interceptBackPressed())
                    .setAnimationRes(R.style.dialog_anim_style);
        }
    }
}
