/*
 * Shows an account-cancellation document in a WebView and keeps the confirm button and agreement
 * checkbox disabled until a ten-second countdown ends. initViews starts the countdown on a
 * main-looper handler. initData picks the document type from cancelType, reads a cached copy off
 * the calling thread and shows it if one exists, then asks CancelAccountModel for the document
 * with the cached version. accessSuccess handles the model's reply: flag 2 stores and shows new
 * content, flag 3 only logs, and any other flag marks the account deleted, notifies the SDK and
 * finishes the activity. Confirming with the box checked navigates to the verification page.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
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
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.bean.AndroidtoJs;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.AgreementBean;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.login.PrivenixLoginService;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.utils.UiHelper;
import com.dc.angry.plugin_lp_privenix.model.CancelAccountModel;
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

/**
 * 注销页面
 */
public class OverseasCancellationFrag extends BaseFragment<CancelAccountModel, String> {

    private UsercenterTitleView titleView;
    private WebView webView;
    private ViewGroup bottomContainer;
    private TextView confirmButton;
    private CheckBoxView agreeCheckBox;//注销协议-checkbox
    private TextView bottomTextView;
    private GameAccountBean gameAccount;

    /**
     * Set in initArguments from "jumpToCancelFragType", defaulting to 0. A value of 1 selects the
     * confirmation letter and page_027; any other value selects the agreement and page_028.
     */
    private int cancelType;

    private String docType;//注销协议类型
    private String languageCode;
    /**
     * Host of the agreement URL when the content is a link, or null for inline HTML. It is passed
     * to UiHelper.openAgreementLink on every navigation.
     */
    private String agreementHost;


