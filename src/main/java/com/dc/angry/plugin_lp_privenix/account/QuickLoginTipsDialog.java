/*
 * A quick-login tips dialog with no view or listener setup. initData registers the device listener
 * of the loader's QuickGameLogin model through a SocialLoginLoader with an empty page id, and the
 * dialog then waits for callbacks. accessSuccess forwards the returned account, tokens and
 * password and exits the SDK. accessError can exit the SDK, ignore the error, close dialogs and
 * hand the error to the caller's callback, or fall back to the startup dialog.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Context;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog2;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.account2.QuickGameLogin;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.loader.SocialLoginLoader;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;

/**
 * 快速登录提示框
 */
public class QuickLoginTipsDialog extends BaseDialog3 {
    /**
     * May be null. In that case errors other than flag 2 and plugin code 389 open the startup
     * dialog.
     */
    private final Action1<ErrorInfo> onErrorCallback;

    public QuickLoginTipsDialog(Context context, Action1<ErrorInfo> onErrorCallback) {
        super(context, R.style.MyDialog1);
        this.onErrorCallback = onErrorCallback;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public SocialLoginLoader buildPresenter() {
        return new SocialLoginLoader("");
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    /**
     * This requires the loader's model to be a QuickGameLogin; the cast throws otherwise.
     */
    @Override
    protected void initData() {
        ((QuickGameLogin) ((SocialLoginLoader) presenter).getModel()).registerDeviceListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_quickly_login_tips;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        if (responseBean.body == null || ((QuickGameBean) responseBean.body).getData() == null) {
            return;
        }
        QuickGameBean.DataEntity data = ((QuickGameBean) responseBean.body).getData();
        // The account is passed both as the fourth and the sixth value, and the password as the
        // last.
        PrivenixSdk.getInstance().sendCustomEventWithExtra(data.getUid(),
                data.getLonge_token(), data.getRefresh_token(), data.getAccount(),
                ((QuickGameBean) responseBean.body).loginType, data.getAccount(), data.getPassword());
        PrivenixSdk.getInstance().exitSdk();
    }

    @Override
    public void accessError(ErrorInfo errorInfo) {
        // A flag-2 error exits the SDK before the error is recorded.
        if (errorInfo.flag == 2) {
            PrivenixSdk.getInstance().exitSdk();
            return;
        }
        BehaviorTracker.recordRequestError(errorInfo, this.pageId);
        // Plugin code 389 is recorded but otherwise ignored, so the dialog stays open.
        if (errorInfo.pluginCode == 389) {
            return;
        }
        if (this.onErrorCallback != null) {
            // Dialogs are closed through DialogManager before the callback runs.
            DialogManager.getInstance().exit();
            this.onErrorCallback.call(errorInfo);
        } else {
            PluginHelper.dispatchStartupDialog();
        }
    }

    @Override
    public BaseDialog2.DialogParams createParams() {
        // Touching outside does not cancel the dialog, and the back prompt follows
        // interceptBackPressed, which is false here.
        return new BaseDialog2.DialogParams()
                .setWidthPx(1)
                .setWidthRes(1)
                .setCancelOnTouchOutside(false)
                .setShowBackPrompt(this.interceptBackPressed())
                .setAnimRes(R.style.dialog_anim_style);
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public String getPageId() {
        return "";
    }
}
