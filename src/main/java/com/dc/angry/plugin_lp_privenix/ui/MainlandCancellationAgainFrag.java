/*
 * Shows an account-cancellation confirmation agreement in a WebView and lets the user either give
 * up or confirm cancelling the current account. initData sets up the WebView, reads a cached
 * agreement on a background task, shows it at once, and then asks the model for the server copy,
 * sending the cached version. Every model reply arrives in accessSuccess, whose flag picks the
 * path: a newer agreement is saved and shown, an unchanged one is only logged, and anything else
 * is handled as a finished cancellation. On cancellation the account is marked deleted, an event
 * is reported, a countdown dialog is shown, and onCancelFinished closes the host activity and
 * reports the login result.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account.CancelTipsDialog;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.bean.AndroidtoJs;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.AgreementBean;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.utils.UiHelper;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.model.CancelAccountModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UserAgreementBean;
import com.dc.angry.plugin_lp_privenix.login.PrivenixLoginService;
import com.dc.angry.plugin_lp_privenix.status.StatusBarBuilder;
import com.dc.angry.plugin_lp_privenix.status.StatusBarFlag;
import com.dc.angry.plugin_lp_privenix.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销二次确认页面
 */
public class MainlandCancellationAgainFrag extends BaseFragment<CancelAccountModel, String> {

    /**
     * Used in two ways: as the doc type sent to the server, and as a suffix on the local database
     * key. For a language of "en", the key is "enaccount_cancellation_confirmation".
     */
    private final String docType = "account_cancellation_confirmation";

    private String language;
    /**
     * Host of the agreement when its content is a URL, or null when it is inline HTML.
     * shouldOverrideUrlLoading passes it to UiHelper.openAgreementLink for link handling.
     */
    private String agreementHost;
    private UsercenterTitleView titleView;
    private TextView giveUpButton;
    private TextView confirmButton;
    private WebView webView;
    //当前账号
    private GameAccountBean accountBean;


    @Override
    public CancelAccountModel getModelP() {
        // Binds the model to this fragment, so request results come back through accessSuccess.
        return new CancelAccountModel(this);
    }

    @Override
    protected void initData() {
        // configWebView uses the webView field straight away, so initViews must already have
        // assigned it.
        configWebView();
        language = LocaleUtil.getEngineLanguage();
        accountBean = PrivenixSdk.getInstance().getCurrentAccount2();

        // Runs the database lookup as a background task and passes its result, which may be null,
        // to onAgreementLoaded.
        PrivenixSdk.getInstance().runAsync(
                this::queryLocalAgreement,
                this::onAgreementLoaded
        );
    }

    /**
     * The key is the language followed by docType, the same key accessSuccess uses when it stores
     * a newer copy.
     */
    private AgreementBean queryLocalAgreement() {
        return AppDatabase
                .getInstance()
                .getAgreementDao()
                .getAgreementByLanguage(language + docType);
    }

    /**
     * With nothing cached, an empty version asks the server for the document. With a cached copy,
     * that copy is shown at once and its version is sent, so the reply can be flag 3 (unchanged)
     * or flag 2 (a newer document, which replaces what is shown).
     */
    private void onAgreementLoaded(AgreementBean exist) {
        if (exist == null) {
            model.getAgreement(language, docType, "");
        } else {
            showContent(exist.getContent());
            model.getAgreement(language, docType, exist.getVersition());
        }
    }

