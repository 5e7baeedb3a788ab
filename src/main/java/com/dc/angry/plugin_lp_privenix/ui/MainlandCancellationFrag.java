/*
 * Shows the account-cancellation agreement in a WebView and lets the user move on to identity
 * verification only while the agreement checkbox is ticked. initData reads a cached agreement from
 * the local database through runAsync and shows it at once, then asks CancelAccountModel for the
 * current one, passing the cached version or an empty string. The model's reply comes back through
 * accessSuccess: flag 2 stores the new agreement under the same key and shows it, while flag 3
 * only logs. agreementHost, set by showContent, tells the WebViewClient which links stay in the
 * page. onDestroy tears the WebView down and nulls it.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.alibaba.fastjson.JSON;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.bean.AndroidtoJs;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.utils.UiHelper;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.AgreementBean;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.model.CancelAccountModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserAgreementBean;
import com.dc.angry.plugin_lp_privenix.status.StatusBarBuilder;
import com.dc.angry.plugin_lp_privenix.status.StatusBarFlag;
import com.dc.angry.plugin_lp_privenix.widget.CheckBoxView;
import com.dc.angry.plugin_lp_privenix.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

public class MainlandCancellationFrag extends BaseFragment<CancelAccountModel, String> {

    private UsercenterTitleView titleView;
    private WebView webView;
    private TextView cancelButton;
    private CheckBoxView agreementCheckBox;
    private ViewGroup protocolWrap;
    /**
     * Serves both as the document type sent to the model and, appended to the language, as the
     * database key of the cached agreement.
     */
    private final String docType = "account_cancellation_agreement";
    private String language;
    /**
     * Host of the agreement when it was loaded as a URL, or null when it was inline HTML;
     * shouldOverrideUrlLoading hands it to UiHelper.openAgreementLink.
     */
    private String agreementHost;

    @Override
    public CancelAccountModel getModelP() {
        return new CancelAccountModel(this);
    }

    @Override
    protected void initData() {
        // setupWebView must run before showContent can be reached, and it dereferences webView, so
        // it relies on initViews having already assigned that field.
        setupWebView();
        language = LocaleUtil.getEngineLanguage();
        // loadCachedAgreement produces the result that runAsync passes to onAgreementLoaded, so
        // language must already be set at this point.
        PrivenixSdk.getInstance().runAsync(
                this::loadCachedAgreement,
                this::onAgreementLoaded
        );
    }

    private AgreementBean loadCachedAgreement() {
        // The key is the language immediately followed by docType with no separator; accessSuccess
        // writes under the same string, so a stored agreement is found on the next visit.
        return AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage(language + docType);
    }

    private void onAgreementLoaded(AgreementBean bean) {
        if (bean == null) {
            // With nothing cached, an empty version is sent and the page stays blank until
            // accessSuccess receives flag 2.
            model.getAgreement(language, docType, "");
        } else {
            showContent(bean.getContent());
            // The cached text is shown first and its version sent along, so the page is not empty
            // while the request runs; a flag 3 reply leaves this cached content in place.
            model.getAgreement(language, docType, bean.getVersition());
        }
    }

    private void showContent(String content) {
        // The "http" test already matches every "https" value; anything without one of these
        // prefixes is treated as raw HTML. content must not be null.
        if (content.startsWith("https") || content.startsWith("http") || content.startsWith("www.")) {
            agreementHost = Uri.parse(content).getHost();
            webView.loadUrl(content);
        } else {
            agreementHost = null;
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initViews() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        webView = (WebView) findViewById(R.id.frag_cancel_mainland_webview);
        View bottomWrap = findViewById(R.id.frag_cancel_mainland_bottom_view);

        cancelButton = (TextView) findViewById(R.id.frag_cancel_mainland_btn);
        ViewCalculateUtil.setViewLayoutParam(cancelButton, 585, 80, 18, 23, 122, 108);
        ViewCalculateUtil.setTextSize(cancelButton, 30);

        agreementCheckBox = (CheckBoxView) findViewById(R.id.frag_cancel_mainland_bottom_cb);
        TextView agreementText = (TextView) findViewById(R.id.frag_cancel_mainland_bottom_tv);

        protocolWrap = (ViewGroup) findViewById(R.id.frag_cancel_mainland_protocol_wrap);
        ViewCalculateUtil.setViewLayoutParam(protocolWrap, 0, 20, 0, 0);
        // The box starts ticked, so the cancel button works without the user first tapping the
        // agreement row.
        agreementCheckBox.setCheckStatus(true);

        ViewCalculateUtil.setViewLayoutParam(agreementCheckBox, 26);
        ViewCalculateUtil.setTextSize(agreementText, 24);
        ViewCalculateUtil.setViewGroupLayoutParam(bottomWrap, -1, 161);

        // Applies the orientation-specific title height once the views exist; onConfigChanged
        // reuses the same code on later configuration changes.
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        // Any orientation other than landscape or portrait leaves the title layout untouched.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisibility(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean isNotchScreen = NotchUtils.hasNotchScreen(getLifecycleActivity());
            if (isNotchScreen) {
                // On a notched portrait screen the title grows by the status bar height, e.g. 80 +
                // 24 = 104 when getSystemBarHeight returns 24, and the title's status bar area is
                // shown.
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80 + statusBarHeight);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisibility(isNotchScreen);
        }
    }

    @Override
    protected void initListeners() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        cancelButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6071") {
            @Override
            public void onDebouncedClick(View v) {
                // Leaving the box unticked stops navigation and shows a toast instead.
                if (!agreementCheckBox.getCheckStatus()) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_frag_cancel_agreement_tips);
                    return;
                }
                Bundle bundle = new Bundle();
                // The verify screen receives jumpToCancelFragType = 1 in its arguments.
                bundle.putInt("jumpToCancelFragType", 1);
                Navigation.findNavController(v).navigate(R.id.action_mainlandCancellation_to_mainlandCancellationVerify, bundle);
            }
        });
        protocolWrap.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onDebouncedClick(View v) {
                // The whole row acts as a larger tap target for the checkbox, but only while the
                // checkbox itself is clickable.
                if (agreementCheckBox.isClickable()) {
                    agreementCheckBox.toggleCheckStatus();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cancel_mainland;
    }

    @Override
    public void accessSuccess(ResponseBean<String> response) {
        super.accessSuccess(response);
        // Flag 2 carries a new agreement; flag 3 means the version sent from onAgreementLoaded
        // needs no update, so nothing is stored or reloaded.
        if (response.flag == 2) {
            UserAgreementBean initBean = JSON.parseObject(response.body, UserAgreementBean.class);
            if (initBean != null) {
                UserAgreementBean.DataEntity data = initBean.getData();
                AgreementBean agreementBean = new AgreementBean();
                // Uses the same language + docType key as loadCachedAgreement, while the server's
                // language code, doc type and version go into their own fields; getData must not
                // return null here.
                agreementBean.setLanguageAndCode(language + docType);
                agreementBean.setLanguagerange(data.getNew_language_code());
                agreementBean.setContent(data.getContent());
                agreementBean.setDocType(data.getNew_doc_type());
                agreementBean.setVersition(data.getNew_version());
                AppDatabase.getInstance().getAgreementDao().insert(agreementBean);
                // Replaces whatever cached content is on screen with the freshly stored agreement.
                showContent(data.getContent());
            }
        } else if (response.flag == 3) {
            Agl.i("privenixSDK>>>: privicy content is new..");
        }
    }

    @Override
    protected boolean shouldFixSize() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_035";
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's page history first and only leaves the fragment when
        // there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //初始化WebView
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        //使能够在能够在TOUCH模式下获得焦点
        webView.requestFocusFromTouch();
        //显示水平渐隐边缘
        webView.setHorizontalFadingEdgeEnabled(true);
        //不显示垂直渐隐边缘
        webView.setVerticalFadingEdgeEnabled(false);
        //滚动条覆盖在内容内部
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(mContext.getResources().getColor(R.color.color_EDEFF2));
        //1. web设置setJavaScriptEnabled(true)，表示支持js调用
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        //开启database storage API功能
        settings.setDatabaseEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network; currency of the text is handled by the
        // database version check instead.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        String appCachePath = webView.getContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
            // Remote debugging of WebView contents is switched on only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an HTTPS page may not load HTTP subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("UTF-8");
        //2. web调用native：addJavascriptInterface(A obj, B name); 将对象A的方法映射到name对象，
        //然后，通过name对象实现web调用对象A的所有方法。
        webView.addJavascriptInterface(new AndroidtoJs(this), "privenix");
        // Besides the "privenix" JavaScript interface added above, which exposes AndroidtoJs to
        // page scripts, this client decides where clicked links open.
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 同源链接在当前WebView中打开，其他链接交由外部应用打开
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means openAgreementLink handled the URL itself and the WebView
                // does not load it.
                return UiHelper.openAgreementLink(view, url, agreementHost);
            }

            /**
             * 开始加载网页调用的方法
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 所有网页加载结束后会自动执行此方法。
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            /**
             * 有关表单重新提交
             */
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                // Posting resend makes the WebView submit the form data again without asking the
                // user.
                resend.sendToTarget();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }
        });

        //处理网页标题、加载进度和弹窗提示的回调
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // cancelButton only serves as a handler for posting applyStatusBar to the UI thread 10 ms
        // after resume, instead of running it inside onResume.
        cancelButton.postDelayed(this::applyStatusBar, 10);
    }

    @Override
    public void accessError(ErrorInfo error) {
        // Once createCount exceeds 1, request errors are dropped here without the base handling.
        if (createCount > 1) return;
        super.accessError(error);
    }

    private void applyStatusBar() {
        StatusBarBuilder.with(this)
                .hideBar(StatusBarFlag.FLAG_HIDE_BAR)
                .fullScreen(true)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run safely when the WebView was never assigned or has
        // already been destroyed.
        if (webView == null)
            return;
        // History and cache are cleared and the app cache disabled before destroy; webView is then
        // nulled so no later callback uses the destroyed instance.
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.destroy();
        webView = null;
    }
}
