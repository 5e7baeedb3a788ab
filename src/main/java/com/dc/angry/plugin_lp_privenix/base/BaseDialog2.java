/*
 * Base for the plugin's dialogs. The constructor records the SDK orientation and, if a login is
 * pending, clears that flag and resets UIUtils against the host activity. onCreate asks
 * createParams for a DialogParams and copies its size, gravity, animation, dim and back-prompt
 * settings into fields. It then optionally registers as a PluginLifecycle listener, inflates
 * getLayoutId, applies the window settings, and calls initViews, initData and initListeners. hide
 * only makes the content invisible, so show can reveal it again, and view lookups go through a
 * cache that dismiss clears. Resources and strings come from the host activity held by
 * PrivenixSdk.
 */
package com.dc.angry.plugin_lp_privenix.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account.LoadingDialog2;
import com.dc.angry.plugin_lp_privenix.account.PayInterceptDialog;
import com.dc.angry.plugin_lp_privenix.comm.PluginLifecycle;
import com.dc.angry.plugin_lp_privenix.util.ContextHelper;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.InterceptBackPressDialog;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.log.Agl;

import java.lang.ref.WeakReference;

public abstract class BaseDialog2 extends Dialog implements PluginLifecycle {
    /**
     * Created in onCreate, so findViewById and getViewById can be used only after the dialog has
     * been created.
     */
    private SparseArray<View> viewCache;
    protected View contentView;
    protected int orientation;
    protected Context context;
    /**
     * True while the content view is invisible after hide; the dialog window itself stays shown
     * during that time.
     */
    protected boolean isHide;
    private int width;
    private int height;
    private int gravity;
    /**
     * 默认false  不可点击外部区域关闭
     */
    private boolean cancelOnTouchOutside;
    private int animRes;
    private Window window;
    private float dimAmount;
    private LoadingDialog2 loadingDialog;
    private boolean hasEditText = false;
    /**
     * Copied from DialogParams in onCreate. When true, a back press opens a prompt dialog instead
     * of calling onBackPressedDefault.
     */
    private boolean showBackPrompt;

    protected BaseDialog2(Context context) {
        this(context, R.style.MyDialog1);
    }

    public BaseDialog2(Context context, int theme) {
        super(context, theme);
        Agl.d("privenixSDK>>>: Dialog: " + this.getClass().getName());
        this.context = context;
        // The orientation is read once, at construction; later changes in PrivenixSdk do not reach
        // this field.
        orientation = PrivenixSdk.getInstance().getOrientation();
        // The pending flag is cleared before UIUtils is reset, so later dialogs skip the reset
        // unless the flag is set again.
        if (PrivenixSdk.getInstance().isLoginPending()) {
            PrivenixSdk.getInstance().setLoginPending(false);
            UIUtils.getUIUtils().resetUiUtils(PrivenixSdk.getInstance().getActivity());
        }
    }

    @Override
    public void show() {
        // super.show runs first so the window exists. If hide had made the content invisible, it
        // becomes visible again and the flag is cleared before onShowExtra runs.
        super.show();
        if (isHide) {
            contentView.setVisibility(View.VISIBLE);
            isHide = false;
        }
        onShowExtra();
    }

    /**
     * 对话框显示后调用.
     */
    public void onShowExtra() {
    }

