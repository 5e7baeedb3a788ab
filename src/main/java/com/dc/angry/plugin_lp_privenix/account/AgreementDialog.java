/*
 * Shows the user agreement, privacy policy or support center (jumpType 1, 2 or 3) in a WebView,
 * with the text cached in a local database by language and document type. initData works out the
 * language, docType and title, sets up the WebView, then runs queryLocalAgreement through
 * PrivenixSdk.runAsync and hands the result to onAgreementLoaded. That method shows any cached
 * copy at once and asks the server for the document, passing the cached version or an empty one.
 * accessSuccess either keeps what is shown (flag 3) or saves the new record and reloads the
 * WebView. The back controls step back through WebView history before closing, and dismiss
 * destroys the WebView and nulls the field, which is why the back paths check it for null.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.account2.UserAgreementRequest;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.bean.AndroidtoJs;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.AgreementBean;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.loader.UserAgreementLoader;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.utils.UiHelper;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserAgreementBean;
import com.dc.angry.plugin_lp_privenix.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

public class AgreementDialog extends BaseDialog3 {
    //跳转用户类型的key

    public static final String jumpToTypeKey = "jump_to_type";
    //文档类型
    private String docType;
    //当前语言
    private String language;
    /**
     * Host of the URL last loaded, or null when inline HTML is shown; shouldOverrideUrlLoading
     * passes it to UiHelper.openAgreementLink.
     */
    private String agreementHost;
    //跳转类型
    private int jumpType;
    //子类型
    private int subType;

    private ConstraintLayout contentLayout;
    private TitleView titleView;
    private View backButton;
    private Group titleGroup;
    private WebView webView;
    private View backContainer;

    /**
     * Uses the MyDialog1 theme; the four-argument constructor takes the theme from the caller
     * instead.
     */
    public AgreementDialog(Context context, int jumpType, int subType) {
        super(context, R.style.MyDialog1);

        this.jumpType = jumpType;
        this.subType = subType;
    }

    public AgreementDialog(Context context, int jumpType, int subType, int themeResId) {
        super(context, themeResId);

        this.jumpType = jumpType;
        this.subType = subType;
    }

    @Override
    public BasePresenter createPresenter() {
        return createAgreementPresenter();
    }

    public UserAgreementLoader createAgreementPresenter() {
        return new UserAgreementLoader();
    }


    @Override
    protected void initData() {
        //获取引擎语言标识
        language = PrivenixSdk.getInstance().getPackageService().getEngineLanguage();
        // Falls back to LocaleUtil when the engine reports a null or empty language.
        if (TextUtils.isEmpty(language)) {
            language = LocaleUtil.getEngineLanguage();
        }
        if(jumpType == 1){ //协议
            docType = "user_agreement";
            titleView.setTitle(getStringFromRes(R.string.sdk_user_agreement));
        }else if(jumpType == 2){  //隐私
            docType = "privacy_policy";
            titleView.setTitle(getStringFromRes(R.string.sdk_usercenter_privacy_policy));
        }else if(jumpType == 3){ //客服
            docType = "support_center";
            titleView.setTitle(getStringFromRes(R.string.sdk_common_customer_service));
        }

        // The WebView is configured before the lookup starts, so loadContent always finds a set-up
        // WebView.
        setupWebView();   //初始化webview

        PrivenixSdk.getInstance().runAsync(this::queryLocalAgreement, this::onAgreementLoaded);
    }

    private AgreementBean queryLocalAgreement() {
        // The key is language followed directly by docType; for example, "en" and "privacy_policy"
        // give "enprivacy_policy", the same key that accessSuccess writes. A null docType adds the
        // text "null".
        AgreementBean bean = AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage(language + docType);
        return bean;
    }

    private void onAgreementLoaded(AgreementBean bean) {
        // With no cached record the server is asked with an empty version. With a cached record
        // the stored content is shown first, so text appears before the reply, and its version
        // goes with the request so the server can answer with flag 3.
        if (bean == null) {
            //本地database中无数据,直接请求服务器
            ((UserAgreementRequest) ((UserAgreementLoader) presenter).getModel()).getAgreement(language, docType, "");
        } else {
            //保证协议文字内容显示
            loadContent(bean.getContent());
            BehaviorTracker.requestEvent(pageId, "sdk/GetDocumentUrl", "behavior_0100");
            ((UserAgreementRequest) ((UserAgreementLoader) presenter).getModel()).getAgreement(language, docType, bean.getVersition());
        }
    }

    private void loadContent(String content) {
        //单纯只是网页的URL地址
        if(content.startsWith("https") || content.startsWith("http") || content.startsWith("www.")) {
            agreementHost = Uri.parse(content).getHost();
            webView.loadUrl(content);
        } else {
            //显示富文本内容
            agreementHost = null;
            // With a null base URL the HTML string is rendered directly, and agreementHost is
            // cleared so link handling gets no host.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initViews() {
        contentLayout = findViewById(R.id.frag_user_agreement_content);
        titleView = findViewById(R.id.frag_user_agreement_title);

        // Both the title view's back button and the separate back container lead to
        // goBackOrDismiss.
        backButton = titleView.findViewById(R.id.comm_back);
        backContainer = findViewById(R.id.frag_comm_back);
        webView = findViewById(R.id.frag_webview);

        View backImageView = findViewById(R.id.frag_title_back_iv);
        ViewCalculateUtil.setViewLayoutParamPortrait((AppCompatImageView)backImageView,12,19,32, 0,29,0);

        View titleIconView = findViewById(R.id.frag_title_icon_iv);
        ViewCalculateUtil.setViewLayoutParamPortrait((ImageView)titleIconView,146,54,0, 0,17,0);

        TextView titleTextView = findViewById(R.id.frag_title_tv);
        // jumpType 3 sets no text here, so this title keeps whatever the layout gives it.
        if(jumpType == 1){ //协议
            titleTextView.setText(getStringFromRes(R.string.sdk_user_agreement));
        }else if(jumpType == 2){  //隐私
            titleTextView.setText(getStringFromRes(R.string.sdk_usercenter_privacy_policy));
        }
        ViewCalculateUtil.setTextSize(titleTextView,36);
        ViewCalculateUtil.setViewLayoutParamPortrait(titleTextView, -2,-2,0, 0, 0, 29);

        titleGroup = findViewById(R.id.frag_title_group);

        // Runs last because it resizes contentLayout and webView and toggles titleView and
        // titleGroup, all of which must already be found.
        onConfigChanged();
    }

    @Override
    protected void initListeners() {
        backContainer.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                goBackOrDismiss();
            }
        });

        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                goBackOrDismiss();
            }
        });
    }

    /**
     * Steps back in WebView history while there is any; otherwise DialogManager closes this
     * dialog. The null check covers calls after dismiss has destroyed the WebView.
     */
    private void goBackOrDismiss(){
        //如果webview可以返回，那么直接返回，否则关闭dialog
        if(webView != null && webView.canGoBack()){
            webView.goBack();
        }else {
            DialogManager.getInstance().dismissOrCloseDialog(this);
        }
    }

    @Override
    protected void onConfigChanged() {
        /**
         * 横竖屏切换处理
         */
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            Agl.i("demoSDK>>>: orientation: ORIENTATION_LANDSCAPE");

            titleView.setVisibility(View.GONE);
            titleGroup.setVisibility(View.VISIBLE);

            ViewCalculateUtil.setViewGroupLayoutParamPortrait(contentLayout, 839, 578);
            ViewCalculateUtil.setViewLayoutParamPortrait(webView, 804, 0, 84, 18, 18, 18);
        }else if(this.orientation == Configuration.ORIENTATION_PORTRAIT){
            Agl.i("demoSDK>>>: orientation: ORIENTATION_PORTRAIT");

            titleView.setVisibility(View.VISIBLE);
            titleGroup.setVisibility(View.GONE);

            ViewCalculateUtil.setViewGroupLayoutParam(contentLayout, 619, 988);
            ViewCalculateUtil.setViewLayoutParam(webView, 564, 0, 84, 18, 28, 28);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_user_agreement;
    }

    @Override
    public String getPageId() {
        return "page_019";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    /**
     * 初始化webview
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void setupWebView() {
        // JavaScript, DOM storage and zoom gestures are on, with zoom buttons hidden.
        // LOAD_NO_CACHE makes loads skip the cache even though the app cache is enabled.
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();//支持获取手势焦点
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(context.getResources().getColor(R.color.color_EDEFF2));//设置webview背景色
        settings.setJavaScriptEnabled(true);//支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDatabaseEnabled(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());// 设置缓存路径
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
            // Remote content debugging is on only when the app's FLAG_DEBUGGABLE bit is set.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        if(Build.VERSION.SDK_INT>=21){
            // On API 21 and up, http resources inside an https page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("UTF-8");// 设置文本编码

        // Page scripts can reach the AndroidtoJs object under the global name "privenix".
        webView.addJavascriptInterface(new AndroidtoJs(), "privenix");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //同源链接在当前webView中打开新网页，其他链接交由外部应用打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the WebView from following any link by
                // itself; links other than tel: go to UiHelper.openAgreementLink along with the
                // current agreementHost.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                } else {
                    UiHelper.openAgreementLink(view, url, agreementHost);
                }
                return true;
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend,
                                           Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                // Sending the resend message lets a form resubmission go ahead without asking the
                // user.
                resend.sendToTarget();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // The default handling cancels a load that hits an SSL error.
                super.onReceivedSslError(view, handler, error);
            }
        });
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // Flag 3 means the cached copy is current, so the content already shown stays.
        if(responseBean.flag == 3) {   //已是最新的内容
            Agl.i("demoSDK>>>: privicy content is new..");
        }else {
            if (responseBean.body != null && ((UserAgreementBean) responseBean.body).getData() != null) {
                final UserAgreementBean.DataEntity dataEntity = ((UserAgreementBean) responseBean.body).getData();

                // The record is saved under the same language plus docType key that
                // queryLocalAgreement reads, together with the server's language code, doc type
                // and version, so the next open shows it at once and sends that version.
                AgreementBean agreementBean = new AgreementBean();
                agreementBean.setLanguageAndCode(language + docType);
                agreementBean.setLanguagerange(dataEntity.getNew_language_code());
                agreementBean.setContent(dataEntity.getContent());
                agreementBean.setDocType(dataEntity.getNew_doc_type());
                agreementBean.setVersition(dataEntity.getNew_version());

                AppDatabase.getInstance().getAgreementDao().insert(agreementBean);

                loadContent(dataEntity.getContent());
            }
        }
    }

    @Override
    public DialogParams createParams() {
        DialogParams params;

        // Landscape gives the width in pixels and the height through setHeightRes, and portrait
        // swaps which side uses which setter. Both block closing by an outside touch and pass
        // interceptBackPressed (false) as the back-prompt flag.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            params = new DialogParams().setWidthPx(578).setHeightRes(839)
                    .setCancelOnTouchOutside(false)
                    .setShowBackPrompt(interceptBackPressed())
                    .setAnimRes(R.style.dialog_anim_style);// 自定义动画
        } else {
            params = new DialogParams().setHeightPx(988).setWidthRes(619)
                    .setCancelOnTouchOutside(false)
                    .setShowBackPrompt(interceptBackPressed())
                    .setAnimRes(R.style.dialog_anim_style);// 自定义动画
        }
        return params;
    }

    @Override
    public void onBackPressed() {
        // Same order as goBackOrDismiss: WebView history first, then the normal dialog back
        // handling.
        if(webView != null && webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first, then the WebView is cleared and destroyed. Nulling the
        // field makes a second dismiss skip this cleanup and lets the back paths fall through to
        // closing.
        super.dismiss();

        if(webView == null){
            return;
        }
        //清理一系列缓存
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.destroy();
        webView = null;
    }
}
