/*
 * Shows the user agreement or the privacy policy as styled text, chosen by a jump type. The
 * content is either a web address or inline HTML. An address is fetched with AgreementSdk's OkHttp
 * client and parsed by HtmlSpanner on the background thread, and the result is posted to the main
 * thread; inline HTML is parsed at once. The isDismiss flag, set in dismiss, keeps a late response
 * from writing to a closed dialog. initView picks the title layout and sizes for the current
 * orientation, getBuilder sizes the window to match, and both back controls remove the dialog
 * through DialogUtils.
 */
package com.dc.plugin_protocol.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dc.plugin_protocol.AgreementSdk;
import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.base.BaseDialog;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.ViewCalculateUtil;
import com.dc.plugin_protocol.view.TitleView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import net.nightwhistler.htmlspanner.dc.HtmlSpanner;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 内地用户协议、隐私政策
 */
public class MainlandPrivacyPolicyDialog extends BaseDialog {

    /**
     * Set before super.dismiss and read on the main thread before fetched text is applied.
     */
    private final AtomicBoolean isDismiss = new AtomicBoolean(false);
    /**
     * Jump types; any other value leaves the title text unset and, in the first constructor,
     * mContent null, so nothing loads.
     */
    public static final int USER_AGREEMENT_TYPE = 1;
    public static final int PRIVACY_POLICY_TYPE = 2;
    private final int mJumpType;
    /**
     * Either an address or HTML markup; loadData tells them apart by prefix.
     */
    private String mContent;

    private TitleView fragUserAgreementTitle;
    private ConstraintLayout fragUserAgreementContent;
    private Group fragTitleGroup;
    private View fragCommBack;
    private View commBack;


    private ScrollView mScrollView;
    private TextView mTextView;

    /**
     * The content is looked up from AgreementSdk by type at construction time.
     */
    public MainlandPrivacyPolicyDialog(Activity activity, int jumpType) {
        super(activity, R.style.A_Dialog1);
        mJumpType = jumpType;
        if (jumpType == USER_AGREEMENT_TYPE) {
            mContent =AgreementSdk.getInstance().getUserAgreementContent();
        } else if (jumpType == PRIVACY_POLICY_TYPE) {
            mContent = AgreementSdk.getInstance().getPrivacyPolicyContent();
        }
    }

    /**
     * Takes the content directly and skips the AgreementSdk lookup.
     */
    public MainlandPrivacyPolicyDialog(Activity activity, int jumpType, String content) {
        super(activity, R.style.A_Dialog1);
        mJumpType = jumpType;
        mContent = content;
    }

