/*
 * Binds a phone number to the current account. The code button checks the number with
 * IdCardUtils.isPhone and asks the model for a captcha. The bind button also needs a non-empty
 * code, then sends the number, code and the account's long token. On the bind reply, the account
 * object read at click time gets the returned body as both user name and phone number. That object
 * is written back to the local account table before the page closes. Layout is sized per
 * orientation the same way as the email page.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.model.BindPhoneModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.widget.EditerIconView;
import com.dc.angry.plugin_lp_privenix.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class BindPhoneFrag extends BaseFragment<BindPhoneModel, String> {
    private EditerIconView phoneView;
    private EditerIconView codeView;
    private TextView bindView;
    private UsercenterTitleView titleView;
    /**
     * Captured on the bind click and reused in accessSuccess, so the reply updates the same object
     * that supplied the token. It stays null until a bind click happens.
     */
    private GameAccountBean accountBean;

    @Override
    public BindPhoneModel getModelP() {
        return new BindPhoneModel(this);
    }

    @Override
    protected void initViews() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        phoneView = (EditerIconView) findViewById(R.id.frag_bind_phone);
        codeView = (EditerIconView) findViewById(R.id.frag_bind_phone_tick);
        bindView = (TextView) findViewById(R.id.frag_bind_phone_tv);

        // The code field and bind button keep one size in both orientations; only the title and
        // phone field change in onConfigChanged.
        ViewCalculateUtil.setViewLayoutParam(codeView, 645, 71, 19, 0, 0, 0);
        ViewCalculateUtil.setViewLayoutParam(bindView, 585, 64, 69, 0, 0, 0);
        ViewCalculateUtil.setTextSize(bindView, 30);

        // Runs once at setup so the initial layout matches the current orientation.
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisibility(false);

            ViewCalculateUtil.setViewLayoutParam(phoneView, 645, 71, 94, 0, 0, 0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            final int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean isHasCutoutScreen = NotchUtils.hasNotchScreen(getLifecycleActivity());

            // On a notched screen the title height is 80 plus the system bar height, for example
            // 80 + 60 = 140, and its status-bar area is shown. Otherwise it stays at 80 with that
            // area hidden.
            if (isHasCutoutScreen) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80 + statusBarHeight);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisibility(isHasCutoutScreen);

            ViewCalculateUtil.setViewLayoutParam(phoneView, 645, 71, 101, 0, 0, 0);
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

        codeView.getRightTv().setOnClickListener(new DebouncedClickListener(pageId, "behavior_6053") {
            @Override
            public void onDebouncedClick(View v) {
                // An invalid number shows a toast and stops, so no tracking event or captcha
                // request is sent.
                if (!IdCardUtils.isPhone(phoneView.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }
                BehaviorTracker.requestEvent(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                model.getCaptcha(phoneView.getEdiTextString());
            }
        });

        bindView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6054") {
            @Override
            public void onDebouncedClick(View v) {
                if (!IdCardUtils.isPhone(phoneView.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_phone_tips);
                    return;
                }

                // isEmpty covers both null and empty text, so neither can reach bindPhone.
                if (TextUtils.isEmpty(codeView.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_code_tips);
                    return;
                }

                accountBean = PrivenixSdk.getInstance().getCurrentAccount2();
                // The loading view is shown for the bind request only; the captcha request runs
                // without it.
                loading();
                BehaviorTracker.requestEvent(pageId, "usercenter/dcsdk/BindPhone", "behavior_0100");
                model.bindPhone(phoneView.getEdiTextString(), codeView.getEdiTextString(), accountBean.getLonge_token());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_bind_phone;
    }

    @Override
    public String getPageId() {
        return "page_023";
    }

    @Override
    public void accessSuccess(ResponseBean<String> data) {
        super.accessSuccess(data);

        // Flag 101 is the captcha reply and starts the code view's countdown with 60. Every other
        // successful reply is taken as a completed bind.
        if (data.flag == 101) {
            codeView.startCountDown(60);
        } else {
            UserCenterFrag.isFirstLoad = true;
            // The response body becomes both the user name and the phone number of the local
            // account record.
            accountBean.setUser_name(data.body);
            accountBean.setPhoneNum(data.body);
            // Writes the changed bean back through AppDatabase's account DAO before navigating
            // away, so the local copy holds the new number.
            AppDatabase.getInstance().getAccountDao().updateAccount(accountBean);
            Navigation.findNavController(bindView).navigateUp();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    /**
     * Nothing is loaded up front; every request starts from a button listener.
     */
    @Override
    protected void initData() {
    }
}
