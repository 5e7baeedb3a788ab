/*
 * Shows the user agreement or the privacy policy in a dialog whose body is either inline HTML or a
 * page fetched with the SDK's OkHttp client. The first constructor picks the content from the SDK
 * settings by jump type, and the second takes a source string directly. initView finds the views,
 * applies the orientation layout and then starts loadData. A download is parsed on a background
 * thread and posted to the main Looper, where the isDismiss flag set in dismiss stops text from
 * being written after the dialog is closed.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dc.plugin_protocol.AgreementSdk;
import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.base.BaseDialog;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.ViewCalculateUtil;
import com.dc.plugin_protocol.view.TitleView;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import net.nightwhistler.htmlspanner.dc.HtmlSpanner;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用户协议/隐私协议弹窗
 */
public class MainlandUserAgreementDialog extends BaseDialog {
    /**
     * In the first constructor, 1 selects the SDK's user agreement content and 2 selects its
     * privacy policy content.
     */
    public static final int USER_AGREEMENT_TYPE = 1;
    public static final int PRIVACY_POLICY_TYPE = 2;

    private ConstraintLayout fragUserAgreementContent;
    private TitleView fragUserAgreementTitle;
    private View commBack;
    private View fragCommBack;
    private TextView mTextView;
    private ScrollView mScrollView;
    private final int mJumpType;
    /**
     * Shared between dismiss and the main-thread task that receives a downloaded document; true
     * means the result is discarded.
     */
    private final AtomicBoolean isDismiss = new AtomicBoolean(false);
    private String mContent;
    private Group fragTitleGroup;

    /**
     * Any jumpType other than 1 or 2 leaves mContent null. For example, with 3 loadData returns at
     * once and the body stays empty.
     */
    public MainlandUserAgreementDialog(Activity activity, int jumpType) {
        super(activity, R.style.A_Dialog1);
        mJumpType = jumpType;
        if (jumpType == USER_AGREEMENT_TYPE) {
            this.mContent = AgreementSdk.getInstance().getUserAgreementContent();
        } else if (jumpType == PRIVACY_POLICY_TYPE) {
            this.mContent = AgreementSdk.getInstance().getPrivacyPolicyContent();
        }
    }

    /**
     * Here the caller's string is the source for either jump type; jumpType is stored but does not
     * select content in this constructor.
     */
    public MainlandUserAgreementDialog(Activity context, int jumpType, String url) {
        super(context, R.style.A_Dialog1);
        mJumpType = jumpType;
        this.mContent = url;
    }

    @Override
    protected void initView() {
        fragUserAgreementContent = findViewById(R.id.frag_user_agreement_content);
        fragUserAgreementTitle = findViewById(R.id.frag_user_agreement_title);
        commBack = fragUserAgreementTitle.findViewById(R.id.comm_back);
        fragCommBack = findViewById(R.id.frag_comm_back);
        mTextView = findViewById(R.id.frag_textView);
        mScrollView = findViewById(R.id.frag_scrollView);
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // This replaces the ScrollingMovementMethod set just before. As its subclass,
        // LinkMovementMethod keeps scrolling and also makes links in the HTML tappable.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView frag_image = findViewById(R.id.frag_title_back_iv);
        ViewCalculateUtil.setViewLayoutParamPortrait(frag_image, 12, 19, 32, 0, 29, 0);
        ImageView frag_iv = findViewById(R.id.frag_title_icon_iv);
        frag_iv.setImageResource(AgreementSdk.getInstance().getLogoRes());
        ViewCalculateUtil.setViewLayoutParamPortrait(frag_iv, 146, 54, 0, 0, 17, 0);
        TextView frag_tv = findViewById(R.id.frag_title_tv);
        ViewCalculateUtil.setTextSize(frag_tv, 36);
        ViewCalculateUtil.setViewLayoutParamPortrait(frag_tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 29);
        fragTitleGroup = findViewById(R.id.frag_title_group);
        // The layout is applied first and loadData runs last because it needs mTextView assigned
        // above.
        initViewParams();
        loadData(mContent);
    }


    private void loadData(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!(content.startsWith("https") || content.startsWith("http") || content.startsWith("www."))) {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            Spannable spannable = htmlSpanner.fromHtml(content);
            mTextView.setText(spannable);
            return;
        }
        // OkHttp requires a scheme, so bare "www." addresses get one
        String url = content.startsWith("www.") ? "https://" + content : content;
        Request request = new Request.Builder().url(url).build();
        Call call = AgreementSdk.getInstance().getOkhttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            // On failure nothing is shown or retried; the body keeps its previous text.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-2xx status or a null body takes no action.
                if (response.isSuccessful() && body != null) {

                    HtmlSpanner htmlSpanner = new HtmlSpanner();
                    // The parse happens on OkHttp's callback thread, keeping the main thread free
                    // of HTML work.
                    Spannable spannable = htmlSpanner.fromHtml(body.byteStream());
                    Handler handler = new Handler(Looper.getMainLooper());
                    // setText must run on the main thread, so the result is posted there.
                    handler.post(() -> {
                        // The dialog may have been dismissed while the request was running; the
                        // check prevents writing into it.
                        if (!isDismiss.get()) {
                            mTextView.setText(spannable);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // Both back controls, one in the landscape layout and one inside the TitleView, close the
        // dialog through DialogUtils.
        fragCommBack.setOnClickListener(v -> popTopDialog());
        commBack.setOnClickListener(v -> popTopDialog());
    }

    private void popTopDialog() {
        DialogUtils.getInstance().dismiss(this);
    }

    @Override
    protected void initViewParams() {
        // Only exact landscape or portrait values change the layout; an undefined orientation
        // keeps the inflated sizes and visibility.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fragUserAgreementTitle.setVisibility(View.GONE);
            fragTitleGroup.setVisibility(View.VISIBLE);
            // The landscape content size of 839 by 578 equals the landscape size in getBuilder,
            // and the portrait 619 by 988 equals the portrait one.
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
        return R.layout.dialog_mainland_user_agreement;
    }


    @Override
    public Builder getBuilder() {
        // Any orientation other than landscape, including undefined, gets the portrait size of 619
        // by 988.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return new Builder()
                    .dialogHeightLand(578)
                    .dialogWidthLand(839)
                    .touchOutsideCancelable(false)
                    .interceptBackPressed(interceptBackPressed())
                    .setAnimationRes(R.style.dialog_anim_style);
        } else {
            return new Builder().dialogHeight(988)
                    .dialogWidth(619)
                    .touchOutsideCancelable(false)
                    .interceptBackPressed(interceptBackPressed())
                    .setAnimationRes(R.style.dialog_anim_style);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // This false is fed into both builder branches in getBuilder.
        return false;
    }

    @Override
    public void dismiss() {
        // The flag is raised before the base class tears the dialog down.
        isDismiss.set(true);
        super.dismiss();
    }
}