    private void loadData(String content) {
        // Null or empty content leaves the text view as the layout set it.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.startsWith("https") || content.startsWith("http") || content.startsWith("www.")) {
            // 以www.开头的地址没有协议头，补全后才能请求
            String url = content.startsWith("www.") ? "https://" + content : content;
            Request request = new Request.Builder().url(url).build();

            // enqueue sends the request off the main thread and delivers the callbacks on an
            // OkHttp worker thread.
            AgreementSdk.getInstance().getOkhttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    // Only a successful response with a body changes the text.
                    if (response.isSuccessful() && body != null) {
                        InputStream inputStream = body.byteStream();
                        HtmlSpanner htmlSpanner = new HtmlSpanner();
                        // The stream is parsed here, off the main thread, so a long document does
                        // not block the UI.
                        Spannable spannable = htmlSpanner.fromHtml(inputStream);
                        // Views may be changed only on the main thread, so the parsed result is
                        // posted there.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // Skips the update when the dialog was dismissed while the request was
                            // in flight.
                            if (!isDismiss.get()) {
                                mTextView.setText(spannable);
                            }
                        });
                    }
                }
            });
        } else {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            // Inline HTML is parsed synchronously, on the main thread, because initView runs from
            // onCreate.
            Spannable spannable = htmlSpanner.fromHtml(content);
            mTextView.setText(spannable);
        }
    }

    /**
     * Loading starts from initView once mTextView exists, so nothing is done here.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        fragUserAgreementContent = findViewById(R.id.frag_user_agreement_content);
        fragUserAgreementTitle = findViewById(R.id.frag_user_agreement_title);
        // The portrait title view's own back control, looked up inside it.
        commBack = fragUserAgreementTitle.findViewById(R.id.comm_back);
        fragCommBack = findViewById(R.id.frag_comm_back);
        mScrollView = findViewById(R.id.frag_scrollView);
        mTextView = findViewById(R.id.frag_textView);
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // LinkMovementMethod, set last, is the one that stays, so links in the styled text respond
        // to taps.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());

        ViewCalculateUtil.setViewLayoutParamPortrait((ImageView) findViewById(R.id.frag_title_back_iv), 12, 19, 32, 0, 29, 0);
        ImageView forumIconIv = findViewById(R.id.frag_title_icon_iv);
        forumIconIv.setImageResource(AgreementSdk.getInstance().getLogoRes());
        ViewCalculateUtil.setViewLayoutParamPortrait(forumIconIv, 146, 54, 0, 0, 17, 0);
        TextView titleTv = findViewById(R.id.frag_title_tv);
        if (mJumpType == USER_AGREEMENT_TYPE) {
            setText(titleTv,R.string.a_sdk_user_agreement);
        } else if (mJumpType == PRIVACY_POLICY_TYPE) {
            setText(titleTv,R.string.a_sdk_privacy_policy);
        }
        ViewCalculateUtil.setTextSize(titleTv, 36);
        ViewCalculateUtil.setViewLayoutParamPortrait(titleTv,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 29);

        fragTitleGroup = findViewById(R.id.frag_title_group);
        // Called only after fragTitleGroup and the other views are found, since it toggles and
        // resizes them.
        initViewParams();
        // Runs last because loadData writes into mTextView.
        loadData(mContent);
    }

    @Override
    protected void initEvent() {
        // The landscape back control and the portrait title's back control both go through
        // popTopDialog.
        fragCommBack.setOnClickListener(view -> {
            popTopDialog();
        });
        commBack.setOnClickListener(view -> {
            popTopDialog();
        });
    }

    private void popTopDialog() {
        // Removal goes through DialogUtils and passes this dialog to it.
        DialogUtils.getInstance().dismiss(this);
    }

    @Override
    protected void initViewParams() {
        // Landscape shows the inline title group and hides TitleView, and portrait does the
        // reverse; any other orientation value changes nothing and leaves the layout's defaults.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fragUserAgreementTitle.setVisibility(View.GONE);
            fragTitleGroup.setVisibility(View.VISIBLE);
            // Content sizes match getBuilder: 839 by 578 in landscape and 619 by 988 in portrait.
            ViewCalculateUtil.setViewGroupLayoutParamPortrait(fragUserAgreementContent, 839, 578);
            ViewCalculateUtil.setViewLayoutParamPortrait(mScrollView, 804, 0, 84, 18, 18, 18);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            fragUserAgreementTitle.setVisibility(View.VISIBLE);
            fragTitleGroup.setVisibility(View.GONE);
            ViewCalculateUtil.setViewGroupLayoutParam(fragUserAgreementContent, 619, 988);
            ViewCalculateUtil.setViewLayoutParam(mScrollView, 564, 0, 84, 18, 28, 28);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_mainland_privacy_policy;
    }


    /**
     * Back is not intercepted, so BaseDialog.onBackPressed detaches the dialog from DialogUtils
     * and cancels it.
     */
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void dismiss() {
        // The flag is set first, so a result posted while the dialog is closing sees it.
        isDismiss.set(true);
        super.dismiss();
    }

    @Override
    public BaseDialog.Builder getBuilder() {
        // Landscape uses the Land setters, which swap the UIUtils axes for width and height.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return new BaseDialog.Builder()
                    .dialogHeightLand(578)
                    .dialogWidthLand(839)
                    .touchOutsideCancelable(false)
                    .interceptBackPressed(interceptBackPressed())
                    .setAnimationRes(R.style.dialog_anim_style);
        }
        return new BaseDialog.Builder()
                .dialogHeight(988)
                .dialogWidth(619)
                .touchOutsideCancelable(false)
                .interceptBackPressed(interceptBackPressed())
                .setAnimationRes(R.style.dialog_anim_style);
    }

}