    private final int MSG_TICK = 1;
    /**
     * Seconds left on the countdown, shown as 10 by initViews and lowered by one per tick. Ticks 1
     * to 9 show 9 down to 1, and tick 10 sees 1 and unlocks, so confirmation opens about ten
     * seconds after the views are built.
     */
    private int time = 10;
    /**
     * Becomes true when the countdown ends and is never reset, so views rebuilt later come up
     * enabled without another countdown.
     */
    private boolean canConfirm = false;
    /**
     * Bound to the main looper so each tick can touch views directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Clears any other queued tick so only one countdown chain runs, even if initViews has
            // scheduled one as well.
            mHandler.removeMessages(MSG_TICK);
            // With the views gone the tick returns without rescheduling, which stops the chain
            // until initViews starts it again.
            if (bottomTextView == null) {
                return;
            }
            // The final tick swaps in the finished text and unlocks both controls instead of
            // counting down to 0.
            if (time == 1) {
                //时间为1时，说明倒计时已结束
                bottomTextView.setText(Html.fromHtml(getStringFromRes(R.string.sdk_cancellation_agree_text_1)));
                canConfirm = true;
                if (confirmButton != null) {
                    confirmButton.setEnabled(true);
                }
                if (agreeCheckBox != null) {
                    agreeCheckBox.setEnable(true);
                }

            } else {
                time -= 1;
                bottomTextView.setText(Html.fromHtml(String.format(getStringFromRes(R.string.sdk_cancellation_agree_text), time)));
                // Each non-final tick queues the next one, which keeps the once-per-second chain
                // going.
                mHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
            }
        }
    };

    @Override
    public CancelAccountModel getModelP() {
        return new CancelAccountModel(this);
    }

    @Override
    protected void initData() {
        initWebView();
        // The chosen docType also forms part of the cache key and of the request sent to the
        // model.
        if (cancelType == 1) {
            docType = "account_cancellation_confirmation";//账号注销确认函
            setPageIdAndReport("page_027");
        } else {
            docType = "account_cancellation_agreement";//账号注销协议
            setPageIdAndReport("page_028");
        }
        languageCode = LocaleUtil.getEngineLanguage();

        // The database read runs through runAsync, and its result, which may be null, is handed to
        // onAgreementLoaded.
        PrivenixSdk.getInstance().runAsync(this::getCachedAgreement,
                this::onAgreementLoaded);
    }

    private AgreementBean getCachedAgreement() {
        // The key is the language code followed by docType, for example "en" +
        // "account_cancellation_agreement" gives "enaccount_cancellation_agreement". accessSuccess
        // stores new content under the same key.
        return AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage(languageCode + docType);
    }

    private void onAgreementLoaded(AgreementBean agreementBean) {
        // With no cache, the request carries an empty version. With a cache, the stored content is
        // shown at once and its version is sent so the server can reply with newer content.
        if (agreementBean == null) {
            model.getAgreement(languageCode, docType, "");
        } else {
            loadContent(agreementBean.getContent());
            model.getAgreement(languageCode, docType, agreementBean.getVersition());
        }
    }

    //根据获取的结果加载
    private void loadContent(String content) {
        // Content that starts like a link is loaded as a URL and its host is kept. Anything else
        // is rendered as HTML in place. content must be non-null here.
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
        titleView = findViewById(R.id.frag_usercenter_title);
        webView = findViewById(R.id.frag_cancel_webview);
        bottomContainer = findViewById(R.id.bottom_container);
        confirmButton = findViewById(R.id.frag_cancel_btn);
        ViewCalculateUtil.setViewLayoutParam(confirmButton, 585, 64, 18, 20, 122, 108);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        // Restores the unlocked state when the views are rebuilt after the countdown.
        confirmButton.setEnabled(canConfirm);
        agreeCheckBox = findViewById(R.id.frag_cancel_bottom_cb);
        ViewCalculateUtil.setViewLayoutParam(agreeCheckBox, 21);
        bottomTextView = findViewById(R.id.frag_cancel_bottom_text);
        // While the countdown is still running, the box is shown checked but disabled and the tick
        // is restarted. time is not reset, so a rebuilt view resumes from the seconds that remain.
        if (!canConfirm) {
            agreeCheckBox.setCheckStatus(true);
            mHandler.removeMessages(MSG_TICK);
            mHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
            bottomTextView.setText(Html.fromHtml(String.
                    format(getStringFromRes(R.string.sdk_cancellation_agree_text), time)));
        } else {
            bottomTextView.setText(String.
                    format(getStringFromRes(R.string.sdk_cancellation_agree_text_1), time));
        }
        agreeCheckBox.setEnable(canConfirm);
        ViewCalculateUtil.setTextSize(bottomTextView, 24);
        // Applies the orientation layout right away rather than waiting for a configuration
        // change.
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        // Landscape uses a fixed 80-unit title with no status-bar area. Portrait adds the system
        // bar height to the title only on notched screens and shows the status-bar area there. Any
        // other orientation value leaves the layout unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisibility(false);
            ViewCalculateUtil.setViewLayoutParam(bottomContainer, 0, 17, 0, 0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewCalculateUtil.setViewLayoutParam(bottomContainer, 0, 46, 0, 0);
            int statusHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNotch = NotchUtils.hasNotchScreen(getLifecycleActivity());
            if (hasNotch) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80 + statusHeight);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisibility(hasNotch);
        }
    }

    @Override
    protected void initListeners() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6071") {
            @Override
            public void onDebouncedClick(View v) {

                // Unchecked shows a toast and stays on the page. Checked moves to the verification
                // page. Because initViews pre-checks the box, the user can confirm right after the
                // countdown unless they uncheck it.
                if (!agreeCheckBox.getCheckStatus()) {
                    //未同意
                    PrivenixSdk.getInstance().showToast(R.string.sdk_overseas_cancellation_success_tips);
                } else {
                    Navigation.findNavController(v).navigate(
                            R.id.action_cancelFragment_to_overseasCancellationVerify
                    );
                }
            }
        });

        //点击协议内容，也能同意协议
        bottomContainer.setOnClickListener(new DebouncedClickListener("","") {
            @Override
            public void onDebouncedClick(View v) {
                // Toggles only while the box reports itself clickable, so taps on the text area
                // follow the box's own enabled state.
                if(agreeCheckBox.isClickable()){
                    agreeCheckBox.toggleCheckStatus();
                }
            }
        });
    }

    private void initWebView() {
        // H5的初始化配制
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        // webview 属性设置
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(mContext.getResources().getColor(R.color.color_EDEFF2));
        // 开启Javascript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否显示缩放按钮，默认false
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // LOAD_NO_CACHE makes each load fetch the page again instead of reusing the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
            // Remote WebView debugging is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, http resources inside an https page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        settings.setDefaultTextEncodingName("UTF-8");// 设置编码格式
        // Exposes an AndroidtoJs bound to this fragment to page scripts under the name privenix.
        webView.addJavascriptInterface(new AndroidtoJs(this), "privenix");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 同源链接在本WebView里打开，其他链接交由外部应用打开。
                return UiHelper.openAgreementLink(view, url, agreementHost);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                // Resends form data on reload without asking the user.
                resend.sendToTarget();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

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
                                     android.webkit.JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status-bar setup runs about 10 ms later through the button's message queue, after
        // onResume has returned.
        confirmButton.postDelayed(this::applyStatusBar, 10);
    }

    private void applyStatusBar() {
        StatusBarBuilder.with(this).hideBar(StatusBarFlag.FLAG_HIDE_BAR).fullScreen(true).navigationBarEnable(false).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null guard together with the nulling at the end makes a repeated onDestroy do
        // nothing.
        if (null == webView) return;
        webView.clearHistory();
        webView.clearCache(true);
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(false);
        webView.destroy();
        webView = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cancel;
    }

    @Override
    public void initArguments() {
        if (getArguments() != null) {
            cancelType = getArguments().getInt("jumpToCancelFragType", 0);
        }
    }

    @Override
    public void accessSuccess(ResponseBean<String> responseBean) {
        super.accessSuccess(responseBean);
        //flag为2，表示有新的协议内容.
        if (responseBean.flag == 2) {
            UserAgreementBean userAgreementBean = JSON.parseObject(responseBean.body, UserAgreementBean.class);
            if (userAgreementBean != null) {
                UserAgreementBean.DataEntity data = userAgreementBean.getData();
                final AgreementBean bean = new AgreementBean();
                // Saved under the same language-plus-type key that getCachedAgreement reads, so
                // the next visit shows this content straight away.
                bean.setLanguageAndCode(languageCode + docType);//语言+类型
                bean.setLanguagerange(data.getNew_language_code());
                bean.setContent(data.getContent());
                bean.setDocType(data.getNew_doc_type());
                bean.setVersition(data.getNew_version());
                AppDatabase.getInstance().getAgreementDao().insert(bean);
                loadContent(data.getContent());
            }
        } else if (responseBean.flag == 3) {
            Agl.i("sampleSDK>>>: privicy content is new..");
        } else {
            // Marks the account deleted and persists it, sets floatBallVisible to 3, tells the SDK
            // callback and login result, dispatches the startup dialog and finishes the host
            // activity.
            gameAccount.setDelete(true);

            AppDatabase.getInstance().getAccountDao().updateAccount(gameAccount);
            PrivenixLoginService.floatBallVisible = 3;

            if (PrivenixSdk.getInstance().getCallback() != null) {
                PrivenixSdk.getInstance().getCallback().onIndexChanged(1);
                PrivenixSdk.getInstance().getResultHelper().removeFloat();
            }
            PrivenixSdk.getInstance().notifyLoginResult(1);
            PluginHelper.dispatchStartupDialog();

            if (getLifecycleActivity() != null) getLifecycleActivity().finish();
        }
    }

    @Override
    public void onBackPressed() {
        //优先拦截webview的回退
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageId() {
        return "page_038";
    }

    @Override
    protected boolean shouldFixSize() {
        return false;
    }
}
