/*
 * A BaseDialog whose initView finds and sizes the text and the two buttons, and whose initEvent
 * wires the clicks. initEvent therefore relies on initView having run first. Either button tells
 * the listener if one was given, logs through HookEvent, then closes every protocol dialog via
 * DialogUtils.exit, so no dialog is left open whichever is chosen.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.action.HookEvent;
import com.dc.plugin_protocol.action.IPrivacyListener;
import com.dc.plugin_protocol.base.BaseDialog;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.ViewCalculateUtil;

/**
 * 大陆包拒绝协议后的再次确认：仍不同意则退出，同意则继续
 */
public class ReconfirmDialog extends BaseDialog {
    private final IPrivacyListener mListener;
    private final HookEvent mHookEvent = new HookEvent();
    private TextView rejectTv;
    private TextView agreeTv;

    public ReconfirmDialog(Activity activity, IPrivacyListener listener) {
        super(activity);
        mListener = listener;
    }

    @Override
    protected void initView() {
        TextView contentTv = findViewById(R.id.dialog_reconfirm_content);
        // Lets content longer than the view scroll inside the TextView.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        ViewCalculateUtil.setTextSize(contentTv, 27);
        // Margins are in design units: 60 top, 40 bottom, 41 left, 42 right.
        ViewCalculateUtil.setViewLayoutParam(contentTv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 60, 40, 41, 42);
        setText(contentTv, R.string.a_sdk_reconfirm_content);
        rejectTv = findViewById(R.id.dialog_reconfirm_reject_tv);
        ViewCalculateUtil.setTextSize(rejectTv, 30);
        agreeTv = findViewById(R.id.dialog_reconfirm_agree_tv);
        ViewCalculateUtil.setTextSize(agreeTv, 30);
    }

    @Override
    protected void initEvent() {
        rejectTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.refuse();
            }
            mHookEvent.refuse();
            // exit closes this dialog together with the ones beneath it.
            DialogUtils.getInstance().exit();
        });
        agreeTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.agree();
            }
            mHookEvent.agree();
            DialogUtils.getInstance().exit();
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_reconfirm;
    }
}
