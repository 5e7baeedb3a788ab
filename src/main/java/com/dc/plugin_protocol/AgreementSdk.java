/*
 * Singleton that shows agreement, privacy, age and third-party dialogs and loads localized
 * strings, after forcing the configured language onto Android resources. Each public show or text
 * method wraps its UI work in an Action and passes it to a main-looper Handler as an
 * UPDATE_LANGUAGE message. The handler compares the current resource locale with the target locale
 * and re-applies the language until they match or a retry limit is reached; only then does it run
 * the action. mContext is the shared hand-off between the caller and that handler: callers set it,
 * and the handler clears it once the action runs. init must run before getInstance returns
 * anything but null, and isChineseMainland chooses between the mainland and overseas dialog
 * classes.
 */
package com.dc.plugin_protocol;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.dc.plugin_protocol.action.Action;
import com.dc.plugin_protocol.action.Action1;
import com.dc.plugin_protocol.action.IPrivacyListener;
import com.dc.plugin_protocol.dialog.AgeConfirmDialog;
import com.dc.plugin_protocol.dialog.LoadingDialog;
import com.dc.plugin_protocol.dialog.MainlandPrivacyPolicyDialog;
import com.dc.plugin_protocol.dialog.MainlandThirdPartyListDialog;
import com.dc.plugin_protocol.dialog.MainlandUserAgreementDialog;
import com.dc.plugin_protocol.dialog.OpenBiddingDialog;
import com.dc.plugin_protocol.dialog.OverSeaPrivacyDialog;
import com.dc.plugin_protocol.dialog.PrivacyDialog;
import com.dc.plugin_protocol.dialog.PrivacyPolicyDialog;
import com.dc.plugin_protocol.dialog.UserAgreementDialog;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.dc.plugin_protocol.tools.UIUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

import okhttp3.OkHttpClient;

public class AgreementSdk {
    /**
     * Message what-code for every locale-then-run message, whether sent by sendMessage, the text
     * helpers or the handler's own retries.
     */
    public static final int UPDATE_LANGUAGE = 19;
    private final Application mApplication;
    /**
     * Set only by init, so getInstance returns null before the first init and returns the newest
     * instance after any later init.
     */
    private static AgreementSdk sInstance;
    private final int logoRes;
    private String userAgreementContent;
    private String privacyPolicyContent;
    /**
     * Context whose resources the handler compares and updates. It is set just before a message is
     * queued and cleared just before that message's action runs.
     */
    private Context mContext;
    /**
     * Static and rebuilt by every constructor call. Each instance's send methods therefore post
     * through the handler created by the latest init.
     */
    private static Handler workHandler;

    public boolean isChineseMainland;
    private OkHttpClient mOkHttpClient;

    private LoadingDialog loadingDialog;
    private String thirdPartyList;
    /**
     * Lower-cased language tag that getLanguageLocale turns into the target Locale. In mainland
     * mode it starts as "zh".
     */
    private String mLanguage;
    public boolean isHideRejectBtn;

