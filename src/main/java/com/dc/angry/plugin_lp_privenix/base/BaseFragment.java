/*
 * Base for the plugin's fragments. onCreate adds a back-press callback enabled by
 * interceptBackPressed and registers for activity results when hosted in UserCenterActivity. It
 * also reads the page id and reports a behavior event when that id is non-empty. onCreateView
 * inflates the layout, creates a fresh view cache, optionally resizes the layout and binds four
 * LiveData sources of the model to the view lifecycle. onViewCreated then runs the init hooks and
 * records the fragment in the static FRAGMENTS list, which onDestroy clears. accessError closes
 * the loading dialog and turns error codes and resource ids into toasts, messages or notices.
 */
package com.dc.angry.plugin_lp_privenix.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account.LoadingDialog2;
import com.dc.angry.plugin_lp_privenix.account.WithdrawCancelSocialTips;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.ActivityResultListener;
import com.dc.angry.plugin_lp_privenix.util.ContextHelper;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.Model;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.mvvm.ResultListener;
import com.dc.angry.plugin_lp_privenix.ui.UserCenterActivity;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<P extends Model<T>, T> extends Fragment implements View.OnClickListener,
        ActivityResultListener, ResultListener<T> {

    /**
     * Shared by every instance. A fragment is added after its first onViewCreated and removed in
     * onDestroy.
     */
    public static final List<Fragment> FRAGMENTS = new ArrayList<>();
    /**
     * 当前界面ID
     */
    protected String pageId;

    protected View mContentView;
    protected Context mContext;

    protected P model;

    protected boolean isLoaded;

    protected int orientation;
    /**
     * Reset to 0 in onCreate and incremented on each onCreateView, so a value above 1 means the
     * view was created again for the same fragment instance.
     */
    protected int createCount;

    private SparseArray<View> viewCache;
    private LoadingDialog2 loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(ContextHelper.updateContext(context));
        // mContext keeps the context exactly as passed in, while super receives the
        // ContextHelper-updated one.
        mContext = context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextHelper.updateContext(getLifecycleActivity());
        // The callback's enabled state is fixed here from interceptBackPressed, which is false by
        // default, so onBackPressed runs only for overriding subclasses. Adding it with this
        // fragment as owner makes it active only while the fragment is started and removes it on
        // destroy.
        OnBackPressedCallback callback = new OnBackPressedCallback(interceptBackPressed()) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        if (getLifecycleActivity() instanceof UserCenterActivity) {
            ((UserCenterActivity) getLifecycleActivity()).addResultListener(this);
        }
        pageId = getPageId();
        orientation = PrivenixSdk.getInstance().getOrientation();
        // A null or empty page id skips the first report; setPageIdAndReport can supply an id
        // later.
        if (!TextUtils.isEmpty(pageId)) {
            behaviorEvent();
        }
        createCount = 0;
    }

    public void behaviorEvent() {
        behaviorEvent(BehaviorTracker.currentEvent);
    }

    public void behaviorEvent(String eventType) {
        behaviorEvent(eventType, pageId);
    }

    public void behaviorEvent(String eventType, String pageId) {
        // Every report from this class uses behaviorType ui and behavior_id behavior_0600; only
        // the event type and page id vary.
        BehaviorBean behaviorBean = new BehaviorBean(pageId);
        behaviorBean.behaviorType = "ui";
        behaviorBean.behavior_id = "behavior_0600";
        BehaviorTracker.processEvent(eventType, behaviorBean);
    }

    /**
     * 根据具体的界面类型设置界面ID
     *
     * @param pageId 具体的界面ID
     */
    protected void setPageIdAndReport(String pageId) {
        this.pageId = pageId;
        behaviorEvent();
    }

    public abstract String getPageId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        createCount++;
        viewCache = new SparseArray<>();
        mContentView = inflater.inflate(getLayoutId(), container, false);
        // By default shouldFixSize is true, and the root view's layout params are set through
        // ViewCalculateUtil.
        if (shouldFixSize()) {
            ViewCalculateUtil.setViewGroupLayoutParam(mContentView, 600, 480);
        }
        // With a null model the view is returned unbound, so accessError and accessSuccess then
        // run only when another caller invokes them.
        model = getModelP();
        if (null == model) {
            return mContentView;
        }
        bindViewModel();
        return mContentView;
    }

    private void bindViewModel() {
        // Observing with the view lifecycle owner drops these observers when the view is
        // destroyed, so a later onCreateView re-adds them without duplicates. Page and default
        // events also go to accessSuccess.
        model.getBaseViewModel().getErrorEvent().observe(getViewLifecycleOwner(), this::accessError);
        model.getBaseViewModel().getSuccessLiveData().observe(getViewLifecycleOwner(), this::accessSuccess);
        model.getBaseViewModel().getPageEvent().observe(getViewLifecycleOwner(), this::accessSuccess);
        model.getBaseViewModel().getDefaultEvent().observe(getViewLifecycleOwner(), this::accessSuccess);
    }

    protected abstract int getLayoutId();


    //  children should override this method to bind viewModel
    public abstract P getModelP();

    protected boolean shouldFixSize() {
        return true;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run in this order once the view exists. The fragment joins FRAGMENTS only
        // afterwards, so isFirstInto still returns true inside the hooks on the first pass.
        initArguments();
        initViews();
        initData();
        initListeners();
        if (!FRAGMENTS.contains(this)) {
            FRAGMENTS.add(this);
        }
    }

    public void initArguments() {

    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigChanged();
    }

    /**
     * 当屏幕方向发生变化时会调用该方法
     */
    protected void onConfigChanged() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void accessError(ErrorInfo error) {
        // The error is recorded first, and the returned id appears in the error strings below.
        // Checks run top to bottom and the first match wins, with code tested before pluginCode at
        // each level. For example, code 201 with resId 0 shows (errorCode:902002-201-<id>). Code 5
        // with pluginCode 7 and resId 0 reaches the last branch and shows the common error notice
        // with (errorCode:5-7-<id>).
        long errorCodeId = BehaviorTracker.recordRequestError(error, pageId);
        finishLoading();
        if (906011 == error.code) {
            PrivenixSdk.getInstance().showToast(R.string.sdk_pay_cancel);
        } else if (906011 == error.pluginCode) {
            PrivenixSdk.getInstance().showToast(R.string.sdk_pay_cancel);
        } else if (998002 == error.code || 901002 == error.code) {
            PrivenixSdk.getInstance().showToast(R.string.sdk_backpress_exit);
        } else if (998002 == error.pluginCode || 901002 == error.pluginCode) {
            PrivenixSdk.getInstance().showToast(R.string.sdk_backpress_exit);
        } else if (808006 == error.code || 809005 == error.code) {
            PrivenixSdk.getInstance().showToast(R.string.sdk_app_not_install);
        } else if (808006 == error.pluginCode || 809005 == error.pluginCode) {
            PrivenixSdk.getInstance().showToast(R.string.sdk_app_not_install);
        } else if (error.resId > 0 && error.code != 904002) {
            PrivenixSdk.getInstance().showMessage(getStringFromRes(error.resId));
        } else if (error.resId == -2) {//屏蔽游戏层错误提示
            Agl.i("privenixSDK>>>: " + error.msg);
        } else if (error.resId == -3) {//直接弹出绑定页面
            if (PrivenixSdk.getInstance().isSpecialSilentLogin()) {
                DialogManager.getInstance().showDialog(new WithdrawCancelSocialTips());
            } else {
                DialogRouter.showBindDialog();
            }
        } else if (error.code == 201 || error.code == 202 || error.code == 348 || error.code == 366) {
            String errorCode = "(errorCode:902002-" + error.code + "-" + errorCodeId + ")";
            PrivenixSdk.getInstance().showMessage(errorCode);
        } else if (error.pluginCode == 0) {
            Agl.i("privenixSDK>>>: " + error.msg);
        } else {
            // A code of 0 or below produces no message for the user and is only logged.
            if (error.code > 0) {
                String errorCode = "(errorCode:" + error.code + "-" + error.pluginCode + "-" + errorCodeId + ")";
                if (error.resId == 0) {
                    PrivenixSdk.getInstance().showNotice(getStringFromRes(R.string.sdk_comm_error_msg), errorCode);
                } else if (error.resId == -4) {//三方返回的提示语
                    PrivenixSdk.getInstance().showNotice(getStringFromRes(R.string.sdk_third_server_error), errorCode);
                } else {
                    PrivenixSdk.getInstance().showMessage(errorCode);
                }
            }
            Agl.i("privenixSDK>>>: " + error.msg);
        }
    }

    @Override
    public void accessSuccess(ResponseBean<T> responseBean) {
        // Success also closes the loading dialog and reports the request path for this page;
        // responseBean must not be null.
        finishLoading();
        BehaviorTracker.requestPlain(pageId, responseBean.requestPath);
    }

    @Override
    public void loading() {
        // Posted to the main handler; a single LoadingDialog2 built from mContext is reused across
        // calls.
        PrivenixSdk.getInstance().getMainHandler().post(() -> showLoading());
    }

    @SuppressLint("CheckResult")
    private void showLoading() {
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
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The cache is replaced on every onCreateView, so a lookup never returns a view from an
     * earlier view hierarchy.
     */
    public <E extends View> E findViewById(int resId) {
        View view = viewCache.get(resId);
        if (null == view) {
            view = mContentView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return (E) view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once removed from FRAGMENTS, the instance counts as a first entry again. finishLoading
        // only posts, so the dismissal happens after onDestroy returns.
        FRAGMENTS.remove(this);
        if (getLifecycleActivity() instanceof UserCenterActivity) {
            ((UserCenterActivity) getLifecycleActivity()).removeResultListener(this);
        }
        finishLoading();
    }


    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        Agl.i("privenixSDK>>> onActivityForResult:" + this.getClass().getSimpleName());
    }

    public boolean isFirstInto() {
        // True until onViewCreated adds this instance, and true again after onDestroy removes it.
        return !FRAGMENTS.contains(this);
    }

    public void onBackPressed() {
        // Reached only when interceptBackPressed enabled the callback. It records a click and does
        // not pop the fragment or finish the activity.
        BehaviorTracker.clickEvent(pageId, "behavior_0500");
    }


    public String getStringFromRes(int resId) {
        return PrivenixSdk.getInstance().getString(resId);
    }

    public String[] getStringArrayFromRes(int resId) {
        return PrivenixSdk.getInstance().getStringArray(resId);
    }

}
