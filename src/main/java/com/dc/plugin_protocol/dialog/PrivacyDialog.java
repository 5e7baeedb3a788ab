/*
 * Builds the agreement-and-privacy dialog, whose scrolling content text carries three tappable
 * phrases: user agreement, privacy policy and third-party list. A tap on each phrase is forwarded
 * to the optional IPrivacyListener. initView sets the content to the normal or update wording and
 * sizes the views, then rebuilds that same text as a linked copy in a posted task. initEvent wires
 * the buttons and relies on initView having assigned them. Agreeing, or rejecting outside mainland
 * China, notifies the listener and the dialog's HookEvent and closes the dialog via DialogUtils;
 * rejecting in mainland China hands the listener to a ReconfirmDialog instead.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dc.plugin_protocol.AgreementSdk;
import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.action.HookEvent;
import com.dc.plugin_protocol.action.IPrivacyListener;
import com.dc.plugin_protocol.base.BaseDialog;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.ViewCalculateUtil;

public class PrivacyDialog extends BaseDialog {
    /**
     * Always created in the constructor, so it is called without a null check, after the listener.
     */
    private final HookEvent mHookEvent;
    final IPrivacyListener mListener;
    /**
     * When true, the update wording replaces the default content that initView sets just before
     * it.
     */
    private final boolean mIsUpdate;
    private TextView fragPrivacyRejectTv;
    private TextView fragPrivacyAgreeTv;

    public PrivacyDialog(Activity activity, IPrivacyListener listener) {
        this(activity, false, listener);
    }

    public PrivacyDialog(Activity activity, boolean isUpdate, IPrivacyListener listener) {
        super(activity);
        mListener = listener;
        mIsUpdate = isUpdate;
        mHookEvent = new HookEvent();
    }

    @Override
    protected void initEvent() {
        // A refusal in mainland China defers to ReconfirmDialog; this dialog is not closed and no
        // refuse callback fires here.
        fragPrivacyRejectTv.setOnClickListener(view -> {
            if (AgreementSdk.getInstance().isChineseMainland) {
                // 重新确认
                ReconfirmDialog reconfirmDialog = new ReconfirmDialog(activity, mListener);
                DialogUtils.getInstance().showDialog(reconfirmDialog, activity);
            } else {
                if (mListener != null) {
                    mListener.refuse();
                }
                mHookEvent.refuse();
                // 直接关闭弹窗
                DialogUtils.getInstance().exit();
            }
        });
        fragPrivacyAgreeTv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.agree();
            }
            mHookEvent.agree();
            // 直接关闭弹窗
            DialogUtils.getInstance().exit();
        });
    }

    @Override
    protected void initView() {
        TextView fragPrivacyContent = (TextView)findViewById(R.id.frag_privacy_content);
        fragPrivacyContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ViewCalculateUtil.setTextSize(fragPrivacyContent, 27);
        final TextView fragPrivacyContent1 = (TextView)findViewById(R.id.dialog_p_agreement_privacy1);
        ViewCalculateUtil.setTextSize(fragPrivacyContent1, 34);
        ViewCalculateUtil.setViewLayoutParam(fragPrivacyContent1, 50, 0, 0, 0);

        ViewCalculateUtil.setViewLayoutParam(fragPrivacyContent, LinearLayout.LayoutParams.MATCH_PARENT, 200, 135, 0, 41, 42);
        // The default wording is always set first, so the update string, when chosen, overwrites
        // it. The posted task then links whichever string ended up in the view.
        setText(fragPrivacyContent, R.string.a_sdk_agreement_and_privacy_content1);
        if (mIsUpdate) {
            setText(fragPrivacyContent, R.string.a_sdk_agreement_and_privacy_update_content1);
        }

        fragPrivacyRejectTv = (TextView)findViewById(R.id.frag_privacy_reject_tv);
        ViewCalculateUtil.setTextSize(fragPrivacyRejectTv, 30);
        ViewCalculateUtil.setViewLayoutParam(fragPrivacyRejectTv, 250, 68, 0, 40, 40, 0);

        fragPrivacyAgreeTv = (TextView)findViewById(R.id.frag_privacy_agree_tv);
        ViewCalculateUtil.setTextSize(fragPrivacyAgreeTv, 30);
        // Only outside mainland China can reject be hidden; the agree button is then re-anchored
        // to the parent's start, and its last layout value becomes 0 instead of 40.
        if (!AgreementSdk.getInstance().isChineseMainland && AgreementSdk.getInstance().isHideRejectBtn) {
            fragPrivacyRejectTv.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragPrivacyAgreeTv.getLayoutParams();
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            fragPrivacyAgreeTv.setLayoutParams(layoutParams);
            ViewCalculateUtil.setViewLayoutParam(fragPrivacyAgreeTv, 250, 68, 0, 40, 0, 0);
        } else {
            ViewCalculateUtil.setViewLayoutParam(fragPrivacyAgreeTv, 250, 68, 0, 40, 0, 40);
        }
        // Queued on the UI thread, so the linking runs after initView returns. It reads the text
        // back from the view, so the match keys must appear in whichever content string was set
        // above.
        fragPrivacyAgreeTv.post(() -> {

            try {
                String str = fragPrivacyContent.getText().toString();
                //处理高亮
                String matchKey = getContext().getResources()
                        .getString(R.string.a_sdk_user_agreement_match1).trim();
                // Span bounds follow indexOf, with the end exclusive: a 6-character key at index
                // 20 gives a span from 20 to 26. If a key is missing, indexOf yields -1 and
                // setSpan throws. The stack trace is printed and the content stays as plain,
                // unlinked text.
                int startIndex = str.indexOf(matchKey);
                int endIndex = startIndex + matchKey.length();
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                spannable.append(str);
                //设置高亮
                ClickableSpan clickSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mListener != null) {
                            mListener.showUserAgreement();
                        }
                    }

                    // The default ClickableSpan styling underlines the text in the link colour;
                    // the colour is then replaced with color_F85A5A, the same for all three links.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.color_F85A5A));
                    }
                };
                spannable.setSpan(clickSpan1, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //设置高亮
                ClickableSpan clickSpan2 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mListener != null) {
                            mListener.showPrivacyPolicy();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.color_F85A5A));
                    }
                };
                // Only the user-agreement key is trimmed; this key and the third-party key are
                // searched exactly as stored.
                matchKey = getContext().getResources().getString(R.string.a_sdk_privacy_policy_match1);
                startIndex = str.indexOf(matchKey);
                endIndex = startIndex + matchKey.length();
                spannable.setSpan(clickSpan2, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置高亮
                ClickableSpan clickSpan3 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mListener != null) {
                            mListener.showThirdPartyList();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.color_F85A5A));
                    }
                };
                matchKey = getContext().getResources().getString(R.string.a_sdk_third_party_list_match);
                startIndex = str.indexOf(matchKey);
                endIndex = startIndex + matchKey.length();
                spannable.setSpan(clickSpan3, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod extends ScrollingMovementMethod, so replacing the earlier
                // movement method keeps the content scrollable while letting the spans take taps.
                fragPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
                fragPrivacyContent.setHighlightColor(getResources().getColor(R.color.color_f1f1f1));
                fragPrivacyContent.setText(spannable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getContentView() {
        // Layout resource that must contain every view id looked up in initView.
        return R.layout.dialog_agreement_and_privacy;
    }
}