    @Override
    public void hide() {
        // Repeated calls are ignored. The content animates out and becomes INVISIBLE while the
        // Dialog stays attached, so show can restore it without recreating anything.
        if (isHide) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_pop_in_right);
        contentView.setAnimation(animation);
        contentView.setVisibility(View.INVISIBLE);
        isHide = true;
    }

    public boolean isBackPressEnabled() {
        return true;
    }

    /**
     * 调用Monitor事件上报
     *
     * @param type        事件类型
     * @param name        事件名
     * @param extraParams 事件参数
     */
    public void doMonitor(String type, String name, JSONObject extraParams) {
        IDcMonitor monitor = PrivenixSdk.getInstance().getDcMonitor();
        if (monitor != null) {
            monitor.doMonitor(type, name, extraParams);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes reach the host activity only from the topmost dialog in DialogManager, and
        // only when back press is enabled. Dialogs stacked beneath do not forward focus.
        if ((isBackPressEnabled()) && (PrivenixSdk.getInstance().getActivity() != null) &&
                this == DialogManager.getInstance().getTopDialog()) {
            PrivenixSdk.getInstance().getActivity().onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ContextHelper updates the dialog's context before super.onCreate and before the layout
        // is inflated below.
        ContextHelper.updateContext(getContext());
        super.onCreate(savedInstanceState);
        DialogParams params = createParams();
        height = params.height;
        width = params.width;
        animRes = params.animRes;
        gravity = params.gravity;
        cancelOnTouchOutside = params.cancelOnTouchOutside;
        showBackPrompt = params.showBackPrompt;
        dimAmount = params.dimAmount;
        // needsRegister is false here, so only subclasses that override it join PrivenixSdk's
        // lifecycle listeners. dismiss removes the listener under the same check, so the override
        // must return the same value both times.
        if (needsRegister()) {
            PrivenixSdk.addLifecycleListener(this);
        }
        viewCache = new SparseArray<>();
        // Inflating with a null parent drops the XML root's layout params, so the window size set
        // in applyWindowParams decides how large the dialog is.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        window = getWindow();
        if (null != window) {
            applyWindowParams();
        }
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        initViews();
        initData();
        initListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keyboard hiding on ACTION_UP is active only after findViewById has returned an
        // EditIcon3View and set hasEditText.
        if (event.getAction() == MotionEvent.ACTION_UP && hasEditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // 点击dialog空白位置，隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    private void applyWindowParams() {
        // Clearing both flags lets the dialog window take focus and work with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams
                .FLAG_NOT_FOCUSABLE);
        window.setGravity(gravity);
        // When DialogManager reports one dialog or fewer and this is not a LoadingDialog2,
        // popwin_anim_style is used even if animRes is set. Otherwise animRes applies only if it
        // is positive. For example, with a count of 2 and animRes 0, the theme's animation stays.
        if ((DialogManager.getInstance().getDialogCount() <= 1) && !(this instanceof LoadingDialog2)) {
            window.setWindowAnimations(R.style.popwin_anim_style);
        } else if (animRes > 0) {
            window.setWindowAnimations(animRes);
        }
        // Both values default to -1 in DialogParams, which is the value of MATCH_PARENT.
        window.setLayout(width, height);
        // A dimAmount of 0, the DialogParams default, leaves the theme's dim level unchanged.
        if (dimAmount > 0) {
            window.setDimAmount(dimAmount);
        }
    }

    public void setWindowAnimations(int animRes) {
        // Before onCreate the window field is null and the call does nothing; an animRes of 0 or
        // less is ignored too.
        if (window == null) {
            return;
        }
        if (animRes > 0) {
            window.setWindowAnimations(animRes);
        }
    }

    @Override
    public void dismiss() {
        // Clearing the cache drops only the stored references; later lookups fill it again from
        // contentView.
        super.dismiss();
        if (needsRegister()) {
            PrivenixSdk.removeLifecycleListener(this);
        }
        viewCache.clear();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // A cache miss searches contentView and stores the result. Finding an EditIcon3View here
        // is the only thing that turns on keyboard hiding in onTouchEvent.
        View view = viewCache.get(id);
        if (null == view) {
            view = contentView.findViewById(id);
            viewCache.put(id, view);
            if (view instanceof EditIcon3View) {
                //包含输入框时，点击空白处需要隐藏软键盘
                hasEditText = true;
            }
        }
        return (T) view;
    }

    /**
     * Same cached lookup as findViewById, except that it never sets hasEditText.
     */
    public <E extends View> E getViewById(int id) {
        View view = viewCache.get(id);
        if (null == view) {
            view = contentView.findViewById(id);
            viewCache.put(id, view);
        }
        return (E) view;
    }

    public boolean needsRegister() {
        return false;
    }

    /**
     * 设置布局id.
     *
     * @return layout id.
     */
    public abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListeners();

    public DialogParams createParams() {
        // The numeric arguments are passed through UIUtils conversion, and gravity stays at its
        // CENTER default. Both branches turn off cancel on touch outside and take the back prompt
        // from interceptBackPressed; only the second branch sets dialog_anim_style.
        if (PrivenixSdk.getInstance().isWsyApp()) {
            return new DialogParams()
                    .setWidthRes(746)
                    .setWidthPx(507)
                    .setCancelOnTouchOutside(false)
                    .setShowBackPrompt(interceptBackPressed());
        } else {
            return new DialogParams().setWidthPx(510).setWidthRes(600).setCancelOnTouchOutside(false)
                    .setShowBackPrompt(interceptBackPressed()).setAnimRes(R.style.dialog_anim_style);
        }
    }

    public Integer[] getScreenSize() {
        // Returns null before onCreate has assigned the window.
        if (window == null) {
            return null;
        }
        Integer[] widthHeight = new Integer[2];
        DisplayMetrics dm = new DisplayMetrics();
        // From API 19, getRealMetrics reports the full display, including system bars; older
        // versions use getMetrics.
        if (Build.VERSION.SDK_INT >= 19) {
            window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        widthHeight[0] = dm.widthPixels;
        widthHeight[1] = dm.heightPixels;
        return widthHeight;
    }

    //是否拦截物理返回按键
    public boolean interceptBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // showBackPrompt comes from interceptBackPressed through createParams, which is true by
        // default. The Wsy app then gets InterceptBackPressDialog and other apps get
        // PayInterceptDialog. super.onBackPressed is not called in either branch, so back never
        // closes this dialog directly.
        if (showBackPrompt) {
            if (PrivenixSdk.getInstance().isWsyApp()) {
                InterceptBackPressDialog dialog = new InterceptBackPressDialog(context);
                dialog.show();
            } else {
                PayInterceptDialog dialog = new PayInterceptDialog(context);
                dialog.show();
            }
        } else {
            onBackPressedDefault();
        }

    }

    protected void onBackPressedDefault() {
        //do nothing
    }

    public void loading() {
        // Posted to the main handler so callers may use any thread. One LoadingDialog2 is built
        // from this dialog's context on first use and reused after that.
        PrivenixSdk.getInstance().getMainHandler().post(() -> showLoadingDialog());
    }

    @SuppressLint("CheckResult")
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(context);
        }
        loadingDialog.show();
    }

    public void finishLoading() {
        // Only a showing dialog is dismissed; the instance is kept, and the next loading call
        // shows it again.
        PrivenixSdk.getInstance().getMainHandler().post(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    protected void onConfigChanged() {
    }

    @Override
    public void onCreate(Activity activity) {
        //dialog don't register lifecycle callback by default
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
    }

    protected void onResourceChanged(int resId) {
    }

    @Override
    public void attachBaseContext(Context context) {
    }

    /**
     * Resources and strings come from PrivenixSdk's host activity rather than from this dialog's
     * context, so that activity must be set when these methods are called.
     */
    public Resources getResources() {
        return PrivenixSdk.getInstance().getActivity().getResources();
    }

    public String getString(int resId) {
        return PrivenixSdk.getInstance().getActivity().getString(resId);
    }

    public String getStringFromRes(int resId) {
        // Unlike getString, this goes through PrivenixSdk.getString instead of the host activity.
        return PrivenixSdk.getInstance().getString(resId);
    }

    public void setTextWithRes(TextView textView, int resId) {
        // setTextAsync receives only a weak reference, so the SDK holding it does not keep the
        // TextView alive.
        WeakReference<TextView> textViewWeakReference = new WeakReference<>(textView);
        PrivenixSdk.getInstance().setTextAsync(textViewWeakReference, resId);
    }

    /**
     * A builder whose setters return this so calls can be chained. Fields left unset keep size -1,
     * gravity CENTER, false flags, animRes 0 and dimAmount 0.
     */
    public static class DialogParams {
        private Context context;
        private int width;
        private int height;
        private int gravity;
        private boolean cancelOnTouchOutside;
        private int animRes;
        private boolean showBackPrompt;
        private float dimAmount;

        public DialogParams() {
            width = -1;
            height = -1;
            gravity = Gravity.CENTER;
        }

        public DialogParams setWidthRes(int widthRes) {
            this.width = UIUtils.getUIUtils().getWidth(widthRes);
            return this;
        }

        public DialogParams setHeightRes(int heightRes) {
            this.width = UIUtils.getUIUtils().getHeight(heightRes);
            return this;
        }

        public DialogParams setHeightPx(int heightPx) {
            this.height = UIUtils.getUIUtils().getHeight(heightPx);
            return this;
        }

        public DialogParams setWidthPx(int widthPx) {
            this.height = UIUtils.getUIUtils().getWidth(widthPx);
            return this;
        }

        /**
         * 设置是否可以点击Dialog外部消失,默认为false
         */
        public DialogParams setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        /**
         * 设置Dialog动画
         */
        public DialogParams setAnimRes(int animRes) {
            this.animRes = animRes;
            return this;
        }

        public DialogParams setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 点击物理返回键时，是否显示退出提示，默认不显示
         */
        public DialogParams setShowBackPrompt(boolean showBackPrompt) {
            this.showBackPrompt = showBackPrompt;
            return this;
        }

        public DialogParams setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }
    }
}
