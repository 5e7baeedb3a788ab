/*
 * Lets the signed-in user bind an email address. The code button asks the model to send a captcha
 * to the typed address. The bind button sends the address, the code and the current account's long
 * token. accessSuccess tells the two replies apart by flag. Sizes come from fixed values passed to
 * ViewCalculateUtil, and onConfigChanged picks the title height and email field offset for the
 * current orientation. Both buttons check the address with IdCardUtils.isEmail before sending
 * anything.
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
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.model.BindEmailModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.widget.EditerIconView;
import com.dc.angry.plugin_lp_privenix.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class BindEmailFrag extends BaseFragment<BindEmailModel, String> {

    private UsercenterTitleView titleView;
    private EditerIconView emailView;
    private EditerIconView codeView;
    private TextView bindView;
    /**
     * Read from PrivenixSdk on each bind click, just before the request, only to supply the long
     * token.
     */
    private GameAccountBean accountBean;

    @Override
    public BindEmailModel getModelP() {
        return new BindEmailModel(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getPageId() {
        return "page_022";
    }

    @Override
    protected void initViews() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        emailView = (EditerIconView) findViewById(R.id.frag_bind_email);
        codeView = (EditerIconView) findViewById(R.id.frag_bind_email_tick);
        bindView = (TextView) findViewById(R.id.frag_bind_email_tv);

        // The code field and bind button use the same size and offsets in both orientations, so
        // onConfigChanged only adjusts the title and the email field.
        ViewCalculateUtil.setViewLayoutParam(codeView, 645, 71, 19, 0, 0, 0);
        ViewCalculateUtil.setViewLayoutParam(bindView, 585, 64, 69, 0, 0, 0);
        ViewCalculateUtil.setTextSize(bindView, 30);

        // Called once here so the first layout already matches the current orientation.
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        // orientation comes from BaseFragment; any value other than landscape or portrait leaves
        // the layout as it is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisibility(false);
            ViewCalculateUtil.setViewLayoutParam(emailView, 645, 71, 94, 0, 0, 0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            final int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean isHasCutoutScreen = NotchUtils.hasNotchScreen(getLifecycleActivity());

            // Only on a notched screen does the title grow by the system bar height and show its
            // status-bar area. For example, a bar of 60 gives a title height of 140; without a
            // notch the title stays at 80 and the area is hidden.
            if (isHasCutoutScreen) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80 + statusBarHeight);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisibility(isHasCutoutScreen);

            ViewCalculateUtil.setViewLayoutParam(emailView, 645, 71, 101, 0, 0, 0);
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

        codeView.getRightTv().setOnClickListener(new DebouncedClickListener(pageId, "behavior_6051") {
            @Override
            public void onDebouncedClick(View v) {
                String ediTextString = emailView.getEdiTextString();
                // An invalid address shows a toast and returns, so neither the tracking event nor
                // the captcha request is sent.
                if (!IdCardUtils.isEmail(ediTextString)) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_email_error_tips);
                    return;
                }
                // The event is recorded before the request is made, so it is logged whatever the
                // request's outcome.
                BehaviorTracker.requestEvent(pageId, "usercenter/client/GenerateEmailCaptcha", "behavior_0100");
                model.getCaptchaForEmail(ediTextString);
            }
        });

        bindView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6052") {
            @Override
            public void onDebouncedClick(View v) {
                if (!IdCardUtils.isEmail(emailView.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_email_error_tips);
                    return;
                }

                // TextUtils.isEmpty is true for both null and "", so either case stops the bind
                // with a toast.
                if (TextUtils.isEmpty(codeView.getEdiTextString())) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_code_tips);
                    return;
                }

                accountBean = PrivenixSdk.getInstance().getCurrentAccount2();
                // A loading view is shown only for the bind request, not for the captcha request.
                loading();
                BehaviorTracker.requestEvent(pageId, "usercenter/client/BindEmail", "behavior_0100");
                model.bindEmail(emailView.getEdiTextString(), codeView.getEdiTextString(), accountBean.getLonge_token());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_bind_email;
    }

    @Override
    public void accessSuccess(ResponseBean<String> data) {
        super.accessSuccess(data);

        // Flag 101 marks the captcha reply and starts the code view's countdown with 60. Any other
        // successful reply is treated as a finished bind.
        if (data.flag == 101) {
            codeView.startCountDown(60);
        } else {
            // Sets UserCenterFrag's static isFirstLoad flag before popping this page, and leaves
            // it to UserCenterFrag to act on it.
            UserCenterFrag.isFirstLoad = true;
            Navigation.findNavController(bindView).navigateUp();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
