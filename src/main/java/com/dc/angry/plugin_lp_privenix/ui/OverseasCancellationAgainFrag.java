/*
 * Shows an account-cancellation agreement in a WebView and makes the user wait through a
 * ten-second countdown before the cancellation can be confirmed. initData loads any locally stored
 * copy of the agreement and always asks the model for the server copy, passing the stored version
 * or an empty one. accessSuccess then branches on the response flag: 2 stores and shows new
 * agreement content, 3 only logs, and any other flag is handled as a completed cancellation.
 * Completed cancellation marks the account deleted, reports an event, saves the account and shows
 * a dialog whose callback closes the activity. The countdown handler, initViews and the click
 * listeners share countdownFinished and time to keep the confirm button and checkbox locked until
 * the wait ends.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.account.CancelTipsDialog2;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.bean.AndroidtoJs;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.utils.UiHelper;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.AgreementBean;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.login.PrivenixLoginService;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 海外再次注销账号协议确认页面
 */
public class OverseasCancellationAgainFrag extends BaseFragment<CancelAccountModel, String> {

    private UsercenterTitleView titleView;
    private TextView giveUpButton;
    private TextView confirmButton;
    private CheckBoxView checkBox;
    /**
     * 协议内容
     */
    private WebView webView;
    /**
     * Combined with the language code to form the local database key, for example language "en"
     * gives "enaccount_cancellation_confirmation", and also sent as the document type in the
     * server request.
     */
    private final String docType = "account_cancellation_confirmation";
    private String language;
    /**
     * Host of the agreement when it was loaded from a URL, or null when inline HTML was loaded;
     * shouldOverrideUrlLoading passes it on so link handling can compare hosts.
     */
    private String agreementHost;
    /**
     * Account whose long token is sent on confirm and which is marked deleted and saved once
     * cancellation succeeds.
     */
    private GameAccountBean gameAccount;
    private TextView bottomText;
    /**
     * 倒计时是否结束标志
     */
    private boolean countdownFinished = false;
    private ViewGroup bottomContainer;

    /**
     * Builds a new CancelAccountModel bound to this fragment, which receives its responses through
     * accessSuccess.
     */
    @Override
    public CancelAccountModel getModelP() {
        return new CancelAccountModel(this);
    }

    @Override
    protected void initData() {
        // setupWebView dereferences webView, so this method relies on initViews having already
        // assigned it.
        setupWebView();
        language = LocaleUtil.getEngineLanguage();
        gameAccount = PrivenixSdk.getInstance().getCurrentAccount2();

        // The database lookup is handed to runAsync and its result, possibly null, is passed on to
        // handleAgreement.
        PrivenixSdk.getInstance().runAsync(this::queryCancellationAgreement, result -> {
            handleAgreement(result);
        });
    }

    /**
     * 查询注销协议
     *
     * @return AgreementBean or null
     */
    private AgreementBean queryCancellationAgreement() {
        return AppDatabase.getInstance().getAgreementDao()
                .getAgreementByLanguage(language + docType);
    }

    /**
     * 处理查询到的协议
     *
     * @param agreement 协议内容
     */
    private void handleAgreement(AgreementBean agreement) {
        // With nothing cached, the request carries an empty version; otherwise the cached text is
        // shown at once and its version is sent with the request.
        if (agreement == null) {
            model.getAgreement(language, docType, "");
        } else {
            loadContent(agreement.getContent());
            model.getAgreement(language, docType, agreement.getVersition());
        }
    }

