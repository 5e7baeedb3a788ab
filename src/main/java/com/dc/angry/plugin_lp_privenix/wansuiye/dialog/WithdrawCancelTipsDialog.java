/*
 * A warning dialog shown at login that asks for account-cancellation info and then shows one of
 * two states. If the returned cd_time is positive, it displays a countdown with the small-withdraw
 * and check buttons. Otherwise it shows the deleted-account text with only the big button. A
 * Handler on the constructing thread's Looper ticks once a second, updating the text through
 * updateCountdown and formatDuration. When the count reaches zero it asks for the info again.
 * dismiss clears every pending tick. When mockResponse is set, initData feeds accessSuccess a
 * local response instead of calling the presenter.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_privenix.PluginHelper;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.R;
import com.dc.angry.plugin_lp_privenix.base.BaseDialog3;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;
import com.dc.angry.plugin_lp_privenix.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_privenix.util.LocaleUtil;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.WithdrawlCancelBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.presenter.WithdrawalPresenter;

import java.util.Locale;

/**
 * 非刪號流程登入時的刪號警流程
 */
public class WithdrawCancelTipsDialog extends BaseDialog3<WithdrawalPresenter, WithdrawlCancelBean> {
    private TextView smallWithdrawView;
    private TextView bigWithdrawView;
    private TextView checkView;
    private TextView contentView4;

    /**
     * When true, initData skips the network call and builds its own response.
     */
    private boolean mockResponse;

    /**
     * Each tick removes any queued tick first, so only one is ever pending. With countdownSeconds
     * at 3, ticks show 2 and then 1, and the third tick reaches 0, calls verifyCode and schedules
     * nothing more.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handler.removeMessages(MSG_COUNTDOWN);
            countdownSeconds--;
            if (countdownSeconds == 0) {
                presenter.verifyCode(PrivenixSdk.getInstance().getToken());
                return;
            }
            updateCountdown(countdownSeconds);
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        }
    };
    private static final int MSG_COUNTDOWN = 0x11;
    /**
     * Set from cd_time in accessSuccess and decremented only by the handler.
     */
    private int countdownSeconds;

    public WithdrawCancelTipsDialog() {
    }

    public WithdrawCancelTipsDialog(boolean mockResponse) {
        this.mockResponse = mockResponse;
    }

