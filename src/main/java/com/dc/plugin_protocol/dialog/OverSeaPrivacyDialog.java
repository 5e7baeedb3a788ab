/*
 * Builds the overseas agreement-and-privacy dialog. initView sizes the content, footer and two
 * buttons, and fills the footer with text whose user-agreement and privacy-policy phrases become
 * tappable links; initEvent then wires the buttons. initEvent dereferences the button fields that
 * initView assigns, so it must run after initView. Agreeing, or refusing outside mainland China,
 * reports to the optional IPrivacyListener and to the dialog's own HookEvent, then closes the
 * dialog through DialogUtils. Refusing in mainland China instead opens a ReconfirmDialog that is
 * given the same listener.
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
import com.dc.plugin_protocol.action.Action1;
import com.dc.plugin_protocol.action.HookEvent;
import com.dc.plugin_protocol.action.IPrivacyListener;
import com.dc.plugin_protocol.base.BaseDialog;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.ViewCalculateUtil;
import com.dc.plugin_protocol.view.TitleView;

public class OverSeaPrivacyDialog extends BaseDialog {
    /**
     * Created in the constructor, so unlike mListener it never needs a null check; it is told
     * agree or refuse right after the listener.
     */
    private final HookEvent mHookEvent;
    final IPrivacyListener mListener;
    /**
     * Fixed at construction; when true initView swaps in the update wording, otherwise the content
     * keeps the text it already shows.
     */
    private final boolean mIsUpdate;
    /**
     * Assigned in initView and null until then, which is why initEvent depends on initView having
     * run.
     */
    private TextView fragPrivacyRejectTv;
    private TextView fragPrivacyAgreeTv;

    public OverSeaPrivacyDialog(Activity activity, IPrivacyListener listener) {
        this(activity, false, listener);
    }

    public OverSeaPrivacyDialog(Activity activity, boolean isUpdate, IPrivacyListener listener) {
        super(activity);
        mListener = listener;
        mIsUpdate = isUpdate;
        mHookEvent = new HookEvent();
    }

    @Override
    protected void initEvent() {
        // In mainland China a refusal is not final here: neither refuse callback fires and this
        // dialog is not closed while ReconfirmDialog asks again.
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
        // Agree takes the same path in every region: listener first, then the hook, then exit.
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
        final TextView fragPrivacyContent = (TextView)findViewById(R.id.frag_privacy_content);
        fragPrivacyContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ViewCalculateUtil.setTextSize(fragPrivacyContent, 27);
        final TextView fragPrivacyBottom = (TextView)findViewById(R.id.frag_frag_privacy_bottom);

        TitleView textView1 = (TitleView)findViewById(R.id.dialog_p_agreement_privacy);
        textView1.setVisibility(View.VISIBLE);
        ViewCalculateUtil.setViewLayoutParam(fragPrivacyContent, LinearLayout.LayoutParams.MATCH_PARENT, 120, 145, 0, 41, 42);
        if (mIsUpdate) {
            setText(fragPrivacyContent, R.string.a_sdk_agreement_and_privacy_update_content);
        }

        ViewCalculateUtil.setViewLayoutParam(fragPrivacyBottom, 0, 0, 0, 0);
        ViewCalculateUtil.setTextSize(fragPrivacyBottom, 30);

        fragPrivacyRejectTv = (TextView)findViewById(R.id.frag_privacy_reject_tv);
        ViewCalculateUtil.setTextSize(fragPrivacyRejectTv, 30);
        ViewCalculateUtil.setViewLayoutParam(fragPrivacyRejectTv, 250, 68, 0, 40, 40, 0);

        fragPrivacyAgreeTv = (TextView)findViewById(R.id.frag_privacy_agree_tv);
        ViewCalculateUtil.setTextSize(fragPrivacyAgreeTv, 30);
        // The reject button can be hidden only outside mainland China. With it gone, the agree
        // button's start edge is constrained to the parent, and its last layout value drops from
        // 40 to 0.
        if (!AgreementSdk.getInstance().isChineseMainland && AgreementSdk.getInstance().isHideRejectBtn) {
            fragPrivacyRejectTv.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragPrivacyAgreeTv.getLayoutParams();
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            fragPrivacyAgreeTv.setLayoutParams(layoutParams);
            ViewCalculateUtil.setViewLayoutParam(fragPrivacyAgreeTv, 250, 68, 0, 40, 0, 0);
        } else {
            ViewCalculateUtil.setViewLayoutParam(fragPrivacyAgreeTv, 250, 68, 0, 40, 0, 40);
        }
        // The footer is linked 60 ms later on the UI thread. Its text comes from
        // AgreementSdk.getString, whose callback receives the string to link.
        fragPrivacyAgreeTv.postDelayed(() ->
                AgreementSdk.getInstance().getString(activity, R.string.a_sdk_privacy_click,
                        new Action1<String>() {
                            @Override
                            public void call(String str) {
                                try {
                                    //处理高亮
                                    String matchKey = getContext().getResources()
                                            .getString(R.string.a_sdk_user_agreement_match).trim();
                                    // If a key is absent, indexOf gives -1 and setSpan throws. The
                                    // catch swallows the exception and the footer text is never
                                    // set, so the footer keeps whatever it showed before.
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

                                        // ClickableSpan's default draw state underlines the text
                                        // and applies the link colour; the colour is then
                                        // overridden so both links draw in color_F85A5A.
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
                                    matchKey = getContext().getResources().getString(R.string.a_sdk_privacy_policy_match);
                                    startIndex = str.indexOf(matchKey);
                                    endIndex = startIndex + matchKey.length();
                                    spannable.setSpan(clickSpan2, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // LinkMovementMethod is needed for the ClickableSpans to
                                    // receive taps; the highlight colour is what a link shows
                                    // while pressed.
                                    fragPrivacyBottom.setMovementMethod(LinkMovementMethod.getInstance());
                                    fragPrivacyBottom.setHighlightColor(getResources().getColor(R.color.color_f1f1f1));
                                    fragPrivacyBottom.setText(spannable);
                                } catch (Exception e) {
                                }
                            }
                        }), 60);
    }

    /**
     * Nothing to load; all setup happens in initView and initEvent.
     */
    @Override
    protected void initData() {
    }

    @Override
    public int getContentView() {
        // Layout resource that must supply every view id looked up in initView.
        return R.layout.dialogo_agreement_and_privacy_oversea;
    }
}
