/*
 * Base for the plugin's activities. onCreate closes the activity at once unless PrivenixSdk
 * already holds a host activity. Otherwise it runs initBeforeSetContent, inflates the subclass
 * layout, applies full-screen status-bar settings and takes the model from getModelP. It then
 * observes the model's error and success LiveData, registers with PrivenixSdk, and calls
 * initViews, initData and initListeners in that order. loading and finishLoading post to
 * PrivenixSdk's main handler, which shows or hides one lazily created LoadingDialog2. A touch
 * outside a focused EditText hides the keyboard, and onDestroy unregisters the activity and
 * dismisses the dialog.
 */
package com.dc.angry.plugin_lp_privenix.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.account.LoadingDialog2;
import com.dc.angry.plugin_lp_privenix.util.ContextHelper;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.Model;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.mvvm.ResultListener;
import com.dc.angry.plugin_lp_privenix.status.StatusBarBuilder;
import com.dc.angry.plugin_lp_privenix.status.StatusBarFlag;

/**
 * P is the model type and T is the payload type; success values reach accessSuccess as
 * ResponseBean<T>.
 */
public abstract class BaseActivity<P extends Model<T>, T> extends AppCompatActivity implements View.OnClickListener, ResultListener<T> {

    protected P model;

    protected Context mContext;

    public LoadingDialog2 loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through ContextHelper.updateContext before the activity
        // attaches, so this activity looks up resources through whatever context that call
        // returns.
        super.attachBaseContext(ContextHelper.updateContext(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no host activity in PrivenixSdk, the return skips everything below, including
        // layout inflation, model binding and pushActivity.
        if (PrivenixSdk.getInstance().getActivity() == null) {
            finish();
            return;
        }
        initBeforeSetContent();
        setContentView(getLayoutId());
        StatusBarBuilder
                .with(this)
                .hideBar(StatusBarFlag.FLAG_HIDE_BAR)
                .fullScreen(true)
                .keyboardEnable(false)
                .init();
        // getModelP runs before mContext is assigned, so it must not depend on mContext. A null
        // model skips LiveData binding, and the empty accessError and accessSuccess are then never
        // triggered by a model.
        model = getModelP();
        mContext = this;
        if (null != model) {
            bindViewModel();
        }
        // Registration happens after binding and before the init hooks, so subclass init code
        // already runs with this activity registered in PrivenixSdk.
        PrivenixSdk.getInstance().pushActivity(this);
        initViews();
        initData();
        initListeners();
    }

    /**
     * 初始化操作要在 setContentView 前完成
     */
    public void initBeforeSetContent() {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change, such as rotation or a locale change, sends the base context
        // through ContextHelper again.
        ContextHelper.updateContext(getBaseContext());
    }

    @Override
    protected void onResume() {
        // The context update runs before super.onResume.
        ContextHelper.updateContext(getBaseContext());
        super.onResume();
    }

    private void setCutoutMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
    }

    protected abstract int getLayoutId();

    //  children should override this method to bind viewModel
    public abstract P getModelP();

    private void bindViewModel() {
        // This activity is the lifecycle owner, so LiveData delivers only while the activity is
        // started and drops both observers when it is destroyed.
        model.getBaseViewModel().getErrorEvent().observe(this, this::accessError);
        model.getBaseViewModel().getSuccessLiveData().observe(this, this::accessSuccess);
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    public void onClick(View v) {

    }

    @Override
    public void accessError(ErrorInfo error) {
    }

    @Override
    public void accessSuccess(ResponseBean<T> responseBean) {
    }

    @Override
    public void loading() {
        // Posting to the main handler lets a model call loading from any thread; the dialog itself
        // is touched only on that handler's thread.
        PrivenixSdk.getInstance().getMainHandler().post(() -> showLoading());
    }

    @SuppressLint("CheckResult")
    private void showLoading() {
        // The dialog is created on first use from mContext, which onCreate set to this activity,
        // and is reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void finishLoading() {
        PrivenixSdk.getInstance().getMainHandler().post(() -> hideLoading());
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            // hide keeps the same instance for the next loading call; onDestroy is where the
            // dialog is dismissed.
            loadingDialog.hide();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once, at the start of
        // each gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            // isOutsideEditText returns false for a null or non-EditText focus, so v is non-null
            // whenever the keyboard is hidden and focus is cleared.
            if (isOutsideEditText(v, ev)) {
                InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                v.clearFocus();
            }
        }
        // An IllegalArgumentException thrown while dispatching is logged, and the event is
        // reported as not consumed (false) instead of propagating.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isOutsideEditText(View v, MotionEvent event) {
        // The touch is tested against the focused field's window position with strict bounds. For
        // example, a field at (40, 200) sized 300x60 spans x 40..340 and y 200..260. A touch at x
        // 100, y 230 falls inside, so the method returns false and the keyboard stays.
        if (v != null && (v instanceof EditText)) {
            int[] location = new int[]{0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            try {
                // 保留点击EditText的事件
                return !(event.getX() > left && event.getX() < right && event.getRawY() > top && event
                        .getRawY() < bottom);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering and dismissing the loading dialog here keeps the dialog from outliving the
        // activity's window.
        super.onDestroy();
        PrivenixSdk.getInstance().removeActivity(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