    @Override
    public WithdrawalPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        if (mockResponse) {
            // The built response carries the cancel-info request path and a cd_time of 0, so
            // accessSuccess takes the non-countdown branch, showing the deleted text and the big
            // button.
            WithdrawlCancelBean withdrawlCancelBean = new WithdrawlCancelBean();
            ResponseBean<WithdrawlCancelBean> responseBean = new ResponseBean<>(withdrawlCancelBean);

            responseBean.requestPath = "usercenter/dcsdk/GetGameUserCancelInfo";
            responseBean.dataStr = "{\"data\":{\"cd_time\":0}}";

            accessSuccess(responseBean);
            return;
        }
        presenter.verifyCode(PrivenixSdk.getInstance().getToken());

    }

    @Override
    protected void initListeners() {
        // The check button and the big button do the same thing: report login result 1, dispatch
        // the startup dialog, then close this dialog.
        checkView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6039" ) {
            @Override
            public void onDebouncedClick(View v) {
                //關閉棄坑警告至首頁
                PrivenixSdk.getInstance().notifyLoginResult(1);
                PluginHelper.dispatchStartupDialog();
                DialogManager.getInstance().dismissDialog(WithdrawCancelTipsDialog.this);
            }
        });
        //小號用戶水桶橫向按鈕點擊事件
        smallWithdrawView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6040") {
            @Override
            public void onDebouncedClick(View v) {
                // The flag is set and the loading state shown before the account request is sent.
                PluginHelper.sdkReady=true;

                loading();
               BehaviorTracker.requestWithLoginType(pageId,"usercenter/dcsdk/GameCancelCancellationUser","behavior_0100",PrivenixSdk.getInstance().getAccountType());
                presenter.verifyAccount(PrivenixSdk.getInstance().getToken(), PrivenixSdk.getInstance().getAccountType());
            }
        });

        bigWithdrawView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6039") {
            @Override
            public void onDebouncedClick(View v) {
                PrivenixSdk.getInstance().notifyLoginResult(1);
                PluginHelper.dispatchStartupDialog();
                DialogManager.getInstance().dismissDialog(WithdrawCancelTipsDialog.this);
            }
        });
    }

    @Override
    protected void initViews() {
        smallWithdrawView = (TextView) findViewById(R.id.dialog_withdraw_tips_small_withdraw);
        checkView = (TextView) findViewById(R.id.dialog_withdraw_tips_check);
        bigWithdrawView = (TextView) findViewById(R.id.dialog_withdraw_tips_big_withdraw);
        contentView4 = (TextView) findViewById(R.id.dialog_withdraw_tips_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_cancel_tips_wsy;
    }

    @Override
    public void accessSuccess(ResponseBean<WithdrawlCancelBean> response) {
        // Only the cancel-info path is parsed here. Every other request path leads to exitSdk.
        if ("usercenter/dcsdk/GetGameUserCancelInfo".equals(response.requestPath)) {
            // The JSON is read as the data object's cd_time. A missing key gives 0 through
            // getIntValue, which falls into the else branch.
            JSONObject json = JSON.parseObject(response.dataStr);
            String dataString = json.getString("data");
            JSONObject jsonObjectData = JSON.parseObject(dataString);
            int cdTime = jsonObjectData.getIntValue("cd_time");
            if (cdTime > 0) {
                countdownSeconds = cdTime;
                updateCountdown(cdTime);
                bigWithdrawView.setVisibility(View.GONE);
                smallWithdrawView.setVisibility(View.VISIBLE);
                checkView.setVisibility(View.VISIBLE);
                // The first tick is scheduled only in the positive branch, so with cd_time at 0 no
                // countdown runs.
                handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
            } else {
                contentView4.setText(getString(R.string.sdk_withdraw_cancel_content_deleted));
                bigWithdrawView.setVisibility(View.VISIBLE);
                smallWithdrawView.setVisibility(View.GONE);
                checkView.setVisibility(View.GONE);
            }
        } else {
            PrivenixSdk.getInstance().exitSdk();
        }
    }

    public WithdrawalPresenter newPresenter() {
        return new WithdrawalPresenter();
    }

    @Override
    public boolean needsRegister() {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes every pending tick so the handler does not update or call the presenter after
        // the dialog closes.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageId() {
        return "page_020";
    }

    private void updateCountdown(int cdTime) {
        String format = formatDuration(cdTime);
        // For account type "-2" the account part of the message is left empty. Otherwise the
        // masked account is inserted.
        String account = "-2".equals(PrivenixSdk.getInstance().getAccountType()) ? "" : PrivenixSdk.getInstance().getMaskedAccount();
        String content = String.format(getString(R.string.sdk_withdraw_cancel_content_hours), account, format);
        // Only the first place where the duration text appears is colored.
        int startIndex4 = content.indexOf(format);
        int endIndex4 = startIndex4 + format.length();

        SpannableStringBuilder span4 = new SpannableStringBuilder();
        span4.append(content);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan 为文字背景色
        span4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_F85A5A)), startIndex4, endIndex4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView4.setText(span4);
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives 1 hour, with 125
     * left over, which gives 2 minutes and 5 seconds. For input under 3600 the hours stay 0, so
     * 125 gives 0, 2 and 5.
     */
    public static String formatDuration(int durationInSeconds) {
        int hours = 0,
                minutes = 0,
                seconds = 0;
        if (durationInSeconds >= 3600) {//格式化 13:12:21
            hours = durationInSeconds / 3600;

            int remainingSeconds = durationInSeconds % 3600;
            if (remainingSeconds == 0) {
                minutes = 0;
                seconds = 0;
            } else if (remainingSeconds >= 60) {
                minutes = remainingSeconds / 60;

                remainingSeconds = remainingSeconds % 60;
                if (remainingSeconds == 0) {
                    seconds = 0;
                } else {
                    seconds = remainingSeconds;
                }
            } else {
                minutes = 0;
                seconds = remainingSeconds;
            }
        } else {
            minutes = durationInSeconds / 60;

            int remainingSeconds = durationInSeconds % 60;
            if (remainingSeconds == 0) {
                seconds = 0;
            } else {
                seconds = remainingSeconds;
            }
        }

        // French output is unpadded, so 3725 becomes "1 h 2 min 5 s".
        if ("fr".equals(LocaleUtil.getLanguage())) {
            //格式化：hh h mm min ss s
            return hours + " h " + minutes + " min " + seconds + " s";
        }

        // Every other language pads each part to two digits, so 3725 becomes "01:02:05" and 125
        // becomes "00:02:05".
        String hoursStr = String.format(Locale.getDefault(), "%02d", hours);
        String minutesStr = String.format(Locale.getDefault(), "%02d", minutes);
        String secondsStr = String.format(Locale.getDefault(), "%02d", seconds);
        return hoursStr + ":" + minutesStr + ":" + secondsStr;
    }

}
