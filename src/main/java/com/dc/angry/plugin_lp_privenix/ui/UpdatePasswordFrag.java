/*
 * Changes the current account's password with a verification code. The phone field shows the
 * stored number read-only, a button in the code field requests a captcha, and confirm sends the
 * code with the new password. Both requests go through UpdataPasswordModel with the account's
 * stored long token. accessSuccess tells the responses apart by response.flag: 101 starts the code
 * countdown, while any other response with data replaces the stored tokens, saves the account and
 * leaves the page. initData writes into phoneView, so initViews must have run first.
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
public class UpdatePasswordFrag extends BaseFragment<UpdataPasswordModel, UpdataPasswordBean> {
    private EditerIconView phoneView;
    private EditerIconView codeView;
    private EditerIconView newPasswordView;
    private UsercenterTitleView titleView;
    private TextView confirmButton;
    private GameAccountBean accountBean;
    /**
     * Long token of the current account, or empty if there is none. Both the captcha request and
     * the password change send it.
     */
    private String loginToken = "";

    @Override
    public UpdataPasswordModel getModelP() {
        return new UpdataPasswordModel(this);
    }

    @Override
    protected void initData() {
        accountBean = PrivenixSdk.getInstance().getCurrentAccount2();
        if(accountBean != null){
            // Needs phoneView, which initViews binds.
            phoneView.setEditText(accountBean.getPhoneNum());
            loginToken = accountBean.getLonge_token();
        }
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.frag_usercenter_title);
        phoneView = findViewById(R.id.frag_updata_psw_phone);
        // Display only; the number comes from the stored account.
        phoneView.setEditViewCanEdit(false);
        codeView = findViewById(R.id.frag_updata_psw_code);
        ViewCalculateUtil.setViewLayoutParam(codeView,645, 71,19,0,0,0);
        newPasswordView = findViewById(R.id.frag_updata_new_psw);
        ViewCalculateUtil.setViewLayoutParam(newPasswordView,645, 71,19,0,0,0);
        confirmButton = findViewById(R.id.frag_updata_tv);
        ViewCalculateUtil.setViewLayoutParam(confirmButton,585, 64,69,0,39,39);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            titleView.setStatusBarVisibility(false);
            ViewCalculateUtil.setViewLayoutParam(phoneView,645, 71,194,0,0,0);
        } else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNotch =  NotchUtils.hasNotchScreen(getLifecycleActivity());
            // A notched portrait screen adds the system bar height to the title; a bar height of
            // 60 gives 140, otherwise the height is 80.
            if(hasNotch) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + 80);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            }
            titleView.setStatusBarVisibility(hasNotch);
            ViewCalculateUtil.setViewLayoutParam(phoneView,645, 71,227,0,0,0);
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
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6058") {
            @Override
            public void onDebouncedClick(View v) {
                // Checks stop at the first failure: new password empty, code empty, then new
                // password length. The empty and length checks share one toast. There is no
                // confirmation field and no old-password check.
                if(TextUtils.isEmpty(newPasswordView.getEdiTextString())){
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return;
                }
                if(TextUtils.isEmpty(codeView.getEdiTextString())){
                    PrivenixSdk.getInstance().showToast(R.string.sdk_code_tips);
                    return;
                }
                // Inclusive bounds: 5 characters fails, 6 and 20 pass, 21 fails.
                if(newPasswordView.getEdiTextString().length()<6 || newPasswordView.getEdiTextString().length()>20) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_input_set_password);
                    return;
                }
                loading();
                BehaviorTracker.requestEvent(pageId, "usercenter/dcsdk/ChangePassword", "behavior_0100");
                // The code's format is not checked locally; it is sent as typed, together with the
                // stored long token.
                model.updataPassword(loginToken,codeView.getEdiTextString(),newPasswordView.getEdiTextString());
            }
        });
        // Tapping the text on the right of the code field asks for a captcha for the current
        // token. The countdown starts only when accessSuccess sees flag 101, not at the tap.
        codeView.getRightTv().setOnClickListener(new DebouncedClickListener(pageId,"behavior_6057") {
            @Override
            public void onDebouncedClick(View v) {
                BehaviorTracker.requestEvent(pageId, "usercenter/client/GenerateTokenCaptcha", "behavior_0100");
                model.getCaptcha(loginToken);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_updata_password;
    }

    @Override
    public void accessSuccess(ResponseBean<UpdataPasswordBean> response) {
        super.accessSuccess(response);
        // Flag 101 marks the captcha reply; it starts a countdown of 60 and returns before the
        // token handling below.
        if(response.flag==101){
            codeView.startCountDown(60);
            return;
        }
        // A response without body or data is ignored: no tokens change and the page stays open.
        if (response.body == null || response.body.getData() == null) {
            return;
        }
        // Updates and persists the account's tokens; the loginToken field keeps its old value, but
        // the page is left right after.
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
        return "page_025";
    }
}
