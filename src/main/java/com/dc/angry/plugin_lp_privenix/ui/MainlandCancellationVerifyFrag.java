/*
 * Asks the user for real name and ID number before account cancellation can continue. The click
 * handler checks both fields, builds a signature by MD5-hashing a reordered ID number mixed with
 * the name, and sends it with the current account's token through CancelAccountModel.verify.
 * accessSuccess reads data.is_exist from the reply and either opens the next cancellation step or
 * shows an error toast. The layout changes with orientation through onConfigChanged, which
 * initViews also calls once.
 */
package com.dc.angry.plugin_lp_privenix.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseFragment;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.model.CancelAccountModel;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.widget.EditerIconView;
import com.dc.angry.plugin_lp_privenix.widget.UsercenterTitleView;
import com.dc.angry.utils.common.EncryptUtils;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class MainlandCancellationVerifyFrag extends BaseFragment<CancelAccountModel, String> {
    private UsercenterTitleView titleView;
    private TextView topTipView;
    private TextView midTextView;
    private EditerIconView nameInput;
    private EditerIconView idInput;
    private TextView verifyButton;
    /**
     * Account fetched in initData; its token is sent with every verification request.
     */
    private GameAccountBean gameAccount;

    @Override
    public CancelAccountModel getModelP() {
        return new CancelAccountModel(this);
    }

    @Override
    protected void initData() {
        gameAccount = PrivenixSdk.getInstance().getCurrentAccount2();
    }

    @Override
    protected void initViews() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_verify_cancellation_title);
        topTipView = (TextView) findViewById(R.id.frag_verify_cancellation_top);
        ViewCalculateUtil.setTextSize(topTipView, 28);
        midTextView = (TextView) findViewById(R.id.frag_verify_cancellation_mid_2);
        ViewCalculateUtil.setTextSize(midTextView, 24);
        ViewCalculateUtil.setViewLayoutParam(midTextView, 585, -2, 10, 0, 0, 0);

        nameInput = (EditerIconView) findViewById(R.id.frag_verify_cancellation_name);

        idInput = (EditerIconView) findViewById(R.id.frag_verify_cancellation_id);

        verifyButton = (TextView) findViewById(R.id.frag_verify_cancellation_verify);
        ViewCalculateUtil.setViewLayoutParam(verifyButton, 585, 64, 69, 0, 0, 0);
        ViewCalculateUtil.setTextSize(verifyButton, 30);

        // Applies the orientation-specific sizes once all views are assigned, because
        // onConfigChanged touches titleView, topTipView, nameInput and idInput.
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        // Landscape uses smaller top margins than portrait (24/44/19 against 32/84/39); every
        // non-landscape value takes the portrait branch.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisibility(false);
            ViewCalculateUtil.setViewLayoutParam(nameInput, 645, 71, 24, 0, 0, 0);
            ViewCalculateUtil.setViewLayoutParam(topTipView, 585, -2, 44, 0, 0, 0);
            ViewCalculateUtil.setViewLayoutParam(idInput, 645, 71, 19, 0, 0, 0);
        } else {
            int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean isNotchScreen = NotchUtils.hasNotchScreen(getLifecycleActivity());
            if (isNotchScreen) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80 + statusBarHeight);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            ViewCalculateUtil.setViewLayoutParam(topTipView, 585, -2, 84, 0, 0, 0);
            titleView.setStatusBarVisibility(isNotchScreen);
            ViewCalculateUtil.setViewLayoutParam(nameInput, 645, 71, 32, 0, 0, 0);
            ViewCalculateUtil.setViewLayoutParam(idInput, 645, 71, 39, 0, 0, 0);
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
        verifyButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onDebouncedClick(View v) {
                String realName = nameInput.getEdiTextString();
                String idNum = idInput.getEdiTextString();
                if (TextUtils.isEmpty(realName)) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_real_name);
                    return;
                }
                if (TextUtils.isEmpty(idNum)) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_id_num_error);
                    return;
                }
                // Empty fields and invalid ID numbers are rejected with a toast before anything is
                // sent.
                if (!IdCardUtils.isValidIdNumber(idNum)) {
                    PrivenixSdk.getInstance().showToast(R.string.sdk_id_num_error);
                    return;
                }
                // The substrings need at least 8 characters, so this relies on isValidIdNumber
                // having accepted the value.
                int len = idNum.length();
                String before4 = idNum.substring(0, 4);
                String after4 = idNum.substring(len - 4);
                String mid = idNum.substring(4, len - 4);
                // Example: ID "1234567890" gives before4 "1234", after4 "7890", mid "56", so the
                // hashed string is "1234" + "7890" + "56" + name + "7890".
                String encryRealName = before4 + after4 + mid + realName + after4;
                String sign = EncryptUtils.encryptMD5ToString(encryRealName);
                // A new CancelAccountModel is created for the request; its reply arrives in
                // accessSuccess.
                getModelP().verify(gameAccount.getLonge_token(), sign);
            }
        });
    }

    @Override
    public void accessSuccess(ResponseBean<String> response) {
        super.accessSuccess(response);
        JSONObject dataJson = JSON.parseObject(response.body);
        // The body must hold a data object with a boolean is_exist.
        boolean flag = dataJson.getJSONObject("data").getBoolean("is_exist");
        if (flag) {
            Bundle bundle = new Bundle();
            bundle.putInt("jumpToCancelFragType", 1);
            // verifyButton only provides a view inside the navigation host for findNavController;
            // the next screen receives jumpToCancelFragType = 1.
            Navigation.findNavController(verifyButton).navigate(R.id.action_mainlandCancellationVerify_to_mainlandCancellationAgain, bundle);
        } else {
            PrivenixSdk.getInstance().showToast(R.string.sdk_frag_cancel_error_tips);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mainland_verify_cancellation;
    }

    @Override
    protected boolean shouldFixSize() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_036";
    }
}
