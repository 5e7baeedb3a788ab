/*
 * Base dialog that binds a presenter, reports a page behavior event when it is built, and turns
 * request results into UI. Construction reads pageId, creates and attaches the presenter, then
 * sends the event. Requests report through the cached callback from getResponseCallback, which
 * posts each result to mainHandler, drops it once the presenter has no view, clears loading, and
 * passes it to accessSuccess or accessError. accessError maps error codes and resource ids to
 * toasts, messages, notices or routed dialogs. dismiss detaches the presenter, which is what makes
 * late results get dropped.
 */
package com.dc.angry.plugin_lp_privenix.base;

import android.content.Context;
import android.os.Handler;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.DialogRouter;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.utils.log.Agl;

public abstract class BaseDialog3<P extends BasePresenter, T> extends BaseDialog2 {

    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;


    protected P presenter;

    /**
     * Taken from the SDK when the dialog is built; every callback result and the enter animation
     * are posted through it.
     */
    private final Handler mainHandler = PrivenixSdk.getInstance().getMainHandler();

    private ResponseCallback<T> responseCallback;

    protected String pageId;

    public BaseDialog3(Context context) {
        super(context);
        init();
    }

    public BaseDialog3(Context context, int theme) {
        super(context, theme);
        init();
    }

    public BaseDialog3() {
        // Builds on whatever activity the SDK currently reports as the context.
        this(PrivenixSdk.getInstance().getActivity());
    }


    @Override
    protected void onBackPressedDefault() {
        // Back presses close the dialog through DialogManager rather than directly.
        DialogManager.getInstance().dismissDialog(this);
    }

    private void init() {
        // pageId is read first because behaviorEvent, called last, puts it into the reported bean.
        pageId = getPageId();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        behaviorEvent();
    }


    public void behaviorEvent() {
        behaviorEvent(BehaviorTracker.currentEvent);
    }

    /**
     * 触发行为日志上报(业务类)
     *
     * @param behaviorId 行为ID
     */
    public void sendBehavior(String behaviorId) {
        // Same bean as behaviorEvent but with the caller's behavior id, always sent under
        // BehaviorTracker.currentEvent.
        BehaviorBean bean = new BehaviorBean(pageId);
        bean.behaviorType = "ui";
        bean.behavior_id = behaviorId;
        BehaviorTracker.processEvent(BehaviorTracker.currentEvent, bean);
    }

    public void behaviorEvent(String currentEvent) {
        behaviorEvent(currentEvent, pageId);
    }

    /**
     * The pageId parameter shadows the field, so callers can report under another page.
     */
    public void behaviorEvent(String currentEvent, String pageId) {
        BehaviorBean bean = new BehaviorBean(pageId);
        bean.behaviorType = "ui";
        bean.behavior_id = "behavior_0600";
        BehaviorTracker.processEvent(currentEvent, bean);
    }

    public ResponseCallback<T> getResponseCallback() {
        // Built once and cached, so every request from this dialog shares one callback instance.
        if (responseCallback != null) return responseCallback;
        responseCallback = new ResponseCallback<T>() {
            @Override
            public void onSuccess(ResponseBean<T> data) {
                // Posting moves handling onto mainHandler's looper whatever thread the request
                // finished on.
                mainHandler.post(() -> this.handleSuccess(data));
            }

            private void handleSuccess(ResponseBean data) {
                // After dismiss, detachView leaves getView null, so a result that arrives later is
                // ignored and accessSuccess is not called.
                if (presenter == null || presenter.getView() == null) return;

                finishLoading();
                BehaviorTracker.requestPlain(pageId, data.requestPath);
                BaseDialog3.this.accessSuccess(data);
            }

            @Override
            public void accessError(ErrorInfo error) {
                mainHandler.post(() -> this.handleError(error));
            }

            private void handleError(ErrorInfo errorInfo) {
                if (presenter == null || presenter.getView() == null) return;
                finishLoading();
                BaseDialog3.this.accessError(errorInfo);
            }
        };
        return responseCallback;

    }

    /**
     * 请求错误处理
     *
     * @param error
     */
    public void accessError(ErrorInfo error) {
        // The request id returned here appears in the error-code texts built below.
        long requestId = BehaviorTracker.recordRequestError(error, pageId);
        finishLoading();
        // Branches are tried in order and the first match wins; each group tests code before
        // pluginCode, so an error with code 906011 and a positive resId shows the cancel toast,
        // not the resource message.
        if (906011 == error.code) {
            // 取消支付
            PrivenixSdk.getInstance().showToast(R.string.sdk_pay_cancel);
        } else if (906011 == error.pluginCode) {
            // 取消支付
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
        } else if (error.resId == -2) {
            Agl.i("privenixSDK>>>: " + error.msg);
        } else if (error.resId == -3) {
            if (PrivenixSdk.getInstance().isSpecialSilentLogin()) {
                DialogRouter.showWithdrawCancelTips();
            } else {
                DialogRouter.showBindDialog();
            }
        } else if (error.resId == -5) {
            DialogManager.getInstance().exit();
            // exit runs first; the tip dialog for pluginCode is posted, so it opens on a later
            // pass of the main loop after exit returns.
            PrivenixSdk.getInstance().getMainHandler().post(() -> handlePluginCode(error));
        } else if (error.code == 201 || error.code == 202 || error.code == 348 || error.code == 366) {
            // Example: code 201 with request id 17 shows (errorCode:902002-201-17).
            String errMsg = "(errorCode:902002-" + error.code + "-" + requestId + ")";
            PrivenixSdk.getInstance().showMessage(errMsg);
        } else {
            // With no plugin code the error is only logged.
            if (error.pluginCode == 0) {
                Agl.i("privenixSDK>>>: " + error.msg);
                return;
            }
            // For code 500, pluginCode 3 and request id 17 the text is (errorCode:500-3-17); a
            // code of zero or below shows nothing and is only logged.
            if (error.code > 0) {
                String errMsg = "(errorCode:" + error.code + "-" + error.pluginCode + "-" + requestId + ")";
                if (error.resId == 0) {
                    PrivenixSdk.getInstance().showNotice(getStringFromRes(R.string.sdk_comm_error_msg), errMsg);
                } else if (error.resId == -4) {
                    PrivenixSdk.getInstance().showNotice(getStringFromRes(R.string.sdk_third_server_error), errMsg);
                } else {
                    PrivenixSdk.getInstance().showMessage(errMsg);
                }
            }
            Agl.i("privenixSDK>>>: " + error.msg);

        }
    }

    private static void handlePluginCode(ErrorInfo error) {
        DialogRouter.showTipDialog(error.pluginCode);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Detaching after super.dismiss makes results posted later see no view and return early.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void show() {
        super.show();
        // isHide comes from the parent; only when it is set is the animation style posted to run
        // after show returns, and it is cleared either way.
        if (isHide) {
            mainHandler.post(this::applyEnterAnimation);
        }
        isHide = false;
    }

    /**
     * 应用入场动画设置
     */
    private void applyEnterAnimation() {
        setWindowAnimations(R.style.dialog_anim_style);
    }

    /**
     * 通用请求成功回调（由子类实现具体业务逻辑）
     *
     * @param data 请求成功返回的响应数据对象
     */
    public abstract void accessSuccess(ResponseBean<T> data);

    /**
     * 创建当前页面对应的Presenter对象（由子类提供具体实现）
     *
     * @return 具体的Presenter实现实例
     */
    public abstract P createPresenter();

    /**
     * 获取当前页面标识
     *
     * @return 页面标识字符串
     */
    public abstract String getPageId();
}
