/*
 * Shows why an account or device is banned and how long the ban lasts, with one button for
 * customer service and one for returning to the startup dialog. initData picks the title from the
 * result code. It then either asks AccountLimitViewModel for limit info or, in local mode, calls
 * accessSuccess directly with the reason index and seconds given to the constructor. accessSuccess
 * fills in the reason text and passes the remaining time through formatLeftTime. showLeftTime then
 * puts that duration into a template and colors it. initData and accessSuccess rely on the view
 * fields that initViews assigns.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.bean.WSYAccountBlockedBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.AccountLimitViewModel;
import com.dc.angry.utils.log.Agl;

import java.util.Locale;

public class AccountBlockedDialog extends BaseDialog3<AccountLimitViewModel, WSYAccountBlockedBean> {
    private TextView titleText;
    private TextView contentText;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView timeText;
    /**
     * Result code chosen by the caller; initData compares it with 385 and 388 to pick the device
     * or the account wording and the matching query.
     */
    private final int mResultCode;

    // 为 true 时不请求接口，直接使用构造参数展示
    private boolean localMode;
    /**
     * Index into the account_ban_reason string array, read only in local mode.
     */
    private int reasonIndex;
    /**
     * Remaining ban seconds for local mode; 0 shows the permanent text instead of a duration.
     */
    private int leftSeconds;
    /**
     * Returned by interceptBackPressed; the request-driven constructor keeps true, the local one
     * sets false.
     */
    private boolean interceptBack = true;

    /**
     * Request-driven constructor: localMode stays false, so initData queries the server for the
     * limit details.
     */
    public AccountBlockedDialog(int code) {
        mResultCode = code;
    }

    /**
     * 不请求接口的方式展示
     * reasonIndex 理由下标
     * left 剩余时间，秒数
     */
    public AccountBlockedDialog(int code, int reasonIndex, int left) {
        mResultCode = code;
        this.reasonIndex = reasonIndex;
        this.localMode = true;
        this.leftSeconds = left;
        this.interceptBack = false;
    }

    @Override
    protected void initListeners() {
        // Confirm opens the SDK's customer service and cancel dispatches the startup dialog;
        // neither handler closes this dialog itself.
        confirmButton.setOnClickListener(AccountBlockedDialog::onConfirmClick);
        cancelButton.setOnClickListener(AccountBlockedDialog::onCancelClick);
    }

    private static void onConfirmClick(View v) {
        PrivenixSdk.getInstance().showCustomerService();
    }

    private static void onCancelClick(View v) {
        PluginHelper.dispatchStartupDialog();
    }

    @Override
    protected void initData() {
        // 385、388 为设备封禁，其余为账号封禁
        if (mResultCode != 385 && mResultCode != 388) {
            this.titleText.setText(R.string.sdk_account_ban_title_account);
            // Local mode passes null; accessSuccess returns from its localMode branch before
            // reading the response, so the null is never dereferenced.
            if (this.localMode) {
                this.accessSuccess(null);
            } else {
                // User limits are queried by the SDK token, device limits below by the device id.
                this.presenter.queryUserLimit(PrivenixSdk.getInstance().getToken());
            }
        } else {
            this.titleText.setText(R.string.sdk_account_ban_title_device);
            if (this.localMode) {
                this.accessSuccess(null);
            } else {
                this.presenter.queryDeviceLimit(PrivenixSdk.getInstance().getDcDeviceId());
            }
        }
    }

    @Override
    protected void initViews() {
        this.titleText = findViewById(R.id.dialog_account_ban_title);
        this.contentText = findViewById(R.id.dialog_account_ban_content);
        this.contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.confirmButton = findViewById(R.id.dialog_account_ban_confirm);
        this.cancelButton = findViewById(R.id.dialog_account_ban_cancel);
        this.timeText = findViewById(R.id.dialog_account_ban_time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_ban_wsy;
    }

    @Override
    public void accessSuccess(ResponseBean<WSYAccountBlockedBean> responseBean) {
        if(localMode) {
            String[] reasons = getResources().getStringArray(R.array.account_ban_reason);
            // The selected reason is inserted into the content template; reasonIndex must fall
            // within the array.
            this.contentText.setText(String.format(getString(R.string.sdk_account_ban_content), reasons[reasonIndex]));
            if (leftSeconds == 0) { // 永久封禁
                showLeftTime(getString(R.string.sdk_account_ban_lefttime_forever));
            } else {
                showLeftTime(formatLeftTime(leftSeconds));
            }
            return;
        }

        Agl.d("WSYAccountBlockedDialog accessSuccess responseBean = %s", JSON.toJSONString(responseBean));
        // Responses from any other request path reaching this presenter are ignored.
        if (!"usercenter/dcsdk/UserLimitInfo".equals(responseBean.requestPath) && !"usercenter/dcsdk/DeviceLimitInfo".equals(responseBean.requestPath)) {
            return;
        }

        // The first block record with limit_tag set wins, checked in the order account_user,
        // game_user, account_device, game_device; if none is flagged the dialog keeps its initial
        // text.
        WSYAccountBlockedBean.BlockInfo bi = null;
        if (responseBean.body.getData().account_user != null && responseBean.body.getData().account_user.limit_tag) {
            bi = responseBean.body.getData().account_user;
        } else if (responseBean.body.getData().game_user != null && responseBean.body.getData().game_user.limit_tag) {
            bi = responseBean.body.getData().game_user;
        } else if (responseBean.body.getData().account_device != null && responseBean.body.getData().account_device.limit_tag) {
            bi = responseBean.body.getData().account_device;
        } else if (responseBean.body.getData().game_device != null && responseBean.body.getData().game_device.limit_tag) {
            bi = responseBean.body.getData().game_device;
        }
        if (bi == null) {
            return;
        }

        String[] reasons = getResources().getStringArray(R.array.account_ban_reason);
        // limit_status doubles as the index into the reason array.
        this.contentText.setText(String.format(getString(R.string.sdk_account_ban_content), reasons[bi.limit_status]));

        if (bi.end_time == 0) { // 永久封禁
            showLeftTime(getString(R.string.sdk_account_ban_lefttime_forever));
        } else {
            // end_time is compared with the current epoch time in seconds, e.g. an end_time 1000
            // seconds ahead gives left 1000, formatted as 0 hours 16 minutes.
            int left = bi.end_time - (int) (System.currentTimeMillis() / 1000L);
            showLeftTime(formatLeftTime(left));
        }
    }

    @Override
    public AccountLimitViewModel createPresenter() {
        return new AccountLimitViewModel();
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Fills the lefttime template with text, then colors the first occurrence of text in the
     * result with color_F85A5A so only the duration stands out.
     */
    private void showLeftTime(String text) {
        String fmt = String.format(Locale.getDefault(), getString(R.string.sdk_account_ban_lefttime), text);
        int start = fmt.indexOf(text);
        int end = start + text.length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(fmt);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F85A5A)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeText.setText(builder);
    }

    /**
     * Splits seconds into days and hours above one day, otherwise into hours and minutes; a
     * nonzero remainder shorter than one unit of the smaller field counts as 1. E.g. 90000 gives
     * day 1, remainder 3600, hour 1; 100000 gives day 1, hour 3; 3700 gives hour 1, min 1; 30
     * gives hour 0, min 1. Larger partial units are truncated.
     */
    public String formatLeftTime(int timeLeft) {
        String fmtStr;
        int hour = 0;
        int min = 0;
        int day = 0;

        // Exactly 86400 seconds takes the hours branch and shows 24 hours 0 minutes.
        if (timeLeft > 24 * 60 * 60) {
            day = timeLeft / 86400;
            int dayleft = timeLeft % 86400;
            if (dayleft != 0) {
                hour = dayleft > 3600 ? (dayleft / 3600) : 1;
            }
        } else {
            hour = timeLeft / 3600;
            int hourleft = timeLeft % 3600;
            if (hourleft != 0) {
                min = hourleft >= 60 ? (hourleft / 60) : 1;
            }
        }
        // The days template receives day and hour, the hours template receives hour and min.
        if (day > 0) {
            fmtStr = String.format(Locale.getDefault(), getString(R.string.sdk_account_ban_lefttime_days), day, hour);
        } else {
            fmtStr = String.format(Locale.getDefault(), getString(R.string.sdk_account_ban_lefttime_hours), hour, min);
        }

        return fmtStr;
    }

    @Override
    public boolean interceptBackPressed() {
        return this.interceptBack;
    }
}