    /**
     * Mainland mode ignores the language argument and uses "zh". In every other mode, language
     * must be non-null because toLowerCase is called on it.
     */
    private AgreementSdk(Application application, String language, int logoRes, boolean isChineseMainland, boolean isHideRejectBtn) {
        mApplication = application;
        this.logoRes = logoRes;

        this.isChineseMainland = isChineseMainland;
        if (isChineseMainland) {
            mLanguage = "zh";
        } else {
            mLanguage = language.toLowerCase();
        }

        this.isHideRejectBtn = isHideRejectBtn;

        // Handler bound to the main looper, so queued actions and their dialog or TextView work
        // always run on the UI thread, whatever thread sent them.
        workHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (UPDATE_LANGUAGE == msg.what) {
                    Locale currentLocale = null;
                    // Uses the system default locale as the starting point. When mContext is set,
                    // the locale of that context's resources replaces it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        currentLocale = LocaleList.getDefault().get(0);
                    } else {
                        currentLocale = Locale.getDefault();
                    }
                    if (mContext != null) {
                        currentLocale = mContext.getResources().getConfiguration().locale;
                    }
                    // Builds "lang" or "lang-COUNTRY" so it can be compared with the target in the
                    // same form. For example, Locale.CHINA gives "zh-CN".
                    String country = currentLocale.getCountry();
                    String language = currentLocale.getLanguage();
                    String locale = "";
                    if (TextUtils.isEmpty(country)) {
                        locale = language;
                    } else {
                        locale = language + "-" + country;
                    }
                    // The target goes through the same string form before a case-insensitive
                    // compare. For example, mLanguage "en" maps to Locale.ENGLISH with no country,
                    // giving "en". If resources still report "en-US", the two differ and a retry
                    // is scheduled.
                    Locale target = getLanguageLocale(getLanguage());
                    boolean isEqualsLanguage = locale.equalsIgnoreCase(TextUtils.isEmpty(target.getCountry()) ? target.getLanguage() : target.getLanguage() + "-" + target.getCountry());
                    // arg1 is the attempt counter. sendMessage starts it at 1, allowing up to four
                    // retries (1 to 4) before giving up at 5; the text helpers start at 2,
                    // allowing three.
                    int count = msg.arg1;

                    // Retry a few times until the locale change has taken effect
                    if (isEqualsLanguage == false && count < 5) {
                        // Drops any queued message that carries the same action object, so one
                        // action never has two pending retries.
                        removeMessages(msg.what, msg.obj);
                        Message message = workHandler.obtainMessage();
                        message.what = msg.what;
                        message.obj = msg.obj;
                        count++;
                        message.arg1 = count;
                        // Re-applies the language before the delayed recheck. The first pass only
                        // checks, so an already matching locale runs the action at once.
                        updateLanguage();
                        sendMessageDelayed(message, 32);
                    } else {
                        // Reached on a match or once the counter hits 5. The action runs in both
                        // cases, so it can run under a locale that never matched. mContext is
                        // cleared first, so later updateLanguage calls fall back to the
                        // application context.
                        mContext = null;
                        if (msg.obj != null && msg.obj instanceof Action) {
                            Action action = (Action) msg.obj;
                            action.call();
                        }
                    }
                }
            }
        };

        //初始化控件的数值 必须调用
        UIUtils.init(mApplication);

    }


    /**
     * Creates the singleton and a new static handler. Messages already queued on an older handler
     * still run against the older instance.
     */
    public static void init(Application application, String language, int logoRes, boolean isChineseMainland, boolean isHideRejectBtn) {
        sInstance = new AgreementSdk(application, language, logoRes, isChineseMainland, isHideRejectBtn);
    }

    /**
     * Does nothing while the language is empty. With a pending context it goes through setLocal,
     * which updates both that context and the application; otherwise it updates only the
     * application's resources.
     */
    public void updateLanguage() {
        if (TextUtils.isEmpty(getLanguage())) {
            return;
        }
        if (mContext != null) {
            setLocal(mContext);
        } else {
            Locale language = getLanguageLocale(getLanguage());
            setApplicationLanguage(mApplication.getApplicationContext(), language);
        }
    }

    /**
     * Maps a language tag to a Locale. "zh" and "zh-cn" give CHINA, any other "zh…" tag gives
     * TAIWAN, and "en…" and "ja…" give the plain ENGLISH and JAPANESE locales. Empty or null input
     * gives the system default. Any other tag is split on "-" into language, country and variant,
     * so "pt-br" becomes pt_BR; parts after the third are ignored.
     */
    public static Locale getLanguageLocale(String languageLocaleStr) {
        Locale language = null;
        if ("zh".equalsIgnoreCase(languageLocaleStr) || "zh-cn".equalsIgnoreCase(languageLocaleStr)) {
            language = Locale.CHINA;
        } else {
            if (TextUtils.isEmpty(languageLocaleStr)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    language = LocaleList.getDefault().get(0);
                } else {
                    language = Locale.getDefault();
                }
            } else {
                if (languageLocaleStr.toLowerCase().startsWith("zh")) {
                    language = Locale.TAIWAN;
                } else if (languageLocaleStr.toLowerCase().startsWith("en")) {
                    language = Locale.ENGLISH;
                } else if (languageLocaleStr.toLowerCase().startsWith("ja")) {
                    language = Locale.JAPANESE;
                } else {
                    String[] split = languageLocaleStr.split("-");
                    if (split.length == 1) {
                        language = new Locale(split[0], "");
                    } else if (split.length == 2) {
                        language = new Locale(split[0], split[1]);
                    } else {
                        language = new Locale(split[0], split[1], split[2]);
                    }
                }
            }
        }
        return language;
    }

    /**
     * The activity stored here is what the handler compares against and what updateLanguage
     * localizes, until the next action runs and clears it.
     */
    public void setContext(Activity context) {
        this.mContext = context;
    }

    /**
     * Returns null until init has been called.
     */
    public static AgreementSdk getInstance() {
        return sInstance;
    }


    public Application getApplication() {
        return mApplication;
    }

    public String getUserAgreementContent() {
        return userAgreementContent;
    }

    public String getThirdPartyListContent() {
        return thirdPartyList;
    }

    public void setUserAgreementContent(String userAgreementContent) {
        this.userAgreementContent = userAgreementContent;
    }

    public String getPrivacyPolicyContent() {
        return privacyPolicyContent;
    }

    public void setPrivacyPolicyContent(String privacyPolicyContent) {
        this.privacyPolicyContent = privacyPolicyContent;
    }

    public int getLogoRes() {
        return this.logoRes;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    /**
     * Resolves the string through the application context asynchronously. The TextView is held
     * weakly, so a view that has already been collected is skipped without error.
     */
    public void setText(WeakReference<TextView> weak, int strRes) {
        getString(mApplication, strRes, weakString -> {
            TextView textView = weak.get();
            if (textView != null) {
                textView.setText(weakString);
            }
        });
    }

    /**
     * Stores the context for the locale check and queues the action with a counter of 2. The
     * string is read from the caller's context only after the locale pass, then rendered with
     * Html.fromHtml.
     */
    public void setTextHtml(WeakReference<TextView> weak, Context context, int strRes) {
        this.mContext = context;
        Message message = workHandler.obtainMessage();
        message.what = AgreementSdk.UPDATE_LANGUAGE;
        message.arg1 = 2;
        Action action = () -> {
            TextView textView = weak.get();
            if (textView != null) {
                textView.setText(Html.fromHtml(context.getResources().getString(strRes)));
            }
        };
        message.obj = action;
        workHandler.sendMessage(message);
    }

    /**
     * Same flow as setTextHtml, but the first occurrence of contentMatch in the rendered text
     * becomes a clickable span. A click calls action with null.
     */
    public void setTextHtmlMatchClick(WeakReference<TextView> weak, Context context, int strRes, String contentMatch, Action1<Object> action) {
        mContext = context;
        Message message = workHandler.obtainMessage();
        message.what = AgreementSdk.UPDATE_LANGUAGE;
        message.arg1 = 2;
        Action actionUpdateUI = new Action() {
            @Override
            public void call() {
                TextView textView = weak.get();
                if (textView != null) {
                    String strContent = context.getResources().getString(strRes);
                    Spanned spannedText = Html.fromHtml(strContent);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannedText);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            action.call(null);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // The link colour comes from the application resources, not from the
                            // passed context.
                            ds.setColor(AgreementSdk.this.getResources().getColor(R.color.color_F85A5A));
                        }
                    };
                    // If contentMatch is absent, no span is added. LinkMovementMethod and the
                    // highlight colour are still applied, and the plain text is shown.
                    if (spannedText.toString().contains(contentMatch)) {
                        int start = spannedText.toString().indexOf(contentMatch);
                        spannableStringBuilder.setSpan(clickableSpan, start, start + contentMatch.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setHighlightColor(AgreementSdk.this.getResources().getColor(R.color.color_f1f1f1));
                    textView.setText(spannableStringBuilder);
                }
            }
        };
        message.obj = actionUpdateUI;
        workHandler.sendMessage(message);
    }

    /**
     * Delivers the string to action later, on the main thread, after the locale pass. Callers must
     * not expect the value before this method returns.
     */
    public void getString(Context context, int strRes, Action1<String> action) {
        this.mContext = context;
        Message message = workHandler.obtainMessage();
        message.what = AgreementSdk.UPDATE_LANGUAGE;
        message.arg1 = 2;
        Action actionUpdateUI = () -> {
            action.call(context.getResources().getString(strRes));
        };
        message.obj = actionUpdateUI;
        workHandler.sendMessage(message);
    }

    /**
     * Wraps the activity in a WeakReference so the queued action does not keep it alive.
     */
    public void showHomePage(Activity activity, IPrivacyListener listener) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showHomePage(ref, listener);
    }

    /**
     * Shows the mainland or overseas consent dialog, chosen by the region flag of the current
     * singleton when the action runs.
     */
    public void showHomePage(final WeakReference<Activity> ref, IPrivacyListener listener) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (AgreementSdk.getInstance().isChineseMainland) {
                DialogUtils.getInstance().showDialog(new PrivacyDialog(weakActivity, listener), weakActivity);
            } else {
                DialogUtils.getInstance().showDialog(new OverSeaPrivacyDialog(weakActivity, listener), weakActivity);
            }
        });
    }

    /**
     * Same as the two-argument version, but isFirstInit is passed on to the chosen dialog.
     */
    public void showHomePage(Activity activity, boolean isFirstInit, IPrivacyListener listener) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showHomePage(ref, isFirstInit, listener);
    }

    /**
     * Builds the mainland or overseas dialog with isFirstInit, through the same queued locale
     * pass.
     */
    public void showHomePage(final WeakReference<Activity> ref, boolean isFirstInit, IPrivacyListener listener) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (AgreementSdk.getInstance().isChineseMainland) {
                DialogUtils.getInstance().showDialog(new PrivacyDialog(weakActivity, isFirstInit, listener), weakActivity);
            } else {
                DialogUtils.getInstance().showDialog(new OverSeaPrivacyDialog(weakActivity, isFirstInit, listener), weakActivity);
            }
        });
    }

    /**
     * Weakly wraps the activity and delegates to the WeakReference overload.
     */
    public void showUserAgreement(Activity activity) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showUserAgreement(ref);
    }

    /**
     * Picks the mainland or overseas user-agreement dialog by region flag and shows it through
     * DialogUtils.showDialog.
     */
    public void showUserAgreement(final WeakReference<Activity> ref) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (AgreementSdk.getInstance().isChineseMainland) {
                DialogUtils.getInstance().showDialog(new MainlandUserAgreementDialog(weakActivity, 1), weakActivity);
            } else {
                DialogUtils.getInstance().showDialog(new UserAgreementDialog(weakActivity, 1), weakActivity);
            }
        });
    }

    /**
     * Same region choice as showUserAgreement, but shown through DialogUtils.showSingleDialog.
     */
    public void showUserAgreementNoTranslucent(final WeakReference<Activity> ref) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (AgreementSdk.getInstance().isChineseMainland) {
                DialogUtils.getInstance().showSingleDialog(new MainlandUserAgreementDialog(weakActivity, 1), weakActivity);
            } else {
                DialogUtils.getInstance().showSingleDialog(new UserAgreementDialog(weakActivity, 1), weakActivity);
            }
        });
    }

    /**
     * Variant that passes the agreement text supplied by the caller to the dialog.
     */
    public void showUserAgreement(Activity activity, String userAgreementContent) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showUserAgreement(ref, userAgreementContent);
    }

    /**
     * Region-selected user-agreement dialog built with the caller's text, shown through
     * showDialog.
     */
    public void showUserAgreement(final WeakReference<Activity> ref, String userAgreementContent) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (AgreementSdk.getInstance().isChineseMainland) {
                DialogUtils.getInstance().showDialog(new MainlandUserAgreementDialog(weakActivity, 1, userAgreementContent), weakActivity);
            } else {
                DialogUtils.getInstance().showDialog(new UserAgreementDialog(weakActivity, 1, userAgreementContent), weakActivity);
            }
        });
    }

    /**
     * Caller-supplied agreement text, region-selected dialog, shown through showSingleDialog.
     */
    public void showUserAgreementNoTranslucent(final WeakReference<Activity> ref, String userAgreementContent) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (AgreementSdk.getInstance().isChineseMainland) {
                DialogUtils.getInstance().showSingleDialog(new MainlandUserAgreementDialog(weakActivity, 1, userAgreementContent), weakActivity);
            } else {
                DialogUtils.getInstance().showSingleDialog(new UserAgreementDialog(weakActivity, 1, userAgreementContent), weakActivity);
            }
        });
    }

    /**
     * 展示隐私协议Dialog弹窗
     */
    public void showPrivacyPolicy(Activity activity) {
        // Weakly wraps the activity and delegates to the WeakReference overload.
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showPrivacyPolicy(ref);
    }

    /**
     * 展示隐私协议Dialog弹窗
     */
    public void showPrivacyPolicy(final WeakReference<Activity> ref) {
        // Picks the mainland or overseas privacy-policy dialog by region flag after the locale
        // pass.
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (AgreementSdk.getInstance().isChineseMainland) {
                DialogUtils.getInstance().showDialog(new MainlandPrivacyPolicyDialog(weakActivity, 2), weakActivity);
            } else {
                DialogUtils.getInstance().showDialog(new PrivacyPolicyDialog(weakActivity, 2), weakActivity);
            }
        });
    }

    /**
     * 展示隐私协议Dialog弹窗
     */
    public void showPrivacyPolicyNoTranslucent(final WeakReference<Activity> ref) {
        // Same region choice, routed through showSingleDialog.
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (AgreementSdk.getInstance().isChineseMainland) {
                DialogUtils.getInstance().showSingleDialog(new MainlandPrivacyPolicyDialog(weakActivity, 2), weakActivity);
            } else {
                DialogUtils.getInstance().showSingleDialog(new PrivacyPolicyDialog(weakActivity, 2), weakActivity);
            }
        });
    }

    /**
     * 展示隐私协议Dialog弹窗
     *
     * @param privacyPolicyContent 隐私协议内容
     */
    public void showPrivacyPolicy(Activity activity, String privacyPolicyContent) {
        // Delegates with a WeakReference so the pending message does not keep the activity alive.
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showPrivacyPolicy(ref, privacyPolicyContent);
    }

    /**
     * 展示隐私协议Dialog弹窗
     *
     * @param privacyPolicyContent 隐私协议内容
     */
    public void showPrivacyPolicy(final WeakReference<Activity> ref, String privacyPolicyContent) {
        // Passes the caller's policy text into the region-selected dialog.
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (AgreementSdk.getInstance().isChineseMainland) {
                DialogUtils.getInstance().showDialog(new MainlandPrivacyPolicyDialog(weakActivity, 2, privacyPolicyContent), weakActivity);
            } else {
                DialogUtils.getInstance().showDialog(new PrivacyPolicyDialog(weakActivity, 2, privacyPolicyContent), weakActivity);
            }
        });
    }


    /**
     * 展示隐私协议Dialog弹窗
     *
     * @param privacyPolicyContent 隐私协议内容
     */
    public void showPrivacyPolicyNoTranslucent(final WeakReference<Activity> ref, String privacyPolicyContent) {
        // Caller-supplied policy text, shown through showSingleDialog.
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (AgreementSdk.getInstance().isChineseMainland) {
                DialogUtils.getInstance().showSingleDialog(new MainlandPrivacyPolicyDialog(weakActivity, 2, privacyPolicyContent), weakActivity);
            } else {
                DialogUtils.getInstance().showSingleDialog(new PrivacyPolicyDialog(weakActivity, 2, privacyPolicyContent), weakActivity);
            }
        });
    }

    /**
     * Weakly wraps the activity and delegates to the WeakReference overload.
     */
    public void showOpenBidding(Activity activity, IPrivacyListener listener) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showOpenBidding(ref, listener);
    }

    /**
     * Unlike the agreement dialogs, this one has a single dialog class with no region branch. The
     * listener is passed straight through.
     */
    public void showOpenBidding(final WeakReference<Activity> ref, IPrivacyListener listener) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            DialogUtils.getInstance().showDialog(new OpenBiddingDialog(weakActivity, listener), weakActivity);
        });
    }

    /**
     * ageToLimit is passed unchanged to AgeConfirmDialog.
     */
    public void showAgeConfirm(Activity activity, IPrivacyListener listener, int ageToLimit) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showAgeConfirm(ref, listener, ageToLimit);
    }

    /**
     * Shows the age dialog after the locale pass. There is no region branch.
     */
    public void showAgeConfirm(final WeakReference<Activity> ref, IPrivacyListener listener, int ageToLimit) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            DialogUtils.getInstance().showDialog(new AgeConfirmDialog(weakActivity, listener, ageToLimit), weakActivity);
        });
    }


    /**
     * Application-level resources. Their locale is whatever setApplicationLanguage last applied.
     */
    public Resources getResources() {
        return mApplication.getResources();
    }


    /**
     * Applies the target locale to the application first, then to a copy of the context's
     * configuration. The context built by createConfigurationContext is discarded, so the change
     * takes effect through updateConfiguration on the context's own resources.
     */
    public void setLocal(Context context) {
        Locale locale = AgreementSdk.getLanguageLocale(getLanguage());
        setApplicationLanguage(context, locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private String getLanguage() {
        return mLanguage;
    }

    /**
     * Empty or null input is ignored. The new value takes effect only at the next updateLanguage
     * or handler retry, and in mainland mode it replaces the initial "zh".
     */
    public void setLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        mLanguage = language.toLowerCase();
    }

    /**
     * Changes the application's Configuration object in place rather than a copy. On API 24 and
     * above it also sets the process-wide default LocaleList, which affects the fallback that
     * getLanguageLocale uses for empty tags.
     */
    public static void setApplicationLanguage(Context context, Locale locale) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(config);
        }
        resources.updateConfiguration(config, metrics);
    }

    public void exit() {
        DialogUtils.getInstance().exit();
    }

    /**
     * Posts to the main looper, so it can be called from any thread. A new dialog is created only
     * when none is currently showing; otherwise the showing one is shown again.
     */
    public void showLoadingForMain(Activity context) {
        workHandler.post(() -> {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();
        });
    }

    /**
     * Runs on the calling thread, unlike showLoadingForMain, and keeps the same create-or-reuse
     * rule.
     */
    public void showLoading(Activity context) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    /**
     * Dismisses on the main looper and clears the reference, so the next show builds a fresh
     * dialog.
     */
    public void dismissDialogForMain() {
        workHandler.post(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        });
    }

    /**
     * Runs on the calling thread. It is a no-op when no loading dialog is showing.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Shared entry for every dialog method. Requests for a collected, finishing or destroyed
     * activity are silently dropped. Otherwise the activity becomes mContext and the action is
     * queued with counter 1, the largest retry budget.
     */
    private void sendMessage(final WeakReference<Activity> ref, Action action) {
        Activity weakActivity = ref.get();
        if (weakActivity == null) {
            return;
        }
        if (isCanShow(weakActivity) == false) {
            return;
        }
        mContext = weakActivity;
        Message message = workHandler.obtainMessage();
        message.what = AgreementSdk.UPDATE_LANGUAGE;
        message.arg1 = 1;
        message.obj = action;
        workHandler.sendMessage(message);
    }

    /**
     * False for null or finishing activities, and for destroyed ones on API 17 and above, where
     * isDestroyed exists.
     */
    public boolean isCanShow(Activity weakActivity) {
        if (weakActivity == null || weakActivity.isFinishing()) {
            return false;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (weakActivity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Built lazily with default OkHttp settings on first use, then the same client is returned on
     * every later call.
     */
    public OkHttpClient getOkhttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * Weakly wraps the activity and delegates to the WeakReference overload.
     */
    public void showThirdPartyListForOutLink(Activity activity, String link) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showThirdPartyListForOutLink(ref, link);
    }

    public void showThirdPartyListForOutLink(final WeakReference<Activity> ref, String link) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (link.startsWith("https") || link.startsWith("http") || link.startsWith("www.")) {
                Uri uri = Uri.parse(link.startsWith("www.") ? "https://" + link : link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                weakActivity.startActivity(intent);
            }
        });
    }

    /**
     * Weakly wraps the activity and delegates to the WeakReference overload.
     */
    public void showThirdPartyList(Activity activity, String content) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showThirdPartyList(ref, content);
    }

    /**
     * Shows the caller's third-party list text in the mainland list dialog, whatever the region
     * flag.
     */
    public void showThirdPartyList(final WeakReference<Activity> ref, String content) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            DialogUtils.getInstance().showDialog(new MainlandThirdPartyListDialog(weakActivity, content), weakActivity);
        });
    }


    /**
     * Weakly wraps the activity and delegates to the WeakReference overload.
     */
    public void showThirdPartyList(Activity activity, String title, String link) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showThirdPartyList(ref, title, link);
    }

    /**
     * Web-style links open in an external viewer through ACTION_VIEW. Any other link string is
     * handed, with the title, to the list dialog.
     */
    public void showThirdPartyList(final WeakReference<Activity> ref, String title, String link) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (link.startsWith("https") || link.startsWith("http") || link.startsWith("www.")) {
                Uri uri = Uri.parse(link.startsWith("www.") ? "https://" + link : link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                weakActivity.startActivity(intent);
            } else {
                DialogUtils.getInstance().showDialog(new MainlandThirdPartyListDialog(weakActivity, title, link), weakActivity);
            }
        });
    }

    /**
     * Content variant of the list dialog, shown through showSingleDialog.
     */
    public void showThirdPartyListNoTranslucent(final WeakReference<Activity> ref, String content) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            DialogUtils.getInstance().showSingleDialog(new MainlandThirdPartyListDialog(weakActivity, content), weakActivity);
        });
    }

    /**
     * Same link test as showThirdPartyList; links that are not web-style go to the list dialog
     * through showSingleDialog.
     */
    public void showThirdPartyListNoTranslucent(final WeakReference<Activity> ref, String title, String link) {
        sendMessage(ref, () -> {
            Activity weakActivity = ref.get();
            if (weakActivity == null) {
                return;
            }
            if (link.startsWith("https") || link.startsWith("http") || link.startsWith("www.")) {
                Uri uri = Uri.parse(link.startsWith("www.") ? "https://" + link : link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                weakActivity.startActivity(intent);
            } else {
                DialogUtils.getInstance().showSingleDialog(new MainlandThirdPartyListDialog(weakActivity, title, link), weakActivity);
            }
        });
    }
}
