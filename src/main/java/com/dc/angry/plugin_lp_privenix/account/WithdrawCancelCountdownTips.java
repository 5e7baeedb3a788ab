/*
 * Shows the state of a pending account deletion. On open it requests the cancel info for the
 * current token. accessSuccess then either starts a one second countdown with recover and switch
 * options or, when no time is left, shows the deleted text with only a switch account option. The
 * handler lowers remainingSeconds each tick and re-requests the info at zero, which reruns
 * accessSuccess and redraws the dialog. Recover sends a cancel request with the token and account
 * type, any response other than the info response calls exitSdk, and dismiss clears pending ticks.
 */
package com.dc.angry.plugin_lp_privenix.account;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.account2.GameCancellationRequest;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.loader.WithdrawCancelLoader;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

import java.util.Locale;

public class WithdrawCancelCountdownTips extends BaseDialog3 {

    private TextView contentText;
    private TextView switchSmallButton;
    private TextView recoverButton;
    private TextView switchAccountButton;

    /**
     * Seconds left in the deletion countdown, seeded from cd_time and lowered by one per handler
     * tick.
     */
    private int remainingSeconds;

    private static final int COUNTDOWN_MESSAGE = 17;

    @SuppressLint("HandlerLeak")
    private final Handler countdownHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops any queued tick first so that only one tick message stays pending, even if a
            // new countdown was started in the meantime.
            WithdrawCancelCountdownTips.this.countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
            remainingSeconds--;
            // Checks for exactly zero after the decrement. For example, from 2 the first tick
            // shows 1, and the next reaches 0 and requests fresh info instead of showing a zero
            // time.
            if (remainingSeconds == 0) {
                // 倒数结束 需要刷新界面
                ((GameCancellationRequest) ((WithdrawCancelLoader) presenter).getModel()).getCancelInfo(PrivenixSdk.getInstance().getToken());
                return;
            }
            showCountdown(remainingSeconds);
            // Schedules the next tick one second later; the chain stops only at zero or when
            // dismiss clears the messages.
            WithdrawCancelCountdownTips.this.countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000);
        }
    };

    @Override
    public BasePresenter createPresenter() {
        // Listeners and callbacks cast presenter to WithdrawCancelLoader and its model to
        // GameCancellationRequest, so the presenter type must match.
        return newPresenter();
    }

    public WithdrawCancelLoader newPresenter() {
        return new WithdrawCancelLoader();
    }

    @Override
    protected void initData() {
        ((GameCancellationRequest) ((WithdrawCancelLoader) presenter).getModel()).getCancelInfo(PrivenixSdk.getInstance().getToken());
    }

    @Override
    protected void initViews() {
        contentText = (TextView) findViewById(R.id.frag_cancel_tip_content);
        switchSmallButton = (TextView) findViewById(R.id.frag_cancel_tip_switch_small);
        recoverButton = (TextView) findViewById(R.id.frag_cancel_tip_recover);
        switchAccountButton = (TextView) findViewById(R.id.frag_cancel_tip_switch_acc);
    }

    @Override
    protected void initListeners() {
        // Both switch buttons report login result 1, run the startup dialog dispatch and dismiss
        // this dialog, which also stops the countdown.
        switchSmallButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6039") {
            @Override
            public void onDebouncedClick(View view) {
                PrivenixSdk.getInstance().notifyLoginResult(1);
                PluginHelper.dispatchStartupDialog();
                DialogManager.getInstance().dismissDialog(WithdrawCancelCountdownTips.this);
            }
        });
        recoverButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6040") {
            @Override
            public void onDebouncedClick(View view) {
                // Sets the SDK ready flag and shows loading before the recover request; the
                // tracker logs the request path with the current account type.
                PluginHelper.sdkReady = true;
                loading();
                BehaviorTracker.requestWithLoginType(pageId, "usercenter/dcsdk/GameCancelCancellationUser", "behavior_0100", PrivenixSdk.getInstance().getAccountType());
                ((GameCancellationRequest) ((WithdrawCancelLoader) presenter).getModel()).cancelByLongeToken(PrivenixSdk.getInstance().getToken(), PrivenixSdk.getInstance().getAccountType());
            }
        });
        switchAccountButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6039") {
            @Override
            public void onDebouncedClick(View view) {
                PrivenixSdk.getInstance().notifyLoginResult(1);
                PluginHelper.dispatchStartupDialog();
                DialogManager.getInstance().dismissDialog(WithdrawCancelCountdownTips.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_withdraw_cancel_tips;
    }

    @Override
    public void accessSuccess(ResponseBean bean) {
        if ("usercenter/dcsdk/GetGameUserCancelInfo".equals(bean.requestPath)) {
            // The response is parsed twice: dataStr becomes an object, then its data field is read
            // as a string and parsed again. fastjson getIntValue gives 0 when cd_time is absent,
            // which leads to the deleted branch.
            JSONObject object = JSON.parseObject(bean.dataStr);
            JSONObject data = JSON.parseObject(object.getString("data"));
            int cdTime = data.getIntValue("cd_time");
            // A positive cd_time means deletion is still pending: the countdown shows at once and
            // the first tick follows one second later. Zero or less means the account is already
            // deleted.
            if (cdTime > 0) {
                // 注销中状态
                remainingSeconds = cdTime;
                showCountdown(cdTime);
                switchAccountButton.setVisibility(View.GONE);
                recoverButton.setVisibility(View.VISIBLE);
                switchSmallButton.setVisibility(View.VISIBLE);
                countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000);
            } else {
                // 已注销状态
                contentText.setText(getString(R.string.sdk_withdraw_cancel_content_deleted));
                switchAccountButton.setVisibility(View.VISIBLE);
                recoverButton.setVisibility(View.GONE);
                switchSmallButton.setVisibility(View.GONE);
            }
        } else {
            //恢复成功
            PrivenixSdk.getInstance().exitSdk();
        }
    }

    /**
     * Removes all queued ticks after the base dismiss, so the handler does not fire or re-request
     * info for a closed dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the pending text from a format string with the account and the time. It then colors
     * the first occurrence of the time with R.color.color_F85A5A. For type "-2" the account part
     * is an empty string.
     */
    private void showCountdown(int seconds) {
        String time = formatCountdown(seconds);
        String account = "-2".equals(PrivenixSdk.getInstance().getAccountType()) ? "" : PrivenixSdk.getInstance().getMaskedAccount();
        String content = String.format(getString(R.string.sdk_withdraw_cancel_content_hours), account, time);
        int start = content.indexOf(time);
        int end = start + time.length();
        final SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(content);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F85A5A)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(style);
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives 1 hour and a
     * remainder of 125, so 2 minutes and 5 seconds. 3630 gives 1 hour and a remainder of 30, which
     * is under 60, so 0 minutes and 30 seconds. Below 3600, 45 gives 0, 0 and 45.
     */
    public static String formatCountdown(int seconds) {
        int hours = 0;
        int minutes = 0;
        int targetSeconds = 0;
        if (seconds >= 3600) {
            hours = seconds / 3600;
            int restMinutes = seconds % 3600;
            if (restMinutes != 0) {
                if (restMinutes >= 60) {
                    minutes = restMinutes / 60;
                    targetSeconds = restMinutes % 60;
                    if (targetSeconds == 0) {
                        targetSeconds = 0;
                    }
                } else {
                    targetSeconds = restMinutes;
                }
            }
        } else {
            minutes = seconds / 60;
            targetSeconds = seconds % 60;
            if (targetSeconds == 0) {
                targetSeconds = 0;
            }
        }

        // French output for 3725 reads "1 h 2 min 5 s"; every other language gets the zero padded
        // "01:02:05" using the default locale's digits.
        if ("fr".equals(LocaleUtil.getLanguage())) {
            return hours + " h " + minutes + " min " + targetSeconds + " s";
        } else {
            return String.format(Locale.getDefault(), "%02d", hours) + ":" + String.format(Locale.getDefault(), "%02d", minutes)
                    + ":" + String.format(Locale.getDefault(), "%02d", targetSeconds);
        }
    }


    @Override
    public String getPageId() {
        return "page_020";
    }

    @Override
    public boolean needsRegister() {
        return true;
    }
}