    /**
     * @param content 链接或 html 内容
     */
    private void loadContent(String content) {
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
        webView = (WebView) findViewById(R.id.frag_cancel_webview);
        giveUpButton = (TextView) findViewById(R.id.frag_cancel_again_overseas_give_up_btn);
        ViewCalculateUtil.setTextSize(giveUpButton, 30);
        confirmButton = (TextView) findViewById(R.id.frag_cancel_again_overseas_confirm_btn);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        bottomContainer = (ViewGroup) findViewById(R.id.bottom_container);

        checkBox = (CheckBoxView) findViewById(R.id.frag_cancel_again_overseas_cb);
        // Confirm starts disabled while the countdown runs and enabled only if it already
        // finished, for example when the view is rebuilt afterwards.
        confirmButton.setEnabled(countdownFinished);
        ViewCalculateUtil.setViewLayoutParam(checkBox, 21);
        bottomText = (TextView) findViewById(R.id.frag_cancel_again_overseas_bottom_text);
        ViewCalculateUtil.setTextSize(bottomText, 24);
        // When the countdown is already over the finished text is formatted with the current time
        // value; otherwise the checkbox is pre-ticked and the countdown is started.
        if (countdownFinished) {
            bottomText.setText(String.format(getStringFromRes(R.string.sdk_cancellation_agree_text_1), time));
        } else {
            checkBox.setCheckStatus(true);

            // Dropping any pending countdown message first means a re-run of initViews never
            // leaves two messages ticking at once.
            mHandler.removeMessages(countdownMessageWhat);
            mHandler.sendEmptyMessageDelayed(countdownMessageWhat, 1000);

            bottomText.setText(Html.fromHtml(String.format(getStringFromRes(R.string.sdk_cancellation_agree_text), time)));
        }
        // The checkbox stays locked, ticked, until the handler unlocks it at the end of the
        // countdown.
        checkBox.setEnable(countdownFinished);

        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        // Landscape puts the two buttons side by side and hides the title's status-bar area;
        // portrait stacks them and sizes the title by notch presence.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) confirmButton.getLayoutParams();
            layoutParams.endToEnd = -2;
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) giveUpButton.getLayoutParams();
            layoutParams1.bottomToTop = layoutParams.bottomToTop;
            layoutParams1.startToStart = -2;
            ViewCalculateUtil.setViewLayoutParamLandscape(giveUpButton, 500, 74, 0, 23, 0, 140);
            ViewCalculateUtil.setViewLayoutParamLandscape(confirmButton, 500, 74, 0, 23, 140, 0);

            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisibility(false);
            ViewCalculateUtil.setViewLayoutParam(bottomContainer, 0, 17, 8, 0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewCalculateUtil.setViewLayoutParam(giveUpButton, 585, 64, 0, 22, 122, 108);
            ViewCalculateUtil.setViewLayoutParam(confirmButton, 585, 64, 18, 105, 122, 108);
            ViewCalculateUtil.setViewLayoutParam(bottomContainer, 0, 46, 8, 0);
            int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNotch = NotchUtils.hasNotchScreen(getLifecycleActivity());
            // On notched screens the title grows by the system bar height, for example 80 plus a
            // 24-pixel bar gives 104, and its status-bar area is made visible; without a notch it
            // stays at 80 and that area is hidden.
            if (hasNotch) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80 + statusBarHeight);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisibility(hasNotch);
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
        /*
        * 放弃注销按钮
        * */
        giveUpButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6073") {
            @Override
            public void onDebouncedClick(View v) {
                // Give-up closes the whole hosting activity rather than just popping this page,
                // and does nothing when the fragment has no activity.
                if (getLifecycleActivity() != null) {
                    getLifecycleActivity().finish();
                }
            }
        });
        /*
        * 确认注销按钮
        * */
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6072") {
            @Override
            public void onDebouncedClick(View v) {
                // An unticked checkbox blocks the request and only shows a toast.
                if (!checkBox.getCheckStatus()) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_overseas_cancellation_success_tips);
                    return;
                }
                // The result of this request comes back through accessSuccess with a flag other
                // than 2 or 3.
                model.cancelAccount(gameAccount.getLonge_token());
            }
        });
        /*
        * 整行点击事件
        * */
        bottomContainer.setOnClickListener(new DebouncedClickListener("", "") {
            @Override
            public void onDebouncedClick(View v) {
                // Tapping anywhere on the bottom row toggles the checkbox, but only while the
                // checkbox reports itself clickable.
                if (checkBox.isClickable()) {
                    checkBox.toggleCheckStatus();
                }
            }
        });
    }

    /**
     * 初始化webview
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(mContext.getResources().getColor(R.color.color_EDEFF2));
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
            // Remote debugging of page content follows the app's debuggable flag, so it is on only
            // in debuggable builds.
            WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP subresources inside an HTTPS page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("UTF-8");
        //注册供页面 JS 调用的原生接口
        webView.addJavascriptInterface(new AndroidtoJs(this), "privenix");
        // Most overrides below only delegate to the default implementation.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //同源链接在当前WebView中打开，其他链接在外部浏览器中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return UiHelper.openAgreementLink(view, url, agreementHost);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                // After the default handling, the resend message is also sent, so the WebView
                // re-posts form data without asking the user.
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
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting through the button's message queue runs the status-bar change 10 ms after resume
        // instead of inside it.
        confirmButton.postDelayed(this::hideStatusBar, 10);
    }

    private void hideStatusBar() {
        StatusBarBuilder.with(this)
                .hideBar(StatusBarFlag.FLAG_HIDE_BAR)
                .fullScreen(true)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once destroyed, webView is nulled, so a second call returns early.
        if (webView == null) {
            return;
        }
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.destroy();
        webView = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cance_again_overseas;
    }

    /**
     * Message code used by mHandler for each one-second tick.
     */
    private final int countdownMessageWhat = 1;

    /**
     * Seconds left in the countdown, starting at 10.
     */
    private int time = 10;
    /**
     * 循环倒计时
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Clearing pending ticks first keeps at most one tick queued; if the view is gone
            // (bottomText null) the countdown simply stops without rescheduling.
            mHandler.removeMessages(countdownMessageWhat);
            if (bottomText == null) {
                return;
            }
            // Trace: the text shows 10 at start, each tick lowers time and reschedules, so after 9
            // ticks it shows 1; the tenth tick, about ten seconds in, sees time equal to 1 and
            // unlocks the confirm button and checkbox without scheduling again.
            if (time == 1) {
                bottomText.setText(Html.fromHtml(getStringFromRes(R.string.sdk_cancellation_agree_text_1)));
                countdownFinished = true;

                if (confirmButton != null) {
                    confirmButton.setEnabled(true);
                }

                if (checkBox != null) {
                    checkBox.setEnable(true);
                }
            } else {
                time -= 1;

                bottomText.setText(Html.fromHtml(String.format(getStringFromRes(R.string.sdk_cancellation_agree_text), time)));

                mHandler.sendEmptyMessageDelayed(countdownMessageWhat, 1000);
            }
        }
    };

    @Override
    public void accessSuccess(ResponseBean<String> data) {
        super.accessSuccess(data);
        // Flag 2 carries new agreement content, which is saved under the same language plus
        // docType key that queryCancellationAgreement reads, then displayed.
        if (data.flag == 2) {
            UserAgreementBean bean = JSON.parseObject(data.body, UserAgreementBean.class);
            if (bean != null) {
                UserAgreementBean.DataEntity dataEntry = bean.getData();
                AgreementBean agreementBean = new AgreementBean();
                agreementBean.setLanguageAndCode(language + docType);
                agreementBean.setLanguagerange(dataEntry.getNew_language_code());
                agreementBean.setContent(dataEntry.getContent());
                agreementBean.setDocType(dataEntry.getNew_doc_type());
                agreementBean.setVersition(dataEntry.getNew_version());
                AppDatabase.getInstance().getAgreementDao().insert(agreementBean);
                loadContent(dataEntry.getContent());
            }
        } else if (data.flag == 3) {
            Agl.i("privenixSDK>>>: privicy content is new..");
        } else {
            // 更新注销用户
            gameAccount.setDelete(true);
            // The monitor event payload is a JSON string such as {"user_id": uid, "ip": ip}, where
            // ip stays empty when no device service is available; the event is skipped entirely
            // without a monitor service.
            if (getBigDataMonitorService() != null) {
                Map<String, Object> monitorMap = new HashMap<>();
                String ip = "";
                if (getDeviceService() != null) {
                    ip = getDeviceService().getIpAddress();
                }
                JSONObject object = new JSONObject();
                object.put("user_id", gameAccount.getUid());
                object.put("ip", ip);

                monitorMap.put("event_name", "user_cancellation_start");
                monitorMap.put("event_payload", object.toJSONString());

                getBigDataMonitorService().doMonitor("client_sdk_event", monitorMap);
            }
            // The account is saved with its deleted flag set whether or not the event was
            // reported.
            AppDatabase.getInstance().getAccountDao().updateAccount(gameAccount);

            PrivenixLoginService.floatBallVisible = 3;
            JSONObject result = JSONObject.parseObject(data.body);
            // This local time holds the cancellation_time from the response body's data object and
            // shadows the countdown field, which is left untouched.
            int time = result.getJSONObject("data").getInteger("cancellation_time");
            // Leaving the page is deferred to the dialog's callback, so the activity stays open
            // until the dialog calls back.
            DialogManager.getInstance().showDialog(new CancelTipsDialog2(getContext(), R.style.MyDialog, time, () -> {
                exitAfterCancel();
            }));
        }
    }

    /**
     * 注销后的逻辑处理
     */
    private void exitAfterCancel() {
        // Nothing happens when the fragment is detached; otherwise the activity is finished first
        // and the login result is reported as 0 for special silent login, or as 1 after
        // dispatching the startup dialog.
        if (getLifecycleActivity() != null) {
            getLifecycleActivity().finish();
            if (PrivenixSdk.getInstance().isSpecialSilentLogin()) {
                PrivenixSdk.getInstance().notifyLoginResult(0);
            } else {
                PluginHelper.dispatchStartupDialog();
                PrivenixSdk.getInstance().notifyLoginResult(1);
            }
        }
    }

    private IBigDataMonitorService getBigDataMonitorService() {
        return PrivenixSdk.getInstance().getBigDataMonitorService();
    }

    private IDeviceService getDeviceService() {
        return PrivenixSdk.getInstance().getDeviceService();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history, for example after following a
        // same-host link, and only then falls back to the default back handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean shouldFixSize() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_040";
    }
}