    private void showContent(String content) {
        if (content.startsWith("https") || content.startsWith("http") || content.startsWith("www.")) {
            agreementHost = Uri.parse(content).getHost();
            webView.loadUrl(content);
        } else {
            agreementHost = null;
            // A null base URL leaves agreementHost null, and that null value is what link handling
            // receives for inline content.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initViews() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        webView = (WebView) findViewById(R.id.frag_cancel_webview);
        giveUpButton = (TextView) findViewById(R.id.frag_cancel_give_up_btn);
        ViewCalculateUtil.setViewLayoutParam(giveUpButton, 585, 64, 0, 23, 122, 108);
        ViewCalculateUtil.setTextSize(giveUpButton, 30);
        confirmButton = (TextView) findViewById(R.id.frag_cancel_confirm_btn);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        // Applies the layout for the current orientation on top of the defaults set above. The
        // base class also calls this again when the configuration changes.
        onConfigChanged();
    }



    @Override
    protected void onConfigChanged() {
        // In landscape the give-up button takes the confirm button's bottomToTop anchor so the two
        // share a row. Both get the same size, and their last two arguments are swapped (0,140 and
        // 140,0). The title is 80 high with its status-bar area hidden.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) confirmButton.getLayoutParams();
            layoutParams.endToEnd = -2;
            ConstraintLayout.LayoutParams giveParams = (ConstraintLayout.LayoutParams) giveUpButton.getLayoutParams();
            giveParams.bottomToTop = layoutParams.bottomToTop;
            giveParams.startToStart = -2;
            ViewCalculateUtil.setViewLayoutParamLandscape(giveUpButton, 500, 74, 0, 23, 0, 140);
            ViewCalculateUtil.setViewLayoutParamLandscape(confirmButton, 500, 74, 0, 23, 140, 0);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisibility(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewCalculateUtil.setViewLayoutParam(giveUpButton, 585, 64, 0, 22, 122, 108);
            ViewCalculateUtil.setViewLayoutParam(confirmButton, 585, 64, 0, 105, 122, 108);
            // In portrait the title height grows by the system bar height only on notch screens.
            // For example, a bar height of 60 gives 140 instead of 80, and the title's status-bar
            // area is shown only in that case.
            int top = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean isnotch = NotchUtils.hasNotchScreen(getLifecycleActivity());
            if (isnotch) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80 + top);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisibility(isnotch);
        }

    }

