/*
 * Confirms a request to undo an account deletion and routes it by how the user logged in.
 * initViews reads the account type, sets loginType and fills the message with a guest label, a
 * social label or the masked account. The confirm button then cancels directly for guests, goes
 * through a social login service for social types, or opens a password or phone page for the other
 * two. Any success response calls exitSdk, and activity results are forwarded to the chosen social
 * service so its sign in can complete.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account2.GameCancellationRequest;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.loader.WithdrawCancelLoader;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class WithdrawCancelSocialTips extends BaseDialog3 {

    /**
     * Social service chosen on the last social confirm tap; onActivityForResult forwards activity
     * results to it.
     */
    private ISocialLoginService socialLoginService;
    private View backButton;
    private TextView confirmButton;

    /**
     * Route chosen in initViews: 2 for guest, 4 for social, 1 for account, 3 for any other type;
     * the confirm listener reads it.
     */
    private int loginType;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public WithdrawCancelLoader newPresenter() {
        return new WithdrawCancelLoader();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        TitleView titleView = (TitleView) findViewById(R.id.frag_quickly_tip_title);
        TextView contentText = (TextView) findViewById(R.id.frag_quickly_content_tv);
        ViewCalculateUtil.setTextSize(contentText, 26);
        confirmButton = (TextView) findViewById(R.id.dialog_paying);
        ViewCalculateUtil.setTextSize(confirmButton, 28);

        String type = "";
        // Type "-2" maps to 2 with the guest label, the eight listed codes map to 4, and "1002"
        // maps to 1. Everything else, including a null type, falls through to 3.
        if ("-2".equals(PrivenixSdk.getInstance().getAccountType())) {
            // 游客
            loginType = 2;
            type = getString(R.string.sdk_youke_account);
        } else if ("101".equals(PrivenixSdk.getInstance().getAccountType()) || "102".equals(PrivenixSdk.getInstance().getAccountType())
                || "103".equals(PrivenixSdk.getInstance().getAccountType())
                || "152".equals(PrivenixSdk.getInstance().getAccountType()) || "132".equals(PrivenixSdk.getInstance().getAccountType())
                || "136".equals(PrivenixSdk.getInstance().getAccountType())
                || "149".equals(PrivenixSdk.getInstance().getAccountType())
                || "105".equals(PrivenixSdk.getInstance().getAccountType())
        ) {
            // 三方
            loginType = 4;
            type = getString(R.string.sdk_social_account);
        } else if ("1002".equals(PrivenixSdk.getInstance().getAccountType())) {
            // 账号
            loginType = 1;
            type = PrivenixSdk.getInstance().getMaskedAccount();
        } else {
            //手机
            loginType = 3;
            type = PrivenixSdk.getInstance().getMaskedAccount();
        }
        // Inserts the chosen label or masked account into the message format string.
        contentText.setText(String.format(getString(R.string.sdk_withdraw_cancel_content), type));

        ViewCalculateUtil.setViewLayoutParam(confirmButton, 250, 68, 0, 50, 0, 0);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.frag_quickly_content_scroll);
        ViewCalculateUtil.setViewLayoutParam(scrollView, -1, 186, 120, 0, 40, 41);
        backButton = titleView.findViewById(R.id.comm_back);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View view) {
                DialogManager.getInstance().dismissDialog(WithdrawCancelSocialTips.this);
            }
        });
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6040") {
            @Override
            public void onDebouncedClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt(WithdrawCancelSocialTips.JUMP_TO_TYPE, 1);

                // Guests see loading and cancel by device at once. Account and phone users open a
                // separate page instead of calling the server from here.
                if (loginType == 2) {
                    loading();
                    BehaviorTracker.requestWithLoginType(pageId, "usercenter/dcsdk/GameCancelCancellationByDevice", "behavior_0100", "-2");
                    ((GameCancellationRequest) ((WithdrawCancelLoader) presenter).getModel()).cancelByDevice(loginType);
                } else if (loginType == 4) {
                    // Maps the account type to a service key. Each code that sets loginType to 4
                    // in initViews has a key here; any other type leaves it empty.
                    String socialLoginType = "";
                    if ("105".equals(PrivenixSdk.getInstance().getAccountType())) {
                        socialLoginType = "google";
                    } else if ("101".equals(PrivenixSdk.getInstance().getAccountType())) {
                        socialLoginType = "facebook";
                    } else if ("102".equals(PrivenixSdk.getInstance().getAccountType())) {
                        socialLoginType = "twitter";
                    } else if ("103".equals(PrivenixSdk.getInstance().getAccountType())) {
                        socialLoginType = "vkontakte";
                    } else if ("152".equals(PrivenixSdk.getInstance().getAccountType())) {
                        socialLoginType = "qq";
                    } else if ("132".equals(PrivenixSdk.getInstance().getAccountType())) {
                        socialLoginType = "weixin";
                    } else if ("136".equals(PrivenixSdk.getInstance().getAccountType())) {
                        socialLoginType = "huawei_home";
                    } else if ("149".equals(PrivenixSdk.getInstance().getAccountType())) {
                        socialLoginType = "pgs";
                    }
                    // Looks up the social login service by key and keeps it in the field, so
                    // onActivityForResult can pass results back to it.
                    socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, socialLoginType);
                    ((GameCancellationRequest) ((WithdrawCancelLoader) presenter).getModel()).cancelBySocial(socialLoginService, pageId);
                } else if (loginType == 1) {
                    DialogManager.getInstance().showDialog(new PasswordCancelPage());
                } else if (loginType == 3) {
                    DialogManager.getInstance().showDialog(new PhoneCancelPage());
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_withdraw_cancel2_tips;
    }

    /**
     * Every success response, whatever its request path, calls exitSdk.
     */
    @Override
    public void accessSuccess(ResponseBean bean) {
        PrivenixSdk.getInstance().exitSdk();
    }

    /**
     * Converts the stored service to its lifecycle interface and passes the activity result on
     * only when the conversion gives a non null value.
     */
    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        ISocialLifecycle lifecycle = (ISocialLifecycle) ServiceFinderProxy.revertService(socialLoginService);
        if (lifecycle != null) {
            lifecycle.onActivityResult(PrivenixSdk.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public String getPageId() {
        return "page_020";
    }


    public static final String JUMP_TO_TYPE = "jump_to_type";

    @Override
    public boolean needsRegister() {
        return true;
    }
}
