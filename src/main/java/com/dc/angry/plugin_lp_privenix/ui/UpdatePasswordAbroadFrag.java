/*
 * Lets the current account change its password by typing the old password, a new one and the new
 * one again. initData reads the account from PrivenixSdk. initViews binds and sizes the fields,
 * then applies the orientation layout through onConfigChanged. The confirm handler checks the
 * input locally before handing account, old and new password to UpdataPasswordModel. On a
 * successful response, accessSuccess writes the returned tokens into the stored account, saves it
 * and navigates back.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.model.UpdataPasswordModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.UpdataPasswordBean;
import com.dc.angry.plugin_lp_privenix.widget.EditerIconView;
import com.dc.angry.plugin_lp_privenix.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

/**
 * 密码修改
 */
public class UpdatePasswordAbroadFrag extends BaseFragment<UpdataPasswordModel, UpdataPasswordBean> {
    /**
     * Stays empty when initData finds no current account, and the empty value is then what the
     * change request sends.
     */
    private String account = "";
    private EditerIconView oldPasswordView;
    private EditerIconView newPasswordView;
    private EditerIconView confirmPasswordView;
    private TextView confirmButton;
    private UsercenterTitleView titleView;
    /**
     * accessSuccess writes the new tokens into this same object, so it relies on initData having
     * found an account.
     */
    private GameAccountBean accountBean;

    @Override
    public UpdataPasswordModel getModelP() {
        // This model becomes the inherited model field that the confirm handler calls.
        return new UpdataPasswordModel(this);
    }

    @Override
    protected void initData() {
        accountBean = PrivenixSdk.getInstance().getCurrentAccount2();
        if(accountBean != null){
            account = accountBean.getAccount();
        }
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.frag_update_password_title);
        oldPasswordView = findViewById(R.id.frag_update_psw_old_password);
        newPasswordView = findViewById(R.id.frag_update_psw_new_password);
        ViewCalculateUtil.setViewLayoutParam(newPasswordView,645, 71,19,0,0,0);
        confirmPasswordView = findViewById(R.id.frag_update_password_again);
        ViewCalculateUtil.setViewLayoutParam(confirmPasswordView,645, 71,19,0,0,0);
        confirmButton = findViewById(R.id.frag_update_password_btn);
        ViewCalculateUtil.setViewLayoutParam(confirmButton,585, 64,69,0,39,39);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        // Runs the orientation layout once now that titleView and oldPasswordView are bound, since
        // onConfigChanged uses both.
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        // Only landscape and portrait are handled; any other value leaves the title and
        // old-password sizes unchanged.
        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            titleView.setStatusBarVisibility(false);
            ViewCalculateUtil.setViewLayoutParam(oldPasswordView,645, 71,194,0,0,0);
        } else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNotch =  NotchUtils.hasNotchScreen(getLifecycleActivity());
            // In portrait the title grows by the system bar height only on notched screens; a bar
            // height of 60 gives 140 instead of 80. The status-bar area is shown to match.
            if(hasNotch) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + 80);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            }
            titleView.setStatusBarVisibility(hasNotch);
            ViewCalculateUtil.setViewLayoutParam(oldPasswordView,645, 71,227,0,0,0);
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
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6058") {
            @Override
            public void onDebouncedClick(View v) {
                // 确认
                String oldPwd = oldPasswordView.getEdiTextString();
                // Checks run in a fixed order and stop at the first failure with its own toast:
                // old password present, new password present and 6 to 20 long, confirmation equal,
                // new differing from old.
                if (TextUtils.isEmpty(oldPwd)) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_update_password_err_tips3);
                    return;
                }

                String pwd = newPasswordView.getEdiTextString();
                if (TextUtils.isEmpty(pwd)) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_update_password_err_tips4);
                    return;
                }
                // Bounds are inclusive: 6 and 20 characters pass, 5 or 21 fail with the same toast
                // as an empty new password.
                if (pwd.length()<6 || pwd.length()>20) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_update_password_err_tips4);
                    return;
                }

                String pwdConfirm = confirmPasswordView.getEdiTextString();
                // An empty confirmation fails here, because pwd is already known to be non-empty.
                if (!pwd.equals(pwdConfirm)) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_register_tips3);
                    return;
                }

                // Reusing the old password of valid length is rejected locally, before any request
                // is sent.
                if (pwd.equals(oldPwd)) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_account_update_password_err_tips5);
                    return;
                }

                // Loading starts only after every check passed, so rejected input never shows it.
                loading();
                BehaviorTracker.requestEvent(pageId, "usercenter/dcsdk/ChangePassword", "behavior_0100");
                model.updatePasswordByOldPassword(account,oldPwd, pwd);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_updata_password_abroad;
    }

    @Override
    public void accessSuccess(ResponseBean<UpdataPasswordBean> response) {
        super.accessSuccess(response);
        // The base implementation runs first. Then the long and refresh tokens from the response
        // replace those on the account, which is persisted through the account DAO before leaving
        // the page.
        accountBean.setLonge_token(response.body.getData().getLonge_token());
        accountBean.setRefresh_token(response.body.getData().getRefresh_token());
        AppDatabase.getInstance().getAccountDao().updateAccount(accountBean);
        Navigation.findNavController(confirmButton).navigateUp();
    }

    @Override
    protected boolean shouldFixSize() {
        return false;
    }

    @Override
    public String getPageId() {
        // Same page id as the verification-code variant of this page.
        return "page_025";
    }
}