    @Override
    protected void initListeners() {
        // Each debounced listener is tagged with this page's id and a behavior code, and it
        // ignores rapid repeat taps.
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                //返回上一页
                Navigation.findNavController(v).navigateUp();
            }
        });
        giveUpButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6073") {
            @Override
            public void onDebouncedClick(View v) {
                //放弃注销
                if (getLifecycleActivity() != null) {
                    // Giving up closes the whole host activity rather than going back one step in
                    // the navigation graph.
                    getLifecycleActivity().finish();
                }
            }
        });
        // Sends the account's long token. The server's reply is handled by the final branch of
        // accessSuccess, which shows the cancellation dialog.
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6072") {
            @Override
            public void onDebouncedClick(View v) {
                //确认注销
                model.cancelAccount(accountBean.getLonge_token());
            }
        });
    }

    /**
     * Must run before any showContent call. It sets the JavaScript bridge, the link-handling
     * client and the cache behaviour that later loads depend on.
     */
    private void configWebView() {
        WebSettings webSettings = webView.getSettings();
        webView.requestFocusFromTouch();
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(mContext.getResources().getColor(R.color.color_EDEFF2));
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Pages are never served from cache, so a URL-type agreement is fetched fresh on every
        // load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        //应用缓存路径
        String cacheDirPath = webView.getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
            // Remote debugging of web contents is switched on only when the app is built with the
            // debuggable flag.
            WebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, HTTP resources are blocked inside HTTPS pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // Exposes an AndroidtoJs object to page scripts under the name "privenix". It holds a
        // reference to this fragment.
        webView.addJavascriptInterface(new AndroidtoJs(this), "privenix");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Whether navigation stays in the WebView is decided by UiHelper from the clicked
                // URL and the host of the loaded agreement.
                return UiHelper.openAgreementLink(view, url, agreementHost);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                // The resend message is sent so a POST that is reloaded is submitted again without
                // asking the user.
                resend.sendToTarget();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView newProgress, int progress) {
                super.onProgressChanged(newProgress, progress);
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
        // Deferred by 10 ms on the confirm button's message queue, so the status bar setup runs
        // after onResume has returned.
        confirmButton.postDelayed(
                this::setStatusBar, 10
        );
    }

    /**
     * Hides the system bars and makes the page full screen without fitting system windows.
     */
    private void setStatusBar() {
        StatusBarBuilder
                .with(this)
                .hideBar(StatusBarFlag.FLAG_HIDE_BAR)
                .fullScreen(true)
                .fitsSystemWindows(false).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes repeated teardown harmless. The field is cleared after destroy so
        // later calls skip it.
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
        return R.layout.frag_cance_again;
    }

    @Override
    public String getPageId() {
        return "page_037";
    }

    @Override
    public void accessSuccess(ResponseBean<String> data) {
        super.accessSuccess(data);
        // Flag 2 means the server returned a newer agreement, flag 3 means the cached one is
        // current, and any other flag is treated as the reply to cancelAccount.
        if (data.flag == 2) {
            //协议更新了
            UserAgreementBean bean = JSON.parseObject(data.body, UserAgreementBean.class);
            // If the body does not parse into a bean, nothing is stored and the cached content
            // stays on screen.
            if (bean == null) {
                return;
            }
            UserAgreementBean.DataEntity entity = bean.getData();
            AgreementBean agreementBean = new AgreementBean();
            // Saved under the same language-plus-docType key that queryLocalAgreement reads, so
            // the next visit finds this version.
            agreementBean.setLanguageAndCode(language + docType);
            agreementBean.setLanguagerange(entity.getNew_language_code());
            agreementBean.setContent(entity.getContent());
            agreementBean.setDocType(entity.getNew_doc_type());
            agreementBean.setVersition(entity.getNew_version());
            //先存起来
            AppDatabase
                    .getInstance()
                    .getAgreementDao()
                    .insert(agreementBean);
            // Shows the newly saved content in place of any cached copy displayed earlier.
            showContent(bean.getData().getContent());
        } else if (data.flag == 3) {
            //协议没有变化
            Agl.i("exampleSDK>>>: privicy content is new..");

        } else {
            //注销成功了，弹窗
            //注销成功后，本地标记为注销了
            accountBean.setDelete(true);
            // The event is reported only when the monitor service exists. If the device service is
            // absent, the IP falls back to an empty string.
            if (getBigDataMonitorService() != null) {
                Map<String, Object> eventDataMap = new HashMap<>();
                String ip = "";
                if (getDeviceService() != null) {
                    ip = getDeviceService().getIpAddress();
                }
                JSONObject ob = new JSONObject();
                ob.put("user_id", accountBean.getUid());
                ob.put("ip", ip);
                eventDataMap.put("event_name", "user_cancellation_start");
                eventDataMap.put("event_payload", ob.toJSONString());
                getBigDataMonitorService().doMonitor("client_sdk_event", eventDataMap);
            }
            // Saves the deleted mark to the local account table.
            AppDatabase.getInstance().getAccountDao().updateAccount(accountBean);
            PrivenixLoginService.floatBallVisible = 3;

            // Reads data.cancellation_time from the reply and hands it to the tips dialog, which
            // calls onCancelFinished when it finishes.
            JSONObject body = JSONObject.parseObject(data.body);
            JSONObject dataBody = body.getJSONObject("data");
            int time = dataBody.getInteger("cancellation_time");
            DialogManager.getInstance().showDialog(
                    new CancelTipsDialog(getContext(), R.style.MyDialog, time, this::onCancelFinished)
            );
        }
    }

    /**
     * Runs only while the fragment is still attached to an activity. For a special silent login it
     * reports result 0 and stops there. Otherwise it reports 1, dispatches the startup dialog, and
     * reports 1 again.
     */
    private void onCancelFinished(){
        if (getLifecycleActivity() != null) {
            getLifecycleActivity().finish();
            if (PrivenixSdk.getInstance().isSpecialSilentLogin()) {
                PrivenixSdk.getInstance().notifyLoginResult(0);
                return;
            }
            //注销成功后，自动退出
            PrivenixSdk.getInstance().notifyLoginResult(1);
            PluginHelper.dispatchStartupDialog();
            PrivenixSdk.getInstance().notifyLoginResult(1);
        }
    }

    /**
     * May return null, so every caller checks the result first.
     */
    private IBigDataMonitorService getBigDataMonitorService() {
        return PrivenixSdk.getInstance().getBigDataMonitorService();
    }

    private IDeviceService getDeviceService() {
        return PrivenixSdk.getInstance().getDeviceService();
    }

    @Override
    public void onBackPressed() {
        // The system back action first steps back through the WebView's own history and leaves the
        // page only when there is none.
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
}
